/*
 * Shows the VIP membership screen: it loads the user's membership status and the price table from
 * the server, lets the user pick a 3, 6 or 12 plan and enter a discount code, and starts an Alipay
 * order. Each network call subscribes on the io scheduler and delivers on the main thread, where
 * its callback writes fields shared with the click and radio handlers: the nine price ints,
 * coupon_status, long_time, flat and isVip. The radio listener and the coupon callback render the
 * price from those fields, so the displayed price is only meaningful once initData2 has stored the
 * prices. A VipOrderMessageEvent received over EventBus reloads status and prices and posts an
 * UpdatePersonInfo event.
 */
package com.altavik.mine.vip;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.AlipayData;
import com.entity.VipOrderMessageEvent;
import com.entity.VipPrice;
import com.entity.VipRightsText;
import com.lorraro.UpdatePersonInfo;
import com.glide.GlideUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.utils.PayUtils;
import com.widget.TimeSelectPopuWin;
import com.altavik.BaseActivity4;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.net.HttpUtil;
import com.altavik.sdk.ymShare.UMShareCallback;
import com.altavik.utils.DateUtils;
import com.altavik.utils.Response;
import com.altavik.utils.TextUtil;
import com.altavik.widget.CircleImageView;
import com.altavik.widget.MyEditText;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/MyVipActivity")
public class MyVipActivity extends BaseActivity4 {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.head_middle_text)
    TextView title;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.vip_image1)
    ImageView vipImage1;
    @BindView(R.id.vip_image)
    CircleImageView vipImage;
    @BindView(R.id.vip_user_name)
    TextView vipUserName;
    @BindView(R.id.vip_explain)
    TextView vipExplain;
    @BindView(R.id.vip_termofvalidity)
    TextView vipTermofvalidity;
    @BindView(R.id.vip_name)
    TextView vipName;
    @BindView(R.id.vip_discount_code)
    MyEditText vipDiscountCode;
    @BindView(R.id.open_vip)
    TextView butoon_openVip;
    @BindView(R.id.head)
    RelativeLayout head;
    @BindView(R.id.textView14)
    TextView textView14;
    @BindView(R.id.rlMyVip)
    LinearLayout rlMyVip;
    @BindView(R.id.vipOldPrice)
    TextView vipOldPrice;
    @BindView(R.id.vipPrice)
    TextView vipPrice;
    @BindView(R.id.vipPrice_3)
    RadioButton vipPrice3;
    @BindView(R.id.vipPrice_6)
    RadioButton vipPrice6;
    @BindView(R.id.vipPrice_year)
    RadioButton vipPriceYear;
    @BindView(R.id.vip_radiogroup)
    RadioGroup vipradiogroup;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.linearLayout9)
    LinearLayout relativeLayout3;
    @BindView(R.id.vipIV)
    ImageView vipIV;
    @BindView(R.id.vip_messege)
    LinearLayout vipMessageLL;

    private Context context = this;

    /**
     * Built on the first call to choseModeaymentP and reused on every later call, so its click
     * listeners are attached only once.
     */
    TimeSelectPopuWin popupWindow;

    /**
     * Result of the latest coupon check; while true, the displayed price is the plan price minus
     * that plan's discount.
     */
    private boolean coupon_status = false;
    /**
     * True while a VIP user has the purchase panel open; it makes the back button close the panel
     * instead of finishing, and makes open_vip start payment instead of opening the panel again.
     */
    private boolean flat = false;
    /**
     * Set only when the status call reports a VIP user; nothing here sets it back to false.
     */
    boolean isVip = false;


    /**
     * Plan length sent as the last argument of pay; kept at 3, 6 or 12 to match the checked radio
     * button, with 12 before any button is checked.
     */
    private int long_time = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_my_vip);
        ButterKnife.bind(this);
        title.setText("VIP会员");
        rightImg.setImageResource(R.drawable.nav_btn_enjoy);
        rightImg.setVisibility(View.VISIBLE);
        GlideUtil.setUserHeadNormal(this, SPStaticUtils.getString("mine_key_avatar"), vipImage);
        vipOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Every edit that leaves the code non-empty sends a new coupon check, including edits made
        // by setText in initData2.
        vipDiscountCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtil.isEmpty(vipDiscountCode.getText().toString())) {
                    check_Coupon();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Maps the checked button to a plan length and prices; for example, with vipprice3 = 30,
        // vipDiscount3 = 5 and a valid coupon, the 3 button shows "25" and the old price 30 struck
        // through. The subtraction runs before the string concatenation because both operators
        // share precedence and are evaluated left to right.
        vipradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.vipPrice_3:
                        long_time = 3;
                        if (coupon_status) {
                            vipPrice.setText(vipprice3 - vipDiscount3 + "");
                        } else {
                            vipPrice.setText(vipprice3 + "");
                        }
                        vipOldPrice.setText(vipOldPrice3 + "");
                        break;
                    case R.id.vipPrice_6:
                        long_time = 6;
                        if (coupon_status) {
                            vipPrice.setText(vipprice6 - vipDiscount6 + "");
                        } else {
                            vipPrice.setText(vipprice6 + "");
                        }
                        vipOldPrice.setText(vipOldPrice6 + "");
                        break;
                    case R.id.vipPrice_year:
                        long_time = 12;
                        if (coupon_status) {
                            vipPrice.setText(vipPrice12 - vipDiscount12 + "");
                        } else {
                            vipPrice.setText(vipPrice12 + "");
                        }
                        vipOldPrice.setText(vipOldPrice12 + "");
                        break;
                }
            }
        });

        // Registered before the network calls start so a payment result event is not missed; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        get_vip_center();
        initData2();
    }


    /**
     * Plan prices, struck-through old prices and per-plan discounts, all 0 until the get_vipPrice
     * response arrives.
     */
    private int vipprice3, vipOldPrice3, vipprice6, vipOldPrice6, vipPrice12, vipOldPrice12;
    private int vipDiscount3, vipDiscount6, vipDiscount12;

    /**
     * Sends the current code text to the server and, on a response, re-renders the price for the
     * checked plan; errors leave coupon_status and the display unchanged.
     */
    private void check_Coupon() {
        HttpUtil.getInstance().newInstence().checkCoupon("User", "check_coupon", vipDiscountCode.getText().toString(), true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response response) {
                        coupon_status = response.status;
                        // When no button is checked, getCheckedRadioButtonId returns -1, no case
                        // matches, and only coupon_status changes.
                        switch (vipradiogroup.getCheckedRadioButtonId()) {
                            case R.id.vipPrice_3:
                                long_time = 3;
                                if (coupon_status) {
                                    vipPrice.setText(vipprice3 - vipDiscount3 + "");
                                } else {
                                    vipPrice.setText(vipprice3 + "");
                                }
                                vipOldPrice.setText(vipOldPrice3 + "");
                                break;
                            case R.id.vipPrice_6:
                                long_time = 6;

                                if (coupon_status) {
                                    vipPrice.setText(vipprice6 - vipDiscount6 + "");
                                } else {
                                    vipPrice.setText(vipprice6 + "");
                                }

                                vipOldPrice.setText(vipOldPrice6 + "");
                                break;
                            case R.id.vipPrice_year:
                                long_time = 12;

                                if (coupon_status) {
                                    vipPrice.setText(vipPrice12 - vipDiscount12 + "");
                                } else {
                                    vipPrice.setText(vipPrice12 + "");
                                }
                                vipOldPrice.setText(vipOldPrice12 + "");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    /**
     * Loads the user's detail text, nickname and VIP status using the inherited userid and token,
     * and switches the screen between its non-VIP and VIP layouts.
     */
    private void get_vip_center() {
        HttpUtil.getInstance().newInstence().vip_center2(
                "User",
                "vip_center",
                userid,
                token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<VipRightsText>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<VipRightsText> response) {
                        // The server text carries literal backslash-n pairs, which are turned into
                        // real line breaks here.
                        textView14.setText(response.data.getDetail().replace("\\n", "\n"));
                        vipUserName.setText(response.data.getNickname());
                        // Non-VIP users see the purchase panel directly; the pad check only swaps
                        // the background and badge images for tablets.
                        if (!response.data.getIs_vip()) {
                            if (AppUtils.isPad(context)){
                                vipMessageLL.setBackgroundResource(R.drawable.vip_bg);
                                vipIV.setImageResource(R.drawable.icon_vip_ash);
                            }
                            vipExplain.setText("非会员用户，开通会员可尽享特权！");
                            relativeLayout3.setVisibility(View.VISIBLE);
                            vipImage1.setVisibility(View.GONE);
                            linearLayout1.setVisibility(View.GONE);
                        } else {
                            if (AppUtils.isPad(context)){
                                vipMessageLL.setBackgroundResource(R.drawable.vip_bg_is);
                                vipIV.setImageResource(R.drawable.icon_vip_gold);
                            }
                            relativeLayout3.setVisibility(View.GONE);
                            vipExplain.setText("欢迎您，尊贵的VIP会员用户！");
                            // Only the VIP branch writes the preference, so a non-VIP response
                            // leaves any earlier stored value in place.
                            preferenceUtil.savePreference("isVip", true);
                            vipImage1.setVisibility(View.VISIBLE);
                            linearLayout1.setVisibility(View.VISIBLE);
                            // Resetting flat here means a reload after payment returns a VIP user
                            // to the status view, so the next open_vip tap opens the panel again.
                            flat = false;
                            isVip = true;
                            butoon_openVip.setText("续费会员");
                            // The effective time is compared as its decimal string; when it equals
                            // the fixed sentinel, a fixed validity text replaces the date range.
                            if (("" + response.data.getVip_effective_time()).equals("9999999999")) {
                                vipTermofvalidity.setText("有效期：永久有效");
                            } else {
                                // Both timestamps are multiplied by 1000L, so the product is
                                // computed in long arithmetic before formatting.
                                vipTermofvalidity.setText("有效期：" + DateUtils.formatDate(response.data.getVip_begin_time() * 1000L) + "--" + DateUtils.formatDate(response.data.getVip_effective_time() * 1000L));
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    /**
     * Loads the price table, then selects the year plan and fills in a discount code; the prices
     * must be stored before the check call so the radio listener renders them instead of zeros.
     */
    private void initData2() {
        HttpUtil.getInstance().newInstence().vip_center_price(
                "User",
                "get_vipPrice",
                1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<VipPrice>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<VipPrice> response) {
                        vipprice3 = response.data.getVipPrice3();
                        vipOldPrice3 = response.data.getVipOldPrice3();
                        vipprice6 = response.data.getVipPrice6();
                        vipOldPrice6 = response.data.getVipOldPrice6();
                        vipPrice12 = response.data.getVipPrice12();
                        vipOldPrice12 = response.data.getVipOldPrice12();
                        vipDiscount3 = response.data.getVipDiscount3();
                        vipDiscount6 = response.data.getVipDiscount6();
                        vipDiscount12 = response.data.getVipDiscount12();
                        // Checking the year button fires the radio listener when it changes the
                        // selection, which sets long_time to 12 and fills both price texts.
                        vipradiogroup.check(R.id.vipPrice_year);
                        if (!TextUtil.isEmpty(preferenceUtil.getDiscountCode())) {
                            vipDiscountCode.setText(preferenceUtil.getDiscountCode());
                        }
                        // Set after the stored code, so a code passed in the launching intent
                        // takes precedence; each setText triggers its own coupon check through the
                        // text watcher.
                        if (!TextUtil.isEmpty(getIntent().getStringExtra("concessionCode"))) {
                            vipDiscountCode.setText(getIntent().getStringExtra("concessionCode"));
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }


    /**
     * Runs on the main thread after an order event: it refreshes status and prices, and posts
     * UpdatePersonInfo so other screens refresh the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VipOrderMessageEvent vipOrderMessageEvent) {
        get_vip_center();
        initData2();
        EventBus.getDefault().post(new UpdatePersonInfo(1));
        Log.e("TAg", "AliPay>>>>>>>>>>>>>>>>>>");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.open_vip})
    public void onViewClicked(View view) {

        // Back closes the purchase panel when flat is set and finishes otherwise; open_vip first
        // reveals the panel for a VIP user, and any other case goes straight to the payment popup.
        switch (view.getId()) {
            case R.id.back:
                if (!flat) {
                    finish();
                } else {
                    relativeLayout3.setVisibility(View.GONE);
                    linearLayout1.setVisibility(View.VISIBLE);
                    flat = false;
                }
                break;
            case R.id.open_vip:
                if (isVip && !flat) {
                    relativeLayout3.setVisibility(View.VISIBLE);
                    linearLayout1.setVisibility(View.GONE);
                    flat = true;
                } else {
                    choseModeaymentP(true);
                }

                break;
        }
    }


    /**
     * Builds the payment popup once and then shows it anchored to rlMyVip on every call.
     */
    private void choseModeaymentP(boolean show) {
        if (popupWindow == null) {
            // 选择支付方式
            View paymentview = LayoutInflater.from(this).inflate(R.layout.vip_pay_popupwindow, null);
            popupWindow = new TimeSelectPopuWin(this, paymentview);

            paymentview.findViewById(R.id.vip_pay_ali).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1 支付宝
                    pay(1, 1, long_time);
                    popupWindow.dismiss();
                }
            });


            paymentview.findViewById(R.id.vip_pay_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only when the popup is showing, so a repeated tap during dismissal
                    // does nothing.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }

        popupWindow.showSelectTimePopupWindow(rlMyVip);
    }

    /**
     * 开通VIP
     *
     * @param kind 1 支付宝
     *
     *
     */
    private void pay(int kind, int type, int long_time) {

        // Sends the order with the code text exactly as typed, even when it is empty or failed the
        // coupon check; the server decides whether the code applies.
        HttpUtil.getInstance().newInstence().openVip("User", "open_vip", kind, type, long_time, vipDiscountCode.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<AlipayData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<AlipayData> response) {


                        // Only kind 1 is handled: the payload string from the response is handed
                        // to PayUtils.aliPay, and the result reaches this screen later as a
                        // VipOrderMessageEvent.
                        if (kind == 1) {
                            String aliData = response.data.getData();
                            PayUtils.aliPay(context, aliData, 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed order request is only printed; no message is shown and the
                        // popup is already dismissed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key pops one fragment from the back stack when there is one and consumes the
        // event; otherwise the default handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.right_img)
    public void onViewClicked() {
        // The share link carries the user's stored discount code as a query parameter, so a
        // recipient opening it can arrive with the code filled in.
        UMWeb web = new UMWeb("http://qinyun.example/html/Integral/vip.html?concessionCode=" + preferenceUtil.getDiscountCode());
        web.setTitle("琴韵VIP会员邀请");//标题
        web.setDescription("海量钢琴曲谱，智能钢琴弹奏!");//描述

        // Opens the share panel limited to the five listed platforms, with UMShareCallback
        // receiving the outcome.
        new ShareAction((Activity) context)
                .withMedia(web)
                .setDisplayList(
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA

                )
                .setCallback(new UMShareCallback())
                .open();
    }
}
