/*
 * Hosts a three-step registration flow in one content frame: role choice, then phone, code and
 * password entry, then personal info. The three fragment instances are created once and kept in
 * fragmentList, so each keeps its state across back navigation. fragmentPosition tells the
 * activity which step is showing and drives the next button, the header back button and the
 * hardware back key. Moving from step two to step three needs a server validation of the phone and
 * code, after which role, phone and password are handed to the last fragment as arguments.
 */
package com.altavik.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.cityChange.AppUtils;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.opencv.R;

public class RegisterActivity extends BaseActivity{

    @BindView(R.id.back)
    ImageView back;
    @BindView(com.altavik.R.id.head_middle_text)
    TextView headMiddleText;
    @BindView(com.altavik.R.id.right_text)
    TextView rightText;
    @BindView(com.altavik.R.id.content)
    FrameLayout content;
    /**
     * Indexes 0, 1 and 2 match the steps and the positions used in every switch below, and the
     * casts in onClick depend on this order.
     */
    List<Fragment> fragmentList=new ArrayList<>();
    FragmentTransaction ft;
    private Disposable validateDisposable;
    /**
     * Set through setFragmentPosition, which RoleChoseFragment calls with 0 from onCreateView. It
     * starts at 0, so back before any report finishes the activity.
     */
    int fragmentPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On devices that AppUtils.isPad reports as tablets, the window stays open on outside
        // touches, and its decor view gets no padding and a transparent background.
        if (AppUtils.isPad(this)){
            setFinishOnTouchOutside(false);
            getWindow().getDecorView().setPadding(0,0,0,0);
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(com.altavik.R.color.transparent));
        }
        setContentView(com.altavik.R.layout.register);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        headMiddleText.setText("选择身份");
        rightText.setText("下一步");
        fragmentList.add(0,new RoleChoseFragment());
        fragmentList.add(1,new UserNameCodeFragment());
        fragmentList.add(2,new PersonInfoFragment());
        ft = getSupportFragmentManager().beginTransaction();
        ft.add(com.altavik.R.id.content, fragmentList.get(0));
        // The first step goes on the back stack too, so once this commit runs the stack count is
        // at least one. onKeyDown then handles back itself, finishing at step 0 instead of popping
        // to an empty frame.
        ft.addToBackStack(null);
        ft.commit();
    }
    public void setFragmentPosition(int position){
        fragmentPosition=position;
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels an unfinished validate call so its callbacks do not run against this
        // destroyed activity's views.
        if (validateDisposable != null) {
            validateDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // With an empty back stack the key falls through to super. Otherwise the key
                    // is consumed: step 0 closes the activity, and steps 1 and 2 pop one step and
                    // restore the earlier title. Step 2 also re-shows the next button that
                    // onComplete hid.
                    if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                        switch (fragmentPosition) {
                            case 0:
                                finish();
                                break;
                            case 1:
                                headMiddleText.setText("选择身份");
                                getSupportFragmentManager().popBackStack();
                                break;
                            case 2:
                                headMiddleText.setText("注册账号");
                                rightText.setVisibility(View.VISIBLE);
                                getSupportFragmentManager().popBackStack();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.back, com.altavik.R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Mirrors the hardware back handling in onKeyDown, but without the back stack
                // check.
                switch (fragmentPosition) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        headMiddleText.setText("选择身份");
                        getSupportFragmentManager().popBackStack();
                        break;
                    case 2:
                        headMiddleText.setText("注册账号");
                        rightText.setVisibility(View.VISIBLE);
                        getSupportFragmentManager().popBackStack();
                        break;
                }
                break;
            case com.altavik.R.id.right_text:

                    switch (fragmentPosition) {
                        case 0:
                            // -1 is the role before any option is tapped. For example, after the
                            // teacher row is tapped getRole gives 2 and the second step opens.
                            int role=((RoleChoseFragment)fragmentList.get(fragmentPosition)).getRole();
                            if (role!=-1){
                            headMiddleText.setText("注册账号");
                            ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(com.altavik.R.id.content, fragmentList.get(1));
                            ft.addToBackStack(null);
                            ft.commit();
                            }else {
                                XToast.warning("请选择身份");
                            }
                            break;
                        case 1:
                            UserNameCodeFragment userNameCodeFragment=((UserNameCodeFragment)fragmentList.get(fragmentPosition));
                            // && stops at the first failing check, so the request is sent only
                            // when all three pass.
                            if (userNameCodeFragment.phoneConfirm()&&userNameCodeFragment.codeConfirm()&&userNameCodeFragment.passWordConfirm()){
                                // The call runs on the io scheduler and its callbacks run on the
                                // main thread, since they change fragments and views.
                                HttpUtil.getInstance().newInstence().validate("Login","validate1",userNameCodeFragment.getPhoneNumString(),userNameCodeFragment.getVerifiCode())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Response>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Kept so onDestroy can cancel the request.
                                        validateDisposable = d;
                                    }

                                    @Override
                                    public void onNext(Response response) {
                                        ft=getSupportFragmentManager().beginTransaction();
                                        Bundle bundle=new Bundle();
                                        // Role is read from the first fragment and phone and
                                        // password from the second, at response time rather than
                                        // when the button was tapped.
                                        bundle.putInt("role",((RoleChoseFragment)(fragmentList.get(0))).getRole());
                                        bundle.putString("phone",((UserNameCodeFragment)(fragmentList.get(1))).getPhoneNumString());
                                        bundle.putString("password",((UserNameCodeFragment)(fragmentList.get(1))).getPassword());
                                        fragmentList.get(2).setArguments(bundle);
                                        // replace removes the second step's view, but its instance
                                        // stays in fragmentList and on the back stack, so popping
                                        // shows it again.
                                        ft.replace(com.altavik.R.id.content, fragmentList.get(2));
                                        ft.addToBackStack(null);
                                        ft.commit();
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        // For a single response this runs after onNext. The
                                        // completion title appears only once personal info is
                                        // shown, and the next button stays hidden until back is used.
                                        headMiddleText.setText("注册完成");
                                        rightText.setVisibility(View.GONE);
                                    }
                                });
                            }
                            // At step 2 the next button has no case here, so a tap does nothing.
                            break;
                    }

                break;
        }
    }

}
