/*
 * Screen for adding a memo with title, content, start time and end time, or for showing one passed
 * in through the intent's title, content, stime and etime extras. Tapping either time field opens
 * a popup with a date picker and a time picker. Their listeners write the shared year, month, day,
 * hour and minute fields, then rebuild the start or end timestamp and display text through
 * showDate or showDate2. Confirming copies both display texts into the fields. Save checks the
 * inputs and the order of the two timestamps, then posts the memo and closes on a true status.
 */
package com.altavik.classes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.entity.ResponseBodyBean;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.net.NetConstant;
import com.widget.TimeSelectPopuWin;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.utils.DateUtils;
import com.altavik.utils.ShowUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;

public class AddMemoActivity extends BaseActivity {
    LayoutInflater inflater = null;
    @ViewInject(R.id.memo_stime)
    TextView memoStime;
    @ViewInject(R.id.memo_etime)
    TextView memoEtime;
    @ViewInject(R.id.memo_title)
    EditText memoTitle;
    @ViewInject(R.id.memo_content)
    EditText memoContent;
    @ViewInject(R.id.right_text)
    TextView rightText;
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.null_view)
    View nullView;
    /**
     * Title and content are filled from the intent in edit mode and read again from the inputs on
     * save; the two show strings hold the start and end text as formatted for display.
     */
    private String title = "";
    private String content = "";
    private String sTimeShow = "";
    private String eTimeShow = "";

    DatePicker datePicker;
    TimePicker timePicker;
    /**
     * The currently picked date and time, shared by the start and end pickers. Month is zero-based
     * as Calendar and DatePicker give it, and hour runs 0 to 23. Because both pickers write these
     * fields, the end picker opens at whatever the start picker last held.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Unpadded date text, rebuilt by showDate and showDate2 and overwritten on save with the
     * trimmed text of the two time views.
     */
    private String stime;
    private String etime;
    TimeSelectPopuWin popuWin;
    View contentView;
    @ViewInject(org.opencv.R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.TranslucentTimeDateStyle);
        setContentView(R.layout.add_memo_activity);
        ViewUtils.inject(this);
        inflater = (LayoutInflater)getSystemService("layout_inflater");
        // A non-null title extra selects edit mode. It shows the passed values, hides the save
        // button and makes the transparent overlay visible; setOnClickListener marks a view
        // clickable even with a null listener, so the overlay takes the taps that land on it.
        if (getIntent().getStringExtra("title")!=null) {//编辑
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            sTimeShow = getIntent().getStringExtra("stime");
            eTimeShow = getIntent().getStringExtra("etime");
            memoTitle.setText(title);
            memoContent.setText(content);
            memoStime.setText(sTimeShow);
            memoEtime.setText(eTimeShow);
            middleText.setText("备忘录");
            nullView.setAlpha(0);
            nullView.setVisibility(View.VISIBLE);
            nullView.setOnClickListener(null);
            rightText.setVisibility(View.GONE);
        } else {//添加
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("保存");
            middleText.setText("添加备忘录");
        }
        initView();
    }

    private void initView(){
        middleText.setVisibility(View.VISIBLE);
        // Seeds the picker fields with the current date and time; calendar is reused later to set
        // each popup's minimum date.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    @OnClick({org.opencv.R.id.back, R.id.memo_stime,R.id.memo_etime, R.id.right_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case org.opencv.R.id.back:
                // Routes the header back button through onKeyDown as if the back key had been
                // pressed, so any back handling there also applies.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SOFT_LEFT );
                onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
                break;
                //开始时间
            case R.id.memo_stime:
                // The current start values are saved before showDate overwrites timeStamp and
                // sTimeShow from the held fields, so the dismiss listener below can put them back.
                shownTimeStamp = timeStamp;
                shownSTimeShow = sTimeShow;
                showDate(year,month,day,hour,minute);
                if(AppUtils.isPad(this)){
                    // Tablets get a different popup layout; both layouts must hold every view id
                    // looked up below, or findViewById returns null.
                    contentView = inflater.inflate(R.layout.select_time_pad, null);
                }else{
                    contentView = inflater.inflate(R.layout.select_time, null);
                }
                datePicker = (DatePicker) contentView.findViewById(R.id.datePicker1);
                timePicker = (TimePicker) contentView.findViewById(R.id.timePicker1);
                // The confirm and cancel buttons reuse this onClick and land in the sure_txt_btn
                // and cancel_txt_btn cases.
                contentView.findViewById(R.id.sure_txt_btn).setOnClickListener(this);
                contentView.findViewById(R.id.cancel_txt_btn).setOnClickListener(this);
                contentView.findViewById(R.id.wheel_view).setVisibility(View.GONE);
                //设置datePicker最小值为所选日期
                calendar.set(year, month, day);
                // Calling set with three fields keeps calendar's time of day, so the minimum is
                // the held day. Since the held day moves forward with each pick, reopening either
                // picker cannot go back before it.
                datePicker.setMinDate(calendar.getTimeInMillis());
                // init both shows the held date and attaches the start listener; the time picker
                // is not set from hour and minute here.
                datePicker.init(year, month, day, dateChangedListener);
                timePicker.setOnTimeChangedListener(timeChangedListener);
                popuWin = new TimeSelectPopuWin(AddMemoActivity.this, contentView);
                // Leaving the popup without confirming (cancel, back key, outside tap) puts back
                // the confirmed start time.
                popuWin.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        timeStamp = shownTimeStamp;
                        sTimeShow = shownSTimeShow;
                    }
                });
                popuWin.showSelectTimePopupWindow(contentView);
                break;
            //结束时间
            case R.id.memo_etime:
                // The end values are recomputed at once and kept however the popup is left, since
                // no dismiss listener is set for this popup.
                showDate2(year,month,day,hour,minute);
                if(AppUtils.isPad(this)){
                    contentView = inflater.inflate(R.layout.select_time_pad, null);
                }else{
                    contentView = inflater.inflate(R.layout.select_time, null);
                }
                datePicker = (DatePicker) contentView.findViewById(R.id.datePicker1);
                timePicker = (TimePicker) contentView.findViewById(R.id.timePicker1);
                contentView.findViewById(R.id.sure_txt_btn).setOnClickListener(this);
                contentView.findViewById(R.id.cancel_txt_btn).setOnClickListener(this);
                contentView.findViewById(R.id.wheel_view).setVisibility(View.GONE);
                //设置datePicker最小值为所选日期
                calendar.set(year, month, day);
                datePicker.setMinDate(calendar.getTimeInMillis());
                datePicker.init(year, month, day, dateChangedListener2);
                timePicker.setOnTimeChangedListener(timeChangedListener2);
                popuWin = new TimeSelectPopuWin(AddMemoActivity.this, contentView);
                popuWin.showSelectTimePopupWindow(contentView);
                break;

            case R.id.right_text:
                // Checks stop at the first empty field in the order title, start, end, content,
                // and show one toast; only then are the timestamps compared.
                title = memoTitle.getText().toString().trim();
                stime = memoStime.getText().toString().trim();
                etime = memoEtime.getText().toString().trim();
                content = memoContent.getText().toString().trim();
                if(TextUtils.isEmpty(title)){
                    Toast("请输入标题");
                }else if(TextUtils.isEmpty(stime)){
                    Toast("请输入开始时间");
                }else if(TextUtils.isEmpty(etime)){
                    Toast("请结束时间");
                }else if(TextUtils.isEmpty(content)){
                    Toast("请输入内容");
                }
                else if(Long.parseLong(timeStamp)>=Long.parseLong(timeStamp2)){
                    Toast("结束时间应该在开始时间之后");
                }
                else{
                    addMemo();
                }
                break;
            //日期时间选择确定
            case R.id.sure_txt_btn:
                // The confirmed values are recorded before dismiss, because dismissing the start
                // popup runs its listener, which copies the recorded values back; in the reverse
                // order the new selection would be lost. Both text views are set, so confirming
                // either popup also refreshes the other field from its current show string.
                shownTimeStamp = timeStamp;
                shownSTimeShow = sTimeShow;
                if (popuWin.isShowing())
                    popuWin.dismiss();
                memoStime.setText(sTimeShow);
                memoEtime.setText(eTimeShow);
                break;
            //日期时间选择取消
            case R.id.cancel_txt_btn:
                if (popuWin.isShowing())
                    popuWin.dismiss();
                break;
            default:
                break;
        }
    }

    private void addMemo() {
        // Sends the computed start and end timestamps, not the displayed text, along with the
        // trimmed title and content.
        OkHttpUtils.post()
                .addParams("userid",userid)
                .addParams("token",token)
                .addParams("title",title)
                .addParams("content",content)
                .addParams("stime",timeStamp)
                .addParams("etime",timeStamp2)
                .url(NetConstant.MEMO)
        .build()
        .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                ResponseBodyBean responseBodyBean = gson.fromJson(response, ResponseBodyBean.class);
                // Only the statuses true and false are handled. True closes the screen and shows
                // success, false shows the server message, and any other value does nothing.
                if (responseBodyBean.getStatus().equals("true")) {
                   finish();
                    Toast("添加成功");
                } else if (responseBodyBean.getStatus().equals("false")) {
                    Toast(responseBodyBean.getMsg());
                }
            }
        });
    }

    /**
     * 根据所选开始日期时间生成时间戳和显示文本
     */

    Calendar calendar;
    /**
     * Start timestamp string from DateUtils; it is null until showDate first runs, and addMemo
     * sends it as stime.
     */
    String timeStamp;
    /**
     * Start values as last confirmed; the start popup's dismiss listener restores them.
     */
    private String shownTimeStamp;
    private String shownSTimeShow = "";
    private void showDate(int year, int month, int day,int hour, int minute) {
        // Builds stime with the one-based month and no padding, and converts it with the pattern
        // yyyy-MM-dd HH:mm. The display text pads month, hour and minute but not day. For month 0,
        // day 5, hour 9 and minute 7, stime ends in -1-5 9:7 and sTimeShow ends in -01-5, the
        // morning label, then 09:07. Hour stays on the 24-hour clock; the label is morning for
        // hours up to 12 and afternoon after that.
        int month1=month+1;
        String minute1;
        String hour1;
        stime = year + "-" + month1 + "-" + day + " "+hour+":"+minute;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        //时间戳
        timeStamp = DateUtils.date2TimeStamp(stime,"yyyy-MM-dd HH:mm");
        if(minute<10){
            minute1 = "0"+String.valueOf(minute);
        }else {
            minute1 =""+ minute;
        }
        if(hour<10){
            hour1 = "0"+String.valueOf(hour);
        }else{
            hour1=""+hour;
        }
        if(hour<=12) {
            sTimeShow = year + "-" + String.format("%02d",month1) + "-" + day + " 上午" + hour1 + ":" + minute1;
        }
        else{
            sTimeShow = year + "-" + String.format("%02d",month1) + "-" + day + " 下午" + hour1 + ":" + minute1;
        }
    }

    DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {


        @Override
        public void onDateChanged(DatePicker view, int year2, int monthOfYear, int dayOfMonth) {
            // Each date change stores the new date in the shared fields and rebuilds the start
            // values with the held time.
            year = year2;
            month = monthOfYear;
            day = dayOfMonth;
            showDate(year2, monthOfYear, dayOfMonth,hour,minute);
        }
    };

    TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hour1, int minute1) {
            // Each time change stores hour and minute in the shared fields, so a later date change
            // keeps them.
            hour = hour1;
            minute = minute1;
            showDate(year,month,day,hour,minute1);
        }
    };

    /**
     * 拦截点击事件避免键盘一直显示
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, and the event is passed on in every case, so hiding the
        // keyboard never swallows the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ShowUtil.isShouldHideInput(v, ev)) {
                ShowUtil.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 根据所选结束日期时间生成时间戳和显示文本
     */
    String timeStamp2;
    private void showDate2(int year, int month, int day,int hour, int minute) {
        // Same steps as showDate, writing etime, timeStamp2 and eTimeShow instead.
        int month1=month+1;
        String minute1;
        String hour1;
        etime = year + "-" + month1 + "-" + day + " "+hour+":"+minute;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        //时间戳
        timeStamp2 = DateUtils.date2TimeStamp(etime,"yyyy-MM-dd HH:mm");
        if(minute<10){
            minute1 = "0"+String.valueOf(minute);
        }else {
            minute1 =""+ minute;
        }
        if(hour<10){
            hour1 = "0"+String.valueOf(hour);
        }else{
            hour1=""+hour;
        }
        if(hour<=12) {
            eTimeShow = year + "-" + String.format("%02d",month1) + "-" + day + " 上午" + hour1 + ":" + minute1;
        }
        else{
            eTimeShow = year + "-" + String.format("%02d",month1) + "-" + day + " 下午" + hour1 + ":" + minute1;
        }
    }

    DatePicker.OnDateChangedListener dateChangedListener2 = new DatePicker.OnDateChangedListener() {


        @Override
        public void onDateChanged(DatePicker view, int year2, int monthOfYear, int dayOfMonth) {
            // The end picker's listeners write the same shared fields as the start ones, then
            // rebuild only the end values.
            year = year2;
            month = monthOfYear;
            day = dayOfMonth;
            showDate2(year2, monthOfYear, dayOfMonth,hour,minute);
        }
    };

    TimePicker.OnTimeChangedListener timeChangedListener2 = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hour1, int minute1) {
            hour = hour1;
            minute = minute1;
            showDate2(year,month,day,hour,minute1);
        }
    };



}
