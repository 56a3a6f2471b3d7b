/*
 * Tests logging in on LoginTouristActivity with phone and password, or with WeChat, against
 * StubServer users. Each test starts logged out by clearing mine_uid and opens the screen with the
 * isGotoMainActivity extra. It then waits with Wait.until for the screen to finish or for a toast.
 * On success, mine_uid and mine_key_token hold the user's id and token. NewPasswordTest reuses
 * open, login and toast.
 */
package com.altavik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import android.widget.TextView;
import android.widget.Toast;
import com.altavik.wxapi.AfterWxLogin;
import com.altavik.wxapi.WeChatSdkTest;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Logging in on the login screen (/app/LoginTouristActivity) with phone and password, or with WeChat. */
@RunWith(AppTestRunner.class)
public class LoginTest extends StandInTest {
    @Before
    public void loggedOut() {
        // An empty mine_uid is the logged-out state that wrongPasswordIsRefused expects to remain
        // after a refusal.
        SPStaticUtils.put("mine_uid", "");
    }

    /**
     * gotoMain becomes the isGotoMainActivity extra; NewPasswordTest opens the screen with false.
     */
    static LoginTouristActivity open(boolean gotoMain) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginTouristActivity.class)
                .putExtra("isGotoMainActivity", gotoMain);
        return Robolectric.buildActivity(LoginTouristActivity.class, intent).setup().get();
    }

    /** The text of the last toast: ShowUtil's plain ones and XToast's, whose view is a TextView. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // If the latest toast's view is a TextView, its text is read from that view; otherwise the
        // shadow's recorded toast text is used.
        if (t != null && t.getView() instanceof TextView) return ((TextView) t.getView()).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    static void login(LoginTouristActivity page, String phone, String password) {
        ((EditText) page.findViewById(R.id.phone)).setText(phone);
        ((EditText) page.findViewById(R.id.input_password)).setText(password);
        // Fields are filled before the tap, so the click handler reads both values.
        page.findViewById(R.id.login).performClick();
    }

    @Test
    public void rightPasswordLogsIn() {
        LoginTouristActivity page = open(true);
        login(page, "13800138000", "abc123");
        Wait.until(page::isFinishing);
        // A successful login stores the server user's userid and the token already stored on that
        // user.
        assertEquals(StubServer.state().user("13800138000").str("userid"), SPStaticUtils.getString("mine_uid"));
        assertEquals(StubServer.state().user("13800138000").str("token"), SPStaticUtils.getString("mine_key_token"));
    }

    @Test
    public void weChatLoginSignsInTheBoundAccount() throws Exception {
        WeChatSdkTest.installWeChat();
        // a device has one; Robolectric's settings start without it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "21d7d74cfbc6f454");
        LoginTouristActivity page = open(true);
        page.findViewById(R.id.wx_login).performClick();
        // WXEntryActivity's part: WeChat's user info, then doNext
        AfterWxLogin.infoJson = new JSONObject("{\"openid\":\"wx-open-10001\",\"unionid\":\"wx-union-10001\",\"nickname\":\"小明\",\"sex\":1}");
        // The openid and unionid given here must lead to user 10001, which the wait then expects
        // in mine_uid once the screen finishes.
        AfterWxLogin.doNext.run();
        Wait.until(() -> "10001".equals(SPStaticUtils.getString("mine_uid")) && page.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginTouristActivity page = open(true);
        login(page, "13800138000", "wrong99");
        // A refusal shows 密码错误, leaves mine_uid empty and keeps the screen open.
        Wait.until(() -> "密码错误".equals(toast()));
        assertEquals("", SPStaticUtils.getString("mine_uid"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void invalidPhoneIsCaughtBeforeAnyRequest() {
        // Request counts before and after: the five-digit phone is refused by the screen itself,
        // so the server's request log does not grow.
        int sent = StubServer.state().requests().size();
        LoginTouristActivity page = open(true);
        login(page, "12345", "abc123");
        Wait.until(() -> "请输入正确的手机号码".equals(toast()));
        assertEquals(sent, StubServer.state().requests().size());
    }
}
