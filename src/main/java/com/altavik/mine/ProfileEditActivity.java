/*
 * Edits one profile field per launch. The "layouttag" intent extra chooses which section (name,
 * gender, age, signature or institution) is shown and prefilled, and saveInfo later uses the same
 * value to decide which single form field to validate and post. Gender selection is kept in
 * sexType rather than read back from the views. A save sends one multipart field to the
 * edit_userdata endpoint on an IO thread and closes the screen when a response arrives. Taps
 * outside the focused input dismiss the soft keyboard.
 */
package com.altavik.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 名字:ProfileEditActivity
 * 功能说明：个人信息编辑页
 */
public class ProfileEditActivity extends BaseActivity {

    /**
     * This id comes from the org.opencv R class, and onClick's switch matches against that same
     * id.
     */
    @ViewInject(org.opencv.R.id.back)
    ImageView back;

    @ViewInject(R.id.head_middle_text)
    TextView headMiddleText;

    @ViewInject(R.id.right_text)
    TextView rightText;

    @ViewInject(R.id.layout_edit_name)
    ViewGroup editNameLayout;

    @ViewInject(R.id.layout_edit_gender)
    ViewGroup editGenderLayout;

    @ViewInject(R.id.layout_edit_age)
    ViewGroup editAgeLayout;

    @ViewInject(R.id.layout_edit_sign)
    ViewGroup editSignLayout;

    @ViewInject(R.id.profile_edit_name)
    EditText profileEditName;

    @ViewInject(R.id.male_layout)
    ViewGroup maleLayout;

    @ViewInject(R.id.female_layout)
    ViewGroup femaleLayout;

    @ViewInject(R.id.male_check)
    ImageView maleImg;

    @ViewInject(R.id.female_check)
    ImageView femaleImg;

    @ViewInject(R.id.profile_edit_age)
    EditText profileEditAge;

    @ViewInject(R.id.profile_edit_sign)
    EditText profileEditSign;

    @ViewInject(R.id.input_restrict)
    TextView inputRestrict;

    @ViewInject(R.id.school_ll)
    LinearLayout schoolLL;

    @ViewInject(R.id.school_text)
    EditText schoolText;

    private String sign;
    private String age;
    private String gender;
    private String name;

    /**
     * Section selector read once from the intent. A missing extra or 0 finishes the screen; 1, 2,
     * 3, 5 and 7 each show a section, and 6 shows nothing and saves nothing.
     */
    private int tag;
    /**
     * "0" means no gender has been chosen, and saveInfo refuses to post while it holds that value.
     * It becomes "男" or "女" from a prefilled gender or a tap.
     */
    private String sexType = "0";

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN and asks ShowUtil whether the touch falls outside the focused
        // view. The event is always passed on to super, so normal dispatch continues either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ShowUtil.isShouldHideInput(v, ev)) {
                ShowUtil.hideSoftInput(ProfileEditActivity.this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        ViewUtils.inject(this);

        intiDataAndView();
    }

    @OnClick({org.opencv.R.id.back, R.id.male_layout, R.id.female_layout, R.id.right_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case org.opencv.R.id.back:
                finish();
                break;
            case R.id.male_layout:
                maleImg.setVisibility(View.VISIBLE);
                femaleImg.setVisibility(View.INVISIBLE);
                sexType = "男";
                break;
            case R.id.female_layout:
                maleImg.setVisibility(View.INVISIBLE);
                femaleImg.setVisibility(View.VISIBLE);
                sexType = "女";
                break;
            case R.id.right_text:
                saveInfo();
                break;
        }
    }

    private void intiDataAndView() {
        rightText.setText("完成");
        tag = getIntent().getIntExtra("layouttag", 0);
        switch (tag) {
            case 0:
                finish();
                break;
            case 1:
                headMiddleText.setText("姓名");
                editNameLayout.setVisibility(View.VISIBLE);
                name = getIntent().getStringExtra("name");
                if (!TextUtils.isEmpty(name)) {
                    profileEditName.setText(name);
                    profileEditName.setSelection(name.length());
                }
                break;
            case 2:
                headMiddleText.setText("性别");
                editGenderLayout.setVisibility(View.VISIBLE);
                gender = getIntent().getStringExtra("gender");
                // An empty incoming gender returns early, leaving the check images as the layout
                // defines them and sexType at "0". A value other than 男 or 女 is treated the same
                // way.
                if (TextUtils.isEmpty(gender)) return;
                if (gender.equals("男")) {
                    maleImg.setVisibility(View.VISIBLE);
                    femaleImg.setVisibility(View.INVISIBLE);
                    sexType = "男";
                } else if (gender.equals("女")) {
                    maleImg.setVisibility(View.INVISIBLE);
                    femaleImg.setVisibility(View.VISIBLE);
                    sexType = "女";
                }
                break;
            case 3:
                headMiddleText.setText("年龄");
                editAgeLayout.setVisibility(View.VISIBLE);
                age = getIntent().getStringExtra("age");
                if (!TextUtils.isEmpty(age)) {
                    profileEditAge.setText(age);
                    profileEditAge.setSelection(age.length());
                }
                break;
            case 5:
                headMiddleText.setText("签名");
                editSignLayout.setVisibility(View.VISIBLE);
                sign = getIntent().getStringExtra("sign");
                if (!TextUtils.isEmpty(sign)) {
                    profileEditSign.setText(sign);
                    profileEditSign.setSelection(sign.length());
                    // The prefill shows the length used, but the watcher shows the characters
                    // remaining. A 20-character signature reads "20/300字以内" until the first edit,
                    // then "280/300字以内".
                    inputRestrict.setText(sign.length() + "/300字以内");
                }
                profileEditSign.addTextChangedListener(new TextWatcher() {

                    // Holds the latest text from onTextChanged, so afterTextChanged can compare
                    // its length against the 300-character limit.
                    private CharSequence temp;
                    int selectionStart;
                    int selectionEnd;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        temp = s;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // 实时记录字符数
                        int enableContent = 300 - s.length();
                        inputRestrict.setText(enableContent + "/300字以内");
                        selectionStart = profileEditSign.getSelectionStart();
                        selectionEnd = profileEditSign.getSelectionEnd();
                        // 当用户输入的字符的个数大于设定的个数之后进行处理操作
                        if (temp.length() > 300) {
                            s.delete(selectionStart - 1, selectionEnd);
                            int tempSelection = selectionEnd;
                            profileEditSign.setText(s);
                            profileEditSign.setSelection(tempSelection);
                        }
                    }
                });
                break;
            case 6:

                break;
            case 7:
                headMiddleText.setText("机构");
                schoolLL.setVisibility(View.VISIBLE);
                String school = getIntent().getStringExtra("school");
                if (school != null) {
                    // The extra is read a second time here; only the null check guards it, so an
                    // empty name still prefills an empty field.
                    schoolText.setText(getIntent().getStringExtra("school"));
                    schoolText.setSelection(school.length());
                }


                break;
        }
    }

    private void saveInfo() {
        // This list is replaced by the built parts before the request is sent, so its initial
        // value is never used.
        List<MultipartBody.Part> formItems = new ArrayList<>();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        switch (tag) {
            case 1:
                if (TextUtils.isEmpty(profileEditName.getText().toString().trim())) {
                    ShowUtil.showToast(this, "姓名不能为空");
                    return;
                }
                builder.addFormDataPart("nickname", profileEditName.getText().toString().trim());
                break;
            case 2:
                if (sexType.equals("0")) {
                    ShowUtil.showToast(this, "请选择您的性别");
                    return;
                }
                builder.addFormDataPart("sex", sexType);
                break;
            case 3:
                // 空或非数字的输入按超出范围处理
                int ageValue;
                try {
                    ageValue = Integer.parseInt(profileEditAge.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ageValue = 0;
                }
                // Empty or non-numeric input parses to 0 and is rejected, as is "151". "030"
                // parses to 30 and passes, and the trimmed text "030" is what gets posted, not the
                // parsed number.
                if (ageValue > 150 || ageValue <= 0) {
                    Toast("年龄限制在1-150之间！");
                    return;
                }
                builder.addFormDataPart("age", profileEditAge.getText().toString().trim());
                break;
            case 5:
                if (TextUtils.isEmpty(profileEditSign.getText().toString().trim())) {
                    ShowUtil.showToast(this, "请填写签名");
                    return;
                }
                builder.addFormDataPart("sign", profileEditSign.getText().toString().trim());
                break;
            // Tag 6 and any unknown tag return without sending anything. Case 7, written after
            // default, is still reached through its own label.
            case 6:
            default:
                return;
            case 7:
                // The institution name is checked with TextUtil and posted without trimming,
                // unlike the other text fields.
                if (TextUtil.isEmpty(schoolText.getText().toString())) {
                    ShowUtil.showToast(this, "请填写机构名称");
                    return;
                }
                builder.addFormDataPart("jxname", schoolText.getText().toString());
                break;
        }

        formItems = builder.build().parts();
        // Sends the single built part under the module "User" and the action "edit_userdata".
        // observeOn the main thread lets onNext touch the UI and finish the activity.
        HttpUtil.getInstance().newInstence().edit_userdata("User", "edit_userdata", formItems)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response response) {
                        // Any emitted Response counts as success, and its content is not
                        // inspected. onError only logs, so a failed request leaves the screen open
                        // with no message.
                        getFragmentManager().popBackStack();
                        XToast.info("修改成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
