/*
 * Checks the first tabs of the my-homework screen for each role against the stub server's seeded
 * homework. open logs in, stores the role preference and only then builds the screen, so the
 * screen sees the role while it starts. The tests read row text under the pager box and check
 * whether the give-homework button is shown. Two tests add their own homework row to check what
 * the first row's action button starts. The @Before reset and the closing resets drop those rows.
 */
package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;
import com.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.Row;
import stubs.server.StubServer;

/** My homework (MyHomeworkActivity2, "/my/homework"): the first two tabs for a student and for a teacher. */
@RunWith(AppTestRunner.class)
public class MyHomeworkTest extends StandInTest {
    @Before
    public void fresh() {
        StubServer.state().reset();
    }

    /**
     * Role "1" is used for the student and "2" for the teacher. It is saved under juese before the
     * activity is built because the screen reads it while it starts.
     */
    static MyHomeworkActivity2 open(String phone, String role) {
        HomeLogin.as(phone);
        new PreferenceUtil(RuntimeEnvironment.getApplication()).savePreference("juese", role);
        return Robolectric.buildActivity(MyHomeworkActivity2.class).setup().get();
    }

    @Test
    public void aStudentSeesHomeworkStillToDo() {
        MyHomeworkActivity2 a = open("13800138000", "1");
        View box = a.findViewById(R.id.viewPagerBox);
        Wait.until(() -> Views.rowTexts(box).contains("模式：跟弹/双手/速度80"));
        // The give-homework button is hidden for the student role. The teacher test below expects
        // it visible.
        assertEquals(View.GONE, a.findViewById(R.id.giveHomework).getVisibility());
        // the preview still lacks 欢乐颂: to do, with its button
        Wait.until(() -> Views.rowTexts(box).contains("次数：每首预习2次") && Views.rowTexts(box).contains("去预习"));
    }

    @Test
    public void aTeacherSeesAssignedHomeworkAndWhatToGrade() {
        MyHomeworkActivity2 a = open("13900139000", "2");
        View box = a.findViewById(R.id.viewPagerBox);
        Wait.until(() -> Views.rowTexts(box).contains("时间：2026-12-10至2026-12-30"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.giveHomework).getVisibility());
    }

    @Test
    public void aStudentPlaysANormalPlayHomeworksRequirement() {
        // Homework 904 is added after the reset and before the screen opens. Its single
        // requirement on lid 1003 has type 1.
        StubServer.state().table("homework").add(Row.of("hid", "904", "t_id", "10002", "class_id", "801", "classify", "2", "type", "0",
                "h_status", "", "speed", "0", "count", "2", "point", "0", "stime", "2026-12-1", "etime", "2026-12-31", "object", "周六启蒙班",
                "in_time", "2026-12-11", "songs", List.of(Row.of("lid", "1003", "list_name", "致爱丽丝", "zip", "upload/scores/1003.zip", "list_url_music", "")),
                "requires", List.of("{\"lid\":\"1003\",\"type\":1,\"accompany\":1,\"number\":2}")));
        MyHomeworkActivity2 a = open("13800138000", "1");
        View box = a.findViewById(R.id.viewPagerBox);
        Wait.until(() -> Views.rowTexts(box).contains("曲目：致爱丽丝"));
        box.findViewById(R.id.todoBox).performClick(); // 去弹奏 of the newest row, 904's
        android.content.Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The play intent carries 904_0, the id of the only requirement, and type "1", the value
        // of that requirement's type field.
        assertEquals("904_0", play.getStringExtra("requireid"));
        assertEquals("1", play.getStringExtra("type"));
        StubServer.state().reset();
    }

    @Test
    public void playingAHomeworkWithoutSongsDoesNotCrash() {
        // Homework 905 has empty song and requirement lists.
        StubServer.state().table("homework").add(Row.of("hid", "905", "t_id", "10002", "class_id", "801", "classify", "0", "type", "0",
                "h_status", "1", "speed", "0", "count", "1", "point", "0", "stime", "2026-12-5", "etime", "2026-12-31", "object", "周六启蒙班",
                "in_time", "2026-12-12", "songs", List.of(), "requires", List.of()));
        MyHomeworkActivity2 a = open("13800138000", "1");
        View box = a.findViewById(R.id.viewPagerBox);
        Wait.until(() -> Views.rowTexts(box).contains("时间：2026-12-5至2026-12-31"));
        box.findViewById(R.id.todoBox).performClick(); // 去弹奏 of the newest row, 905's, which has no song
        // Tapping its button must start nothing instead of failing on the missing song.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StubServer.state().reset();
    }
}
