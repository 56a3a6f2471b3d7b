/*
 * Grades one student's plays for homework 901 on the grading screen and checks the grade row the
 * stub server records. The test grants recording and storage permissions before building the
 * screen, so the screen stays open. It then waits for the remark chips to load, picks one, sets
 * the rating by touch and completes. Finally it reads the first homework_grades row.
 */
package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Row;
import stubs.server.StubServer;

/** Teacher: grade a student's plays (GradeWorkActivity, opened from the detail's 去批改): stars, a remark chip, complete. */
@RunWith(AppTestRunner.class)
public class GradeWorkTest extends StandInTest {
    @Test
    public void theTeacherGradesOneStudent() {
        StubServer.state().reset();
        HomeLogin.as("13900139000");
        // The permissions are granted before setup() because the screen checks them while it
        // starts. The assert below shows it stays open once they are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GradeWorkActivity.class).putExtra("studentID", "10001").putExtra("hID", "901");
        GradeWorkActivity a = Robolectric.buildActivity(GradeWorkActivity.class, i).setup().get();
        org.junit.Assert.assertFalse(a.isFinishing()); // microphone and storage granted: the screen stays
        ViewGroup chips = a.findViewById(R.id.remark_sbl);
        // Two chips are expected once the remarks have loaded from the stub server.
        Wait.until(() -> chips.getChildCount() == 2);
        chips.getChildAt(1).performClick(); // 注意指法
        View bar = a.findViewById(R.id.ratingBar);
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent, with its down time and event time both set to now.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10000f, 5f, 0)); // past the last star: 5
        a.findViewById(R.id.complete).performClick();
        Wait.until(a::isFinishing);
        // Completing the grade finishes the screen with result code 200, not the 102 the homework
        // forms return.
        assertEquals(200, shadowOf(a).getResultCode());
        Row g = StubServer.state().table("homework_grades").get(0);
        assertEquals("10001", g.str("student"));
        assertEquals("5", g.str("star"));
        // The stored remark keeps a leading space before the chip's text, so the expected value
        // includes it.
        assertEquals(" 注意指法", g.str("pinlun"));
        StubServer.state().reset();
    }
}
