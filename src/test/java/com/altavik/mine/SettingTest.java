/*
 * Opens SettingActivity directly, with a uid and token stored as the session, and then drives its
 * buttons. logOut() taps the log-out button and then the confirmation dialog's 确定. click() is a
 * text-based finder for views that the tests reach without ids, such as dialog buttons. There is
 * no @After here, so each log-out test resets the server itself and then checks the stored uid,
 * the server's tokens and its logouts table.
 */
package com.altavik.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Row;
import stubs.server.StubServer;

/** Settings and log-out (SettingFragment in SettingActivity, the /app/SettingActivity screen). */
@RunWith(AppTestRunner.class)
public class SettingTest extends StandInTest {
    static Activity settings(String uid, String token) {
        SPStaticUtils.put("mine_uid", uid);
        SPStaticUtils.put("mine_key_token", token);
        return Robolectric.buildActivity(Views.<Activity>screen("com.altavik.mine.setting.SettingActivity")).setup().get();
    }

    /** Taps 退出登录 and the dialog's 确定. */
    static void logOut(Activity page) {
        page.findViewById(R.id.logout).performClick();
        // This is the confirmation dialog that the logout tap just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.getWindow().getDecorView(), "确定");
    }

    /**
     * Searches depth-first for the first TextView whose text is exactly equal to text. It returns
     * performClick's result, so a match that has no listener returns false and the search moves on
     * to later siblings.
     */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void clearCacheEmptiesTheAppFilesAndShowsTheNewSize() throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "score.bin");
        // A 4096-byte file under the app's external files folder makes the cache size non-zero
        // before clearing.
        java.nio.file.Files.write(f.toPath(), new byte[4096]);
        Activity page = settings("10001", "x");
        TextView size = page.findViewById(R.id.cacheSize);
        String before = size.getText().toString();
        page.findViewById(R.id.clearCache).performClick();
        // Passes only once the file is gone and the size label has changed from what it showed
        // before.
        Wait.until(() -> !f.exists() && !before.contentEquals(size.getText()));
    }

    @Test
    public void logOutEndsTheSessionAndReopensTheMainScreen() {
        // Resets first so that the user row and the logouts table start from the seed.
        StubServer.state().reset();
        Row u = StubServer.state().user("13800138000");
        String token = StubServer.state().newToken(u);
        Activity page = settings(u.str("userid"), token);
        logOut(page);
        Wait.until(() -> SPStaticUtils.getString("mine_uid").isEmpty());
        // The old token no longer maps to any user.
        assertEquals(null, StubServer.state().userByToken(token));
        // The server recorded the logout under userid "10001", the seeded user's id.
        assertEquals("10001", StubServer.state().table("logouts").get(0).str("userid"));
        assertEquals("com.altavik.main.MainActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLogOutKeepsTheUserLoggedIn() {
        StubServer.state().reset();
        // Uid "99999" is not on the server, so the log-out request is refused.
        Activity page = settings("99999", "x");
        logOut(page);
        Wait.until(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused log-out leaves the stored uid in place.
        assertEquals("99999", SPStaticUtils.getString("mine_uid"));
    }
}
