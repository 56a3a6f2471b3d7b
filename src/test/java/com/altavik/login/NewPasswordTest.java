/*
 * Tests the password reset reached through forget_password on the login screen. An SMS code is
 * requested, read back from the StubServer and typed in with a new password. The result is checked
 * against the stored MD5 hash and by logging in again. Tests change the stored password of
 * 13900139000 and share state, which is reset once after the class.
 * wrongCodeLeavesPasswordUnchanged therefore reads whatever password it starts with, so it holds
 * in either test order.
 */
package com.altavik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.utils.MD5Utils;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StubServer;

/** "forgot password" on the login screen, SMS code, new password, back to the login screen. */
@RunWith(AppTestRunner.class)
public class NewPasswordTest extends StandInTest {
    private static final String PHONE = "13900139000";

    @AfterClass
    public static void restore() {
        // Restores the server state so later classes do not see the changed password.
        StubServer.state().reset();
    }

    static NewPasswardActivity openFromLogin() {
        // Opened with isGotoMainActivity false. The phone is typed before forget_password is
        // tapped, and the reset screen is built from the intent that tap started.
        LoginTouristActivity login = LoginTest.open(false);
        ((EditText) login.findViewById(R.id.phone)).setText(PHONE);
        login.findViewById(R.id.forget_password).performClick();
        return Robolectric.buildActivity(NewPasswardActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void resetWithSmsCodeThenLoginWithNewPassword() {
        NewPasswardActivity page = openFromLogin();
        page.findViewById(R.id.get_code).performClick();
        // The wait ends once the server holds a code for this phone; the same code is then typed
        // in.
        Wait.until(() -> StubServer.state().lastCode(PHONE) != null);
        ((EditText) page.findViewById(R.id.verifi_code)).setText(StubServer.state().lastCode(PHONE));
        ((EditText) page.findViewById(R.id.input_password)).setText("newpw2024");
        page.findViewById(R.id.finish_setting_passward).performClick();
        Wait.until(page::isFinishing);
        // The server keeps the MD5Utils.md5Password hash, so the check compares hashes rather than
        // plain text.
        assertEquals(MD5Utils.md5Password("newpw2024"), StubServer.state().user(PHONE).str("password"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginTouristActivity.class.getName(), next.getComponent().getClassName());

        LoginTouristActivity login = Robolectric.buildActivity(LoginTouristActivity.class, next).setup().get();
        // Logging in with the new password on the screen the reset returned to is the second proof
        // that the change took effect.
        LoginTest.login(login, PHONE, "newpw2024");
        Wait.until(login::isFinishing);
    }

    @Test
    public void wrongCodeLeavesPasswordUnchanged() {
        String before = StubServer.state().user(PHONE).str("password");
        // The last rest_pwd1 request is kept and later compared by identity. The wait ends when a
        // newer request is logged, meaning the wrong code has reached the server.
        Object lastReset = StubServer.state().lastRequest("Login", "rest_pwd1");
        NewPasswardActivity page = openFromLogin();
        ((EditText) page.findViewById(R.id.verifi_code)).setText("000000x");
        ((EditText) page.findViewById(R.id.input_password)).setText("other777");
        page.findViewById(R.id.finish_setting_passward).performClick();
        Wait.until(() -> StubServer.state().lastRequest("Login", "rest_pwd1") != lastReset);
        // Draining the main looper lets the reply be handled before the password and the screen
        // state are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, StubServer.state().user(PHONE).str("password"));
        assertEquals(false, page.isFinishing());
    }

    /** The set-password screen (nothing starts it) shows its title; its back arrow closes it. */
    @Test
    public void setPasswordScreenClosesOnBack() {
        // Built with no intent. The back tap sets isFinishing at once, so no waiting is needed.
        SettingPasswardActivity page = Robolectric.buildActivity(SettingPasswardActivity.class).setup().get();
        assertEquals("设置密码", ((android.widget.TextView) page.findViewById(R.id.head_middle_text)).getText().toString());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
