/*
 * An Android screen where a user books a live training course: one cover image, base details, and
 * a growing list of lessons, each with a start time, a title, a live fee and a recorded-video fee.
 * onCreate injects the views and, depending on whether a "part" extra is present, either opens an
 * empty form or loads an earlier booking with its review status. Rows are edited through
 * CourseAdapter, which writes each change straight back into the shared data list; popTime fills
 * in lesson times. Publishing runs commit, which uploads a newly picked cover first if there is
 * one, and then realRequest, which validates and posts everything as one JSON string.
 */
package com.altavik.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.FileProvider;

import com.entity.UpLoadImageBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.TimeUtils;
import com.widget.TimeSelectPopuWin;
import com.youth.xframe.utils.permission.XPermission;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.mine.zb.model.Course;
import com.altavik.mine.zb.model.MyzbMessage;
import com.altavik.mine.zb.model.TraningZbInfo;
import com.altavik.mine.zb.model.TraningZbInfoYinfo;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Bimp;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JFileKit;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.MedicalInterface;
import com.altavik.utils.NumberFormatUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.ListViewFroScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPicker;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约培训课程直播
 */
public class TraningZbActivity extends BaseActivity {
    private static final String TAG = "TraningZbActivity";

    @ViewInject(R.id.head_middle_text)
    TextView title;

    @ViewInject(R.id.couse_lv)
    ListViewFroScrollView courseLV;

    @ViewInject(R.id.fill_view)
    View fillView;

    /**
     * Server-side cover record: set from the upload response in commit, or from the stored image
     * name in checkInfo; realRequest sends its file name.
     */
    UpLoadImageBean image;

    /**
     * One entry per lesson row, shared by the adapter, popTime, realRequest and checkInfo; list
     * index plus one is the lesson number shown and the "k" key sent.
     */
    List<Course.K1Bean> data = new ArrayList<>();
    Context context = this;

    @ViewInject(R.id.course_name)
    EditText courseNameET;
    @ViewInject(R.id.teacher_introduction)
    private EditText teacherET;

    @ViewInject(R.id.show_info)
    TextView showInfo;

    /**
     * 课程介绍
     */
    @ViewInject(R.id.course_introduction)
    EditText CourseIntroductionET;

    @ViewInject(R.id.add_course)
    ImageView addCourseImageView;

    @ViewInject(R.id.commit)
    TextView commit;

    @ViewInject(R.id.add_cover)
    ImageView addCoverIV;

    /**
     * 课程封面路径
     */
    private String coverPath;
    private TimePicker timePicker;
    private DatePicker datePicker;
    /**
     * hour and timePickerMinute hold the time picker's latest value, because the confirm button in
     * popTime reads these fields rather than the picker itself.
     */
    private int hour;
    private int timePickerMinute;
    /**
     * Created fresh each time popTime opens; the confirm handler overwrites its date and time
     * fields and then reads back both the text to show and the value to store.
     */
    Calendar calendar;
    private TimeSelectPopuWin popuWinTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be injected before initView runs, because every @ViewInject field is still
        // null until ViewUtils.inject finishes.
        super.onCreate(savedInstanceState);
        setTheme(R.style.TranslucentTimeDateStyle);
        setContentView(R.layout.activity_traning_zb);
        ViewUtils.inject(this);
        initView();
    }

    @OnClick(value = {R.id.back, R.id.add_cover, R.id.add_course, R.id.commit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.add_cover:
                pickPhoto();
                break;

            case R.id.add_course://添加课程
                // Appends an empty lesson; the adapter is created here too when it is still
                // missing, which happens in edit mode before checkInfo's response has arrived.
                data.add(new Course.K1Bean());
                if (adapter == null) {
                    adapter = new CourseAdapter();
                    courseLV.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                ShowUtil.hideSoftInput(TraningZbActivity.this, addCourseImageView.getWindowToken());
                break;

            case R.id.commit://发布
                Log.d(TAG, "onClick: commit");
                commit();
                break;

        }

    }


    /**
     * 真实的网络请求-提交处理流程
     */
    private void realRequest() {
        // Collects every validation failure instead of returning early, so that all the toasts
        // show; the request goes out only when no check has set it.
        Boolean haveWrong = false;
        AjaxParams ajaxParams = new AjaxParams();

        //1.提交基本信息:课程封面,课程名字,主讲老师,课程简介

        Course.K0Bean k0Bean = new Course.K0Bean();
        // image is non-null here because commit calls this only after a cover either came from the
        // server or was uploaded just now.
        k0Bean.setImg(image.getFile_name());
        k0Bean.setTitle_name(courseNameET.getText().toString());
        k0Bean.setShoufei("");
        k0Bean.setTeacher_info(teacherET.getText().toString());
        k0Bean.setContent(CourseIntroductionET.getText().toString());
        k0Bean.setUserid(userid);

        JSONObject json = new JSONObject();
        try {
            // k0 carries the base information; lessons follow as k1, k2 and so on, which is the
            // key layout checkInfo reads back.
            json.put("k0", new JSONObject(GsonUtils.toJson(k0Bean)));


            //判断是否添加了课程
            if (data.size() == 0) {
                haveWrong = true;
                Toast("至少添加一节子课程");
            }
            // With matches(), the whole fee must match either a number without a leading zero or
            // the single digit 0: "12" and "0" pass, "012" and "1.5" fail.
            Pattern pattern = Pattern.compile("^[1-9]\\d*|0$");

            // Each lesson gets the current userid before the checks, so the userid test below only
            // fails when userid itself is empty.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setUserid(userid);

                // A lesson is incomplete if its time, either fee, its title or its userid is
                // empty; the fee format is checked only when all five are set.
                if (TextUtils.isEmpty(data.get(i).getTime())
                        || TextUtils.isEmpty(data.get(i).getShoufei())
                        || TextUtils.isEmpty(data.get(i).getTitle_name())
                        || TextUtils.isEmpty(data.get(i).getUserid())
                        || TextUtils.isEmpty(data.get(i).getVideo_shoufei())//视频收费
                        ) {//其中有一个没填完
                    Toast("请完善第" + (i + 1) + "节子课程信息");
                    haveWrong = true;
                } else {
                    if (!pattern.matcher(data.get(i).getShoufei()).matches()) {
                        ShowUtil.showToast(mActivity, "直播所需乐币填写格式不正确");
                        haveWrong = true;
                    } else if (!pattern.matcher(data.get(i).getVideo_shoufei()).matches()) {
                        ShowUtil.showToast(mActivity, "录播所需乐币填写格式不正确");
                        haveWrong = true;
                    }
                }
                // Every lesson is serialized even when it failed a check; the finished JSON is
                // simply not sent when haveWrong is true.
                json.put("k" + (i + 1), new JSONObject(GsonUtils.toJson(data.get(i))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server receives all of this as a single form field named "data" that holds the JSON
        // string.
        ajaxParams.put("data", json.toString());

        /**
         * 判空
         */
        if (TextUtils.isEmpty(courseNameET.getText().toString().trim()) ||
                TextUtils.isEmpty(teacherET.getText().toString().trim())
                || TextUtils.isEmpty(CourseIntroductionET.getText().toString().trim())) {
            Toast("请完善培训课程基本信息");
            haveWrong = true;
        }


        //2.提交成功，则退出
        if (!haveWrong) {
            // The progress dialog opened in commit is closed on both the success and the failure
            // branch of the response.
            HttpUtil.yuyue_peixun(ajaxParams, new JsonCallBack() {
                @Override
                public void onSuccess(boolean Success, String strMsg, JSONObject response) {
                    try {
                        // A true "status" posts MyzbMessage on EventBus so that subscribers can
                        // refresh their booking list, and then closes this screen.
                        if (response.getBoolean("status")) {//基本请求成功
                            Toast(response.getString("msg"));
                            ShowUtil.closeProgressDialog();
                            EventBus.getDefault().post(new MyzbMessage());
                            finish();
                        } else {
                            ShowUtil.closeProgressDialog();
                            Toast(response.getString("msg"));

                            //提示认证界面功能
                            if (response.getString("msg").contains("主播认证没通过")) {
                                // When the failure message contains the anchor-certification
                                // phrase, the user is sent to TeacherComfirmOtherActivity with
                                // confirmType "teacher" and role 2.
                                Intent intent = new Intent(context, TeacherComfirmOtherActivity.class);
                                intent.putExtra("confirmType", "teacher");
                                intent.putExtra("role", 2);
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // Validation failed: the toasts are already showing, so only the dialog opened in
            // commit needs closing.
            ShowUtil.closeProgressDialog();
        }

    }

    /**
     * 弹窗提交
     */
    private void commit() {
        // The dialog opened here is closed on every path: no cover, a failed upload, failed
        // validation, or a server reply.
        ShowUtil.showProgressDialog(context, "正在提交");
        //如果封面为空
        if (image == null && coverPath == null) {//都为空
            Toast("请添加课程封面！");
            ShowUtil.closeProgressDialog();
        } else {
            // A newly picked local file takes precedence over a server image loaded in edit mode,
            // so choosing a new cover forces a fresh upload.
            if (coverPath != null) {//有图片添加
                //1.上传图片
                AjaxParams ajaxParams = new AjaxParams();
                try {
                    // If the file cannot be found, the exception is only logged and the upload is
                    // still sent without the "file" part.
                    ajaxParams.put("file", new File(coverPath));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                HttpUtil.uploadImage(ajaxParams, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String strMsg) {
                        // The upload response is parsed into the image record before realRequest
                        // runs, since realRequest needs its file name.
                        image = GsonUtils.toObject(strMsg, UpLoadImageBean.class);
                        realRequest();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // An upload failure stops the flow: realRequest is not called, and image
                        // keeps whatever value it had before.
                        super.onFailure(t, errorNo, strMsg);
                        ShowUtil.closeProgressDialog();
                        Toast("课程封面上传失败，请重试");
                    }
                });
            } else {//已经填入了图片，直接real提交
                // Reached only when coverPath is null and image is set, meaning the cover loaded
                // by checkInfo is reused without uploading it again.
                realRequest();
            }
        }
    }

    /**
     * 本地生成课程
     */
    private CourseAdapter adapter;

    /**
     * Without a "part" extra the screen is a fresh form with an empty list; with one, checkInfo
     * fills the form and creates the adapter when the response arrives.
     */
    private void initView() {
        title.setText("预约培训课程直播");
        if (getIntent().getStringExtra("part") == null) {
            adapter = new CourseAdapter();
            courseLV.setAdapter(adapter);
        } else {
            checkInfo();
        }
    }

    /**
     * 加载已有的预约信息及审核状态
     */
    private void checkInfo() {
        // The query asks for this user's kind "2" bookings for the given part.
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("kind", "2");
        params.put("part", getIntent().getStringExtra("part"));

        HttpUtil.MyYuYueZbList(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String strMsg) {
                super.onSuccess(strMsg);
                try {
                    // Parses the raw text as JSON first, so an invalid response throws into the
                    // catch block below before any field is touched.
                    new JSONObject(strMsg);
                    TraningZbInfo traningZbInfo = GsonUtils.toObject(strMsg, TraningZbInfo.class);

                    // y_info is itself a JSON string: it is decoded once into typed objects for
                    // k0, and once more as a JSONObject so the k1..kN lesson keys can be counted.
                    TraningZbInfoYinfo yinfo = GsonUtils.toObject(traningZbInfo.getData().getY_info(), TraningZbInfoYinfo.class);
                    JSONObject json = new JSONObject(traningZbInfo.getData().getY_info());
                    courseNameET.setText(yinfo.getK0().getTitle_name());
                    teacherET.setText(yinfo.getK0().getTeacher_info());

                    CourseIntroductionET.setText(yinfo.getK0().getContent());

                    GlideUtil.setGlide(context, yinfo.getK0().getImg(), addCoverIV);
                    // Keeps the stored image name as the cover, so that commit can resubmit
                    // without a new upload as long as no new picture is chosen.
                    image = new UpLoadImageBean(yinfo.getK0().getImg());
                    // Starts at 1 because key k0 is the base information: with keys k0, k1 and k2,
                    // length is 3, so k1 and k2 are read.
                    for (int i = 1; i < json.length(); i++) {
                       Course.K1Bean k1Bean = GsonUtils.toObject(json.getJSONObject("k" + i).toString(), Course.K1Bean.class);
                        data.add(k1Bean);
                    }


                    // In states "0" and "1", fillView is shown; in state "2", the info text is
                    // shown and the form stays editable for resubmission.
                    switch (traningZbInfo.getData().getY_status()) {
                        case "0"://待审核
                            commit.setText("待审核");
                            // Clearing the click listener leaves fillView as a visible overlay
                            // whose behaviour depends on the layout.
                            fillView.setVisibility(View.VISIBLE);
                            fillView.setOnClickListener(null);
                            break;
                        case "1"://通过
                            commit.setText("审核通过");
                            fillView.setVisibility(View.VISIBLE);
                            fillView.setOnClickListener(null);
                            break;
                        case "2"://被驳回
                            commit.setText("重新提交");
                            showInfo.setVisibility(View.VISIBLE);
                            showInfo.setText("您的预约被驳回，审核失败，请认真填写后再提交");
                            break;
                    }

                    // The adapter is created only after data is filled, so the lesson rows first
                    // appear with their loaded values.
                    adapter = new CourseAdapter();
                    courseLV.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

            }
        });
    }


    /**
     * 设置界面后显示的最后处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 233 is the request code passed to PhotoPicker.start in pickPhoto.
        if (resultCode == RESULT_OK && requestCode == 233)//photopicker
        {

            if (data != null) {
                try {
                    ArrayList<String> arrayList = data.getStringArrayListExtra("SELECTED_PHOTOS");//选择的地址List
                    // Only the first path is read, because the picker is limited to a single
                    // photo.
                    coverPath = arrayList.get(0);
                    // A bitmap is decoded only for the preview; coverPath keeps the original file,
                    // which commit later uploads.
                    Bitmap bitmapTemp = Bimp.revitionImageSize(coverPath);
                    addCoverIV.setImageBitmap(bitmapTemp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                coverPath = null;
                image = null;
            }
        } else if (resultCode == RESULT_OK && requestCode == PIC_FROM_CAMERA) {//照片
            try {
                // Reads the file that pickPhoto created and passed to the camera as EXTRA_OUTPUT;
                // coverPath is set only if decoding succeeds.
                Bitmap bitmapTemp = Bimp.revitionImageSize(mCurPhotoFile);
                addCoverIV.setImageBitmap(bitmapTemp);
                coverPath = mCurPhotoFile.getAbsolutePath();
            } catch (IOException e) {
                // When the image cannot be read, both cover sources are cleared, so commit will
                // ask for a cover again.
                coverPath = null;
                image = null;

                e.printStackTrace();
            }
        }
    }

    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    public final static int PIC_FROM_CAMERA = 10;//摄像头


    /**
     * 弹出时间选择框
     * @param time
     * @param position
     */
    private void popTime(final TextView time, final int position) {//时间控件
        View popupView = LayoutInflater.from(context).inflate(R.layout.select_time_minimalist, null);

        // The pickers are kept in fields so that the confirm listener below can read the chosen
        // date when it fires.
        datePicker = (DatePicker) popupView.findViewById(R.id.datePicker1);
        timePicker = (TimePicker) popupView.findViewById(R.id.timePicker1);
        // Confirming checks the picked time against the neighbouring lessons and stores it only if
        // the order is kept; otherwise a toast appears and the popup stays open.
        popupView.findViewById(R.id.sure_txt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // Seconds and milliseconds are left as they were when the popup opened; only
                    // year, month, day, hour and minute are replaced.
                    calendar.set(datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth(), hour, timePickerMinute);
                    //如果当前时间大于前一个，如果小于后一个
                    if (position > 0 && !TextUtils.isEmpty(data.get(position - 1).getTime())
                            && sdf.parse(data.get(position - 1).getTime()).after(calendar.getTime())) {
                        ShowUtil.showToast(mActivity,"第"+(position+1)+"节课的上课时间需大于第"+(position)+"节课的上课时间");
                    } else if (position + 1 < data.size() && !TextUtils.isEmpty(data.get(position + 1).getTime())
                            && sdf.parse(data.get(position + 1).getTime()).before(calendar.getTime())) {
                        ShowUtil.showToast(mActivity,"第"+(position+1)+"节课的上课时间需小于第"+(position+2)+"节课的上课时间");
                    } else {
                        // Example: if lesson 1 is at 10:00 and lesson 3 is at 12:00, choosing
                        // 11:00 for lesson 2 passes both checks and reaches this branch.
                        popuWinTimer.dismiss();
                        time.setText(TimeUtils.millisToStringDate(calendar.getTimeInMillis(), "MM-dd HH:mm"));

                        // The row shows the short month-day form, while the lesson keeps the full
                        // "yyyy-MM-dd HH:mm:ss" string that the order checks parse.
                        data.get(position).setTime(TimeUtils.millisToStringDate(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        popupView.findViewById(R.id.cancel_txt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuWinTimer.dismiss();
            }
        });
        // Reset to now each time the popup opens, so the pickers start at the current date and
        // time.
        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        timePickerMinute = calendar.get(Calendar.MINUTE);

        // The date picker starts no earlier than today.
        datePicker.setMinDate(calendar.getTimeInMillis() - 1000);
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    }
                });
        timePicker.setIs24HourView(true);
        // Keeps the selected hour and minute in fields, because the confirm handler builds the
        // time from them.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                timePickerMinute = minute;
            }
        });

        // The popup wraps the inflated view and is stored in a field so that both buttons can
        // dismiss it.
        popuWinTimer = new TimeSelectPopuWin(this, popupView);
        popuWinTimer.showSelectTimePopupWindow(popupView);
        return;
    }


    /**
     * 调用相机或者图库
     */
    private void pickPhoto() {
        // The chooser leads to two paths: the camera result arrives with PIC_FROM_CAMERA, and the
        // gallery result arrives with 233.
        ShowUtil.showPhotosMethod(this, getWindow().getDecorView(), false, new MedicalInterface.OnPhotoMethodListener() {
            @Override
            public void onTakePhoto() {
                //调用相机
                XPermission.requestPermissions(TraningZbActivity.this, 1, new String[]{Manifest.permission.CAMERA},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(TraningZbActivity.this);
                            }
                        });
                // The camera intent is built and started right after the permission request,
                // without waiting for its callback.
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // A new cache file named with the current milliseconds is created for each shot;
                // it is kept in mCurPhotoFile so that onActivityResult can read it.
                mCurPhotoFile = new File(JFileKit.getDiskCacheDir(mActivity) + File.separator + System.currentTimeMillis() + ".jpg");
                if (!mCurPhotoFile.exists()) {
                    try {
                        mCurPhotoFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG, "onTakePhoto: " + mCurPhotoFile.getAbsolutePath());
                Uri uri;
                // From Android 7 another app (camera, crop) may only be handed a content uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the package name plus ".fileprovider", which must match a
                    // provider declared for this app.
                    uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mCurPhotoFile);
                } else {
                    uri = Uri.fromFile(mCurPhotoFile);
                }
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        uri);
                // The photo is written to the given uri, so onActivityResult reads the file rather
                // than the returned intent.
                startActivityForResult(openCameraIntent, PIC_FROM_CAMERA);
            }

            @Override
            public void onFromPhoto() {
                //调用图库
                XPermission.requestPermissions(TraningZbActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {

                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(TraningZbActivity.this);
                            }
                        });
                // A single photo with the camera tile shown, GIFs hidden and preview on; the
                // result arrives in onActivityResult with code 233.
                PhotoPicker
                        .builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(true)
                        .start(TraningZbActivity.this, 233);
            }
        });
    }

    /**
     * 拍照保存的图片文件
     */
    private File mCurPhotoFile;

    /**
     * One row per lesson: each edit is written straight into data, so realRequest reads the
     * current values without collecting them from the views.
     */
    private class CourseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated on each call, so the views and
            // listeners are always built for the current position.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_item, null);
            TextView courseNum = (TextView) convertView.findViewById(R.id.course_num);
            TextView setCourseTipTV = convertView.findViewById(R.id.set_course_tips);
            if (position == 0) {
                setCourseTipTV.setVisibility(View.VISIBLE);

            } else {
                setCourseTipTV.setVisibility(View.GONE);
            }
            final CheckBox isFree = convertView.findViewById(R.id.is_free);

            // The free flag is stored on the bean, so a row keeps its checked state when it is
            // rebuilt.
            isFree.setChecked(data.get(position).isCheck());

            final EditText videoMoney = convertView.findViewById(R.id.video_money);

            final EditText liveMoney = convertView.findViewById(R.id.live_money);
            // A free lesson locks both fee fields at "0" and writes "0" into the bean, which
            // satisfies the fee format check in realRequest.
            if (isFree.isChecked()) {
                videoMoney.setText("0");
                videoMoney.setFocusable(false);
                videoMoney.setFocusableInTouchMode(false);
                data.get(position).setVideo_shoufei("0");

                liveMoney.setText("0");
                data.get(position).setShoufei("0");
                liveMoney.setFocusable(false);
                liveMoney.setFocusableInTouchMode(false);

            }else{
                // A paid lesson shows its stored fees and records every keystroke into the bean
                // through TextWatchers.
                videoMoney.setText((CharSequence) data.get(position).getVideo_shoufei());
                videoMoney.setFocusable(true);
                videoMoney.setFocusableInTouchMode(true);
                videoMoney.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        data.get(position).setVideo_shoufei(charSequence.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                //直播费用
                liveMoney.setText((CharSequence) data.get(position).getShoufei());
                liveMoney.setFocusable(true);
                liveMoney.setFocusableInTouchMode(true);

                liveMoney.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        data.get(position).setShoufei(charSequence.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }

            // Toggling the box switches the row at once: checking it zeroes and locks both fees,
            // and unchecking it unlocks them and attaches new watchers.
            isFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ShowUtil.hideSoftInput(TraningZbActivity.this.context, isFree.getWindowToken());
                    if (b) {//点击
                        //录播费用

                        data.get(position).setCheck(true);
                        videoMoney.setText("0");
                        videoMoney.setFocusable(false);
                        videoMoney.setFocusableInTouchMode(false);
                        data.get(position).setVideo_shoufei("0");

                        liveMoney.setText("0");
                        data.get(position).setShoufei("0");
                        liveMoney.setFocusable(false);
                        liveMoney.setFocusableInTouchMode(false);
                    } else {
                        //录播费用
                        videoMoney.setText("");
                        // Clearing the fields fires any watchers already attached, so the bean's
                        // fees become empty before they are read back into the fields below.
                        liveMoney.setText("");
                        data.get(position).setCheck(false);
                        videoMoney.setText((CharSequence) data.get(position).getVideo_shoufei());
                        videoMoney.setFocusable(true);
                        videoMoney.setFocusableInTouchMode(true);
                        videoMoney.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                data.get(position).setVideo_shoufei(charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        //直播费用
                        liveMoney.setText((CharSequence) data.get(position).getShoufei());
                        liveMoney.setFocusable(true);
                        liveMoney.setFocusableInTouchMode(true);

                        liveMoney.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                data.get(position).setShoufei(charSequence.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                    }
                }
            });

            // Both branches set the same label, e.g. position 0 becomes "第" plus formatInteger(1)
            // plus "课".
            if (position == 0) {
                courseNum.setText("第" + NumberFormatUtil.formatInteger(position + 1) + "课");
            } else {
                courseNum.setText("第" + NumberFormatUtil.formatInteger(position + 1) + "课");
            }

            TextView time = (TextView) convertView.findViewById(R.id.time);
            // The stored "yyyy-MM-dd HH:mm:ss" time is formatted for display by
            // TimeUtils.formatTime.
            time.setText(TimeUtils.formatTime(data.get(position).getTime()));

            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the clicked view so that popTime can write the new short time into
                    // this row's label.
                    popTime((TextView) v, position);
                    ShowUtil.hideSoftInput(context, v.getWindowToken());

                }
            });
            final Button deleteButton = (Button) convertView.findViewById(R.id.delete);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowUtil.hideSoftInput(context, deleteButton.getWindowToken());

                    // Removing the row shifts the later lessons down one index; the refresh
                    // rebuilds every row, so each gets listeners bound to its new position.
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });


            EditText courseName = (EditText) convertView.findViewById(R.id.course_name);
            // The title is written into the bean on every change, so realRequest reads what was
            // typed.
            courseName.setText(data.get(position).getTitle_name());
            courseName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    data.get(position).setTitle_name(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            return convertView;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a touch is checked; ShowUtil decides whether the touch landed outside
        // the focused view, and if so the keyboard is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球或者实体按键会移动焦点）
            Log.d(TAG, "onClick: dowm");
            View v = getCurrentFocus();
            if (ShowUtil.isShouldHideInput(v, event)) {
                ShowUtil.hideSoftInput(this, v.getWindowToken());
            }
        }
        Log.d(TAG, "onClick: out");
        // The event is always passed on, so hiding the keyboard does not swallow the touch.
        return super.dispatchTouchEvent(event);
    }

}
