/*
 * Runs password and WeChat login. onCreate reads the isGotoMainActivity flag into gotoMain,
 * prefills the phone field and routes five buttons to onClick. A password login checks the input
 * and posts the hashed password with the device ID. On success it writes the profile into
 * preferenceUtil and SPStaticUtils, posts UpdatePersonInfo and finishes. The WeChat path stores a
 * callback in AfterWxLogin.doNext before sending the auth request, and its completion arrives as
 * the local broadcast "/login/suc", handled by loggedIn. Both endings share gotoMain: when it is
 * true, MainActivity opens before finish.
 */
package com.altavik.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.MD5Utils;
import com.altavik.utils.MyUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.wxapi.AfterWxLogin;
import com.altavik.wxapi.LoginByWeChat;
import com.blankj.utilcode.util.SPStaticUtils;
import com.lorraro.UpdatePersonInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.youth.xframe.widget.XToast;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页：手机号和密码登录，成功后保存登录信息；isGotoMainActivity 为 true 时进入首页，否则回到来处。
 * 注册进入 RegisterActivity，忘记密码进入 NewPasswardActivity，微信登录经授权（WXEntryActivity）后交 LoginByWeChat；
 * 微信登录或绑定成功（广播 /login/suc）后同样结束。
 */
@Route(path = "/app/LoginTouristActivity")
public class LoginTouristActivity extends BaseActivity {
    private EditText phone;
    private EditText password;
    private boolean gotoMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_tourist);
        // Defaults to false, so without the extra a successful login just finishes back to the
        // previous screen.
        gotoMain = getIntent().getBooleanExtra("isGotoMainActivity", false);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.input_password);
        // The success branch fills this same key from data.username, so the last logged-in phone
        // reappears here.
        phone.setText(SPStaticUtils.getString("mine_key_user_phone"));
        for (int id : new int[]{R.id.back, R.id.login, R.id.register, R.id.forget_password, R.id.wx_login}) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered for the whole activity life and paired with the unregister in onDestroy.
        // loggedIn is a field initializer, so it already exists when onCreate runs.
        LocalBroadcastManager.getInstance(this).registerReceiver(loggedIn, new IntentFilter("/login/suc"));
    }

    private final BroadcastReceiver loggedIn = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (gotoMain) {
                ARouter.getInstance().build("/app/MainActivity").navigation();
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loggedIn);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.register) {
            // by name: RegisterActivity's last step starts MainActivity, which is built only with all its tabs
            startActivity(new Intent().setClassName(this, "com.altavik.login.RegisterActivity"));
        } else if (id == R.id.forget_password) {
            startActivity(new Intent(this, NewPasswardActivity.class).putExtra("phone", phone.getText().toString().trim()));
        } else if (id == R.id.login) {
            // The phone is trimmed but the password is not, so spaces in a password are sent as
            // typed.
            login(phone.getText().toString().trim(), password.getText().toString());
        } else if (id == R.id.wx_login) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            if (wxapi.isWXAppInstalled()) {
                // doNext is set before sendReq, so it is in place when the auth result comes back.
                // It reads AfterWxLogin.infoJson when it runs, not now, and optInt gives 0 for a
                // missing sex.
                AfterWxLogin.doNext = () -> new LoginByWeChat(this).login(AfterWxLogin.infoJson.optString("openid"),
                        AfterWxLogin.infoJson.optString("unionid"), AfterWxLogin.infoJson.optString("nickname"), AfterWxLogin.infoJson.optInt("sex"));
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                wxapi.sendReq(req);
            } else {
                XToast.info("您还未安装微信客户端！");
            }
        }
    }

    /**
     * Checks run in order: phone format first, then empty password. Either failure returns before
     * the progress dialog opens, so no dialog is left showing.
     */
    private void login(final String account, String pswd) {
        if (!MyUtils.isMobileNO(account)) {
            XToast.warning("请输入正确的手机号码");
            return;
        }
        if (pswd.isEmpty()) {
            XToast.warning("请输入密码");
            return;
        }
        AjaxParams params = new AjaxParams();
        params.put("phone", account);
        // The request carries the MD5Utils.md5Password result, not the typed password.
        params.put("password", MD5Utils.md5Password(pswd));
        params.put("shebei", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("leixin", "1");
        ShowUtil.showProgressDialog(this, "正在登录");
        HttpUtil.login(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean status, String message, JSONObject response) {
                ShowUtil.closeProgressDialog();
                try {
                    // A false status shows the response's error field, falling back to message
                    // when that field is absent.
                    if (!status) {
                        XToast.error(response.optString("error", message));
                        return;
                    }
                    // getJSONObject and getString throw when data, userid, juese or token is
                    // missing, jumping to the catch. Values written before the throwing line stay
                    // saved. The optString and optBoolean fields fall back to empty or false.
                    JSONObject data = response.getJSONObject("data");
                    String userid = data.getString("userid");
                    preferenceUtil.savePreference("juese", data.getString("juese"));
                    preferenceUtil.savePreference("sign", data.optString("sign"));
                    preferenceUtil.savePreference("account", account);
                    preferenceUtil.savePreference("level", data.optString("level"));
                    preferenceUtil.savePreference("isVip", data.optBoolean("is_vip"));
                    // Session values go to SPStaticUtils, separate from the preferenceUtil entries
                    // above. mine_key_user_phone here feeds the phone prefill in onCreate.
                    SPStaticUtils.put("mine_uid", userid);
                    SPStaticUtils.put("mine_key_token", response.getString("token"));
                    SPStaticUtils.put("mine_key_avatar", data.optString("headerimg"));
                    SPStaticUtils.put("mine_key_nick_name", data.optString("nick"));
                    SPStaticUtils.put("mine_key_user_phone", data.optString("username"));
                    MobclickAgent.onProfileSignIn(userid);
                    // Posted after every value is saved, so subscribers that reload the profile
                    // read the new values.
                    EventBus.getDefault().post(new UpdatePersonInfo());
                    ShowUtil.showToast(LoginTouristActivity.this, "登录成功");
                    if (gotoMain) {
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                    }
                    finish();
                } catch (JSONException e) {
                    XToast.error("登录失败");
                }
            }
        });
    }
}
