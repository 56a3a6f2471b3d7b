/*
 * Builds the form a teacher fills in to set a piano-playing homework, and sends it to the server
 * as one request. Score, practice count and speed are edited in SettingEditActivity, and students
 * and scores are picked in their own activities; each result comes back through an
 * OnActivityResultCallback that updates a label and a field. Each watched label change rebuilds a
 * one-line summary in showText through setShowText and putStringTogether. When the finish button
 * is pressed, checkNull validates the form, a one-second guard blocks repeat submits, and
 * addHomeWork posts the homework and closes the activity with result 102.
 */
package com.altavik.classes.homework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.entity.AddWorkQmBean;
import com.entity.CThirdSet;
import com.entity.CheckClassAndStudent;
import com.entity.SearchQpBean;
import com.widget.TimeSelectPopuWin;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.classes.homework.activity.OnActivityResultCallback;
import com.altavik.classes.homework.activity.SelectStudentActivity;
import com.altavik.classes.homework.activity.SettingEditActivity;
import com.altavik.mine.homework.SelectMusicActivity;
import com.altavik.net.HttpUtil;
import com.altavik.qupucenter.PlayPianoActivity1;
import com.altavik.utils.Response;
import com.altavik.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Start values come from the fragment arguments, keyed by the constants below, and must be set
 * before onLayoutFinish runs. After that, the form state lives partly in fields and partly in the
 * text of the bound views, which checkNull and addHomeWork read back.
 */
public class PlayHomeworkFragment extends ModuleBaseFragment {
    /**
     * Minimum gap in milliseconds between two accepted submits in onFinishClick.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    public static final String LID = "lid";
    public static final String MODEL_2 = "model";
    public static final String NAME = "name";
    public static final String SPEED = "speed";
    public static final String PIANOMODEL = "pianoModel";
    public static final String MinSpeed = "minSpeed";
    public static final String MaxSpeed = "maxSpeed";
    /**
     * Indexed by pianoModel (0, 1 or 2); slot 0 is empty, so an unset mode shows no mode name in
     * the summary.
     */
    public static String[] pianoModelStrs = new String[]{"", "识谱模式", "跟弹模式"};
    /**
     * Request code for every SettingEditActivity launch; callSettingActivity only accepts results
     * that carry it together with result code 101.
     */
    private static final int REQUEST_CODE = 100002;

    @BindView(R.id.student_value)
    TextView studentValue;
    @BindView(R.id.show_text)
    TextView showText;
    @BindView(R.id.start_value)
    TextView startValueTV;
    /**
     * Not read or written anywhere in this class.
     */
    List<SearchQpBean.DataBean> beanlist = new ArrayList<>();
    List<AddWorkQmBean.DataBean> beanlistqm = new ArrayList<>();
    @BindView(R.id.tvSelectQm)
    protected TextView tvSelectQm;
    String homeWorkName; // 曲名
    /**
     * 速度
     */
    String sudu;
    /**
     * 从前面一个界面传过来
     */
    String kid;

    /**
     * Replaced only by a non-null result from SelectMusicActivity; its first entry supplies both
     * the label text and the lid that is sent.
     */
    ArrayList<CThirdSet> selectedQm; // 所选的曲谱集合
    /**
     * Together with selectedStudent, at least one of these must be non-empty for checkNull to
     * pass.
     */
    ArrayList<CheckClassAndStudent> selectedClass; // 所选的班级
    ArrayList<CheckClassAndStudent> selectedStudent; // 所选的学生
    String number; // 练习次数

    String startDate;   // 格式：yyyy-M-d
    long startDateParams;
    String endDate; // 格式：yyyy-M-d
    long endDateParams;

    @BindView(R.id.sd_value)
    TextView suduValue; // 速度
    @BindView(R.id.end_value)
    TextView endValueTV;
    DatePicker datePicker;
    @BindView(R.id.num)
    TextView numText;

    @BindView(R.id.piano_model_1)
    TextView pianoModel1;
    @BindView(R.id.piano_model_2)
    TextView pianoModel2;
    @BindView(R.id.selectSudu)
    View selectSd;

    LayoutInflater inflater = null;
    private View contentView;

    TimeSelectPopuWin popuWin;
    @BindView(R.id.speed_text)
    TextView speedHintTV;
    @BindView(R.id.grade_et)
    TextView gradeET;
    @BindView(R.id.model_0)
    TextView model0;
    @BindView(R.id.model_1)
    TextView model1;
    @BindView(R.id.model_2)
    TextView model2;
    @BindView(R.id.grade_ll)
    View gradeLL;
    /**
     * 0:未选择，1：识谱模式，2：跟弹模式
     */
    private int pianoModel;
    /**
     * 左右手模式
     */
    private int model;
    /**
     * 播放曲谱速度
     */
    private int speed;
    /**
     * 最小速度
     */
    int minSpeed;
    /**
     * 最大速度
     */
    int maxSpeed;
    private String searchJcTitle;

    ////////////////////////////////////////////////////////////////////////

    @Override
    protected int getLayout() {
        return R.layout.homework_fragment_addhomeworkplaypage;
    }

    @Override
    protected void onLayoutFinish() {
        onInit();
        inflater = LayoutInflater.from(getActivity());
        initView();
    }

    private void onInit() {
        // Every argument is read here, so getArguments() must be non-null when the layout
        // finishes.
        homeWorkName = getArguments().getString(NAME);
        pianoModel = getArguments().getInt(PIANOMODEL, 0);
        // SPEED is required and must be a number once "BPM" is removed, or parseInt throws. The
        // parsed value is shifted up by 30 to match the offset the speed editor uses, so "60BPM"
        // gives speed 90.
        speed = Integer.parseInt(getArguments().getString(SPEED).replace("BPM", "").trim()) + 30;
        model = getArguments().getInt(MODEL_2, 0);
        // Defaults give the range 30..260, the same range the speed picker can produce (30 +
        // 0..230).
        minSpeed = getArguments().getInt(MinSpeed, 30);
        maxSpeed = getArguments().getInt(MaxSpeed, 260);
    }

    @OnClick({R.id.end_data_ll, R.id.grade_ll, R.id.model_0, R.id.model_1, R.id.model_2, R.id.piano_model_1, R.id.piano_model_2, R.id.select_student, R.id.start_date_ll, R.id.select_jc, R.id.select_cs, R.id.selectSudu})
    public void onClick(View v) {
        switch (v.getId()) {
            // Score editor; the returned integer replaces the text, and the gradeET watcher then
            // refreshes the summary.
            case R.id.grade_ll: // 分数
                callSettingActivity(gradeET.getText().toString(), SettingEditActivity.RequestEditType.Score, new Callback() {
                    @Override
                    public void onCallback(int value) {
                        gradeET.setText("" + value);
                    }
                });
                break;
            case R.id.model_0: // 左右手
                model0.setBackgroundResource(R.drawable.primary_color_corner);
                model1.setBackgroundResource(R.drawable.gary_color_corner);
                model2.setBackgroundResource(R.drawable.gary_color_corner);
                model = 0;
                break;
            // The view labelled right hand stores model 2 and the left-hand view stores model 1.
            // initView uses the same crossed mapping, so the value and the highlight stay in
            // agreement.
            case R.id.model_1: // 右手
                model0.setBackgroundResource(R.drawable.gary_color_corner);
                model1.setBackgroundResource(R.drawable.primary_color_corner);
                model2.setBackgroundResource(R.drawable.gary_color_corner);
                model = 2;

                break;
            case R.id.model_2: // 左手
                model0.setBackgroundResource(R.drawable.gary_color_corner);
                model1.setBackgroundResource(R.drawable.gary_color_corner);
                model2.setBackgroundResource(R.drawable.primary_color_corner);
                model = 1;
                break;
            // Score-reading mode has no speed or pass score: grade is forced to "0" and both rows
            // are hidden. Score-following mode clears the grade, so the teacher has to enter one
            // before checkNull passes.
            case R.id.piano_model_1: // 识谱模式
                pianoModel = 1;
                pianoModel1.setBackgroundResource(R.drawable.primary_color_corner);
                pianoModel2.setBackgroundResource(R.drawable.gary_color_corner);
                gradeET.setText("0");
                selectSd.setVisibility(View.GONE);
                gradeLL.setVisibility(View.GONE);
                setShowText();
                break;
            case R.id.piano_model_2: // 跟弹模式
                pianoModel = 2;
                pianoModel1.setBackgroundResource(R.drawable.gary_color_corner);
                pianoModel2.setBackgroundResource(R.drawable.primary_color_corner);
                gradeET.setText("");
                selectSd.setVisibility(View.VISIBLE);
                gradeLL.setVisibility(View.VISIBLE);
                setShowText();
                break;
            case R.id.select_student: // 选择学生
                // Request 100 with result 1002 carries both lists, and both are replaced even when
                // one comes back null.
                startActivityFromResult(SelectStudentActivity.class, null, 100, new OnActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == 100 && resultCode == 1002) {
                            if (data != null) {
                                selectedClass = (ArrayList<CheckClassAndStudent>) data.getSerializableExtra(CheckClassAndStudent.GroupName.CLASS.getName());
                                selectedStudent = (ArrayList<CheckClassAndStudent>) data.getSerializableExtra(CheckClassAndStudent.GroupName.STUDENT.getName());

                                String studentValueStr = "选择学生";
                                // Students take priority over classes in the label. For example,
                                // three students show the first nickname followed by 等3名; with no
                                // students but two classes, the first class name followed by 等2个班
                                // is shown.
                                if (selectedStudent != null && selectedStudent.size() > 0)  // 假如选择了学生
                                    studentValueStr = selectedStudent.get(0).getNickname() + "等" + selectedStudent.size() + "名";
                                else if (selectedClass != null && selectedClass.size() > 0)
                                    studentValueStr = selectedClass.get(0).getClass_name() + "等" + selectedClass.size() + "个班";

                                studentValue.setText(studentValueStr);
                            }
                        }
                    }
                });
                break;
            case R.id.select_cs: // 练习次数

                // The editor gets the current count, or no value if the text is not a number, and
                // the returned integer becomes the new count text.
                callSettingActivity(numText.getText().toString(), SettingEditActivity.RequestEditType.PlayCount, new Callback() {
                    @Override
                    public void onCallback(int speed) {
                        numText.setText("" + speed);
                    }
                });
                break;
            case R.id.selectSudu: // 选择速度
                // The label shows speed plus 30, so the editor receives the label value minus 30.
                // If the label cannot be parsed, 30 is offered instead.
                int class_speed = 30;
                try {
                    class_speed = Integer.valueOf(suduValue.getText().toString()) - 30;
                } catch (Exception e) {
                }
                callSettingActivity(String.valueOf(class_speed), SettingEditActivity.RequestEditType.PlaySuDu, new Callback() {
                    @Override
                    public void onCallback(int speed) {
                        // Only editor values 0..230 are accepted, giving labels 30..260. For
                        // example, an editor value of 100 is shown as 130; anything outside that
                        // range leaves the label unchanged.
                        if (speed >= 0 && speed <= 230) {
                            suduValue.setText(String.valueOf(30 + speed));
                        }
                    }
                });
                break;
            case R.id.start_date_ll: // 选择开始时间
                // The date popup is rebuilt from scratch on every tap. popuWin is a shared field,
                // so the cancel and confirm listeners close whichever window was opened last.
                closeKeyboard();
                contentView = inflater.inflate(R.layout.select_date, null);
                datePicker = (DatePicker) contentView.findViewById(R.id.datePicker1);
                Calendar calendar = Calendar.getInstance();    //得到日历实例，主要是为了下面的获取时间
                // set(y, m, d) keeps the current time of day, so the minimum below is one second
                // before now and today can still be picked.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePicker.setMinDate(calendar.getTimeInMillis() - 1000); // 设置最小时间
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    }
                });
                contentView.findViewById(R.id.cancel_txt_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popuWin.dismiss();
                    }
                });
                contentView.findViewById(R.id.sure_txt_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DatePicker months start at 0, hence the +1 in the yyyy-M-d string. A
                        // picked month index of 0 is written as 1.
                        startDate = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                        // Reads the picker view's drawing time.
                        startDateParams = datePicker.getDrawingTime();
                        startValueTV.setText(startDate);
                        popuWin.dismiss();
                    }
                });
                popuWin = new TimeSelectPopuWin(getActivity(), contentView);
                popuWin.showSelectTimePopupWindow(contentView);

                break;
            case R.id.end_data_ll: // 选择结束时间
                // Same popup flow as the start date, but it writes endDate and endDateParams. No
                // check here ties the end date to the start date.
                closeKeyboard();
                contentView = inflater.inflate(R.layout.select_date, null);
                datePicker = (DatePicker) contentView.findViewById(R.id.datePicker1);
                Calendar calendar1 = Calendar.getInstance();    //得到日历实例，主要是为了下面的获取时间
                calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
                datePicker.setMinDate(calendar1.getTimeInMillis() - 1000); // 设置最小时间
                datePicker.init(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    }
                });
                contentView.findViewById(R.id.cancel_txt_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popuWin.dismiss();
                    }
                });
                contentView.findViewById(R.id.sure_txt_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endDate = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                        endDateParams = datePicker.getDrawingTime();
                        endValueTV.setText(endDate);
                        popuWin.dismiss();
                    }
                });
                popuWin = new TimeSelectPopuWin(getActivity(), contentView);
                popuWin.showSelectTimePopupWindow(contentView);
                break;
            case R.id.select_jc: // 选择曲谱
                // mode 0 and the current selection (possibly null) are passed so the music picker
                // can show what is already chosen.
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 0);
                bundle.putSerializable("data", selectedQm);//  所选的数据
                startActivityFromResult(SelectMusicActivity.class, bundle, 100, new OnActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // A result without the "result" extra, or with a null list, keeps the
                        // previous selection and label.
                        if (data != null && data.hasExtra("result")) {
                            ArrayList<CThirdSet> selectedData = (ArrayList<CThirdSet>) data.getSerializableExtra("result");
                            if (selectedData != null)
                                selectedQm = selectedData;
                            if (selectedQm != null && selectedQm.size() > 0)
                                tvSelectQm.setText(selectedQm.get(0).getName());
                        }
                    }
                });
                break;
        }
    }

    /**
     * 打开设置界面编辑一个数值
     *
     * @param str          当前值
     * @param interfaceStr 编辑类型
     * @param callback     编辑结果回调
     */
    private void callSettingActivity(String str, SettingEditActivity.RequestEditType interfaceStr, Callback callback) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("result_edit_type", interfaceStr);
        try {
            // A blank or non-numeric current value is left out of the bundle, so the editor opens
            // without a "value" extra.
            bundle.putInt("value", Integer.parseInt(str));
        } catch (NumberFormatException e) {
        }
        startActivityFromResult(SettingEditActivity.class, bundle, REQUEST_CODE, new OnActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == REQUEST_CODE && resultCode == 101) {
                    // -1 marks a missing value, and the callback is then skipped. Because of that,
                    // an edited value of exactly -1 can never be delivered.
                    int value = data.getIntExtra("value", -1);
                    if (value != -1) {
                        callback.onCallback(value);
                    }
                }
            }
        });
    }

    /**
     * Passes the integer that SettingEditActivity returned back to the field that opened the
     * editor.
     */
    private interface Callback {
        void onCallback(int value);
    }

    /**
     * 检查是否填写完毕
     *
     * @return true， 表示填写完毕
     */
    private boolean checkNull() {
        try {
            // Speed is re-read from the label. If that fails, only a toast is shown, and the range
            // check below then tests the previous speed value.
            speed = Integer.parseInt(suduValue.getText().toString());
        } catch (Exception e) {
            XToast.info("请输入数度！");
        }

        // 选择班级或者学生列表
        if ((selectedClass == null || selectedClass.size() == 0) &&
                (selectedStudent == null || selectedStudent.size() == 0)) {
            XToast.info("请选择学员！");
            return false;
        } else if (speed <= 0 || speed < minSpeed || speed > maxSpeed) {
            XToast.info("速度错误！");
            return false;
        } else if (TextUtils.isEmpty(numText.getText()) || Integer.parseInt(numText.getText().toString()) <= 0) {
            XToast.info("练习次数有误！");
            return false;
        } else if (pianoModel == 0) {
            XToast.info("请选择弹奏模式");
            return false;
        } else if (pianoModel == 2 && (TextUtils.isEmpty(gradeET.getText()) || Integer.parseInt(gradeET.getText().toString()) < 0 || Integer.parseInt(gradeET.getText().toString()) > 100)) {
            XToast.info("分数设置错误！");
            return false;
        } else if (StringUtils.isEmpty(startDate)) {
            XToast.info("请选择开始日期");
            return false;
        } else if (StringUtils.isEmpty(endDate)) {
            XToast.info("请选择结束日期");
            return false;
        }
        return true;
    }

    /**
     * 设置显示的值
     */
    private void initView() {
        // The label starts with the name passed in NAME and is replaced later only by a choice
        // from the music picker.
        tvSelectQm.setText(homeWorkName);
        switch (pianoModel) {
            case 0: //未知
                pianoModel1.setBackgroundResource(R.drawable.gary_color_corner);
                pianoModel2.setBackgroundResource(R.drawable.gary_color_corner);
                break;
            // Applies the same hidden rows and zero grade as tapping score-reading mode, so the
            // start state matches a user choice. Mode 2 only changes highlights because its rows
            // are visible by default.
            case 1: //识谱模式
                pianoModel1.setBackgroundResource(R.drawable.primary_color_corner);
                pianoModel2.setBackgroundResource(R.drawable.gary_color_corner);
                gradeLL.setVisibility(View.GONE);
                gradeET.setText("0");
                selectSd.setVisibility(View.GONE);
                setShowText();
                break;
            case 2: //跟弹模式
                pianoModel1.setBackgroundResource(R.drawable.gary_color_corner);
                pianoModel2.setBackgroundResource(R.drawable.primary_color_corner);
                break;
        }
        switch (model) {
            case 0: //左右手
                model0.setBackgroundResource(R.drawable.primary_color_corner);
                model1.setBackgroundResource(R.drawable.gary_color_corner);
                model2.setBackgroundResource(R.drawable.gary_color_corner);
                break;
            case 1: //左手
                model0.setBackgroundResource(R.drawable.gary_color_corner);
                model1.setBackgroundResource(R.drawable.gary_color_corner);
                model2.setBackgroundResource(R.drawable.primary_color_corner);
                break;
            case 2: //右手
                model0.setBackgroundResource(R.drawable.gary_color_corner);
                model1.setBackgroundResource(R.drawable.primary_color_corner);
                model2.setBackgroundResource(R.drawable.gary_color_corner);
                break;
        }
        // Shows the offset speed from onInit. With SPEED "60BPM" the label reads 90.
        suduValue.setText(speed + "");
        // kid, sudu and number are captured once here, and they do not follow later edits.
        kid = getArguments().getString("kid");
        sudu = suduValue.getText().toString().trim();
        number = numText.getText().toString().trim();

        // The hint shows the accepted range, for example (30-260) with the defaults.
        speedHintTV.setText(getResources().getString(R.string.speed) + "(" + minSpeed + "-" + maxSpeed + ")");
        setShowText();

        // Watchers are added after the start text is set, so the initial values do not trigger
        // them. The explicit setShowText above draws the first summary instead.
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

    /**
     * Time of the last accepted submit; 0 lets the first valid tap through.
     */
    private long lastClickTime = 0;

    @Override
    public void onFinishClick() {
        // Validation runs before the time check, so a rejected tap does not start the one-second
        // window.
        if (!checkNull())
            return;

        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Only accepted submits update lastClickTime. For example, with taps at t and t+600 ms,
        // the second is dropped; with taps at t and t+1200 ms, both are sent.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            addHomeWork();
        }
    }

    private void addHomeWork() {
        // The lid comes from the picked music first, then from a non-empty LID argument; otherwise
        // an empty array is sent.
        String[] lids = new String[0];
        if (selectedQm != null && selectedQm.size() != 0) {
            lids = new String[]{selectedQm.get(0).getLid()};
        } else if (getArguments() != null && getArguments().get(LID) != null
                && !TextUtils.isEmpty(String.valueOf(getArguments().get(LID)))) {
            // MyHomeworkActivity passes "" when no score was chosen; that must stay an empty list.
            lids = new String[]{String.valueOf(getArguments().get(LID))};
        }
        StringBuffer idsClassStr = new StringBuffer();
        if (selectedClass != null && selectedClass.size() > 0) {
            for (CheckClassAndStudent student : selectedClass) {
                // Each id is written with a leading comma, so the first comma is removed below.
                // For example, ids 5 and 8 give ",5,8", which becomes "5,8".
                idsClassStr.append(",").append(student.getClass_id());
            }
        }
        // On an empty buffer the end index is clamped to 0, so this does nothing and does not
        // throw.
        idsClassStr.replace(0, 1, "");
        StringBuffer idsStudentStr = new StringBuffer();
        if (selectedStudent != null && selectedStudent.size() > 0) {
            for (CheckClassAndStudent student : selectedStudent) {
                idsStudentStr.append(",").append(student.getId());
            }
        }
        // Android's TextUtils.split returns an empty array for "", so with no students selected
        // the request carries an empty id list, not [""].
        idsStudentStr.replace(0, 1, "");
        // Sent as the smart-play homework (classify 0): type the hand mode, status the play mode.
        HttpUtil.getInstance().newInstence().homework_add("Homework", "homework_add", "3", 0, lids,
                        model + "", speed + "", numText.getText().toString(), gradeET.getText().toString(), pianoModel + "",
                        startDate, endDate, TextUtils.split(idsStudentStr.toString(), ","), TextUtils.split(idsClassStr.toString(), ","),
                        "", null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        // Any response counts as success: result 102 with update=1 is returned to
                        // the caller, and the activity closes.
                        getActivity().setResult(102, new Intent().putExtra("update", 1));
                        getActivity().finish();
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
     * Filled by the chain in setShowText and set to null after each use, so the next summary
     * starts empty.
     */
    private StringBuilder showTextBuilder = new StringBuilder();

    /**
     * Skips empty pieces and puts "; " only between non-empty pieces. For example, "A", "" and "B"
     * give "A; B". It returns this so calls can be chained.
     */
    private PlayHomeworkFragment putStringTogether(String textToAdd) {
        // setShowText nulls the builder after each summary, so it is re-created here on the next
        // call.
        if (showTextBuilder == null) {
            showTextBuilder = new StringBuilder();
        }
        if (TextUtils.isEmpty(showTextBuilder.toString()) && !TextUtils.isEmpty(textToAdd)) {
            showTextBuilder.append(textToAdd);
        } else if (!TextUtils.isEmpty(textToAdd)) {
            showTextBuilder.append("; ").append(textToAdd);
        }
        return this;
    }

    private void setShowText() {
        String xueyuan = "";
        String start = "";
        String end = "";
        String score = "";
        if (!TextUtils.isEmpty(startValueTV.getText().toString().trim())) {
            start = "开始日期：" + startValueTV.getText().toString();
        }
        if (!TextUtils.isEmpty(endValueTV.getText().toString().trim())) {
            end = "结束日期：" + endValueTV.getText().toString();
        }
        if (!TextUtils.isEmpty(gradeET.getText().toString())) {
            score = "每次达到分数：" + gradeET.getText().toString();
        }
        if (!TextUtils.isEmpty(studentValue.getText().toString())) {
            xueyuan = "学员：" + studentValue.getText().toString();
        }
        // Only score-following mode lists speed and the pass score, because those rows are hidden
        // in the other modes. model must be a valid index into PlayPianoActivity1.MODEL.values().
        if (pianoModel == 2) {
            putStringTogether("曲谱名称：" + tvSelectQm.getText().toString().trim())
                    .putStringTogether("弹奏模式：" + pianoModelStrs[pianoModel])
                    .putStringTogether("左右手：" + PlayPianoActivity1.MODEL.values()[model].name())
                    .putStringTogether("速度：" + suduValue.getText().toString().trim())
                    .putStringTogether(xueyuan)
                    .putStringTogether("每天练习次数:" + numText.getText().toString().trim())
                    .putStringTogether(score)
                    .putStringTogether(start)
                    .putStringTogether(end);
        } else {
            putStringTogether("曲谱名称：" + tvSelectQm.getText().toString().trim())
                    .putStringTogether("弹奏模式：" + pianoModelStrs[pianoModel])
                    .putStringTogether("左右手：" + PlayPianoActivity1.MODEL.values()[model].name())
                    .putStringTogether(xueyuan)
                    .putStringTogether("每天练习次数:" + numText.getText().toString().trim())
                    .putStringTogether(start)
                    .putStringTogether(end);
        }
        showText.setText(showTextBuilder.toString());
        // Nulling the builder makes sure each summary is built fresh and does not keep text from
        // the last one.
        showTextBuilder = null;
    }

}
