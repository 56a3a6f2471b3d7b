/*
 * Checks that ticking a class in SelectStudentActivity returns that class together with its
 * students. After logging in, the test advances the main looper in 20 ms steps until two class
 * rows appear. It then ticks the first class's checkbox, presses complete and reads the result
 * intent: code 102, a display text and one JSON string per ticked class.
 */
package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;


/** Teacher: pick the targets of a homework (SelectStudentActivity, "/my/selectStudent"): ticking a class takes its students. */
@RunWith(AppTestRunner.class)
public class SelectStudentTest extends StandInTest {
    @Test
    public void tickingAClassReturnsItWithItsStudents() {
        HomeLogin.as("13900139000");
        SelectStudentActivity a = Robolectric.buildActivity(SelectStudentActivity.class).setup().get();
        ExpandableListView classes = a.findViewById(R.id.class_elv);
        // Each poll idles the main looper for 20 ms, so work the loader posts there runs while the
        // test waits for the rows.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return classes.getChildCount() == 2;
        });
        classes.getChildAt(0).findViewById(R.id.class_cb).performClick(); // 周六启蒙班
        a.findViewById(R.id.complete).performClick();
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(102, shadowOf(a).getResultCode());
        // The expected text keeps a trailing space after the class name, and the assertion matches
        // it exactly.
        assertEquals("周六启蒙班 ", r.getStringExtra("text"));
        // Each class is serialized as JSON with its id as a string and its student ids as numbers;
        // class 801 holds only student 10001.
        assertEquals("{\"class_id\":\"801\",\"class_stuids\":[10001]}", r.getStringArrayListExtra("class").get(0));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce re-enables clicks on the next main-loop turn
    }
}
