/*
 * Shows the detail page of one training course: a header filled from the launching intent's
 * extras, a chapter list fetched from the server by page, and three ring widgets counting down
 * days, hours and minutes to the next chapter. onCreate binds the header views, then reads the
 * extras and starts the first fetch in initDatas, then styles the rings and the list in initView.
 * The fetch callback refills the shared list and looks for the first status "0" chapter whose
 * start time is still ahead. It stores the remaining time in diff and starts the rings, whose
 * minute-ring listener then moves time from diff to consume. Buttons open the chapter list, the
 * student list or a purchase dialog, and a "直播结束" EventBus message reloads the list after three
 * seconds.
 */
package com.altavik.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.TrainCourseDetail;
import com.lorraro.ZbEndMessageEvent;
import com.glide.GlideUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.PeixunChapterAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.BuyCourseDialog;
import com.altavik.widget.CircleTextProgressbar;
import com.altavik.widget.ItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 培训直播体验详情页面
 */
public class TrainingClassDetailActivity extends BaseActivity {
    /**
     * Tag for the Log.d calls on this page.
     */
    private final static String TAG = "TrainingClassDetailActi";
    @ViewInject(R.id.head_middle_text)
    TextView title; //标题
    @ViewInject(R.id.course_details)
    XRecyclerView courseChapterRecycler; //直播列表
    @ViewInject(R.id.course_list)
    ImageView courseListIV; //课程列表
    @ViewInject(R.id.student_list)
    ImageView studentListIV; //学员列表

    /**
     * Sent as the "part" parameter of every list request and passed on to the chapter list and
     * student list pages.
     */
    public String kid;
    public String courseTitle; //课程标题
    public String sign; //老师签名
    public String img; //老师头像
    public String trueName; //老师姓名
    public String nickname;
    public String totalMoney; //课程总价
    public String type;
    /**
     * Compared with userid by the join button so the teacher cannot join their own course.
     */
    public String zhubo_id; //老师id
    private String teaIntroduce;
    private String courseIntroduce;

    CircleTextProgressbar dayProgress;
    CircleTextProgressbar hourProgress;
    CircleTextProgressbar minuProgress;

    TextView courseTitleTv;
    TextView nickNameTv;
    TextView signaturnTv;
    ImageView avatarImg;

    ViewGroup circleTextLayout;
    TextView tipTv;

    private List<TrainCourseDetail.DataBean> data = new ArrayList<>(); //课程列表
    private PeixunChapterAdapter peixunChapterAdapter; //直播列表数据适配
    /**
     * Milliseconds left until the next upcoming chapter starts; set in the list callback and
     * reduced by 600 on each minute-ring tick. While it is above zero, later reloads do not
     * restart the countdown.
     */
    private long diff; //差值
    //设置时间
    long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
    long nh = 1000 * 60 * 60;// 一小时的毫秒数
    long nm = 1000 * 60;// 一分钟的毫秒数
    /**
     * Total milliseconds counted down so far. It is never reset here, so its multiples of nm, nh
     * and nd mark each full minute, hour and day for restarting the rings.
     */
    private long consume;

    /**
     * The purchase dialog last shown, kept so its own buttons and onDestroy can dismiss it; null
     * until the join button is first pressed.
     */
    private BuyCourseDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_class_detail);
        EventBus.getDefault().register(this);
        // Fills the @ViewInject fields and wires the @OnClick handler from the activity layout;
        // the header is inflated afterwards, so headInjectView looks its views up on the header
        // itself.
        ViewUtils.inject(this);
        //课程标题头部
        View head = LayoutInflater.from(this).inflate(R.layout.head_course_detail, (ViewGroup) findViewById(android.R.id.content), false);
        courseChapterRecycler.addHeaderView(head);
        // Must run before initView, which writes into every header view bound here.
        headInjectView(head);
        // Reads the extras before initView uses them for the header texts, and starts the first
        // list request.
        initDatas();
        initView();
    }

    private void initDatas() {
        // preferenceUtil and userid are inherited fields; userid is sent with each list request
        // and compared with the teacher id by the join button.
        preferenceUtil = new PreferenceUtil(mActivity);
        userid = SPStaticUtils.getString("mine_uid");

        kid = getIntent().getStringExtra("kid");
        courseTitle = getIntent().getStringExtra("title");
        sign = getIntent().getStringExtra("sign");
        // Drops the first character of a non-empty avatar path; a missing or empty extra becomes
        // "" instead.
        img = TextUtils.isEmpty(getIntent().getStringExtra("img")) ? "" : getIntent().getStringExtra("img").substring(1);
        trueName = getIntent().getStringExtra("zhubo_truename");
        nickname = getIntent().getStringExtra("nickname");
        totalMoney = getIntent().getStringExtra("money");
        type = getIntent().getStringExtra("type");
        zhubo_id = getIntent().getStringExtra("zhubo_id");
        teaIntroduce = getIntent().getStringExtra("tea_intro");
        courseIntroduce = getIntent().getStringExtra("cour_intro");
        getPeixunList();
    }

    private void initView() {
        title.setText(R.string.train_course_title);
        // Wraps the title in book-title marks; a missing extra shows as 《null》.
        courseTitleTv.setText("《" + courseTitle + "》");
        signaturnTv.setText(sign);
        nickNameTv.setText(trueName);
        GlideUtil.setUserHeadNormal(this, img, avatarImg);
        dayProgress.setProgressColor(getResources().getColor(R.color.colorPrimary));
        dayProgress.setOutLineColor(0);
        // Concatenating with "" shows the text "null" when the extra is absent, rather than
        // passing null to setText.
        teacherIntroduceTextView.setText("" + teaIntroduce);
        courseIntroduceTextView.setText("" + courseIntroduce);
        // Tablets get outline width 3 and phones 6; the same rule repeats for the hour and minute
        // rings.
        if (AppUtils.isPad(this)) {
            dayProgress.setOutLineWidth(3);
        } else {
            dayProgress.setOutLineWidth(6);
        }
        dayProgress.setInCircleColor(getResources().getColor(R.color.colorPrimary));
        hourProgress.setProgressColor(getResources().getColor(R.color.count_down_hour));
        hourProgress.setOutLineColor(0);
        if (AppUtils.isPad(this)) {
            hourProgress.setOutLineWidth(3);
        } else {
            hourProgress.setOutLineWidth(6);
        }
        hourProgress.setInCircleColor(getResources().getColor(R.color.count_down_hour));
        minuProgress.setProgressColor(getResources().getColor(R.color.count_down_minute));
        minuProgress.setOutLineColor(0);
        if (AppUtils.isPad(this)) {
            minuProgress.setOutLineWidth(3);
        } else {
            minuProgress.setOutLineWidth(6);
        }
        minuProgress.setInCircleColor(getResources().getColor(R.color.count_down_minute));
        // One listener shared by all three rings; the id given at registration comes back as what.
        final CircleTextProgressbar.OnCountdownProgressListener listener = new
                CircleTextProgressbar.OnCountdownProgressListener() {
                    @Override
                    public void onProgress(int what, int progress) {
                        // The same listener is registered on all three rings; only the minute
                        // ring (what 3) advances the countdown, by one of its steps (nm / 100 =
                        // 600 ms, the widget's interval) per call.
                        if (what != 3) {
                            return;
                        }
                        // Each tick moves 600 ms from diff to consume, then the labels are
                        // recomputed: for diff = 90,061,000 they read 1 天, 1 时 and 1 分.
                        diff -= nm / 100;
                        consume += nm / 100;
                        dayProgress.setText(diff / nd + "\n" + "天");
                        hourProgress.setText(diff % nd / nh + "\n" + "时");
                        minuProgress.setText(diff % nd % nh / nm + "\n" + "分");
                        // After every 100 ticks consume is a multiple of 60,000, so a full minute
                        // has passed and the minute ring starts over, unless a second or less
                        // remains, which lets the countdown stop.
                        if (consume % nm == 0 && diff > 1000) {
                            minuProgress.reStart();
                        }
                        // Every 6,000 ticks (one hour) the hour ring restarts, and every 144,000
                        // ticks (one day) the day ring does.
                        if (consume % nh == 0) {
                            hourProgress.reStart();
                        }
                        if (consume % nd == 0) {
                            dayProgress.reStart();
                        }
                    }
                };

        // The ids 1, 2 and 3 tell the shared listener which ring fired.
        dayProgress.setCountdownProgressListener(1, listener);
        hourProgress.setCountdownProgressListener(2, listener);
        minuProgress.setCountdownProgressListener(3, listener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseChapterRecycler.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both turned off on this list.
        courseChapterRecycler.setPullRefreshEnabled(false);
        courseChapterRecycler.setLoadingMoreEnabled(false);
        courseChapterRecycler.addItemDecoration(new ItemDecoration(this, R.drawable.list_divider_12h));
    }

    /**
     * Attached by getPeixunList once the adapter is first created; refresh reloads page 1 and
     * load-more appends the next page.
     */
    private void initListener() {
        courseChapterRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: ");
                getPeixunList();
            }

            @Override
            public void onLoadMore() {
                getMorePeixunList();
                Log.d(TAG, "onLoadMore: ");
            }
        });
    }

    @OnClick({R.id.back, R.id.course_list, R.id.student_list})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.course_list:
                Intent intent2 = new Intent(this, PeixunCourseListActivity.class);
                intent2.putExtra("kid", kid);
                intent2.putExtra("img", img);
                intent2.putExtra("trueName", trueName);
                intent2.putExtra("title", courseTitle);
                intent2.putExtra("money", totalMoney);
                intent2.putExtra("nickName", nickname);
                intent2.putExtra("type", type);
                intent2.putExtra("zhubo_id", zhubo_id);
                intent2.putExtra("sign", sign);
                startActivity(intent2);
                break;
            case R.id.student_list:
                Intent intent = new Intent(this, XueyuanListActivity.class);
                intent.putExtra("kid", kid);
                intent.putExtra("zhubo_id", zhubo_id);
                startActivity(intent);
                break;
        }
    }


    /**
     * Splits the gap between two dates into whole days, hours and minutes joined by spaces; a gap
     * of 90,061,000 ms gives "1 1 1".
     */
    private static String getDatePoor(Date endDate, Date nowDate) {

        long diff = endDate.getTime() - nowDate.getTime();
        // 计算差多少天
        long day = diff / 86400000L;
        // 计算差多少小时
        long hour = diff % 86400000L / 3600000L;
        // 计算差多少分钟
        long min = diff % 86400000L % 3600000L / 60000L;
        return day + " " + hour + " " + min;
    }

    //获取课程列表
    private void getPeixunList() {
        // Always restarts from the first page, so a later load-more continues from page 2.
        page = 1;
        Log.d(TAG, "getPeixunList: " + kid + " " + page + " " + userid);
        AjaxParams params = new AjaxParams();
        params.put("part", kid);
        params.put("page", "" + page);
        params.put("userid", userid);
        HttpUtil.getPeixunList(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String msg, JSONObject uhr) {
                // Ends the refresh indicator whether or not the request succeeded.
                courseChapterRecycler.refreshComplete();
                if (success) {
                    // The list is cleared and refilled in place because this object is the one
                    // handed to the adapter on the first success; later responses only notify it.
                    data.clear();
                    TrainCourseDetail jsonData = GsonUtils.toObject(uhr.toString(), TrainCourseDetail.class);
                    data.addAll(jsonData.getData());
                    if (peixunChapterAdapter == null) {
                        peixunChapterAdapter = new PeixunChapterAdapter(TrainingClassDetailActivity.this, data);
                        // The loading listener is attached once, here, after an adapter exists, so
                        // load-more never runs before the adapter is set.
                        initListener();
                        courseChapterRecycler.setAdapter(peixunChapterAdapter);
                    } else {
                        peixunChapterAdapter.notifyDataSetChanged();
                    }

                    // Walks the chapters in order. A status "0" chapter whose start time has
                    // passed leaves diff negative and the loop moves on; the first one still ahead
                    // drives the countdown.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getStatus().equals("0")) {
                            // s_time must match "yyyy-MM-dd HH:mm:ss"; a chapter whose time fails
                            // to parse is logged and skipped.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String mTime = data.get(i).getS_time();
                            try {
                                Date date1 = simpleDateFormat.parse(mTime);
                                Date date2 = new Date();
                                // A countdown already running from an earlier load is left alone:
                                // the callback returns here, before the tip check, with the list
                                // already refreshed.
                                if (diff > 0) {
                                    return;
                                }
                                diff = date1.getTime() - date2.getTime();
                                Log.d(TAG, "onSuccess: " + date1.toString() + date2.toString() + " " + diff);
                                // Ring spans depend on how much is left. Over a day, the rings get
                                // a day, an hour and a minute; over an hour, the day ring gets 1
                                // ms. Over a minute, the day and hour rings both get 1 ms; a
                                // minute or less starts no ring but still shows the labels.
                                if (diff >= 0) {
                                    //设置倒计时时间
                                    if (diff > nd) {
                                        dayProgress.setTimeMillis(1);

                                        dayProgress.setTimeMillis(nd);
                                        dayProgress.start();

                                        hourProgress.setTimeMillis(nh);
                                        hourProgress.start();
                                        minuProgress.setTimeMillis(nm);
                                        minuProgress.start();
                                    } else if (diff > nh) {
                                        dayProgress.setTimeMillis(1);
                                        dayProgress.start();

                                        hourProgress.setTimeMillis(nh);
                                        hourProgress.start();
                                        minuProgress.setTimeMillis(nm);
                                        minuProgress.start();
                                    } else if (diff > nm) {
                                        dayProgress.setTimeMillis(1);
                                        dayProgress.start();

                                        hourProgress.setTimeMillis(1);
                                        hourProgress.start();
                                        minuProgress.setTimeMillis(nm);
                                        minuProgress.start();
                                    }
                                    dayProgress.setVisibility(View.VISIBLE);
                                    hourProgress.setVisibility(View.VISIBLE);
                                    minuProgress.setVisibility(View.VISIBLE);

                                    // For diff = 7,500,000 (2 h 5 min) the labels read 0 天, 2 时
                                    // and 5 分.
                                    dayProgress.setText(diff / nd + "\n" + "天");
                                    hourProgress.setText(diff % nd / nh + "\n" + "时");
                                    minuProgress.setText(diff % nd % nh / nm + "\n" + "分");
                                    // Only the first upcoming chapter drives the countdown.
                                    break;
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // diff is still 0 when no chapter has status "0", and negative when every such
                    // start time has passed, so both cases end here.
                    if (diff <= 0) { //隐藏动画条，显示文字提示
                        circleTextLayout.setVisibility(View.GONE);
                        tipTv.setText("该课程已全部结束");
                    }
                }
            }
        });
    }

    /**
     * 获取更多课程列表
     */
    private void getMorePeixunList() {
        // The page number is advanced before the request and not rolled back if it fails, so the
        // next load-more asks for the following page.
        page++;
        AjaxParams params = new AjaxParams();
        params.put("part", kid);
        params.put("page", "" + page);
        params.put("userid", userid);
        HttpUtil.getPeixunList(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String msg, JSONObject uhr) {
                // Ends the load-more indicator on every response.
                courseChapterRecycler.loadMoreComplete();
                if (success) {
                    TrainCourseDetail jsonData = GsonUtils.toObject(uhr.toString(), TrainCourseDetail.class);
                    // Appends without clearing; peixunChapterAdapter is set because this method is
                    // only reached through the listener attached after the adapter was created.
                    data.addAll(jsonData.getData());
                    peixunChapterAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Handles the purchase dialog's two buttons: negative only closes it, while positive opens the
     * course list page with the same extras as the course_list button, then closes the dialog.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.negative:
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                    break;
                case R.id.positive:
                    Intent intent = new Intent(TrainingClassDetailActivity.this, PeixunCourseListActivity.class);
                    Log.d(TAG, "initData: "+img+" "+trueName);
                    intent.putExtra("kid",kid);
                    intent.putExtra("img",img);
                    intent.putExtra("trueName",trueName);
                    intent.putExtra("title",courseTitle);
                    intent.putExtra("money",totalMoney);
                    intent.putExtra("nickName",nickname);
                    intent.putExtra("type",type);
                    intent.putExtra("zhubo_id",zhubo_id);
                    intent.putExtra("sign",sign);
                    startActivity(intent);
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                    break;
            }
        }

    };

    /**
     * Page requested last; reset to 1 by getPeixunList and raised by getMorePeixunList.
     */
    private int page = 1;

    /**
     * Builds a new dialog on each press and keeps it in dialog so its buttons and onDestroy can
     * dismiss it.
     */
    private void showBuyCourseDialog() {

        dialog = new BuyCourseDialog(TrainingClassDetailActivity.this,R.style.dialog,mOnClickListener);
        dialog.show();

    }

    TextView teacherIntroduceTextView; //教师简介
    TextView courseIntroduceTextView; //课程简介
    Button addToCourse; // 加入课程按钮
    private void headInjectView(View head) {
        courseTitleTv = (TextView) head.findViewById(R.id.course_song_details);
        dayProgress = (CircleTextProgressbar) head.findViewById(R.id.count_day);
        hourProgress = (CircleTextProgressbar) head.findViewById(R.id.count_hour);
        minuProgress = (CircleTextProgressbar) head.findViewById(R.id.count_minute);
        avatarImg = (ImageView) head.findViewById(R.id.avatar);
        nickNameTv = (TextView) head.findViewById(R.id.nickname);
        signaturnTv = (TextView) head.findViewById(R.id.signature);
        circleTextLayout = (ViewGroup) head.findViewById(R.id.circleLayout);
        tipTv = (TextView) head.findViewById(R.id.tips);
        courseIntroduceTextView = (TextView) head.findViewById(R.id.course_introduce);
        teacherIntroduceTextView = (TextView) head.findViewById(R.id.teacher_introduce);
        addToCourse = (Button) head.findViewById(R.id.add_to_course);
        // Joining is refused with a toast when the trimmed teacher id equals the current user;
        // anyone else gets the purchase dialog.
        addToCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhubo_id.trim().equals(userid)) { //老师不让自己报读课程
                    ShowUtil.showToast(mActivity, "您是该班级的老师，已在班级中");
                    return;
                }
                showBuyCourseDialog();
            }
        });
    }

    /**
     * Delivered on the main thread. The three-second wait runs on a new background thread so the
     * UI is not blocked, then the reload is posted back to the UI thread because getPeixunList
     * touches views. An interrupted sleep still reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZbEndMessage(ZbEndMessageEvent event) {
        Log.d(TAG, "onZbEndMessage: " + event.message);
        if (event.message.equals("直播结束")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getPeixunList();
                        }
                    });

                }
            }).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any progress dialog left open by ShowUtil when the page leaves the foreground.
        ShowUtil.closeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its activity window, and
        // unregistering pairs with the register call in onCreate so no more events reach a
        // destroyed page.
        if (dialog!=null){
            dialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
