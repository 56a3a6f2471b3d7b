/*
 * Lets a user assign a song as homework to a student and submit it to the server. initData reads
 * the song name, id, speed and modes from the launching Intent, and initView shows them and
 * attaches text watchers. Click handlers, a grade dialog, date popups and onActivityResult then
 * fill shared fields such as model, pianoModel, stuId, startDate and endDate, and each change
 * rebuilds a summary line through setShowText. On submit, checkNull validates those fields in
 * order and only then lets addHomeWork post them through HttpUtil.addHomeWorks, which finishes the
 * screen when the reply status is "true".
 */
package com.altavik.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.entity.AddWorkQmBean;
import com.entity.SearchQpBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.widget.TimeSelectPopuWin;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.SelectJcAdapter;
import com.altavik.adapter.SelectQmAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.qupucenter.PlayPianoActivity1;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.StringUtils;
import com.altavik.widget.SelectJcPopuWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 布置作业.
 */
public class AddHomeWorkActivity extends BaseActivity {

    /**
     * These view fields are filled by ViewUtils.inject in onCreate, so they are null until that
     * call has run.
     */
    @ViewInject(R.id.add_home_work)
    TextView addHomeWork;
    @ViewInject(R.id.back)
    ImageView back;

    /**
     * Intent extra keys read by initData; the caller must put the song name under NAME and the
     * song id under LID.
     */
    public static final String NAME = "name";
    public static final String LID = "lid";

    /**
     * The SPEED extra is read as a string that may carry a "BPM" suffix; initData strips it and
     * parses the rest as an int.
     */
    public static final String SPEED = "speed";

    /**
     * Sent to the server as "lid"; onActivityResult clears it to "" when a score is picked under
     * request code 3.
     */
    public String QmId;  // 歌曲id

    public static final String MaxSpeed = "maxSpeed";
    public static final String MinSpeed = "minSpeed";
    public static final String PIANOMODEL = "pianoModel";
    public static final String MODEL_2 = "model";
    /**
     * Indexed by pianoModel; index 0 is the empty "nothing chosen" state that checkNull rejects,
     * and 1 and 2 match the two mode buttons.
     */
    public static String[] pianoModelStrs = {"", "识谱模式", "跟弹模式"};

    /**
     * Collects the summary segments; setShowText sets it to null after each use, so
     * putStringTogether must recreate it.
     */
    private StringBuilder showTextBuilder = new StringBuilder();

    /**
     * Appends a segment and returns this so calls can be chained; empty segments are skipped and
     * later ones are joined with "; ". For example, "A", "" and "B" give "A; B".
     */
    private AddHomeWorkActivity putStringTogether(String string) {
        if (showTextBuilder == null) {
            showTextBuilder = new StringBuilder();
        }
        if (TextUtils.isEmpty(showTextBuilder.toString()) && !TextUtils.isEmpty(string)) {
            showTextBuilder.append(string);
        } else if (!TextUtils.isEmpty(string)) {
            showTextBuilder.append("; ").append(string);
        }
        return this;
    }

    /**
     * 设置显示文本
     */
    private void setShowText() {
        // Dates, grade and student become empty when unset, so putStringTogether drops them; the
        // other segments always carry a label and appear even with a blank value.
        String startDateStr = !TextUtils.isEmpty(startValueTV.getText().toString().trim()) ? "开始日期：" + startValueTV.getText().toString() : "";
        String endDateStr = !TextUtils.isEmpty(endValueTV.getText().toString().trim()) ? "结束日期：" + endValueTV.getText().toString() : "";
        String gradeStr = !TextUtils.isEmpty(gradeET.getText().toString()) ? "每次达到分数：" + gradeET.getText().toString() : "";
        String studentStr = !TextUtils.isEmpty(stuNameTV.getText().toString()) ? "学生：" + stuNameTV.getText().toString() : "";

        // Labels are looked up by index, so pianoModel must stay within 0–2 and model within the
        // range of PlayPianoActivity1.MODEL values.
        putStringTogether("曲谱名称：" + searJcTitle.getText().toString().trim())
                .putStringTogether("弹奏模式：" + pianoModelStrs[pianoModel])
                .putStringTogether("左右手：" + PlayPianoActivity1.MODEL.values()[model].name())
                .putStringTogether("速度：" + suduValue.getText().toString().trim())
                .putStringTogether(studentStr)
                .putStringTogether("每天练习次数:" + numText.getText().toString().trim())
                .putStringTogether(gradeStr)
                .putStringTogether(startDateStr)
                .putStringTogether(endDateStr);
        showText.setText(showTextBuilder.toString());
        // Resetting the builder makes each call start from an empty summary; otherwise every
        // watcher or focus event would append a second copy.
        showTextBuilder = null;
    }

    /**
     * ViewUtils.inject binds each listed id to this onClick, so any new clickable view needs its
     * id here as well as a case below.
     */
    @OnClick({R.id.add_home_work,
            R.id.back,
            R.id.class_ll,
            R.id.end_data_ll,
            R.id.end_jd_ll,
            R.id.end_qd_ll,
            R.id.start_date_ll,
            R.id.start_jd_ll,
            R.id.start_qd_ll,
            R.id.select_jd,
            R.id.select_student, // 选择学生
            R.id.model_0, // 左手
            R.id.model_1, // 右手
            R.id.model_2, // 双手
            R.id.piano_model_1, // 弹奏模式1
            R.id.piano_model_2, // 弹奏模式2
    })
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                // Passing KEYCODE_BACK to onKeyDown makes the on-screen back button behave like
                // the hardware back key.
                KeyEvent mKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT);
                onKeyDown(KeyEvent.KEYCODE_BACK, mKeyEvent);
                break;
            case R.id.add_home_work:
                // Submission runs only when every check in checkNull passes; checkNull has already
                // shown a toast for the first failure.
                if (checkNull()) {
                    addHomeWork();
                }
                break;
            case R.id.class_ll:
                showListDialog();
                break;
            case R.id.select_jd:
                startActivityForResult(new Intent(this, SelectJdActivity.class), 9);
                break;
            case R.id.select_student:
                Intent intent = new Intent(this, SelectClassStuActivity.class);
                // onActivityResult reads stuid and stuname for request code 1 only when the result
                // code is 2.
                startActivityForResult(intent, 1);
                break;
            case R.id.model_0:  // 左手模式
                // The chosen hand tile gets the primary drawable and the other two turn gray;
                // model keeps the index 0, 1 or 2, which addHomeWork sends as "type".
                model0.setBackgroundResource(R.drawable.primary_color_corner);
                model1.setBackgroundResource(R.drawable.gary_color_corner);
                model2.setBackgroundResource(R.drawable.gary_color_corner);
                model = 0;
                break;
            case R.id.model_1:  // 右手模式
                model0.setBackgroundResource(R.drawable.gary_color_corner);
                model1.setBackgroundResource(R.drawable.primary_color_corner);
                model2.setBackgroundResource(R.drawable.gary_color_corner);
                model = 1;
                break;
            case R.id.model_2:  // 双手模式
                model0.setBackgroundResource(R.drawable.gary_color_corner);
                model1.setBackgroundResource(R.drawable.gary_color_corner);
                model2.setBackgroundResource(R.drawable.primary_color_corner);
                model = 2;
                break;
            case R.id.piano_model_1://弹奏模式1
                // pianoModel becomes 1 or 2, which addHomeWork sends as "status"; the value 0 is
                // possible only from the Intent default.
                pianoModel = 1;
                pianoModel1.setBackgroundResource(R.drawable.primary_color_corner);
                pianoModel2.setBackgroundResource(R.drawable.gary_color_corner);
                break;
            case R.id.piano_model_2://弹奏模式2
                pianoModel = 2;
                pianoModel1.setBackgroundResource(R.drawable.gary_color_corner);
                pianoModel2.setBackgroundResource(R.drawable.primary_color_corner);
                break;
            case R.id.start_date_ll:
                // The keyboard is closed before the date popup is shown, so it does not cover the
                // popup.
                closeKeyboard();
                //3创建contentview
                contentView = inflater.inflate(R.layout.select_date, null);
                //4初始化时间控件
                datePicker = (DatePicker) contentView.findViewById(R.id.datePicker1);
                final Calendar calendar = Calendar.getInstance();
                // Setting year, month and day leaves the time of day unchanged, so the calendar
                // still holds the current moment.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Subtracting one second from now keeps today selectable while blocking every
                // earlier day.
                datePicker.setMinDate(calendar.getTimeInMillis() - 1000);
                // The picker starts on today's date; the change listener does nothing, so the date
                // is read only when the user confirms.
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {

                    }
                });

                //5 给控件赋值
                contentView.findViewById(R.id.cancel_txt_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popuWin.dismiss();
                    }
                });

                // The confirm listener reads the datePicker field when it is tapped, which by then
                // refers to the picker inflated most recently.
                contentView.findViewById(R.id.sure_txt_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DatePicker months are 0-based, so 1 is added; a month index of 0 and a
                        // day of 5 give "…-1-5", without zero padding.
                        startDate = datePicker.getYear() + "-"
                                + (datePicker.getMonth() + 1) + "-"
                                + datePicker.getDayOfMonth();
                        // addHomeWork sends the startDate string as "stime", not this long value.
                        startDateParams = datePicker.getDrawingTime();
                        startValueTV.setText(startDate);
                        popuWin.dismiss();
                    }
                });
                //6 设置窗口
                popuWin = new TimeSelectPopuWin(this, contentView);
                popuWin.showSelectTimePopupWindow(contentView);
                break;
            // Works like the start date flow but writes endDate and endValueTV; both flows share
            // contentView, datePicker and popuWin.
            case R.id.end_data_ll:
                closeKeyboard();
                //3创建contentview
                contentView = inflater.inflate(R.layout.select_date, null);
                //4初始化时间控件
                datePicker = (DatePicker) contentView.findViewById(R.id.datePicker1);
                final Calendar calendar1 = Calendar.getInstance();
                calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
                datePicker.setMinDate(calendar1.getTimeInMillis() - 1000);
                datePicker.init(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {

                    }
                });

                //5 给控件赋值
                contentView.findViewById(R.id.cancel_txt_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popuWin.dismiss();
                    }
                });

                contentView.findViewById(R.id.sure_txt_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endDate = datePicker.getYear() + "-"
                                + (datePicker.getMonth() + 1) + "-"
                                + datePicker.getDayOfMonth();
                        endDateParams = datePicker.getDrawingTime();
                        endValueTV.setText(endDate);
                        popuWin.dismiss();
                    }
                });
                //6 设置窗口
                popuWin = new TimeSelectPopuWin(this, contentView);
                popuWin.showSelectTimePopupWindow(contentView);
                break;
            default:
                break;
        }
    }

    /**
     * These three fields are shared by the start and end date popups, and each tap on either row
     * replaces them.
     */
    private View contentView;
    TimeSelectPopuWin popuWin;
    DatePicker datePicker;

    /**
     * stuId is set only by the student picker result and is required by checkNull.
     */
    String stuId;
    String rightHand;
    String leftHand;
    String letfRightHand;
    String msSelect;
    String number; // 组数
    String kid;
    String sudu;
    String score; // 分数
    String startDate;
    String endDate;
    /**
     * Set when a date is confirmed but not part of the request that addHomeWork builds.
     */
    long startDateParams;
    long endDateParams;
    /**
     * model picks the hand (0 left, 1 right, 2 both); pianoModel picks the playing mode, with 0
     * meaning none chosen; speed is re-parsed from suduValue by checkNull.
     */
    private int model;
    private int pianoModel;
    private int speed;
    @ViewInject(R.id.sd_value)
    EditText suduValue;
    @ViewInject(R.id.num)
    EditText numText;
    @ViewInject(R.id.score)
    EditText scoreText;
    @ViewInject(R.id.start_value)
    TextView startValueTV;
    @ViewInject(R.id.end_value)
    TextView endValueTV;
    @ViewInject(R.id.show_text)
    TextView showText;
    @ViewInject(R.id.ms_main)
    LinearLayout msMainLayout;
    @ViewInject(R.id.select_jd)
    LinearLayout selectJd;
    @ViewInject(R.id.sel_quan_duan)
    LinearLayout qDLayout;
    @ViewInject(R.id.sel_jie_duan)
    LinearLayout jDLayout;
    @ViewInject(R.id.select_sd)
    LinearLayout selectSd;
    @ViewInject(R.id.search_jc_title)
    TextView searJcTitle;
    @ViewInject(R.id.select_jc)
    LinearLayout selectJc;
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.speed_text)
    TextView speedHintTV;
    @ViewInject(R.id.select_ms)
    LinearLayout selectMs;
    @ViewInject(R.id.select_cs)
    LinearLayout selectCs;
    @ViewInject(R.id.jie_duan)
    TextView jieDuan;
    @ViewInject(R.id.grade_et)
    EditText gradeET;
    @ViewInject(R.id.grade_ll)
    LinearLayout gradeLL;
    @ViewInject(R.id.student_value)
    private TextView stuNameTV;
    private String searchJcTitle;
    private String searchJc;
    public SelectJcPopuWindow jcPopuWindow = null; // 选曲列表
    private String jdStarts;
    private String jdEnds;
    /**
     * Filled from the "jcId" extra when a score is chosen under request code 3.
     */
    private String searchJcId = "";
    List<SearchQpBean.DataBean> beanlist = new ArrayList<>();
    boolean selJd = false;
    List<AddWorkQmBean.DataBean> beanlistqm = new ArrayList<>();
    View msView;
    View jcView;
    View quView;
    View jdView;
    LayoutInflater inflater = null;
    SelectJcAdapter selectJcAdapter;
    SelectQmAdapter selectQmAdapter;
    ListView selectJcListView;
    ListView selectQmListView;
    EditText starts;
    EditText ends;
    ImageView imgs;
    ImageView img01;
    ImageView img02;
    ImageView img03;
    /**
     * 左右手模式
     */
    @ViewInject(R.id.model_0)
    TextView model0;
    @ViewInject(R.id.model_1)
    TextView model1;
    @ViewInject(R.id.model_2)
    TextView model2;
    @ViewInject(R.id.piano_model_1)
    TextView pianoModel1;
    @ViewInject(R.id.piano_model_2)
    TextView pianoModel2;
    private View pianoModelPWView;
    public SelectJcPopuWindow pianoModelPW = null;

    /**
     * The call order matters: views must be injected before initData and initView run, because
     * initView writes to them and reads the values initData loaded. The inflater must exist before
     * any date popup is opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_home_work);
        ViewUtils.inject(this);
        initData();
        initView();
        /**
         * 获得窗体布局
         */
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        jcView = inflater.inflate(R.layout.select_jc, null);
        selectJcListView = (ListView) jcView.findViewById(R.id.select_jc_listView);
        quView = inflater.inflate(R.layout.select_qm, null);
        selectQmListView = (ListView) quView.findViewById(R.id.select_qm_listView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The SPEED extra must be present and hold digits after "BPM" is removed; for example,
        // "120 BPM" becomes "120 " and parses to 120. The speed bounds default to 30–240, and both
        // modes default to 0.
        this.homeWorkName = getIntent().getStringExtra(NAME);
        this.pianoModel = getIntent().getIntExtra(PIANOMODEL, 0);
        speed = Integer.parseInt( getIntent().getStringExtra(SPEED).replace("BPM", "").trim());
        model = getIntent().getIntExtra(MODEL_2, 0);
        minSpeed = getIntent().getIntExtra(MinSpeed, 30);
        maxSpeed = getIntent().getIntExtra(MaxSpeed, 240);
        QmId = getIntent().getStringExtra(LID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1 (student picked, result 2) and request code 3 (score picked,
        // result 4); any other code or result code changes nothing.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 2:
                        if (data != null) {
                            stuId = data.getStringExtra("stuid");
                            stuNameTV.setText(data.getStringExtra("stuname"));
                        }
                        break;
                }
                break;
            case 3://选择曲谱
                switch (resultCode) {
                    case 4:
                        if (data != null) {
                            searchJcTitle = data.getStringExtra("jcTitle");
                            searchJcId = data.getStringExtra("jcId");
                            searJcTitle.setText(searchJcTitle);
                            // A score chosen this way clears the Intent's song id, so the request
                            // then sends an empty "lid".
                            QmId = "";
                        }
                        break;
                }
                break;
            default:
                break;

        }

    }

    /**
     * Shown as the initial title in searJcTitle by initView.
     */
    String homeWorkName; // 作业名称
    int minSpeed;
    int maxSpeed;

    private void initView() {
        middleText.setText("布置作业");
        searJcTitle.setText(homeWorkName);
        // With pianoModel 0 neither playing mode button is highlighted, which matches checkNull's
        // "please choose a playing mode" rejection.
        switch (pianoModel) {
            case 0:
                pianoModel1.setBackgroundResource(R.drawable.gary_color_corner);
                pianoModel2.setBackgroundResource(R.drawable.gary_color_corner);
                break;
            case 1:
                pianoModel1.setBackgroundResource(R.drawable.primary_color_corner);
                pianoModel2.setBackgroundResource(R.drawable.gary_color_corner);
                break;
            case 2:
                pianoModel1.setBackgroundResource(R.drawable.gary_color_corner);
                pianoModel2.setBackgroundResource(R.drawable.primary_color_corner);
                break;
        }
        switch (model) {
            case 0:
                model0.setBackgroundResource(R.drawable.primary_color_corner);
                model1.setBackgroundResource(R.drawable.gary_color_corner);
                model2.setBackgroundResource(R.drawable.gary_color_corner);
                break;
            case 1:
                model0.setBackgroundResource(R.drawable.gary_color_corner);
                model1.setBackgroundResource(R.drawable.primary_color_corner);
                model2.setBackgroundResource(R.drawable.gary_color_corner);
                break;
            case 2:
                model0.setBackgroundResource(R.drawable.gary_color_corner);
                model1.setBackgroundResource(R.drawable.gary_color_corner);
                model2.setBackgroundResource(R.drawable.primary_color_corner);
                break;
        }

        // This is written before the watchers are attached, so it does not trigger setShowText;
        // that happens explicitly below.
        suduValue.setText("" + speed);
        kid = getIntent().getStringExtra("kid");
        // These are snapshots taken at startup; addHomeWork reads the EditTexts again at submit
        // time instead of these fields.
        sudu = suduValue.getText().toString().trim();
        number = numText.getText().toString().trim();
        score = scoreText.getText().toString().trim();
        // Shows the allowed range after the speed label, for example "(30-240)" with the default
        // bounds.
        speedHintTV.setText(getResources().getString(R.string.speed) + "(" + minSpeed + "-" + maxSpeed + ")");
        setShowText();
        // Each keystroke in speed, count or grade rebuilds the whole summary through setShowText.
        suduValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setShowText();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        numText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setShowText();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        gradeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setShowText();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showDate(int year, int month, int day) {
    }

    /**
     * Maps the grade labels to 80, 60 and 0 in score and writes the label into scoreText. The
     * dialog cannot be cancelled, so the user must pick a grade. The request sends gradeET's text
     * as "point", not score.
     */
    public void showListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择成绩等级:");
        builder.setIcon(R.mipmap.ic_logo);
        final String[] gradItem = {"优秀", "良好", "一般"};
        builder.setItems(gradItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface Dialog, int which) {
                if (which == 0) {
                    score = "80";
                } else if (which == 1) {
                    score = "60";
                } else {
                    score = "0";
                }
                scoreText.setText(gradItem[which]);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus, for example after the student picker or a date popup closes, rebuilds
        // the summary so that new values appear.
        super.onWindowFocusChanged(hasFocus);
        setShowText();
    }

    /**
     * Checks run in a fixed order (student, speed, count, grade, playing mode, start date, end
     * date), and the first failure shows its toast and returns false.
     */
    private boolean checkNull(){
        // 速度为空时按 0 处理，由下面的范围检查提示错误
        speed = TextUtils.isEmpty(this.suduValue.getText()) ? 0 : Integer.parseInt(this.suduValue.getText().toString());
        if (StringUtils.isEmpty(stuId)) {
            Toast("请选择学生！");
            return false;
        }
        // Speed must be positive and within minSpeed and maxSpeed, inclusive; with 30–240, 25
        // fails, 240 passes and an empty field (parsed as 0) fails.
        if (speed > 0 && speed >= minSpeed && speed <= maxSpeed) {
        } else {
            Toast("速度错误！");
            return false;
        }
        // The practice count must be at least 1.
        if (TextUtils.isEmpty(numText.getText()) || Integer.parseInt(numText.getText().toString()) <= 0) {
            Toast("练习次数有误！");
            return false;
        }
        // The target score must lie between 0 and 100, inclusive; an empty field fails.
        if (TextUtils.isEmpty(gradeET.getText()) || Integer.parseInt(gradeET.getText().toString()) < 0 || Integer.parseInt(gradeET.getText().toString()) > 100) {
            Toast("分数设置错误！");
            return false;
        }

        if (pianoModel == 0) {
            Toast("请选择弹奏模式");
            return false;
        }
        // startDate and endDate are set only by the date popups' confirm buttons.
        if (StringUtils.isEmpty(startDate)) {
            Toast("请选择开始日期");
            return false;
        }
        if (StringUtils.isEmpty(endDate)) {
            Toast("请选择结束日期");
            return false;
        }
        return true;
    }

    /**
     * Builds the request from the shared fields and the current EditText contents, after checkNull
     * has passed.
     */
    private void addHomeWork() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("userid", userid);
        ajaxParams.put("lid", QmId);
        ajaxParams.put("type", model + "");
        ajaxParams.put("speed", speed + "");
        ajaxParams.put("count", numText.getText().toString());
        ajaxParams.put("point", gradeET.getText().toString());
        ajaxParams.put("stuid", stuId);
        ajaxParams.put("status", pianoModel + "");
        ajaxParams.put("stime", startDate);
        ajaxParams.put("etime", endDate);
        HttpUtil.addHomeWorks(ajaxParams, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isCache, String responseContent, JSONObject response) {
                try {
                    // A status of "true" closes the screen and shows a success toast, and "false"
                    // shows msg followed by error. Any other status does nothing, and a missing
                    // key throws a JSONException that is caught and printed.
                    if (response != null && response.getString("status").equals("true")) {
                        finish();
                        Toast("添加成功");
                    } else if (response != null && response.getString("status").equals("false")) {
                        Toast(response.getString("msg") + response.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String strMsg) {
                // A network or HTTP failure shows the status code and the message in a toast.
                super.onFailure(error, statusCode, strMsg);
                Toast(statusCode + " " + strMsg);
            }
        });
    }
}
