/*
 * Robolectric tests for the certification screens, run against the stub server and checked by the
 * rows it stores. Device binding is reached through the Mine tab: grid tile 6, then the first row
 * of the list screen that opens. The teacher, training-teacher, tuner and shop forms are opened
 * directly through open, which logs in first. Assertions index into seeded tables, so state is
 * reset after each test by the @After method, and again before the form tests. Every screen loads
 * asynchronously, so each check polls with Wait.until on a toast, a text or server state.
 */
package com.altavik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Row;
import stubs.server.StubServer;

/** Mine tab → certification → device binding; an institution teacher's application. */
@RunWith(AppTestRunner.class)
public class CertificationTest extends StandInTest {
    /**
     * Tests such as unknownInstitutionIsNotStored expect exact table sizes. The shared stub state
     * must therefore be reset between tests, or one test's rows would shift another's counts and
     * indexes.
     */
    @org.junit.After
    public void resetStandIn() {
        StubServer.state().reset();
    }

    /**
     * Does a linear scan of the devices table by sb_hao and returns the first match. It returns
     * null when none matches, so callers that chain .str on the result assume the number is
     * seeded.
     */
    static Row device(String hao) {
        for (Row d : StubServer.state().table("devices")) if (d.str("sb_hao").equals(hao)) return d;
        return null;
    }

    /**
     * Gets a logged-in Mine tab through MyFragmentTest.user, which also resets state. It clicks
     * tile 6 and then row 0 of the following list, with each WalletTest.next() picking up the
     * screen the preceding click opened. It returns once the explain text shows that the binding
     * page has rendered.
     */
    static Activity deviceScreen(String phone) {
        GridView tiles = MyFragmentTest.mineTab(MyFragmentTest.user(phone)).findViewById(R.id.other_gv);
        // The clicked view is null, and position and id are both 6, so the item listener receives
        // position 6, the seventh tile.
        tiles.performItemClick(null, 6, 6);
        ListView rows = WalletTest.next().findViewById(R.id.main_lv);
        rows.performItemClick(null, 0, 0);
        Activity page = WalletTest.next();
        Wait.until(() -> "输入琴上的设备编码完成认证".contentEquals(((TextView) page.findViewById(R.id.explain)).getText()));
        return page;
    }

    @Test
    public void studentBindsADevice() {
        Activity page = deviceScreen("13800138000");
        ((EditText) page.findViewById(R.id.equip_comfirm_number)).setText("SB20260001");
        page.findViewById(R.id.bind_equip).performClick();
        Wait.until(() -> "绑定成功".equals(Taps.toast()));
        // A successful bind writes the logged-in userid (10001) onto the device row, and the page
        // finishes itself.
        assertEquals("10001", device("SB20260001").str("userid"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void boundDeviceIsShownAndUnbound() {
        Activity page = deviceScreen("13900139000");
        EditText number = page.findViewById(R.id.equip_comfirm_number);
        // The number field fills from the server only for a user who already has a bound device.
        // Waiting for it confirms the existing binding was loaded before unbind is pressed.
        Wait.until(() -> "SB20260002".contentEquals(number.getText()));
        assertEquals("已绑定", ((TextView) page.findViewById(R.id.bind_equip)).getText().toString());
        page.findViewById(R.id.unbind_equip).performClick();
        Wait.until(() -> "解绑成功".equals(Taps.toast()));
        // Unbinding clears the device row's userid to an empty string and also empties the input
        // field.
        assertEquals("", device("SB20260002").str("userid"));
        assertEquals("", number.getText().toString());
    }

    @Test
    public void unknownDeviceNumberIsNotBound() {
        Activity page = deviceScreen("13800138000");
        ((EditText) page.findViewById(R.id.equip_comfirm_number)).setText("SB20269999");
        page.findViewById(R.id.bind_equip).performClick();
        Wait.until(() -> "绑定失败".equals(Taps.toast()));
        assertFalse(page.isFinishing());
        // A rejected number leaves the page open, and no device row is left pointing at userid
        // 10001.
        assertTrue(StubServer.state().table("devices").stream().noneMatch(d -> d.str("userid").equals("10001")));
    }

    /**
     * Performs the same login writes as the other tests: the user's userid under mine_uid and a
     * fresh token under mine_key_token. It does not reset state, so callers decide when the reset
     * happens.
     */
    static void teacherFormLogIn(String phone) {
        Row u = StubServer.state().user(phone);
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
    }

    /**
     * Resets state before logging in, so each teacher-form test starts from the seeded tables.
     */
    static Activity teacherForm(String phone) {
        StubServer.state().reset();
        return open(TeacherComfirmActivity.class, phone, new Intent().putExtra("confirmType", "teacher"));
    }

    @Test
    public void teacherApplicationWaitsForReview() {
        Activity page = teacherForm("13800138000");
        ((EditText) page.findViewById(R.id.jing_xiao_shang_id)).setText("J001");
        page.findViewById(R.id.confirm_submit).performClick();
        Wait.until(() -> "提交成功".equals(Taps.toast()));
        // Index 1 is read because the seeded teacher_certs table holds one row, as
        // unknownInstitutionIsNotStored asserts, and the new application is appended after it.
        Row c = StubServer.state().table("teacher_certs").get(1);
        assertEquals("10001", c.str("userid"));
        assertEquals("J001", c.str("t_jxid"));
        // A new application is stored with t_status 1. The default of 0 makes a missing field fail
        // the assertion.
        assertEquals(1, c.integer("t_status", 0));
    }

    @Test
    public void certifiedTeacherSeesItLocked() {
        Activity page = teacherForm("13900139000");
        TextView submit = page.findViewById(R.id.confirm_submit);
        Wait.until(() -> "已认证".contentEquals(submit.getText()));
        assertEquals("J001", ((EditText) page.findViewById(R.id.jing_xiao_shang_id)).getText().toString());
    }

    @Test
    public void unknownInstitutionIsNotStored() {
        Activity page = teacherForm("13800138000");
        ((EditText) page.findViewById(R.id.jing_xiao_shang_id)).setText("J999");
        page.findViewById(R.id.confirm_submit).performClick();
        // Waits until the apply request has actually reached the stub, so the size check below
        // runs after the submission rather than before it.
        Wait.until(() -> StubServer.state().lastRequest("Teacher", "apply_certification") != null);
        Wait.until(() -> true);
        // The table still holds only its single seeded row: an unknown institution id adds
        // nothing.
        assertEquals(1, StubServer.state().table("teacher_certs").size());
        assertFalse(page.isFinishing());
    }

    /**
     * Shared opener for the forms. It logs in without resetting, points the caller's intent at
     * class c so callers supply only extras, and runs the activity through setup. It returns once
     * main_layout is shown.
     */
    static Activity open(Class<? extends Activity> c, String phone, Intent i) {
        teacherFormLogIn(phone);
        Activity page = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        Wait.until(() -> page.findViewById(R.id.main_layout).isShown());
        return page;
    }

    @Test
    public void trainingTeacherApplicationWaitsForReview() {
        StubServer.state().reset();
        // The role extra of 2 comes back as the stored row's kind "2".
        Activity page = open(TeacherComfirmOtherActivity.class, "13800138000", new Intent().putExtra("confirmType", "teacher").putExtra("role", 2));
        ((EditText) page.findViewById(R.id.jing_xiao_shang_id)).setText("J001");
        ((EditText) page.findViewById(R.id.confirm_name)).setText("李小明");
        ((EditText) page.findViewById(R.id.confirm_phone)).setText("13800138000");
        page.findViewById(R.id.confirm_submit).performClick();
        Wait.until(() -> "提交成功".equals(Taps.toast()));
        // The row is found by userid rather than by index; if none exists, .get() throws and the
        // test fails.
        Row c = StubServer.state().table("anchor_certs").stream().filter(x -> x.str("userid").equals("10001")).findFirst().get();
        assertEquals("2", c.str("kind"));
        assertEquals("李小明", c.str("zhubo_truename"));
        assertEquals(1, c.integer("zbrz_status", 0));
    }

    @Test
    public void pendingShopApplicationIsShownLocked() {
        StubServer.state().reset();
        // Seeds a pending application for userid 10002 before the form opens, so the form loads it
        // instead of starting blank.
        StubServer.state().table("shop_certs").add(Row.of("userid", "10002", "jxid", "J001", "jx_fzr", "王芳", "jx_phone", "13900139000",
                "jx_zhizhao", "upload/zhizhao/1.jpg", "jx_cardimg1", "upload/card/1.jpg", "jx_cardimg2", "upload/card/2.jpg", "jx_zhiboid", "1"));
        Activity page = open(PianoCompanyLiveConfirmActivity.class, "13900139000", new Intent());
        TextView submit = page.findViewById(R.id.confirm_submit);
        Wait.until(() -> "待审核".contentEquals(submit.getText()));
        assertEquals("王芳", ((EditText) page.findViewById(R.id.confirm_name)).getText().toString());
        // Locked means the submit button is not both enabled and clickable.
        assertFalse(submit.isEnabled() && submit.isClickable());
    }

    @Test
    public void tunerApplicationWaitsForReview() {
        StubServer.state().reset();
        Activity page = open(TeacherComfirmActivity.class, "13800138000", new Intent().putExtra("confirmType", "tiaolushi"));
        ((EditText) page.findViewById(R.id.jing_xiao_shang_id)).setText("J001");
        ((EditText) page.findViewById(R.id.confirm_name)).setText("李小明");
        ((EditText) page.findViewById(R.id.confirm_phone)).setText("13800138000");
        page.findViewById(R.id.confirm_submit).performClick();
        Wait.until(() -> "提交成功".equals(Taps.toast()));
        // The tuner_certs table starts empty after reset, so the new application is at index 0 and
        // carries status "1".
        Row c = StubServer.state().table("tuner_certs").get(0);
        assertEquals("李小明", c.str("name"));
        assertEquals("1", c.str("status"));
    }

    /** The camera is another app: from Android 7 it may only be handed a content uri to write the shot to. */
    @Test
    public void tunerPhotoTakenWithTheCameraIsUploaded() throws Exception {
        Activity page = open(TeacherComfirmActivity.class, "13800138000", new Intent().putExtra("confirmType", "tiaolushi"));
        // Camera permission is granted on the application before the add button is clicked.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        page.findViewById(R.id.confirm_photo_add).performClick();
        com.altavik.Taps.takePhoto(page);
        assertTrue(page.findViewById(R.id.confirm_photo).isShown());
        // The taken photo must end up as an uploaded file under upload/zhizhao/.
        Wait.until(() -> StubServer.state().filePaths().stream().anyMatch(p -> p.startsWith("upload/zhizhao/")));
    }

    /** The camera is another app: from Android 7 it may only be handed a content uri to write the shot to. */
    @Test
    public void trainingTeacherPhotoTakenWithTheCameraIsUploaded() throws Exception {
        Activity page = open(TeacherComfirmOtherActivity.class, "13800138000", new Intent().putExtra("confirmType", "teacher").putExtra("role", 2));
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        page.findViewById(R.id.confirm_photo_add).performClick();
        com.altavik.Taps.takePhoto(page);
        assertTrue(page.findViewById(R.id.confirm_photo).isShown());
        // The training-teacher form uploads under the same upload/zhizhao/ prefix as the tuner
        // form.
        Wait.until(() -> StubServer.state().filePaths().stream().anyMatch(p -> p.startsWith("upload/zhizhao/")));
    }

    /** The camera is another app: from Android 7 it may only be handed a content uri to write the shot to. */
    @Test
    public void shopLicenceTakenWithTheCameraIsUploaded() throws Exception {
        Activity page = open(PianoCompanyLiveConfirmActivity.class, "13800138000", new Intent());
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        page.findViewById(R.id.confirm_photo_add).performClick();
        com.altavik.Taps.takePhoto(page);
        assertTrue(page.findViewById(R.id.confirm_photo).isShown());
        // The shop licence photo is also expected under upload/zhizhao/.
        Wait.until(() -> StubServer.state().filePaths().stream().anyMatch(p -> p.startsWith("upload/zhizhao/")));
    }
}
