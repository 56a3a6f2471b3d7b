/*
 * Drives the registration screens the way a user would and checks the result in the state
 * StubServer keeps. openFromLogin turns the intent the login screen starts into a live activity.
 * tap and type act on views by id. toTheLastStep chains them through role, phone, SMS code and
 * password until the nickname field appears. Tests that need the finished flow start from
 * toTheLastStep; the others stop at an earlier step to check that bad input leaves the page title
 * unchanged.
 */
package com.altavik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Row;
import stubs.server.StubServer;

/** From the login screen's "register" link through role, phone + SMS code + password, profile, to auto-login. */
@RunWith(AppTestRunner.class)
public class RegisterTest extends StandInTest {
    /** RegisterActivity as the login screen starts it. */
    static Activity openFromLogin() {
        LoginTouristActivity login = LoginTest.open(true);
        login.findViewById(R.id.register).performClick();
        // The click only records the intent; nothing runs until the activity is built below.
        Intent started = shadowOf(login).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            // Resolves whatever class the intent names and checks that it is an Activity, so the
            // helper follows the login screen's real target; a missing class fails the test as an
            // AssertionError.
            type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Building with the started intent keeps its extras, and setup takes the activity through
        // create, start and resume so its views can be found.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (ButterKnife's click listeners take one tap per looper turn). */
    private static void tap(Activity page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A teacher's registration from the login screen, up to its last step (nickname and avatar). */
    private static Activity toTheLastStep(String phone) {
        Activity page = openFromLogin();
        // A role has to be picked before the next button leaves the first step, as
        // noRoleChosenStaysOnFirstStep shows.
        tap(page, R.id.teacher_ll);
        tap(page, R.id.right_text);
        // The phone step's fields exist only once the page has moved on, so the lookups below wait
        // for them.
        Wait.until(() -> page.findViewById(R.id.input_phone_number) != null);
        type(page, R.id.input_phone_number, phone);
        tap(page, R.id.get_code);
        // The code is read back from the server state rather than typed as a constant, so it
        // matches what get_code had issued for this number.
        Wait.until(() -> StubServer.state().lastCode(phone) != null);
        type(page, R.id.verifi_code, StubServer.state().lastCode(phone));
        // The password mixes letters and digits; an all-digit one is refused, as
        // weakPasswordIsRefusedBeforeValidation shows.
        type(page, R.id.input_password, "piano88");
        tap(page, R.id.right_text);
        Wait.until(() -> page.findViewById(R.id.register_input_nickname) != null);
        return page;
    }

    @Test
    public void registerInThreeStepsThenLoggedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A fresh number each run, so the registration does not meet an existing user. For a
        // remainder of 12345678 the sum is 22345678 and the phone is 13722345678. With a
        // non-negative nanoTime the part after 137 stays between 10000000 and 99999998, which is
        // eight digits.
        String phone = "137" + (10000000 + System.nanoTime() % 89999999);
        Activity page = toTheLastStep(phone);
        assertEquals("注册完成", ((TextView) page.findViewById(R.id.head_middle_text)).getText().toString());
        // On the last step the header's right button is hidden, leaving finish_register as the
        // only way on.
        assertEquals(View.GONE, page.findViewById(R.id.right_text).getVisibility());

        type(page, R.id.register_input_nickname, "李老师");
        tap(page, R.id.finish_register);
        Wait.until(page::isFinishing);
        Row user = StubServer.state().user(phone);
        assertEquals("李老师", user.str("nick"));
        // The teacher role tapped in toTheLastStep is stored in juese as "2".
        assertEquals("2", user.str("juese"));
        // Auto-login shows as the new user's id being written to local preferences.
        assertEquals(user.str("userid"), SPStaticUtils.getString("mine_uid"));
        assertEquals("com.altavik.main.MainActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noRoleChosenStaysOnFirstStep() {
        Activity page = openFromLogin();
        tap(page, R.id.right_text);
        // The toast is polled because it may appear after the looper turn that tap runs.
        Wait.until(() -> "请选择身份".equals(LoginTest.toast()));
        assertEquals("选择身份", ((TextView) page.findViewById(R.id.head_middle_text)).getText().toString());
    }

    @Test
    public void weakPasswordIsRefusedBeforeValidation() {
        Activity page = openFromLogin();
        tap(page, R.id.student_ll);
        tap(page, R.id.right_text);
        Wait.until(() -> page.findViewById(R.id.input_phone_number) != null);
        type(page, R.id.input_phone_number, "13612345678");
        // No code was ever requested for this number, so the rejection has to come from the
        // password check alone.
        type(page, R.id.verifi_code, "1234");
        type(page, R.id.input_password, "12345678");
        tap(page, R.id.right_text);
        Wait.until(() -> "密码必须包含字母".equals(LoginTest.toast()));
        // The title is still the phone step's, so the page did not advance.
        assertEquals("注册账号", ((TextView) page.findViewById(R.id.head_middle_text)).getText().toString());
    }

    /** The camera and the crop screen are other apps: from Android 7 they may only be handed a content uri. */
    @Test
    public void avatarTakenWithTheCameraIsCroppedAndUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String phone = "137" + (10000000 + System.nanoTime() % 89999999);
        Activity page = toTheLastStep(phone);
        tap(page, R.id.upload_head);
        // The popup is taken as the application's latest one, and its camera entry is tapped by
        // its text.
        com.altavik.Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
        Intent camera = shadowOf(page).getNextStartedActivity();
        android.net.Uri shot = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", shot.getScheme());
        // No data intent comes back, so the app has to read the picture from the uri it put into
        // EXTRA_OUTPUT.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals(shot, crop.getData());
        // The crop screen never runs here, so the test writes an 8 by 8 JPEG into the disk cache
        // directory, named after the uri's last path segment, so there is a file to upload.
        try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(com.altavik.utils.JFileKit.getDiskCacheDir(page), shot.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, null);
        type(page, R.id.register_input_nickname, "李老师");
        tap(page, R.id.finish_register);
        Wait.until(page::isFinishing);
        // The stored avatar path shows that the upload reached the server.
        assertTrue(StubServer.state().user(phone).str("headerimg").startsWith("upload/avatar/"));
    }
}
