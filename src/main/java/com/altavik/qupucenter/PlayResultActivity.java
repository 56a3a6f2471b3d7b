/*
 * Shows the outcome of one piano playthrough and lets the user submit it, share it or play again.
 * onCreate reads the run's counts, times and modes from the launching intent and derives a 0–100
 * point value. It then fills the labels through initView and draws a good/miss/perfect pie chart.
 * Unless the intent says points were already granted, it also posts a practice log, and that
 * response fills the proficiency label and the share percentage. The click handler uploads the
 * recording as homework only when the play mode, hand mode and score meet the teacher's values,
 * opens a share panel, or finishes with result code 2 for a replay.
 */
package com.altavik.qupucenter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.LogResult;
import com.entity.RefreshHomework;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.net.NetConstant;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity4;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.net.HttpUtil;
import com.altavik.utils.DateUtils;
import com.altavik.utils.NumberFormatUtil;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;
import com.altavik.widget.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.greenrobot.eventbus.EventBus;

public class PlayResultActivity extends BaseActivity4 {
    @ViewInject(R.id.play_over_head)
    CircleImageView imghead;
    @ViewInject(R.id.show_class)
    ImageView showClass;
    @ViewInject(R.id.qu_mu)
    TextView QuMu;
    @ViewInject(R.id.yong_shi)
    TextView yongShi;
    @ViewInject(R.id.tan_zou_fang_shi)
    TextView fangshi;

    @ViewInject(R.id.fen_shu_su_du)
    TextView fenShuYuSuDu;

    @ViewInject(R.id.shi_chang)
    TextView shiChang;

    @ViewInject(R.id.player)
    TextView player;


    @ViewInject(R.id.graph_lay)
    LinearLayout graphLay;
    @ViewInject(R.id.good_num)
    TextView goodNum;
    @ViewInject(R.id.miss_num)
    TextView missNum;
    @ViewInject(R.id.right_error_ll)
    LinearLayout rightErrorLL;
    @ViewInject(R.id.prefect_num)
    TextView prefectNumText;
    @ViewInject(R.id.over_sumbit_homeWork)
    TextView submitWork;
    /**
     * These values come from the intent: a non-empty hid makes the homework button show, and
     * hscore is parsed as the lowest point value that may be submitted.
     */
    String lid = "";
    String hid = "";
    String hscore = "";

    /**
     * rightNum includes the perfect hits, so the good count shown and charted is rightNum minus
     * prefectNum; point is the derived score, capped at 100.
     */
    int prefectNum;
    int rightNum;
    int error;
    int point;


    private long songTime;
    String fenshusudu_text = "";
    private String speedText;
    private String url;
    GraphicalView graphicalView;
    /**
     * The starting numbers are overwritten in onCreate with the good, miss and perfect counts
     * before the chart is built, in the same order as the colors array.
     */
    double[] values = new double[]{35, 25, 45};

    /**
     * Treated as milliseconds: it is divided by 1000 for the h:m:s text in timeText and further by
     * 60 for the minutes sent to the server.
     */
    private long time;
    private String timeText;
    String title;
    /**
     * 0 means both hands, 1 left and 2 right, going by the labels initView sets; its string form
     * is compared with hwModel before homework submission.
     */
    private int model;

    /**
     * Stays null until a practice-log response carries a non-empty alert message; replay returns
     * it with result code 2.
     */
    private Intent resultIntent;
    private String percentage;
    /**
     * Value 2 scores by accuracy, and any other value scores by the time ratio and hides the
     * score/speed line and the grade image; value 1 also hides the count row.
     */
    int pianoModel;
    private String pianoModelText;

    /**
     * The teacher's required hand mode and play mode as strings, compared against the string forms
     * of model and pianoModel.
     */
    private String hwModel;
    private String hwPianoModel;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.play_result_pad);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fills the @ViewInject fields; the visibility changes in the mode branch below and
        // everything in initView need this to have run.
        ViewUtils.inject(this);
        lid = getIntent().getStringExtra("lid");
        hid = getIntent().getStringExtra("hid");
        hscore = getIntent().getStringExtra("hscore");
        prefectNum = getIntent().getIntExtra("prefect", 0);
        rightNum = getIntent().getIntExtra("right", 0);
        error = getIntent().getIntExtra("error", 0);
        songTime = getIntent().getLongExtra("songTime", 0);
        fenshusudu_text = getIntent().getStringExtra("fen_shu_su_du");
        speedText = getIntent().getStringExtra("speed");
        url = getIntent().getStringExtra("url");
        time = getIntent().getLongExtra("time", 0);
        timeText = DateUtils.gethms(time / 1000);
        title = getIntent().getStringExtra("titleText");
        model = getIntent().getIntExtra("model", 0);
        pianoModel = getIntent().getIntExtra("pianoModel", 0);
        hwPianoModel = getIntent().getStringExtra("hwPianoModel");
        hwModel = getIntent().getStringExtra("hwModel");
        if (pianoModel == 2) {
            // Adding 0.0 forces floating division: rightNum 18 and error 2 give 0.9 × 100 = 90,
            // where integer division would give 0. If both are 0 the result is NaN, which the cast
            // turns into 0.
            point = (int) ((rightNum + 0.0) / (rightNum + error) * 100);
            pianoModelText = "跟弹模式";
        } else {
            // Time ratio as a percentage: alltime 45000 and time 60000 give 75. With time 0 the
            // quotient is infinite (cast to Integer.MAX_VALUE) or NaN (cast to 0).
            point = (int) (getIntent().getIntExtra("alltime", 0) * 1.0 / time * 100);
            pianoModelText = "识谱模式";
            fenShuYuSuDu.setVisibility(View.GONE);
            showClass.setVisibility(View.GONE);
        }


        // The time ratio can pass 100, for example 66000 over 60000 gives 110; this cap also turns
        // an infinite quotient into 100.
        if (point > 100) {
            point = 100;
        }

        // initView prints and grades point, so it has to run after point is final.
        initView();
        values[0] = rightNum - prefectNum;
        values[1] = error;
        values[2] = prefectNum;
        CategorySeries series = buildCategoryDataset("测试饼图", values);
        // Colors pair with the series entries by index: good is blue, miss is deep red and perfect
        // is light green.
        int[] colors = new int[]{getResources().getColor(R.color.blue), getResources().getColor(R.color.deep_red), getResources().getColor(R.color.light_green)};
        DefaultRenderer defaultRenderer = buildCategoryRenderer(colors);
        defaultRenderer.setLabelsTextSize(20f);
        defaultRenderer.setLegendTextSize(20f);
        defaultRenderer.setChartTitleTextSize(20);
        // 判断是否获取过积分，如果获取过，再次返回的时候，不再获取
        if (!getIntent().getBooleanExtra("get_integral", false)) {
            sumbitPianoLog();
        }

        // Any earlier view in graphLay is cleared first, so only this one chart is shown.
        graphicalView = ChartFactory.getPieChartView(getBaseContext(), series, defaultRenderer);
        graphLay.removeAllViews();
        graphLay.addView(graphicalView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private long lastClickTime = 0;

    @Override
    @OnClick({R.id.play_back, R.id.replay, R.id.play_over_close, R.id.over_sumbit_homeWork, R.id.share_to_friend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.over_sumbit_homeWork:  //提交作业
                // This label is set only when hid is non-empty; otherwise initView hides the
                // button, so submission only happens for homework.
                if (submitWork.getText().toString().trim().equals("提交作业")) {
                    // 相等表示都是按老师要求的.
                    if ((pianoModel + "").equals(hwPianoModel)) {
                        if ((model + "").equals(hwModel)) {
                            // The point value must reach hscore: with hscore "80", 79 is refused
                            // and 80 is submitted.
                            if (point < Integer.parseInt(hscore)) {
                                Toast("没有达到老师要求的" + hscore + ",不能提交作业！加油");
                            } else {
                                sumbitHomeWorks();
                            }
                        } else {
                            XToast.info("弹奏方式没有按老师要求，检测左右手是否正确");
                        }

                    } else {
                        Toast("弹奏模式没有按老师要求，不能提交作业！");
                    }
                }
                break;
            case R.id.play_over_close:
                finish();
                break;
            case R.id.play_back:
                finish();
                break;
            case R.id.share_to_friend:
                // The share page query is built from the shown results: the speed with "BPM"
                // removed, the hand label with its prefix removed, the good and miss counts read
                // back from their TextViews, and percentage, which only the practice-log response
                // sets.
                UMWeb web = new UMWeb(NetConstant.BASE_FORMAL_URL+"index.php?m=home&c=share&a=Achievement&name="+ SPStaticUtils.getString("mine_key_nick_name")+"&song="+title+"&duration="+ DateUtils.gethms(songTime / 1000)+"&time="+timeText+"&score="+point+"&velocity="+fenshusudu_text.replace("BPM", "").trim()+"&manner="+ fangshi.getText().toString().replace("弹奏方式：","")+"&good="+goodNum.getText()+"&miss="+missNum.getText()+"&mode="+pianoModelText+"&avatar="+ SPStaticUtils.getString("mine_key_avatar")+"&version=1&percentage="+percentage);
                web.setThumb(new UMImage(this, R.mipmap.ic_logo));  //缩略图
                web.setTitle(title);//标题
                web.setDescription("我在学琴易弹奏了《"+title+"》钢琴曲，得到"+point+"分 快来看看吧！");//描述
                // Offers five share targets; umShareListener reports each outcome as a toast.
                new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setCallback(umShareListener).open();

                break;
            case R.id.replay:
                // Sends back resultIntent, which is null unless the practice log granted points,
                // so the caller can tell when get_integral should be set.
                setResult(2, resultIntent);
                finish();
                break;
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(PlayResultActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Two platforms get one install hint and every other platform gets the other; the
            // throwable is only logged.
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(PlayResultActivity.this, "分享失败啦,您平板上没有安装微信应用", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(PlayResultActivity.this, "分享失败啦,您平板上没有安装QQ应用", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PlayResultActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Reports lid, the duration in minutes and point. Whole seconds are taken first: time 95500
     * gives 95, then 95/60 = 1.583, which "#0.0" formats as "1.6". Results are observed on the
     * main thread because onNext updates a view, and errors leave the label unchanged.
     */
    private void sumbitPianoLog() {
        HttpUtil.getInstance().newInstence().practice_log_add("Songs", "practice_log_add", lid, new DecimalFormat("#0.0").format(time / 1000 / 60D) + "", point + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<LogResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<LogResult> response) {
                        // A non-empty alert marks that points were granted; resultIntent then
                        // carries get_integral=true back to the caller.
                        if (!TextUtil.isEmpty(response.data.getAlertMessage())) {
                            resultIntent = new Intent();
                            resultIntent.putExtra("get_integral", true);
                            XToast.info(response.data.getAlertMessage());
                        }
                        // The same number feeds this label and the percentage field of the share
                        // URL.
                        percentage = response.data.getNumber();
                        shiChang.setText("熟练程度 : " + response.data.getNumber());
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
     * Uploads the recording at url together with the run's details; if the file is missing it only
     * shows a warning.
     */
    private void sumbitHomeWorks() {
        File file = new File(url);
        if (file.exists()) {
            ShowUtil.showProgressDialog(this, "正在提交");
            List<MultipartBody.Part> parts = new ArrayList<>();
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // A full multipart form is built and only its parts are kept, since homework_up takes
            // them as a list; the empty ArrayList above is replaced.
            parts = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("version", "2")
                    .addFormDataPart("hid", hid)
                    .addFormDataPart("lid", lid)
                    .addFormDataPart("point", "" + point)
                    .addFormDataPart("speed", fenshusudu_text.replace("BPM", "").trim())
                    .addFormDataPart("long", "" + NumberFormatUtil.DoubleSave2(time / 1000F / 60F))
                    .addFormDataPart("file", file.getName(), requestBody)
                    .build().parts();
            HttpUtil.getInstance().newInstence().homework_up("Homework", "homework_up", parts)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response response) {
                            // On success it notifies RefreshHomework subscribers, closes the
                            // dialog, shows the server's message and deletes the recording, so a
                            // second submit finds no file and only shows the warning.
                            EventBus.getDefault().post(new RefreshHomework());
                            ShowUtil.closeProgressDialog();
                            XToast.info((String) response.data);
                            file.delete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // The dialog is closed and the user is told the submission failed.
                            ShowUtil.closeProgressDialog();
                            XToast.info("提交作业失败,请检查网络后重试!");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            XToast.info("没有录音文件,请重新弹奏!");
        }

    }


    /**
     * Reads fields set in onCreate, including point and timeText, so it must be called after they
     * are computed.
     */
    private void initView() {
        if (pianoModel == 1) {
            // INVISIBLE keeps the row's space in the layout while hiding the counts.
            rightErrorLL.setVisibility(View.INVISIBLE);
        }
        QuMu.setText("弹奏曲目：" + title);
        yongShi.setText("弹奏用时： " + timeText);
        // A model value outside 0–2 leaves the label as the layout defines it.
        if (model == 1) {
            fangshi.setText("弹奏方式：左手弹奏");
        } else if (model == 0) {
            fangshi.setText("弹奏方式：左右手弹奏");
        } else if (model == 2) {
            fangshi.setText("弹奏方式：右手弹奏");
        }
        fenShuYuSuDu.setText("分数：" + point + "  " + "速度：" + fenshusudu_text);
        goodNum.setText((rightNum - prefectNum) + "");
        missNum.setText(error + "");
        prefectNumText.setText(prefectNum + "");
        // Grade bands: below 60 shows normal, 60–79 shows good_class (75 lands here), and 80 and
        // above shows prefect_class.
        if (point < 60) {
            showClass.setImageResource(R.drawable.normal);
        } else if (point < 80) {
            showClass.setImageResource(R.drawable.good_class);
        } else {
            showClass.setImageResource(R.drawable.prefect_class);

        }


        // The property name matches no view setter, so the animator only produces values; the
        // listener below turns each value into X and Y scale, growing the image from 0 to full
        // size over one second.
        ObjectAnimator oa = ObjectAnimator.ofFloat(showClass, "zhy", 0.0f, 1.0f).setDuration(1000);

        oa.start();
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                showClass.setScaleX(cVal);
                showClass.setScaleY(cVal);

            }
        });

        // A null or empty hid hides the button, which is what keeps non-homework runs from being
        // submitted.
        if (hid != null && !hid.equals("")) {
            submitWork.setText("提交作业");
        } else {
            submitWork.setVisibility(View.GONE);
        }
        player.setText(SPStaticUtils.getString("mine_key_nick_name") + "同学");
        GlideUtil.setImageWithPlaceholder(getApplicationContext(), SPStaticUtils.getString("mine_key_avatar"), imghead, R.drawable.ic_default_avatar);

    }

    /**
     * Labels are fixed by position: values[0] is good, [1] is miss and [2] is perfect, so the
     * array needs at least three entries.
     */
    protected CategorySeries buildCategoryDataset(String title, double[] values) {
        CategorySeries series = new CategorySeries(title);
        series.add("good", values[0]);
        series.add("miss", values[1]);
        series.add("perfect", values[2]);
        return series;
    }

    /**
     * One SimpleSeriesRenderer is added per color, in array order, and each pairs with the slice
     * at the same index.
     */
    protected DefaultRenderer buildCategoryRenderer(int[] colors) {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setLegendTextSize(20f);
        renderer.setZoomEnabled(false);
        renderer.setLabelsTextSize(20f);
        renderer.setPanEnabled(false);
        renderer.setClickEnabled(true);
        renderer.setMargins(new int[]{20, 30, 15, 0});
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share library so it can finish a share that returned through
        // an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
