/*
 * Robolectric tests that open each question-bank exercise screen the way its callers do, then
 * check the titles, the extras sent to the next screen and the back arrow. logIn runs before every
 * test. open builds and sets up an activity. next waits for the intent that activity started and
 * takes it off the queue. A setup screen's captured intent is checked first, then passed back into
 * open (through opensAndGoesBack) to launch the detail screen. So each chain runs from setup
 * screen to captured intent to detail screen.
 */
package com.altavik.baseexce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Row;
import stubs.server.StubServer;


/** The question bank's exercises (B1-B6), each screen started as the hub (BaseExecFragment / BaseExecActivity) starts it. */
@RunWith(AppTestRunner.class)
public class ExercisesTest extends StandInTest {
    @Before
    public void logIn() {
        // Borrows PlayScoreTest's login so every screen here sees a logged-in user;
        // sightReadingAsksAGuestToLogIn undoes it by removing "mine_uid".
        new com.altavik.qupucenter.PlayScoreTest().logIn();
    }

    static <T extends Activity> T open(Class<T> c, Intent in) {
        // A null intent becomes an explicit one for the class; setup() drives create, start and
        // resume, so views can be found as soon as get() returns.
        return Robolectric.buildActivity(c, in == null ? new Intent(RuntimeEnvironment.getApplication(), c) : in).setup().get();
    }

    static Intent next(Activity a) {
        // Peeking does not consume, so the wait leaves the intent queued; getNextStartedActivity
        // then removes it, and a second call would return the one after.
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The exercise screen opens on its title, and its back arrow closes it. */
    static void opensAndGoesBack(Class<? extends Activity> c, Intent go) {
        Activity exercise = open(c, go);
        // Each detail screen passed here is expected to show the same "重新选择" title.
        assertEquals("重新选择", ((TextView) exercise.findViewById(R.id.head_middle_text)).getText().toString());
        exercise.findViewById(R.id.back).performClick();
        // finish() only marks the activity; the controller does not advance its lifecycle, so
        // isFinishing is the observable result.
        assertTrue(exercise.isFinishing());
    }

    @Test
    public void hubListsCategoriesAndOpensACourse() {
        BaseExecActivity hub = open(BaseExecActivity.class, null);
        ListView list = hub.findViewById(R.id.base_exce_listView);
        // The adapter is only set after the categories load, so both its presence and its count of
        // 2 are waited for; clicking earlier would hit a null adapter.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // performItemClick needs a row view; getView(0, null, list) inflates a fresh one for
        // position 0, whose course is expected to carry cid "1".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent course = next(hub);
        assertEquals(StartPlayFromZeroActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("cid"));
    }

    @Test
    public void courseShowsItsTeacherAndLessons() {
        Activity course = open(StartPlayFromZeroActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartPlayFromZeroActivity.class).putExtra("cid", "1").putExtra("name", "识谱入门"));
        Wait.until(() -> "王老师".equals(((TextView) course.findViewById(R.id.nickname)).getText().toString()));
        assertEquals("免费", ((TextView) course.findViewById(R.id.isCost)).getText().toString());
        assertEquals("已关注", ((TextView) course.findViewById(R.id.add_gz)).getText().toString());
        // The chapter rows load apart from the teacher header, so they get their own wait.
        Wait.until(() -> Views.rowTexts(course.findViewById(R.id.jiao_xue_gridView)).contains("第一章 五线谱"));
    }

    @Test
    public void aChapterRowReusedForAnEmptyChapterShowsNoEntries() {
        // A second chapter with an empty list gives the grid 2 rows: the seeded chapter with 2
        // entries and this one with none.
        StubServer.state().table("music_lessons").add(Row.of("cid", "1", "title", "第二章 节奏", "list", new ArrayList<>()));
        Activity course = open(StartPlayFromZeroActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartPlayFromZeroActivity.class).putExtra("cid", "1"));
        AbsListView chapters = course.findViewById(R.id.jiao_xue_gridView);
        Wait.until(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 2);
        View row = chapters.getAdapter().getView(0, null, chapters);
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.dynamic_lay)).getChildCount());
        // Passing row 0 as the convertView for position 1 checks that binding clears the entries
        // row 0 left; if they were kept, the count would stay 2 instead of 0.
        row = chapters.getAdapter().getView(1, row, chapters);
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.dynamic_lay)).getChildCount());
    }

    @Test
    public void sightReadingStartsWithTheChosenClefAndNotes() {
        Activity setup = open(ShipuExecActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShipuExecActivity.class).putExtra("type", "1"));
        setup.findViewById(R.id.da_pu_biao).performClick();
        setup.findViewById(R.id.san_yin).performClick();
        setup.findViewById(R.id.start_exec).performClick();
        Intent go = next(setup);
        assertEquals(ShipuExecDetailActivity.class.getName(), go.getComponent().getClassName());
        // After da_pu_biao and san_yin are picked, the screen is expected to send staveModel 3 and
        // yinfu 5.
        assertEquals(3, go.getIntExtra("staveModel", 0));
        assertEquals(5, go.getIntExtra("yinfu", 0));
        opensAndGoesBack(ShipuExecDetailActivity.class, go);
    }

    @Test
    public void sightReadingAsksAGuestToLogIn() {
        // With no uid the user is a guest, so start_exec is expected to lead to the login screen
        // instead of the detail screen.
        SPStaticUtils.remove("mine_uid");
        Activity setup = open(ShipuExecActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShipuExecActivity.class).putExtra("type", "1"));
        setup.findViewById(R.id.start_exec).performClick();
        assertEquals("com.altavik.login.LoginTouristActivity", next(setup).getComponent().getClassName());
    }

    @Test
    public void listeningStartsWithTheChosenNotes() {
        Activity setup = open(TingYinExecActivity.class, null);
        setup.findViewById(R.id.shuang_yin).performClick();
        setup.findViewById(R.id.startExec).performClick();
        Intent go = next(setup);
        assertEquals(TingYinDetailActivity.class.getName(), go.getComponent().getClassName());
        assertEquals(3, go.getIntExtra("yinfu", 0));
        assertEquals(3, go.getIntExtra("staveModel", 0));
        opensAndGoesBack(TingYinDetailActivity.class, go);
    }

    @Test
    public void intervalSetupOpensTheExercise() {
        Activity setup = open(YinChengActivity.class, null);
        setup.findViewById(R.id.start_exec).performClick();
        assertEquals(YinChengExecDetailActivity.class.getName(), next(setup).getComponent().getClassName());
    }

    @Test
    public void scaleSetupPicksKeysThenOpensTheExercise() {
        Activity setup = open(YinJieExecActivity.class, null);
        setup.findViewById(R.id.id_circle_menu_item_center).performClick();
        // The center item starts the key picker for a result, so it is read from the for-result
        // queue rather than the plain one.
        ShadowActivity.IntentForResult pick = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(SelectTiaoHaoActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is built from the captured intent so it receives whatever extras the setup
        // screen put in.
        Activity keys = open(SelectTiaoHaoActivity.class, pick.intent);
        keys.findViewById(R.id.all_select).performClick();
        keys.findViewById(R.id.finish_select).performClick();
        List<String> chosen = shadowOf(keys).getResultIntent().getStringArrayListExtra("tiaohao");
        assertEquals(4, shadowOf(keys).getResultCode());
        assertEquals(12, chosen.size());
        // Putting the 12 entries through a HashSet leaves a single value, showing that all_select
        // marked every key "true".
        assertEquals(List.of("true"), new java.util.ArrayList<>(new java.util.HashSet<>(chosen)));
        // Hands the picker's result code 4 and data to the setup screen's onActivityResult, as the
        // system would, before start_exec is pressed.
        shadowOf(setup).receiveResult(pick.intent, 4, shadowOf(keys).getResultIntent());
        setup.findViewById(R.id.start_exec).performClick();
        assertEquals(YinChengExecDetailActivity.class.getName(), next(setup).getComponent().getClassName());
    }
}
