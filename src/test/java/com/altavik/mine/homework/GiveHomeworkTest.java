/*
 * Exercises the assign-homework screen opened from a song page. The first test shows it refusing
 * to send without targets. The second fills the targets, count and dates and checks the row the
 * stub server stores. Robolectric does not run the child screens by itself. The test takes each
 * intent the form started for a result, builds that activity, clicks through it and feeds its
 * result intent back with receiveResult. A successful send ends with the form finishing with
 * result code 102 and a new homework row.
 */
package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StubServer;

/** Teacher: assign preview homework from a song's page (GiveHomeworkActivity): the form asks for its targets before sending. */
@RunWith(AppTestRunner.class)
public class GiveHomeworkTest extends StandInTest {
    @Test
    public void aSongWithoutTargetsIsNotSent() {
        HomeLogin.as("13900139000");
        // Both tests open the form with these three extras, which preset song 1001 named 小星星.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GiveHomeworkActivity.class)
                .putExtra("fromMusicPage", true).putExtra("name", "小星星").putExtra("lid", "1001");
        GiveHomeworkActivity a = Robolectric.buildActivity(GiveHomeworkActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame: the pager lays out its pages
        // The song came from the song page, so the first check that fails is the targets'.
        a.findViewById(R.id.complete).performClick();
        // The toast appears asynchronously after the click, so the test polls until one exists
        // before reading its text.
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请选择布置对象", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString()); // XToast's view
        // A refused send must leave the form open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void theTeacherAssignsAPreviewToAClass() {
        // The state is reset before and after this test because it appends a homework row and
        // reads it back by index.
        stubs.server.StubServer.state().reset();
        HomeLogin.as("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GiveHomeworkActivity.class)
                .putExtra("fromMusicPage", true).putExtra("name", "小星星").putExtra("lid", "1001");
        GiveHomeworkActivity a = Robolectric.buildActivity(GiveHomeworkActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.studentSelectBox).performClick();
        // Robolectric's getNextStartedActivityForResult removes the intent it returns, so the
        // later call returns the count picker's intent and not this one.
        Intent toPick = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectStudentActivity pick = Robolectric.buildActivity(SelectStudentActivity.class, toPick).setup().get();
        android.widget.ExpandableListView classes = pick.findViewById(R.id.class_elv);
        // Idling the main looper inside the wait lets the picker's loaded classes reach the
        // ExpandableListView. Two visible rows are the picker's two classes.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return classes.getChildCount() == 2;
        });
        classes.getChildAt(0).findViewById(R.id.class_cb).performClick(); // 周六启蒙班
        pick.findViewById(R.id.complete).performClick();
        // The picker's result intent is delivered to the form as result code 102 for the same
        // request intent that started it.
        shadowOf(a).receiveResult(toPick, 102, shadowOf(pick).getResultIntent());
        a.findViewById(R.id.timeOfPractice).performClick();
        Intent toCount = shadowOf(a).getNextStartedActivityForResult().intent;
        TimeOfPractice count = Robolectric.buildActivity(TimeOfPractice.class, toCount).setup().get();
        ((android.widget.EditText) count.findViewById(R.id.input)).setText("3");
        // Count 3 lies inside the picker's 1-20 range, so complete returns it instead of showing
        // the range toast.
        count.findViewById(R.id.complete).performClick();
        shadowOf(a).receiveResult(toCount, 102, shadowOf(count).getResultIntent());
        // Each date box opens a popup. Its sure button accepts whatever date the popup opened on.
        for (int box : new int[]{R.id.timeStartBox, R.id.timeEndBox}) {
            a.findViewById(box).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure_txt_btn).performClick();
        }
        a.findViewById(R.id.complete).performClick();
        // Sending goes through the stub server, so the test waits for the form to finish before
        // reading its result.
        Wait.until(a::isFinishing);
        assertEquals(102, shadowOf(a).getResultCode());
        // The new homework is expected at index 3, after the rows the reset table holds. It must
        // record class 801, classify 1, the chosen count of 3 and the picked class's name as its
        // object.
        stubs.server.Row h = stubs.server.StubServer.state().table("homework").get(3);
        assertEquals("801", h.str("class_id"));
        assertEquals("1", h.str("classify"));
        assertEquals("3", h.str("count"));
        assertEquals("周六启蒙班", h.str("object"));
        stubs.server.StubServer.state().reset();
    }
}
