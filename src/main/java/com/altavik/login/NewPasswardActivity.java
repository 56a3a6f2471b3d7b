/*
 * Lets a user set a new password for the phone number passed in the "phone" intent extra. First
 * they request a verification code, which locks the code button and starts a countdown. Then they
 * submit the code and a new password, which is checked locally before a reset request is sent.
 * Both requests run on the io scheduler and deliver results on the main thread. The input fields,
 * phone number and countdown helper are shared between the click handler and the two request
 * methods.
 */
package com.altavik.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.cityChange.AppUtils;
import com.altavik.net.HttpUtil;
import com.altavik.utils.AesEncryptionUtil;
import com.altavik.utils.CountDownButtonHelper;
import com.altavik.utils.DateUtils;
import com.altavik.utils.MD5Utils;
import com.altavik.utils.MyUtils;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.opencv.R;

/**
 * 忘记密码
 *
 */

public class NewPasswardActivity extends BaseActivity {

    /**
     * The back button id comes from the imported org.opencv.R class, while the other views use
     * com.altavik.R ids.
     */
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @ViewInject(com.altavik.R.id.finish_setting_passward)
    TextView finishSettingPassward;
    @ViewInject(com.altavik.R.id.verifi_code)
    EditText verifiCode;
    @ViewInject(com.altavik.R.id.input_password)
    EditText pswd;
    @ViewInject(com.altavik.R.id.get_code)
    TextView getCode;
    /**
     * Filled from the inputs on each finish click and read afterwards by reSetPassWord.
     */
    String password;
    String code;
    /**
     * Holds null when the launching intent has no "phone" extra; it is sent as-is in both
     * requests.
     */
    private String phoneNum;


    /**
     * A new helper is built after every successful code request.
     */
    private CountDownButtonHelper helper;
    private String get_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a pad the screen keeps open when touched outside and shows with no padding on a
        // transparent background.
        if (AppUtils.isPad(this)) {
            this.setFinishOnTouchOutside(false);
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(com.altavik.R.color.transparent));
        }
        setContentView(com.altavik.R.layout.news_password);
        ViewUtils.inject(this);
        initView();
        // Read after the views are injected, so it is set before any click can reach the request
        // methods.
        phoneNum = getIntent().getStringExtra("phone");
    }

    @Override
    @OnClick({R.id.back, com.altavik.R.id.finish_setting_passward, com.altavik.R.id.get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Pressing back is sent through onKeyDown as a back-key down event, so it acts
                // exactly like the hardware back key.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case com.altavik.R.id.finish_setting_passward:

                // Values are trimmed, so input made only of spaces counts as empty.
                code = verifiCode.getText().toString().trim();
                password = pswd.getText().toString().trim();
                if(TextUtils.isEmpty(code)){
                    ShowUtil.showToast(mActivity,"请输入验证码");
                    break;
                }
                if(TextUtils.isEmpty(password)){
                    ShowUtil.showToast(mActivity,"请输入密码");
                    break;
                }
                // The length is measured after trimming: a 5-character password is rejected, and
                // so is a 17-character one.
                if(password.length()<6 || password.length()>16){
                    ShowUtil.showToast(mActivity,"密码在6-16位字符之间");
                    break;
                }
                // The checks run in order and stop at the first failure with its own toast: all
                // digits, then all letters, then characters rejected by isLetterDigit.
                if(MyUtils.isNumber(password)){
                    ShowUtil.showToast(mActivity,"密码必须包含字母");
                    break;
                }
                if(MyUtils.isEnglish(password)){
                    ShowUtil.showToast(mActivity,"密码必须包含数字");
                    break;
                }
                if(!MyUtils.isLetterDigit(password)){
                    ShowUtil.showToast(mActivity,"密码不能包含非法字符");
                    break;
                }
                // Reached only after every check has passed.
                reSetPassWord();
                break;
            case com.altavik.R.id.get_code:
                // The button is disabled before sending so repeated taps make no duplicate
                // requests. It is enabled again on error or when the countdown ends.
                getCode.setClickable(false);
                getCode();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        finishSettingPassward.setVisibility(View.VISIBLE);
        middleText.setText("新密码");
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The last argument is the result of DateUtils.getCurrentDateTime() divided by 1000,
        // wrapped between two "b" characters and AES-encrypted.
        HttpUtil.getInstance().newInstence()
                .get_verify(
                        "Login",
                        "get_verify",
                        phoneNum,
                        "1",
                        AesEncryptionUtil.encrypt("b" + DateUtils.getCurrentDateTime()/1000l + "b")
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response testModel) {
                        // The countdown is built with the button, its label, 60 and 1. When it
                        // finishes, the button gets a retry label, becomes clickable and gets its
                        // default background back.
                        helper = new CountDownButtonHelper(getCode, "获取验证码", 60, 1);
                        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                            @Override
                            public void finish() {
                                getCode.setText("重新获取验证码");
                                getCode.setClickable(true);
                                getCode.setBackground(getResources().getDrawable(com.altavik.R.drawable.bg_default_dp_20));
                            }
                        });
                        helper.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getCode.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so the button turns grey while the countdown runs
                        // until finish restores it.
                        getCode.setBackground(getResources().getDrawable(com.altavik.R.drawable.bg_grey_dp_20));
                    }
                });
    }


    /**
     * 重置密码
     */
    private void reSetPassWord() {
        // The password is sent only as its MD5Utils hash, together with the phone number and the
        // code.
        HttpUtil.getInstance().newInstence()
                .rest_pwd1("Login",
                        "rest_pwd1",
                        phoneNum,
                        MD5Utils.md5Password(password),
                        code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response response) {
                         // Only a true status has an effect; a false status or an error leaves the
                         // user on this screen with no message.
                         if(response.status){
                             Toast("重置密码成功");
                             // Opens the tourist login screen with isGotoMainActivity set to true,
                             // then closes this screen.
                             Intent intent = new Intent(mActivity,LoginTouristActivity.class);
                             intent.putExtra("isGotoMainActivity",true);
                             startActivity(intent);
                             finish();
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
}
