/*
 * Screen where a user books a live show broadcast by entering a topic, content, start time, real
 * name, phone number and a fee in virtual coins, then sends it to the server. When the launching
 * intent carries a "part" extra, checkInfo first loads an existing booking into the form and sets
 * the submit label and overlay by its review status. The time field opens a date and time popup
 * that fills both the visible text and tempTime. A submit tap validates the fields, and on success
 * sumbit posts them. A server "true" status shows a full-screen popup that closes the activity.
 */
package com.altavik.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.TimeUtils;
import com.widget.TimeSelectPopuWin;
import com.youth.xframe.utils.XRegexUtils;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.mine.TeacherComfirmOtherActivity;
import com.altavik.mine.zb.model.DredgeZbInfo;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import java.util.Calendar;
import java.util.regex.Pattern;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DredgeZbActivity extends BaseActivity {

    View contentView;


    private static final String TAG = "DredgeZbActivity";
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(R.id.zhibo_title)
    EditText zhiboTitle;
    @ViewInject(R.id.zhibo_content)
    EditText zhiboContent;
    @ViewInject(R.id.zhibo_time)
    TextView zhiboTime;
    @ViewInject(R.id.zhibo_name)
    EditText zhiboName;
    @ViewInject(R.id.zhibo_phone)
    EditText zhiboPhone;
    @ViewInject(R.id.zhibo_money)
    EditText zhiboMoney;
    @ViewInject(R.id.dredge_zb_sumbit)
    TextView dredgeZbSumbit;

    @ViewInject(R.id.show_info)
    TextView showInfo;
    @ViewInject(R.id.fill_view)
    View fillView;

    /**
     * Trimmed copies of the inputs, captured on each submit tap and read by sumbit; they keep
     * their previous values when validation fails.
     */
    String title = "";
    String content = "";
    String time = "";
    String name = "";
    String phone = "";
    String money = "";


    /**
     * Obtained in onCreate and used by popTime and showPopuWin, so neither may run before
     * onCreate.
     */
    LayoutInflater inflater = null;

    PopupWindow mPopupWindow;

    private TimeSelectPopuWin popuWinTimer;
    private DatePicker datePicker;
    private TimePicker timePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(R.style.TranslucentTimeDateStyle);
        setContentView(R.layout.dredge_zb);
        // Injection fills every @ViewInject field and binds the @OnClick handler, so it must run
        // before any of these views is touched.
        ViewUtils.inject(this);

        middleText.setText("预约SHOW房直播");
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        /**
         * 判断审核状态
         * */
        checkInfo();

    }

    /**
     * Runs only when the intent carries a "part" extra; otherwise the form starts empty and
     * tempTime stays unset until a time is picked.
     */
    private void checkInfo() {
        if (getIntent().getStringExtra("part") != null) {

            AjaxParams params = new AjaxParams();
            params.put("userid", userid);
            params.put("part", getIntent().getStringExtra("part"));
            params.put("kind", getIntent().getStringExtra("zbtype"));

            // The request sends userid from the base class, the "part" extra, and the "zbtype"
            // extra as "kind".
            HttpUtil.MyYuYueZbList(params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);

                    DredgeZbInfo dredgeZbInfo = GsonUtils.toObject(s, DredgeZbInfo.class);
                    // Nothing in the form changes unless the parsed response reports a true
                    // status; a failed request only reaches the superclass callback.
                    if (dredgeZbInfo.isStatus()) {
                        zhiboTitle.setText(dredgeZbInfo.getData().getTitle_name());
                        zhiboContent.setText(dredgeZbInfo.getData().getContent());
                        zhiboTime.setText(dredgeZbInfo.getData().getTime());
                        // The server time is kept in tempTime because sumbit sends tempTime, not
                        // the text shown in zhiboTime.
                        tempTime = dredgeZbInfo.getData().getTime();
                        zhiboName.setText(dredgeZbInfo.getData().getZhubo_name());
                        zhiboPhone.setText(dredgeZbInfo.getData().getPhone());
                        zhiboMoney.setText(dredgeZbInfo.getData().getShoufei());

                        /**
                         * 0待审核，1审核通过，2审核失败
                         * */

                        switch (dredgeZbInfo.getData().getY_status()) {
                            // For pending ("0") and approved ("1") bookings the overlay view is
                            // shown and its click listener is replaced with null; the submit label
                            // shows the status text.
                            case "0":
                                dredgeZbSumbit.setText("待审核");
                                fillView.setVisibility(View.VISIBLE);
                                fillView.setOnClickListener(null);
                                break;
                            case "1":
                                dredgeZbSumbit.setText("审核通过");
                                fillView.setVisibility(View.VISIBLE);
                                fillView.setOnClickListener(null);
                                break;
                            // A rejected booking leaves the overlay as it was, relabels the button
                            // for resubmission and shows the rejection notice.
                            case "2":
                                dredgeZbSumbit.setText("重新提交");
                                showInfo.setText("您的预约被驳回，审核失败，请认真填写后再提交");
                                showInfo.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });


        }

    }

    /**
     * fill_view and show_info are bound here but have no case in the switch, so taps on them do
     * nothing.
     */
    @OnClick({R.id.back, R.id.dredge_zb_sumbit, R.id.zhibo_time, R.id.fill_view, R.id.show_info})
    public void OnClick(final View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.dredge_zb_sumbit:
                // All six fields are read before validation so that sumbit sees the values that
                // passed.
                title = zhiboTitle.getText().toString().trim();
                content = zhiboContent.getText().toString().trim();
                time = zhiboTime.getText().toString().trim();
                name = zhiboName.getText().toString().trim();
                phone = zhiboPhone.getText().toString().trim();
                money = zhiboMoney.getText().toString().trim();


                // Checks run in order, and the first failure shows its toast and stops; sumbit
                // runs only when every check passes.
                if (TextUtil.isEmpty(title)) {
                    Toast("直播主题不能为空");
                } else if (TextUtil.isEmpty(content)) {
                    Toast("直播内容不能为空");
                } else if (TextUtil.isEmpty(time)) {
                    Toast("请输入具体的时间");
                } else if (TextUtil.isEmpty(name)) {
                    Toast("真实姓名不能为空");
                } else if (TextUtil.isEmpty(phone)) {
                    Toast("手机号码不能为空");
                } else if (!(XRegexUtils.checkMobile(phone) || XRegexUtils.checkPhone(phone))) {
                    Toast("手机号码格式错误！");
                } else if (!Pattern.matches("^1(3|4|5|7|8)[0-9]\\d{8}$", phone)) {
                    Toast("手机号码格式错误！");
                } else if (TextUtils.isEmpty(money)) {
                    Toast("虚拟币不能为空");
                } else if (!Pattern.compile("^[1-9]\\d*|0$").matcher(money).matches()) {
                    Toast("虚拟币填写格式不正确");
                } else {
                    sumbit();
                }

                break;
            // The keyboard is hidden first so it does not cover the picker popup.
            case R.id.zhibo_time:
                ShowUtil.hideSoftInput(DredgeZbActivity.this, v.getWindowToken());
                popTime();
                break;
        }

    }


    //时间选择器代码
    private int hour;
    /**
     * Together with hour, this holds the picked time of day. Both are reset to the current time
     * each time popTime runs and are updated only when the user moves the TimePicker.
     */
    private int timePickerMinute;

    /**
     * Builds a new picker popup on every call. Confirming writes the chosen moment into zhiboTime
     * and tempTime, and cancelling only dismisses the popup.
     */
    private void popTime() {
        View mViewTimer = inflater.inflate(R.layout.select_time_minimalist, null);
        datePicker = (DatePicker) mViewTimer.findViewById(R.id.datePicker1);
        timePicker = (TimePicker) mViewTimer.findViewById(R.id.timePicker1);
        mViewTimer.findViewById(R.id.sure_txt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuWinTimer.dismiss();
                // The date comes from the DatePicker when confirmed, but the time comes from hour
                // and timePickerMinute, because the picker's own getters are not read here.
                calendar.set(datePicker.getYear(), datePicker.getMonth(),
                        datePicker.getDayOfMonth(), hour, timePickerMinute);
                zhiboTime.setText(TimeUtils.millisToStringDate(calendar.getTimeInMillis(),
                        "MM-dd HH:mm"));

                // The display uses the short "MM-dd HH:mm" form, while the server receives the
                // full "yyyy-MM-dd HH:mm:ss" form kept here.
                tempTime = TimeUtils.millisToStringDate(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
            }
        });
        mViewTimer.findViewById(R.id.cancel_txt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuWinTimer.dismiss();
            }
        });
        int year, month, day;
        // A fresh Calendar holds the current moment and seeds both pickers. The confirm handler
        // later reuses it.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        timePickerMinute = calendar.get(Calendar.MINUTE);
        // 当前时间作为可选的最早日期
        datePicker.setMinDate(calendar.getTimeInMillis() - 1000L);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
            }
        });
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay,
                                      int minute) {
                hour = hourOfDay;
                timePickerMinute = minute;

            }
        });

        // The popup is kept in a field so the confirm and cancel handlers can dismiss it.
        popuWinTimer = new TimeSelectPopuWin(this, mViewTimer);
        popuWinTimer.showSelectTimePopupWindow(mViewTimer);
    }


    /**
     * Shared between popTime's setup and its confirm handler; it is null until popTime has run
     * once.
     */
    Calendar calendar;

    /**
     * Holds the time string sent to the server. It is set either from the server's booking in
     * checkInfo or from the picker in "yyyy-MM-dd HH:mm:ss" form.
     */
    private String tempTime;

    /**
     * 预约提交
     *
     * */

    private void sumbit() {
        // Sends the validated fields. "kind" comes from the "zbtype" extra, and "time" is tempTime
        // rather than the displayed text.
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("phone", phone);
        params.put("kind", getIntent().getStringExtra("zbtype"));

        params.put("title_name", title);
        params.put("content", content);
        params.put("truename", name);
        params.put("shoufei", money);
        params.put("time", tempTime);
        HttpUtil.comfirmZhuBo2(params, new JsonCallBack() {

            @Override
            public void onSuccess(boolean ret, String result, JSONObject jsonObject) {
                try {
                    // Only the "status" strings "true" and "false" are handled, and any other
                    // value does nothing. A missing key throws JSONException, which skips the
                    // remaining steps and only prints the trace.
                    if (jsonObject != null && jsonObject.getString("status").equals("true")) {
                        showPopuWin();
                    } else if (jsonObject != null && jsonObject.getString("status").equals("false")) {

                        // The two checks are independent, so one failed response can both show the
                        // error toast and open the certification screen.
                        if (jsonObject.getString("type").equals("2")) {
                            Toast(jsonObject.getString("error"));
                        }

                        // When the server message contains this phrase, the user is sent to the
                        // teacher confirmation screen with confirmType "teacher" and role 1.
                        if (jsonObject.getString("msg").contains("主播认证没")) {

                            Intent intent = new Intent(DredgeZbActivity.this, TeacherComfirmOtherActivity.class);
                            intent.putExtra("confirmType", "teacher");
                            intent.putExtra("role", 1);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        });
    }


    /**
     * 提交数据成功之后弹窗
     *
     * */

    private void showPopuWin() {
        contentView = inflater.inflate(R.layout.zb_data_submit, null);

        final ViewGroup zb_data_mian = (ViewGroup) contentView.findViewById(R.id.zb_data_mian);

        // The popup fills the screen and is focusable, so it takes touches and key events until
        // dismissed.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        if (!mPopupWindow.isShowing()) {

            mPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        }

        // Any key event that reaches the root view finishes the activity. A Back key-down also
        // dismisses the popup first, and returning false leaves the event unconsumed.
        zb_data_mian.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "onKey: " + v + " " + keyCode + " " + event);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
                finish();
                return false;
            }
        });


        // A tap anywhere on the popup's root closes it and leaves the booking screen.
        zb_data_mian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                finish();
            }
        });


    }


    /**********************
     *
     * 隐藏虚拟键盘
     *
     * ********************/


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked. When ShowUtil judges that the touch falls outside
        // the focused view, the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d(TAG, "dispatchTouchEvent: dowm");
            View v = getCurrentFocus();
            if (ShowUtil.isShouldHideInput(v, ev)) {
                ShowUtil.hideSoftInput(this, v.getWindowToken());
            }
        }
        Log.d(TAG, "dispatchTouchEvent: out");
        // The event always continues to normal dispatch, so hiding the keyboard never swallows the
        // touch.
        return super.dispatchTouchEvent(ev);
    }
}
