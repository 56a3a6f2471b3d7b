/*
 * Covers the play-mode tab of the give-homework screen and the two forms it opens. modeForm opens
 * the screen from a song page and returns the intent the chosen mode's button started, which each
 * test uses to build that form. pickTargets, the date popups and complete then send the homework,
 * and the tests read the new row from the stub server. The last test hands that homework to a
 * student. The student opens the detail, plays the song to the end and submits, and the recorded
 * upload must name the new homework.
 */
package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.os.Looper;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;
import com.altavik.qupucenter.PlayResultActivity;
import com.altavik.qupucenter.PlayScoreTest;
import com.altavik.mine.homework.view.NormalHWRequestActivity;
import com.altavik.mine.homework.view.NormalPlayActivity;
import com.altavik.mine.homework.view.SmartPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.Row;
import stubs.server.StubServer;

/** Teacher: choose the play mode of a homework (GiveHomeworkActivity, tab 2) and open its form. */
@RunWith(AppTestRunner.class)
public class PlayModeTest extends StandInTest {
    @Test
    public void theFirstModeOpensTheNormalPlayForm() {
        HomeLogin.as("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GiveHomeworkActivity.class);
        GiveHomeworkActivity a = Robolectric.buildActivity(GiveHomeworkActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame: the pager lays out its pages
        // Waits for the mode cards' titles, which are set only once the pager has bound its page.
        Wait.until(() -> "普通弹奏".equals(((TextView) a.findViewById(R.id.head_model)).getText().toString()));
        assertEquals("智能弹奏", ((TextView) a.findViewById(R.id.head_model1)).getText().toString());
        a.findViewById(R.id.do_homework).performClick();
        assertEquals(NormalPlayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the give-homework screen from a song's page and taps a mode card's button: the form it starts. */
    static Intent modeForm(int button) {
        HomeLogin.as("13900139000");
        // pianoModel 2 and speed "90" come along from the song page. The smart-play test expects
        // the score box shown and speed 90 stored.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GiveHomeworkActivity.class).putExtra("fromMusicPage", true)
                .putExtra("name", "小星星").putExtra("lid", "1001").putExtra("pianoModel", 2).putExtra("speed", "90");
        GiveHomeworkActivity a = Robolectric.buildActivity(GiveHomeworkActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(() -> "智能弹奏".equals(((TextView) a.findViewById(R.id.head_model1)).getText().toString()));
        a.findViewById(button).performClick();
        return shadowOf(a).getNextStartedActivityForResult().intent; // also the started list's head, unlike getNextStartedActivity
    }

    /** Picks the targets on the student picker the form opens: a class's box, and with one, a student of it alone. */
    static void pickTargets(Activity form, View box, boolean aStudentAlone) {
        box.performClick();
        Intent toPick = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectStudentActivity pick = Robolectric.buildActivity(SelectStudentActivity.class, toPick).setup().get();
        ExpandableListView classes = pick.findViewById(R.id.class_elv);
        // Without a lone student, one wait for two rows is enough. With one, the test waits for
        // two rows, expands the first class, then waits for three rows: the class, its child and
        // the second class.
        for (int rows : aStudentAlone ? new int[]{2, 3} : new int[]{2}) {
            Wait.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return classes.getChildCount() == rows;
            });
            // Expanding only after the two-row wait lets the next iteration count the expanded
            // child. rows is a new variable on each pass, so the lambda can read it.
            if (rows == 2 && aStudentAlone) classes.expandGroup(0);
        }
        if (aStudentAlone) classes.getChildAt(1).findViewById(R.id.student_cb).performClick(); // 周六启蒙班's 10001
        // With a lone student, row 2 is the second class's group, after the expanded child, so
        // that class and student 10001 are both picked. Otherwise the first class is picked.
        classes.getChildAt(aStudentAlone ? 2 : 0).findViewById(R.id.class_cb).performClick();
        pick.findViewById(R.id.complete).performClick();
        shadowOf(form).receiveResult(toPick, 102, shadowOf(pick).getResultIntent());
    }

    /** The normal-play form's own view: its song rows' layout repeats the form's ids. */
    static View formView(Activity a, int id) {
        // Only direct children of the list's parent are searched, so a matching id inside a song
        // row is never returned. The method returns null when no direct child has the id.
        android.view.ViewGroup form = (android.view.ViewGroup) a.findViewById(R.id.requestList).getParent();
        for (int i = 0; i < form.getChildCount(); i++) if (form.getChildAt(i).getId() == id) return form.getChildAt(i);
        return null;
    }

    /** The intent as another process gets it: its list extras are copies, as on a device. */
    static Intent parceled(Intent i) {
        android.os.Parcel p = android.os.Parcel.obtain();
        // Writing the intent and reading it back gives a new Intent whose extras are rebuilt from
        // bytes.
        i.writeToParcel(p, 0);
        // Reading must start at position 0, where writing began. The Parcel is recycled only after
        // the copy has been created.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** The smart-play form's dates as the pickers open them, then 完成: the form closes once the homework is sent. */
    static void pickDatesAndSend(SmartPlayActivity s) {
        for (int box : new int[]{R.id.timeStartBox, R.id.timeEndBox}) {
            s.findViewById(box).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure_txt_btn).performClick();
        }
        s.findViewById(R.id.complete).performClick();
        Wait.until(s::isFinishing);
    }

    @Test
    public void theSmartPlayFormSendsTheHomework() {
        StubServer.state().reset();
        // The smart form is built from the intent the smart mode's button started.
        SmartPlayActivity s = Robolectric.buildActivity(SmartPlayActivity.class, modeForm(R.id.do_homework1)).setup().get();
        assertEquals("小星星", ((TextView) s.findViewById(R.id.musicSelect)).getText().toString());
        assertEquals(View.VISIBLE, s.findViewById(R.id.gradeBox).getVisibility()); // piano model 2: by score
        pickTargets(s, s.findViewById(R.id.studentSelectBox), true);
        pickDatesAndSend(s);
        assertEquals(102, shadowOf(s).getResultCode());
        Row h = StubServer.state().table("homework").get(4); // after the class's (802) row: the student picked alone
        // The lone-student row must store stuids 10001 and classify 0, together with h_status 2
        // and speed 90.
        assertEquals("10001", h.str("stuids"));
        assertEquals("0", h.str("classify"));
        assertEquals("2", h.str("h_status"));
        assertEquals("90", h.str("speed"));
        // The songs field is compared in its string form, and the assert message prints it on
        // failure.
        assertTrue(String.valueOf(h.get("songs")), String.valueOf(h.get("songs")).contains("1001"));
        StubServer.state().reset();
    }

    @Test
    public void theNormalPlayFormSendsASongsRequirement() {
        StubServer.state().reset();
        NormalPlayActivity n = Robolectric.buildActivity(NormalPlayActivity.class, modeForm(R.id.do_homework)).setup().get();
        assertEquals("1首曲目", ((TextView) n.findViewById(R.id.musicSelect)).getText().toString());
        formView(n, R.id.request_rl).performClick();
        Intent toRequire = shadowOf(n).getNextStartedActivityForResult().intent;
        // The requirement form gets a parceled copy, so it works on its own copies of the list
        // extras.
        NormalHWRequestActivity req = Robolectric.buildActivity(NormalHWRequestActivity.class, parceled(toRequire)).setup().get();
        View list = req.findViewById(R.id.score_xr);
        // The score list is measured and laid out at 1000 by 1500 so it has a size to lay its rows
        // into before add_ll is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1500);
        req.findViewById(R.id.add_ll).performClick();
        // right_text returns the requirements. Its result is parceled again before reaching the
        // form with result code 103.
        req.findViewById(R.id.right_text).performClick();
        shadowOf(n).receiveResult(toRequire, 103, parceled(shadowOf(req).getResultIntent()));
        // formView is used because the song rows repeat the form's ids, and a plain findViewById
        // could return a view from a row.
        pickTargets(n, formView(n, R.id.studentSelectBox), false);
        for (int box : new int[]{R.id.timeStartBox, R.id.timeEndBox}) {
            formView(n, box).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure_txt_btn).performClick();
        }
        n.findViewById(R.id.complete).performClick();
        Wait.until(n::isFinishing);
        assertEquals(102, shadowOf(n).getResultCode());
        // A class-only pick adds a single row, at index 3. It must record classify 2, the class
        // name and a requirement on lid 1001.
        Row h = StubServer.state().table("homework").get(3);
        assertEquals("2", h.str("classify"));
        assertEquals("周六启蒙班", h.str("object"));
        assertTrue(String.valueOf(h.get("requires")), String.valueOf(h.get("requires")).contains("\"lid\":\"1001\""));
        StubServer.state().reset();
    }

    @Test
    public void aFirstModeHomeworkIsHandedInByTheStudent() throws Exception {
        StubServer.state().reset();
        SmartPlayActivity s = Robolectric.buildActivity(SmartPlayActivity.class, modeForm(R.id.do_homework1)).setup().get();
        s.findViewById(R.id.modeBtn1).performClick(); // mode 1: the form sends score and speed empty
        pickTargets(s, s.findViewById(R.id.studentSelectBox), true);
        pickDatesAndSend(s);
        // Index 4 again holds the lone student's homework. The student who logs in next opens its
        // detail.
        String hid = StubServer.state().table("homework").get(4).str("hid"); // the student picked alone
        HomeLogin.as("13800138000");
        HomeworkDetailActivity2 detail = Robolectric.buildActivity(HomeworkDetailActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity2.class).putExtra("hID", hid)).setup().get();
        Wait.until(() -> "去弹奏".contentEquals(((TextView) detail.findViewById(R.id.todo)).getText()));
        detail.findViewById(R.id.todo).performClick();
        // The helper takes the player intent started by the detail's button and song 1001. It
        // returns the intent that opens PlayResultActivity, with the recording path in its url
        // extra.
        Intent in = PlayScoreTest.playToTheEnd(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "1001");
        Files.write(Paths.get(in.getStringExtra("url")), new byte[]{1, 2, 3}); // what the microphone recorded
        Robolectric.buildActivity(PlayResultActivity.class, in).setup().get().findViewById(R.id.over_sumbit_homeWork).performClick();
        // Submitting from the result screen uploads the work asynchronously. The first recorded
        // upload must name the homework just sent.
        Wait.until(() -> !PlayScoreTest.uploads().isEmpty());
        assertEquals(hid, PlayScoreTest.uploads().get(0).str("hid"));
        StubServer.state().reset();
    }
}
