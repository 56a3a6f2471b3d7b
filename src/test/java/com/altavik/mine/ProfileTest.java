/*
 * Drives the profile screens reached from the Mine tab against StubServer, checking both what the
 * server's user row ends up holding and what the screen shows. personal() is the shared entry
 * point: it opens the Mine tab for a seeded user, taps the personal row, builds the started
 * activity and waits for the user's nick to appear. account() builds on personal() to reach the
 * account-binding screen. Every test changes shared server state, so the @After hook resets it.
 */
package com.altavik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Row;
import stubs.server.StubServer;

/** Mine tab → personal info → edit the nickname; WeChat unbind and bind; WeChat registration. */
@RunWith(AppTestRunner.class)
public class ProfileTest extends StandInTest {
    @org.junit.After
    public void resetStandIn() {
        // Tests here change nicknames and openids and register users, so without this reset a
        // later test would start from those changes.
        StubServer.state().reset();
    }

    static Activity personal(Row u) {
        MyFragmentTest.mineTab(u).findViewById(R.id.person_rl).performClick();
        // next() consumes the intent the click queued, so it must come right after the click that
        // starts the page.
        Activity page = WalletTest.next();
        // Waiting for the nick means the profile request has been answered before callers tap
        // anything on the page.
        Wait.until(() -> MyPlayListTest.shows(page.getWindow().getDecorView(), u.str("nick")));
        return page;
    }

    @Test
    public void editedNicknameIsStoredAndShown() {
        Activity page = personal(MyFragmentTest.user("13800138000"));
        page.findViewById(R.id.nameBox).performClick();
        // Peeked, not taken, so next() can still build the edit screen while this same intent is
        // kept to deliver a result to the personal page.
        Intent toEdit = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity edit = WalletTest.next();
        ((EditText) edit.findViewById(R.id.etContent)).setText("小明同学");
        edit.findViewById(R.id.finish).performClick();
        // The edit screen finishing marks the save round trip as complete, so the server row can
        // be read.
        Wait.until(edit::isFinishing);
        assertEquals("小明同学", StubServer.state().user("13800138000").str("nick"));
        // The result is delivered by hand with code 103, and the personal page must then show the
        // new nick.
        Shadows.shadowOf(page).receiveResult(toEdit, 103, null);
        Wait.until(() -> MyPlayListTest.shows(page.getWindow().getDecorView(), "小明同学"));
    }

    @Test
    public void confirmingAPlaceKeepsTheShownProfile() {
        // Logs in through the certification helper so that EditPersonDataActivity, built directly
        // below, has a session.
        CertificationTest.teacherFormLogIn("13800138000");
        // Set on the server before the screen loads, so the assertion can check that sex survives
        // the save unchanged.
        StubServer.state().user("13800138000").put("sex", "女");
        Activity page = org.robolectric.Robolectric.buildActivity(EditPersonDataActivity.class).setup().get();
        EditText name = page.findViewById(R.id.edit_input_name);
        // The name field is filled from the server asynchronously, and text typed before it
        // arrives would be overwritten.
        Wait.until(() -> "小明".contentEquals(name.getText()));
        name.setText("小明同学");
        ((EditText) page.findViewById(R.id.edit_input_age)).setText("9");
        ((EditText) page.findViewById(R.id.edit_input_signal)).setText("爱弹琴");
        page.findViewById(R.id.edit_input_positon).performClick();
        // Confirming the place popup is what triggers the save this test checks.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure_txt_btn).performClick();
        Wait.until(() -> "保存成功".equals(Taps.toast()));
        Row u = StubServer.state().user("13800138000");
        // Joining the four fields into one string gives a single assertion whose failure shows all
        // of them.
        assertEquals("小明同学 9 爱弹琴 女", u.str("nick") + " " + u.str("age") + " " + u.str("sign") + " " + u.str("sex"));
        // The test requires only that some address text was stored, not any particular value.
        assertTrue(u.str("address").length() > 2);
    }

    static Activity account(boolean bound) {
        Row u = MyFragmentTest.user("13800138000");
        // When bound is true, the seed row is left as it is.
        if (!bound) u.put("wx_nickname", ""); // the seed's student is bound (小明微信)
        Activity page = personal(u);
        page.findViewById(R.id.account).performClick();
        return WalletTest.next();
    }

    @Test
    public void unbindWeChatAfterConfirming() {
        Activity unbind = account(true);
        assertTrue(MyPlayListTest.shows(unbind.getWindow().getDecorView(), "小明微信"));
        unbind.findViewById(R.id.unbind).performClick();
        SettingTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Wait.until(() -> "解绑成功".equals(Taps.toast()));
        // An empty openid on the server shows that the unbind request reached it.
        assertEquals("", StubServer.state().user("13800138000").str("openid"));
        // Result code 102 is what the screen sets on success; the registration test below expects
        // the same code.
        assertEquals(102, Shadows.shadowOf(unbind).getResultCode());
    }

    @Test
    public void bindingWithoutWeChatInstalledSaysSo() {
        Activity bind = account(false);
        bind.findViewById(R.id.unbind).performClick();
        Wait.until(() -> "您还未安装微信客户端！".equals(Taps.toast()));
        // The openid is unchanged, so the failed bind left the server row alone.
        assertEquals("wx-open-10001", StubServer.state().user("13800138000").str("openid"));
    }

    /** WeChatBindActivity's new-account screen registers the validated phone, then logs it in. */
    @Test
    public void weChatRegistrationLogsTheNewUserIn() {
        // Clearing the stored uid lets the wait below detect the login that follows registration.
        com.blankj.utilcode.util.SPStaticUtils.put("mine_uid", "");
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4"); // a device has one
        // The screen is entered after the phone has been checked, so the server is given a
        // register code for it that is already marked validated.
        StubServer.state().newCode("13600136000", "register");
        StubServer.state().verify("13600136000").validated = true;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RegisterWxActivity.class).putExtra("phone", "13600136000")
                .putExtra("openID", "wx-open-new").putExtra("unionID", "wx-union-new").putExtra("wxNickname", "新同学").putExtra("sex", "1");
        Activity page = org.robolectric.Robolectric.buildActivity(RegisterWxActivity.class, i).setup().get();
        // Picks the student role, which the assertion on juese "1" then checks.
        page.findViewById(R.id.student).performClick();
        ((EditText) page.findViewById(R.id.passwd)).setText("pw1234");
        page.findViewById(R.id.finish).performClick();
        Wait.until(() -> !com.blankj.utilcode.util.SPStaticUtils.getString("mine_uid").isEmpty());
        Row u = StubServer.state().user("13600136000");
        assertEquals(u.str("userid"), com.blankj.utilcode.util.SPStaticUtils.getString("mine_uid"));
        assertEquals("1", u.str("juese"));
        assertEquals(102, Shadows.shadowOf(page).getResultCode());
    }
}
