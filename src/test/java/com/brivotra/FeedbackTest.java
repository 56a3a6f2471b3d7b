/*
 * Opens the feedback screen through its ARouter path as a logged-in user. Sending text must add a
 * row to the stub server's advice table and close the page, while sending nothing must leave both
 * unchanged. open is the shared routing step: it navigates, idles the main looper, then builds the
 * activity from the intent that was started.
 */
package com.brivotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altavik.AppTestRunner;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;
import com.brivotra.view.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class FeedbackTest extends StandInTest {
    static FeedbackActivity open() {
        ARouter.getInstance().build("/mine/FeedbackActivity").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
    }

    @Test
    public void sentFeedbackIsStoredAndClosesPage() {
        // Logs in as the stub user with this phone; the test expects that user's id, 10001, on the
        // stored row.
        HomeLogin.as("13800138000");
        FeedbackActivity page = open();
        ((EditText) page.findViewById(com.aib.modulemine.R.id.input)).setText("曲谱加载有点慢");
        page.findViewById(com.aib.modulemine.R.id.send).performClick();
        Wait.until(page::isFinishing);
        // Reads only the last row, so rows already in the table don't affect the check.
        var rows = StubServer.state().table("advice");
        assertEquals("曲谱加载有点慢", rows.get(rows.size() - 1).str("content"));
        assertEquals("10001", rows.get(rows.size() - 1).str("userid"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        HomeLogin.as("13800138000");
        FeedbackActivity page = open();
        int before = StubServer.state().table("advice").size();
        page.findViewById(com.aib.modulemine.R.id.send).performClick();
        // Idled so that a send posted to the main thread would already have run before the counts
        // are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertTrue(StubServer.state().table("advice").size() == before);
    }
}
