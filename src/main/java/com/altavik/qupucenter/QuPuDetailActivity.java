/*
 * Shows one score set, chosen by the "sid" intent extra, as a header (cover, name, synopsis, song
 * count) above a grid of its songs. onCreate opens a progress dialog, binds views, builds the
 * paid-song popup in initView, then enterQpDetail sends two independent requests: one fills the
 * header, and the other fills beanlist and the grid and closes the dialog. A grid tap goes through
 * ToPlayPianoActivity1, which debounces taps and decides whether points, login or nothing is
 * needed. GotoPlayPiano1Activity then asks the server to check the login before opening
 * PlayPianoActivity1 with that song's fields. The right header icon toggles the favourite through
 * saveOrCancel, tracked locally in isSave.
 */
package com.altavik.qupucenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.entity.CThirdSet;
import com.entity.QpSetDetail;
import com.entity.Response4List;
import com.glide.GlideUtil;
import com.utils.PreferenceUtil;
import com.widget.TimeSelectPopuWin;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.QpDetailAdatper;
import com.altavik.db.QpBeanDao;
import com.altavik.login.LoginTouristActivity;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 曲谱详情
 */
public class QuPuDetailActivity extends BaseActivity implements QpDetailAdatper.DownloadMusicListener {
    /**
     * Minimum gap in milliseconds between two accepted grid taps; ToPlayPianoActivity1 drops any
     * tap that comes sooner after lastClickTime.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Wall-clock time in ms of the last accepted tap; starting at 0 lets the first tap through the
     * gap check.
     */
    private long lastClickTime = 0;
    @BindView(R.id.head_middle_text)
    TextView middleText;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.qp_detail_gridView)
    GridView gridView;
    /**
     * Local favourite flag, changed only by a successful saveOrCancel response; it starts false,
     * so the first successful toggle is reported as a save.
     */
    boolean isSave = false;

    QpDetailAdatper qpDetailAdapter;
    /**
     * Songs of the set, replaced as a whole by the song-list response; grid positions index
     * straight into this list.
     */
    List<CThirdSet> beanlist = new ArrayList<CThirdSet>();
    QpBeanDao qpDao = null;
    @BindView(R.id.qp_name)
    TextView qpName;
    @BindView(R.id.qp_img)
    ImageView qpImg;
    @BindView(R.id.content_ll)
    LinearLayout contentLL;
    @BindView(R.id.num_songs)
    TextView numSongs;
    @BindView(R.id.synopsis)
    TextView synopsis;
    /**
     * Paging values for the song-list request; page stays 1 and number stays "500" here, so the
     * list is fetched in a single request.
     */
    private int page = 1;
    private String number = "500";
    Context context = this;

    /**
     * Paid-song popup built once in initView around vipPWView; its spend-points button gets a new
     * listener on every paid tap.
     */
    TimeSelectPopuWin timeSelectPopuWin;
    View vipPWView;

    private QpSetDetail qpSetDetail;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Set id from the intent, sent by both detail requests and by the favourite toggle.
     */
    private String sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is opened before the layout is set. The song-list request closes it when it
        // completes or fails.
        ShowUtil.showProgressDialog(this,"正在加载中");
        setContentView(R.layout.qu_pu_detail);
        // Binding has to follow setContentView so the annotated views exist, and initView below
        // already uses middleText and rightImg.
        ButterKnife.bind(this);
        qpDao = new QpBeanDao(this);
        initView();

        //进入曲谱详情(获取信息)
        sid = getIntent().getStringExtra("sid");
        // sid is read first because both requests in enterQpDetail send it.
        enterQpDetail();
        // The clicked position is passed on unchanged and used as an index into beanlist.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ToPlayPianoActivity1(position);
            }
        });

    }

    /**
     * Debounced handler for a grid tap. A song with a non-zero integral cost is gated for users
     * whose "isVip" preference is false: guests are sent to login, and others see the popup with
     * the cost. Free songs, and any song for VIP users, open directly, unless must_login is set to
     * something other than "0", in which case guests go to login first.
     */
    private void ToPlayPianoActivity1(final int position) {

        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Example: a tap at t=5000 with lastClickTime=4500 gives 500, which is not above 1000, so
        // it is ignored; lastClickTime changes only for accepted taps.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;

            //判断是否需要消耗积分
            if (beanlist.get(position).getIntegral() != 0&&!PreferenceUtil.newInstance(context).getBoolean("isVip",false)) {

                // The listener is set again on every paid tap so that it captures this position;
                // the song charged is the one most recently tapped.
                final TextView spendIntegral = (TextView) vipPWView.findViewById(R.id.spendIntegral);
                spendIntegral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
//             平台积分抵扣
                        HttpUtil.getInstance().newInstence().consumption_integral("User", "consumption_integral", beanlist.get(position).getLid())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Response>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    // On the deduction response, the popup closes, the cost is
                                    // toasted and the song opens via the login check; the response
                                    // body is not read.
                                    @Override
                                    public void onNext(Response o) {
                                        if (timeSelectPopuWin.isShowing()) {
                                            timeSelectPopuWin.dismiss();
                                        }
                                        timeSelectPopuWin.dismiss();
                                        XToast.info("消耗-" + beanlist.get(position).getIntegral() + "积分");
                                        GotoPlayPiano1Activity(position);

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                });

                //没登陆的游客先登陆
                if (TextUtil.isEmpty(userid)) {
                    startActivity(LoginTouristActivity.class);
                    return;
                }
                // The label is set and the popup shown only when it is not already visible, so
                // repeated taps don't open it twice.
                if (!timeSelectPopuWin.isShowing()) {
                    spendIntegral.setText("消耗" + beanlist.get(position).getIntegral() + "积分");
                    timeSelectPopuWin.showSelectTimePopupWindow(vipPWView);
                }
            } else {
                // A null, empty or "0" must_login means no login is needed; any other value
                // requires a non-empty userid.
                if (!TextUtils.isEmpty(beanlist.get(position).getMust_login()) && !beanlist.get(position).getMust_login().equals("0")) {
                    //要判断是否登陆
                    if (TextUtil.isEmpty(userid)) {
                        startActivity(LoginTouristActivity.class);
                    }else{
                        GotoPlayPiano1Activity(position);
                    }
                } else {
                    GotoPlayPiano1Activity(position);
                }
            }
        }
    }

    /**
     * Navigation waits for the check_login response. Only onNext builds the intent, from
     * beanlist[position]: accompaniment, lid, zip url, music url and title. When the call errors,
     * nothing opens.
     */
    private void GotoPlayPiano1Activity(int position) {

        HttpUtil.getInstance().newInstence().check_login("User", "check_login", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response o) {
                        Intent intent = new Intent(QuPuDetailActivity.this, PlayPianoActivity1.class);
                        intent.putExtra("accompany", beanlist.get(position).getAccompany());
                        intent.putExtra("lid", beanlist.get(position).getLid());
                        intent.putExtra("url", beanlist.get(position).getZip());
                        intent.putExtra("music_url", beanlist.get(position).getUrl_music());
                        intent.putExtra("title", beanlist.get(position).getName());
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Back is sent to onKeyDown as KEYCODE_BACK rather than calling finish(), so any back handling
     * in onKeyDown still applies.
     */
    @Override
    @OnClick({R.id.back, R.id.right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT);
                onKeyDown(KeyEvent.KEYCODE_BACK, event);
                break;
            case R.id.right_img:
                saveOrCancel();
                break;
        }
    }

    /**
     * Sets the header title and the unfavourited icon, then builds the paid-song popup; the null
     * check means a later call won't rebuild it.
     */
    private void initView() {
        middleText.setText("曲谱详情");
        rightImg.setImageResource(R.drawable.s_sc_icon);

        if (timeSelectPopuWin == null) {
            //付费弹框
            vipPWView = LayoutInflater.from(context).inflate(R.layout.vip_dialog, null);
            // Close dismisses only when the popup is showing; the buy-VIP button dismisses it and
            // opens MyVipActivity.
            vipPWView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (timeSelectPopuWin.isShowing())
                        timeSelectPopuWin.dismiss();
                }
            });
            vipPWView.findViewById(R.id.bugVip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeSelectPopuWin.dismiss();
                    //跳转到升级vip
                    startActivity(new Intent(context, MyVipActivity.class));
                }
            });
            // context is this activity, so the cast to Activity holds.
            timeSelectPopuWin = new TimeSelectPopuWin((Activity) context, vipPWView);
        }


    }

    //进入曲谱详情(获取信息)
    private void enterQpDetail() {
        // Header request: onNext stores the data and onComplete fills the cover, name, synopsis
        // and "共N曲目" count. It runs alongside the song-list request, so either may finish first.
        HttpUtil.getInstance().newInstence().get_songs_xiang("Home", "Songs", "get_songs_xiang", sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<QpSetDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<QpSetDetail> qpDetailListResponse) {
                        qpSetDetail = qpDetailListResponse.data;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        GlideUtil.setImageWithPlaceholder(context, qpSetDetail.getSongs_img(), qpImg, R.drawable.pic_base_252x360);
                        qpName.setText(qpSetDetail.getSongs_name());
                        synopsis.setText(qpSetDetail.getSynopsis());
                        numSongs.setText("共" + qpSetDetail.getSong_count() + "曲目");
                    }
                });

        // onNext replaces beanlist and builds the adapter over the same list. onComplete attaches
        // that adapter, reveals content_ll and closes the dialog opened in onCreate. onError
        // closes the dialog and shows a load-failure toast instead.
        HttpUtil.getInstance().newInstence().get_songs_qumus("Home", "Songs", "get_songs_qumus", sid, page, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response4List<CThirdSet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<CThirdSet> cThirdSetResponse4List) {
                        // Keeping beanlist and the adapter on the same list keeps tap positions
                        // aligned with the grid cells.
                        beanlist = cThirdSetResponse4List.data;
                        qpDetailAdapter = new QpDetailAdatper(mActivity, beanlist);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ShowUtil.closeProgressDialog();
                        XToast.info("加载失败");
                    }

                    @Override
                    public void onComplete() {
                        gridView.setAdapter(qpDetailAdapter);
                        contentLL.setVisibility(View.VISIBLE);
                        ShowUtil.closeProgressDialog();
                    }
                });
    }

    //收藏或取消
    private void saveOrCancel() {
        // Sends userid, token and sid; the server does the toggle, and only a status of "true"
        // flips isSave and swaps the icon.
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("token", token);
        params.put("sid", sid);
        HttpUtil.qpSaveOrCancel(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean ok, String t, JSONObject jsonObject) {
                try {
                    // A null object or a status other than "true" leaves the state unchanged; a
                    // missing status makes getString throw JSONException, which is only logged.
                    if (jsonObject != null && jsonObject.getString("status").equals("true")) {
                        if (!isSave) {
                            Toast("收藏成功");
                            isSave = true;
                            rightImg.setImageResource(R.drawable.nor_sc_icon);
                        } else if (isSave) {
                            Toast("取消成功");
                            isSave = false;
                            rightImg.setImageResource(R.drawable.s_sc_icon);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void downloadMusic(int position) {
    }
}
