/*
 * Entry screen with no layout of its own. It asks for a fixed set of runtime permission groups and
 * moves to MainActivity once they are granted. isAllDevice, the BaseActivity hook this class fills
 * in, reads the stored guided version and starts the request. On denial the user gets a toast and
 * the app's system settings page. When the screen restarts, onRestart checks again and either
 * proceeds or asks again. isGuidePage either saves the current version and goes to the main
 * screen, or routes to the guide screen with the guide images.
 */
package com.altavik.home;

import com.blankj.utilcode.constant.PermissionConstants;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.view.activity.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.utils.AppUtils;
import com.utils.PreferenceUtil;
import com.altavik.main.MainActivity;

import java.util.List;

public class SplashActivity extends BaseActivity {
    private PreferenceUtil preferenceUtil;
    public int isGuidedVersion;
    private Context context = this;

    /**
     * Empty, so isGuidePage takes the no-guide branch.
     */
    private int[] guideImg = new int[0];

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void isTablet(Bundle savedInstanceState) {

    }

    @Override
    public void isPhone(Bundle savedInstanceState) {

    }

    @Override
    public void isAllDevice(Bundle savedInstanceState) {
        preferenceUtil = new PreferenceUtil(this);
        isGuidedVersion = preferenceUtil.getIsGuidedVersion(getApplicationContext());
        requestPermission();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        reCheckPermission();
    }

    /**
     * Permission group names from PermissionConstants, not single manifest permissions.
     */
    private String[] permissions = {
            PermissionConstants.STORAGE,
            PermissionConstants.PHONE,
            PermissionConstants.MICROPHONE,
            PermissionConstants.CAMERA,
            PermissionConstants.LOCATION,
            PermissionConstants.CONTACTS,
            PermissionConstants.CALENDAR,
            PermissionConstants.SENSORS,
            PermissionConstants.SMS};

    private void requestPermission() {
        // With a FullCallback, onGranted fires only when every requested permission is granted.
        // Any denial goes to onDenied with the lists of permanently and plainly denied
        // permissions.
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.FullCallback() { // 设置权限请求结果监听
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        goToMainActivity();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        // The toast asks the user to turn permissions on, then
                        // launchAppDetailsSettings opens this app's details page in system
                        // settings.
                        ToastUtils.showShort("请打开权限");
                        PermissionUtils.launchAppDetailsSettings();
                    }
                })
                .request();
    }

    private void reCheckPermission() {
        // isGranted is true only when all listed groups are granted. Any missing one starts the
        // request flow again.
        if (!PermissionUtils.isGranted(permissions)) {
            requestPermission();
        } else {
            goToMainActivity();
        }
    }

    /**
     * 是否是引导页版本
     */
    private void isGuidePage() {

        // The installed app's version code, saved under "isGuidedVersion" when there are no guide
        // images.
        int currentVersion = AppUtils.Companion.getVersionCode(this);

        if (guideImg.length == 0) {
            //没有引导图：记录当前版本并进入主界面
            preferenceUtil.savePreference("isGuidedVersion", currentVersion);
            goToMainActivity();
        } else {
            Bundle bundle = new Bundle();
            bundle.putIntArray("guideImg", guideImg);
            // onFound finishes the splash so it leaves the back stack. The other callbacks do
            // nothing, so if the route is lost the splash stays open.
            ARouter.getInstance().build("/main/GuideActivity").with(bundle).navigation(this, new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {
                    finish();
                }

                @Override
                public void onLost(Postcard postcard) {

                }

                @Override
                public void onArrival(Postcard postcard) {

                }

                @Override
                public void onInterrupt(Postcard postcard) {

                }
            });
        }

    }

    private void goToMainActivity() {
        // Finishing right after the start keeps back navigation from returning to the splash.
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }
}
