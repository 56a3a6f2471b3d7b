/*
 * Checks the student side of classes: the list of classes a logged-in user belongs to, the detail
 * screen one of them opens, and the empty view for a user in no class. Each test logs in through
 * HomeLogin by phone, builds StudentClassActivity and waits for its list. The tap helper binds
 * every adapter position off screen until it finds the row with the wanted class name, and the
 * first test follows the intent that click starts into StudentClassDetailActivity. Neither test
 * resets the server state, so both rely on the seeded classes and memberships.
 */
package com.altavik.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;


/** A student's classes (StudentClassActivity, "我的班级" for role 1) and a class's students. */
@RunWith(AppTestRunner.class)
public class StudentClassTest extends StandInTest {
    @Test
    public void listsOnlyTheClassesTheStudentIsInAndOpensOne() {
        HomeLogin.as("13800138000");
        StudentClassActivity a = Robolectric.buildActivity(StudentClassActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.class_rv);
        Wait.until(() -> Views.rowTexts(list).contains("周六启蒙班"));
        // The student belongs to only one of the two seeded classes, so the other must not be
        // listed.
        assertFalse(Views.rowTexts(list).contains("考级冲刺班"));

        tap(list, "周六启蒙班");
        // The click starts the detail by intent. Its class_id extra is checked, and the same
        // intent then builds StudentClassDetailActivity so that the screen loads that class.
        Intent open = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("801", open.getStringExtra("class_id"));
        StudentClassDetailActivity d = Robolectric.buildActivity(StudentClassDetailActivity.class, open).setup().get();
        RecyclerView students = d.findViewById(R.id.student_rv);
        Wait.until(() -> Views.rowTexts(students).contains("小明"));
    }

    /** Clicks the row (bound off screen) whose class name is the given one. */
    static void tap(RecyclerView list, String name) {
        RecyclerView.Adapter ad = list.getAdapter();
        for (int p = 0; p < ad.getItemCount(); p++) {
            RecyclerView.ViewHolder h;
            try {
                // A position whose view type the adapter refuses to create throws
                // IllegalStateException, which the catch treats as a header, and that position is
                // skipped.
                h = ad.createViewHolder(list, ad.getItemViewType(p));
            } catch (IllegalStateException header) {
                continue;
            }
            ad.bindViewHolder(h, p);
            android.widget.TextView t = h.itemView.findViewById(R.id.class_name);
            // contentEquals compares against the CharSequence directly, and rows without a
            // class_name view are passed over.
            if (t != null && name.contentEquals(t.getText())) {
                h.itemView.performClick();
                return;
            }
        }
        // Reached only when no bound row carried the name, so a missing class fails with its name
        // in the message.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aTeacherInNoClassSeesTheEmptyView() {
        HomeLogin.as("13900139000");
        StudentClassActivity a = Robolectric.buildActivity(StudentClassActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.class_rv);
        // Only the adapter is awaited. The user is in no class, so no row appears and the empty
        // layout must be visible.
        Wait.until(() -> list.getAdapter() != null);
        assertFalse(Views.rowTexts(list).contains("周六启蒙班"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_layout).getVisibility());
    }
}
