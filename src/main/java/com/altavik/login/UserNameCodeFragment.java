/*
 * Collects a phone number, a verification code and a password for the registration step that
 * reports position 1 to RegisterActivity, and checks each one when asked. Tapping the code button
 * first checks the phone number, then sends an RxJava request whose callbacks lock the button
 * behind a CountDownButtonHelper until it finishes. The confirm methods and the getters copy the
 * current text into phoneNumString, get_code and passWord, and onResume writes these back into the
 * inputs. onDestroyView must stop the countdown and dispose the request before unbinding, because
 * both touch the bound views.
 */
package com.altavik.login;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.net.HttpUtil;
import com.altavik.utils.AesEncryptionUtil;
import com.altavik.utils.CountDownButtonHelper;
import com.altavik.utils.DateUtils;
import com.altavik.utils.MyUtils;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 输入手机号和验证码
 */
public class UserNameCodeFragment extends BaseOldFragment {

    @BindView(R.id.input_phone_number)
    EditText inputPhoneNumber;
    @BindView(R.id.verifi_code)
    EditText verifiCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.input_password)
    EditText inputPassword;
    Unbinder unbinder;

    /**
     * These caches are filled by phoneConfirm, codeConfirm, passWordConfirm and the getters, and
     * onResume restores any that are non-null.
     */
    private String  phoneNumString; //手机号码
    private String  get_code; //验证码
    private String  passWord; //密码
    /**
     * Both are kept so onDestroyView can stop a running countdown and cancel a pending request.
     */
    private CountDownButtonHelper helper;
    private Disposable codeDisposable;
    private String mParam1;
    private String mParam2;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Stores both values in the argument bundle under ARG_PARAM1 and ARG_PARAM2, which onCreate
     * reads back into mParam1 and mParam2.
     */
    public static UserNameCodeFragment newInstance(String param1, String param2) {
        UserNameCodeFragment fragment = new UserNameCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only non-null cached values are written, so an input that was never confirmed keeps what
        // the freshly inflated layout holds.
        if (phoneNumString!=null) {
            inputPhoneNumber.setText(phoneNumString);
        }
        if (passWord!=null){
            inputPassword.setText(passWord);
        }
        if (get_code!=null){
            verifiCode.setText(get_code);
        }
    }

    /**
     * The host is told it is at position 1 before inflating, and the cast throws
     * ClassCastException if the fragment is attached to any other activity type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((RegisterActivity)getActivity()).setFragmentPosition(1);
        View view = inflater.inflate(R.layout.fragment_code_username, container, false);
        // Binding fills the @BindView fields, and the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Nothing is sent when phoneConfirm rejects the input, and that check also refreshes
     * phoneNumString.
     */
    private void getCode() {
        if (!phoneConfirm()) {
            return;
        }

        // The phone argument is read again from the field without trimming. The last argument is
        // DateUtils.getCurrentDateTime() divided by 1000, placed between two "b" characters and
        // passed through AesEncryptionUtil.encrypt. The request runs on the io scheduler, and its
        // callbacks arrive on the main thread.
        HttpUtil.getInstance().newInstence().get_verify(
                "Login", "get_verify",
                inputPhoneNumber.getText().toString(),
                "2",
                AesEncryptionUtil.encrypt(
                        "b" + DateUtils.getCurrentDateTime() / 1000 + "b"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        codeDisposable = d;
                    }

                    @Override
                    public void onNext(Response response) {
                        // The button is disabled only once a response arrives, so it stays
                        // clickable while the request is in flight or after an error.
                        getCode.setClickable(false);
                        helper = new CountDownButtonHelper(getCode, "获取验证码", 60, 1);
                        // When the countdown ends, the button is re-enabled and given the default
                        // background, undoing the grey one set in onComplete.
                        helper.setOnFinishListener(() -> {
                            getCode.setText("重新获取验证码");
                            getCode.setClickable(true);
                            getCode.setBackground(getResources().getDrawable(R.drawable.bg_default_dp_20));

                        });
                        helper.start();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // For a single response, onComplete runs right after onNext, so the grey
                    // background is applied just after the countdown starts.
                    @Override
                    public void onComplete() { getCode.setBackground(getResources().getDrawable(R.drawable.bg_grey_dp_20));}
                });
    }

    /**
     * 校验手机号
     */

    public boolean phoneConfirm() {
        // The trimmed text is cached before the checks, so phoneNumString changes even when
        // validation fails. The empty test reads the untrimmed text, so input of only spaces
        // reaches isMobileNO as an empty string.
        phoneNumString = inputPhoneNumber.getText().toString().trim();
        if(TextUtils.isEmpty(inputPhoneNumber.getText().toString())) {
            ShowUtil.showToast(getActivity(), "请输入11位手机号");
            return false;
        } else if (!MyUtils.isMobileNO(phoneNumString)) {
            ShowUtil.showToast(getActivity(), "请输入正确的手机号码");
            return false;
        }else {
            return true;
        }
    }

    /**
     * 确认验证码
     */
    public boolean codeConfirm() {
        // Any non-empty text is accepted, and its content is not checked here.
        get_code = verifiCode.getText().toString();
        if (TextUtil.isEmpty(get_code)) {
            XToast.warning("请输入验证码");
            return false;
        } else {
            return true;
        }

    }
    /**
     * 校验密码
     */
    public boolean passWordConfirm() {
        //密码
        passWord = inputPassword.getText().toString();
        // The checks run in order and stop at the first failure: empty, length outside 6 to 16
        // inclusive, all digits, all letters, then MyUtils.isLetterDigit. For example, "abc" fails
        // on length, while "123456" passes the length check and is then rejected as digits only.
        if (TextUtils.isEmpty(passWord)) {
            XToast.warning("请输入密码");
            return false;
        } else if (passWord.length() < 6 || passWord.length() > 16) {
            XToast.warning("密码在6-16位字符之间");
            return false;
        } else {
            if (MyUtils.isNumber(passWord)){//纯数字密码
                XToast.warning("密码必须包含字母");
                return false;
            }else if(MyUtils.isEnglish(passWord)){//纯字母密码
                XToast.warning("密码必须包含数字");
                return false;
            }else if(!MyUtils.isLetterDigit(passWord)){//含非法字符
                XToast.warning("密码不能包含非法字符");
                return false;
            }else {
                return true;
            }

        }
    }

    /**
     * Returns the value cached by phoneConfirm, so it is null until that method has run. The next
     * two getters read their inputs live instead.
     */
    public String getPhoneNumString( ){
        return phoneNumString;
    }

    public String getVerifiCode( ){
        get_code = verifiCode.getText().toString();
        return get_code;
    }

    public String getPassword( ){
        passWord = inputPassword.getText().toString();
        return passWord;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the countdown and disposing the request first keeps their callbacks from
        // touching getCode after unbind, which sets the bound views to null.
        if (helper!=null){
            helper.stop();
        }
        if (codeDisposable!=null){
            codeDisposable.dispose();
        }
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    /**
     * The generated binding calls this through a debouncing click listener, and get_code is the
     * only id handled.
     */
    @OnClick({ R.id.get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.get_code:
                getCode();
                break;
        }
    }
}
