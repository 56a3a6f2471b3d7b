/*
 * Checks the homework detail screen for students and for the teacher, covering requirement text,
 * the label of the single action button and where its click leads. Tests that add their own
 * homework, work or grade rows do so before logging in and opening the screen, and the @Before
 * reset removes them for the next test. Text checks go through shows, because the detail loads
 * asynchronously and lays its list out over several frames. Launched screens are not run; the
 * tests read their intents back from Robolectric's started-activity records.
 */
package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Row;
import stubs.server.StubServer;

/** The homework detail (HomeworkDetailActivity2, "/my/homeworkDetail") for a student and for the teacher. */
@RunWith(AppTestRunner.class)
public class HomeworkDetailTest extends StandInTest {
    @Before
    public void fresh() {
        StubServer.state().reset();
    }

    /**
     * Builds and fully starts the detail. The intent's extras decide the homework and whether the
     * student or the teacher view is shown.
     */
    static HomeworkDetailActivity2 open(Intent i) {
        return Robolectric.buildActivity(HomeworkDetailActivity2.class, i).setup().get();
    }

    /** Waits (letting the detail's list lay out) until the view shows the text. */
    static void shows(Activity a, int id, String text) {
        // Each poll advances the main looper by 20 ms. A null view counts as not shown yet, and
        // contentEquals compares the expected string with the view's CharSequence directly.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            TextView t = a.findViewById(id);
            return t != null && text.contentEquals(t.getText());
        });
    }

    @Test
    public void aStudentSeesTheRequirementsAndCanGoPlay() {
        HomeLogin.as("13800138000");
        HomeworkDetailActivity2 a = open(new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity2.class).putExtra("hID", "901"));
        // Homework 901's requirement, song and date range, as the stub server serves them.
        shows(a, R.id.requirementContent, "每首弹奏次数为3次，达标分数60分");
        shows(a, R.id.playMusicContent, "小星星");
        shows(a, R.id.dateContent, "需要在2026-12-1至2026-12-31之内完成");
        // one play uploaded of three: still to do, and the button opens the player on the song
        shows(a, R.id.todo, "去弹奏");
        a.findViewById(R.id.todo).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.altavik.qupucenter.PlayPianoActivity1", play.getComponent().getClassName());
        // The player must receive the song's id, 301, as its lid extra.
        assertEquals("301", play.getStringExtra("lid"));
    }

    /** A detail that can't be loaded says so and stops loading. */
    @Test
    public void aDetailThatFailsToLoadSaysSo() {
        HomeLogin.as("13800138000");
        // Stopping the stub server makes the detail's request fail. The finally block restarts it
        // so later tests still have a server even if an assert here throws.
        StubServer.stop(); // the network is down
        try {
            HomeworkDetailActivity2 a = open(new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity2.class).putExtra("hID", "901"));
            Wait.until(() -> "加载失败".equals(com.altavik.Taps.toast()));
            // Besides the toast, the loading view must end GONE and not be left on screen.
            Wait.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return a.findViewById(R.id.loading).getVisibility() == android.view.View.GONE;
            });
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void theTeacherConfirmsAStudentsPreview() {
        HomeLogin.as("13900139000");
        // The teacher view of student 10001's preview, homework 902. With these extras the button
        // must read 确认.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity2.class)
                .putExtra("hID", "902").putExtra("stuID", "10001").putExtra("class_id", "0")
                .putExtra("isStudent", false).putExtra("type", 1);
        HomeworkDetailActivity2 a = open(i);
        shows(a, R.id.todo, "确认");
        a.findViewById(R.id.todo).performClick();
        // Confirming finishes the detail with 102 and must store a grade row for 902 and 10001.
        // The loop ORs the match over every row, so the row's position in the table does not
        // matter.
        Wait.until(a::isFinishing);
        assertEquals(102, shadowOf(a).getResultCode());
        boolean stored = false;
        for (Row g : StubServer.state().table("homework_grades")) stored |= g.str("hid").equals("902") && g.str("student").equals("10001");
        assertTrue(stored);
    }

    @Test
    public void aPreviewShowsItsSongsAndSendsTheStudentToPreview() {
        HomeLogin.as("13800138000");
        HomeworkDetailActivity2 a = open(new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity2.class).putExtra("hID", "902"));
        // The title counts the preview's two songs.
        shows(a, R.id.musicTitle, "预习曲目( 2首 )");
        // 小星星 done 2 of 2, 欢乐颂 0 of 2: the preview button opens the unfinished song
        shows(a, R.id.todo, "去预习");
    }

    @Test
    public void theTeacherGoesToGradeAStudentsPlays() {
        HomeLogin.as("13900139000");
        // The same teacher extras on homework 901 turn the button into 去批改. It must start the
        // grading screen with the student's id.
        HomeworkDetailActivity2 a = open(new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity2.class)
                .putExtra("hID", "901").putExtra("stuID", "10001").putExtra("class_id", "0")
                .putExtra("isStudent", false).putExtra("type", 1));
        shows(a, R.id.todo, "去批改");
        a.findViewById(R.id.todo).performClick();
        Intent grade = shadowOf(a).getNextStartedActivity();
        assertEquals(GradeWorkActivity.class.getName(), grade.getComponent().getClassName());
        assertEquals("10001", grade.getStringExtra("studentID"));
    }

    @Test
    public void aStudentListensToTheTeachersVoiceRemark() {
        // The grade row, with its voice file path in yin, is added before the screen opens, so the
        // detail's first load already sees it.
        StubServer.state().table("homework_grades").add(Row.of("hid", "901", "student", "10001", "star", "4", "pinlun", "节奏稳定", "yin", "upload/voice/901_10001.mp3"));
        // The expected URL is the stored yin path under the media host.
        String url = "http://app-media.example/upload/voice/901_10001.mp3";
        // ShadowMediaPlayer can prepare a data source only after media info has been registered
        // for it. Here that is a 3000 ms duration with no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        org.robolectric.shadows.ShadowMediaPlayer[] player = new org.robolectric.shadows.ShadowMediaPlayer[1];
        // The create listener captures the shadow of whatever player the screen creates. It is
        // kept in a one-slot array so the lambda can assign it.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
        HomeLogin.as("13800138000");
        HomeworkDetailActivity2 a = open(new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity2.class).putExtra("hID", "901").putExtra("type", 2)); // from the graded tab
        shows(a, R.id.gradeText, "表现评语：节奏稳定");
        a.findViewById(R.id.gradeSound).performClick();
        Wait.until(() -> player[0] != null && player[0].getState() == org.robolectric.shadows.ShadowMediaPlayer.State.STARTED);
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(url), player[0].getDataSource());
        a.findViewById(R.id.gradeSound).performClick(); // the second tap stops it
        // After the second tap the player only has to have left STARTED. It may be paused, stopped
        // or released.
        assertTrue(player[0].getState() != org.robolectric.shadows.ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void aStudentWatchesARequirementsWorkAndRecordsTheOther() {
        // Homework 904 has one song and two requirements on lid 301, stored as JSON strings.
        // Requirement ids have the form hid_index, so 904_0 is the first requirement and 904_1 the
        // second.
        StubServer.state().table("homework").add(Row.of("hid", "904", "t_id", "10002", "class_id", "801", "classify", "2", "type", "0", "count", "2",
                "stime", "2026-12-1", "etime", "2026-12-31", "object", "周六启蒙班", "in_time", "2026-12-05",
                "songs", java.util.List.of(Row.of("lid", "301", "list_name", "小星星", "zip", "upload/zip/301.zip", "list_url_music", "upload/mp3/301.mp3")),
                "requires", java.util.List.of("{\"lid\":\"301\",\"accompany\":0,\"type\":1,\"number\":2}", "{\"lid\":\"301\",\"accompany\":2,\"type\":0,\"number\":1}")));
        // A work exists only for 904_0. Requirement 1 therefore has a video to watch, and
        // requirement 2 has none.
        StubServer.state().table("homework_works").add(Row.of("wid", "5004", "hid", "904", "student", "10001", "lid", "301", "requireid", "904_0",
                "w_url", "upload/work/5004.mp4", "cover_plan", "upload/work/5004.png", "w_time", "2026-12-06"));
        HomeLogin.as("13800138000");
        HomeworkDetailActivity2 a = open(new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity2.class).putExtra("hID", "904"));
        // Waiting for the first requirement's text ensures the requirement list has loaded before
        // its rows are bound by hand.
        shows(a, R.id.request_text, "要求1：主旋律、左手、2次");
        androidx.recyclerview.widget.RecyclerView requires = a.findViewById(R.id.x_recyclerview);
        java.util.function.IntFunction<android.view.View> row = p -> { // bound off screen: the detail is longer than the screen
            // Each call builds a fresh holder with view type 0 and binds it to position p, so
            // clicks work on rows the screen never laid out.
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = requires.getAdapter().createViewHolder(requires, 0);
            requires.getAdapter().bindViewHolder(h, p);
            return h.itemView;
        };
        row.apply(0).findViewById(R.id.video_pic).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals("com.altavik.classes.VideoPlayerActivity", video.getComponent().getClassName());
        // The player gets the work's stored w_url under the media host.
        assertEquals("http://media.example/upload/work/5004.mp4", video.getStringExtra("url"));
        row.apply(1).findViewById(R.id.screen_record).performClick(); // 要求2 has no work yet
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.altavik.qupucenter.PlayPianoActivity1", play.getComponent().getClassName());
        // Recording requirement 2 starts the player with htype 2 and with the second requirement's
        // id.
        assertEquals("2", play.getStringExtra("htype"));
        assertEquals("904_1", play.getStringExtra("requireid"));
        StubServer.state().reset(); // drops this test's homework 904
    }
}
