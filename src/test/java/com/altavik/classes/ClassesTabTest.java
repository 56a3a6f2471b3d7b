/*
 * Tests of the home screen's classes tab for a teacher, a student and a guest, with StubServer
 * tables seeded before the screen is built. open logs in through HomeLogin, stores the role under
 * "juese", builds HomeFragmentActivity and keeps its controller in screen. Each test must set
 * screen, because close dereferences it after every test to tear the screen down. After setup the
 * main looper is idled 50 ms so the first posted loads run.
 */
package com.altavik.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.home.HomeFragmentActivity;
import com.altavik.home.HomeLogin;
import com.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import stubs.server.Row;
import stubs.server.StubServer;

/** The home "classes" tab (ClassFragment2 in HomeFragmentActivity): today's lessons and the homework pages. */
@RunWith(AppTestRunner.class)
public class ClassesTabTest extends StandInTest {
    /**
     * Lets close drive the remaining lifecycle; assigned by open and by the guest test.
     */
    private org.robolectric.android.controller.ActivityController<HomeFragmentActivity> screen;

    @org.junit.After
    public void close() { // the tab's EventBus subscriber and receivers go with the screen
        // Without this destroy, the screen's registrations would still be alive when the next test
        // starts.
        screen.pause().stop().destroy();
    }

    HomeFragmentActivity open(String phone, String role) {
        HomeLogin.as(phone);
        // The teacher test passes "2" and the student test "1".
        new PreferenceUtil(RuntimeEnvironment.getApplication()).savePreference("juese", role); // as the login leaves it
        HomeFragmentActivity a = (screen = Robolectric.buildActivity(HomeFragmentActivity.class).setup()).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return a;
    }

    @Test
    public void aTeacherSeesTodaysLessonAndOpensIt() {
        // Clears earlier rows, so the seeded lesson is the only one the tab can show.
        StubServer.state().reset();
        // Today at 14:00 local time in epoch seconds; with etime 2700 s later (45 minutes), the
        // tab shows "14:00 - 14:45".
        long at = LocalDate.now().atTime(14, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        StubServer.state().table("lessons").add(Row.of("kid", "7001", "teacher", "10002", "stuids", "10001", "kind", "1",
                "name", "小明钢琴课", "address", "琴房二", "stime", String.valueOf(at), "etime", String.valueOf(at + 2700), "status", "1"));
        HomeFragmentActivity a = open("13900139000", "2");
        View top = a.findViewById(R.id.topBox);
        // The name view inside topBox only exists once the lessons have loaded.
        Wait.until(() -> top.findViewById(R.id.name) != null);
        assertEquals("小明钢琴课", ((TextView) top.findViewById(R.id.name)).getText().toString());
        assertEquals("14:00 - 14:45", ((TextView) top.findViewById(R.id.date)).getText().toString());
        ((View) top.findViewById(R.id.name).getParent()).performClick();
        // The click goes to the name's parent row, and the started intent is expected to carry kid
        // 7001 from the seeded row.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TeaClsPreDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7001", next.getStringExtra("kid"));
    }

    @Test
    public void aStudentSeesHomeworkToDoOnTheTab() {
        StubServer.state().reset();
        HomeFragmentActivity a = open("13800138000", "1");
        View box = a.findViewById(R.id.arrowContextBox);
        Wait.until(() -> {
            // Each poll idles the looper 20 ms so delayed posts run; without it the homework rows
            // would never be bound.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return String.join("|", Views.rowTexts(box)).contains("欢乐颂");
        });
        // In the student role "1", giveHomework is expected not to be visible.
        assertTrue(a.findViewById(R.id.giveHomework).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aGuestOnTheTabLogsInAndSeesIt() {
        // An empty uid, with no HomeLogin call, makes the tab show needLogin.
        com.blankj.utilcode.util.SPStaticUtils.put("mine_uid", "");
        HomeFragmentActivity a = (screen = Robolectric.buildActivity(HomeFragmentActivity.class).setup()).get(); // as 课堂 opens it
        com.altavik.Taps.tap(a.findViewById(R.id.needLogin), "登录后查看课程");
        // The login screen is built from the intent the application recorded when needLogin was
        // tapped.
        com.altavik.login.LoginTouristActivity login = Robolectric.buildActivity(com.altavik.login.LoginTouristActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.phone)).setText("13800138000");
        ((android.widget.EditText) login.findViewById(R.id.input_password)).setText("abc123");
        login.findViewById(R.id.login).performClick();
        Wait.until(login::isFinishing);
        // The same activity, not rebuilt, is expected to hide needLogin once the login screen
        // finishes.
        assertEquals(View.GONE, a.findViewById(R.id.needLogin).getVisibility());
    }
}
