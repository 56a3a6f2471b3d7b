/*
 * Drives the class submission list screen through Robolectric against the stub server. Each test
 * checks the rows by their text and checks each action by the row it leaves in a server table.
 * Each test logs in as a teacher, opens the screen with open and waits for the asynchronous load
 * to fill the RecyclerView. It then clicks through a row built from the adapter and polls the stub
 * tables. The stub state is reset before every test, so reminder or grade rows written by one test
 * are not seen by the next.
 */
package com.altavik.mine.homework;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;
import com.altavik.mine.homework.view.ClassStatusListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Row;
import stubs.server.StubServer;

/** A class's submission list for one homework (ClassStatusListActivity), as the detail's remind button opens it. */
@RunWith(AppTestRunner.class)
public class ClassStatusListTest extends StandInTest {
    @Before
    public void fresh() {
        StubServer.state().reset();
    }

    /**
     * Defaults classify to "0". The three-argument form is for tests that need another list kind,
     * as the batch-confirm test does with "1".
     */
    static ClassStatusListActivity open(String hid, int status) {
        return open(hid, status, "0");
    }

    static ClassStatusListActivity open(String hid, int status, String classify) {
        // The class id is fixed at 801, so every list opened here belongs to that class. status
        // picks which submission state is listed: 0 in the remind test and 1 in the others.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ClassStatusListActivity.class)
                .putExtra("status", status).putExtra("hid", hid).putExtra("classId", "801").putExtra("classify", classify);
        // setup() runs the activity through create, start and resume, so the screen's first load
        // has already been started when this returns.
        return Robolectric.buildActivity(ClassStatusListActivity.class, i).setup().get();
    }

    @Test
    public void theTeacherRemindsAStudentWhoHasNotHandedIn() {
        HomeLogin.as("13900139000");
        ClassStatusListActivity a = open("903", 0);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertTrue(Views.shows(a.getWindow().getDecorView(), "未交作业"));
        // The list is filled only after the stub server answers, so rowTexts is read again on each
        // poll until both the button text and the student's name appear.
        Wait.until(() -> Views.rowTexts(list).contains("提醒") && Views.rowTexts(list).contains("小明"));

        // Row 0 is created and bound by hand through the adapter instead of being read from the
        // RecyclerView's children. This way the click works even if the list has not laid that row
        // out.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(h, 0);
        h.itemView.findViewById(R.id.remind).performClick();
        // The reminder counts as sent only once the stub server holds a homework_reminds row for
        // homework 903 and student 10001.
        Wait.until(() -> {
            for (Row r : StubServer.state().table("homework_reminds")) if (r.str("hid").equals("903") && r.str("student").equals("10001")) return true;
            return false;
        });
        // After the reminder is stored, the list must show the reminded label for the row.
        Wait.until(() -> Views.rowTexts(list).contains("已提醒"));
    }

    @Test
    public void theHandedInListHoldsOnlyStudentsWithWork() {
        HomeLogin.as("13900139000");
        ClassStatusListActivity a = open("901", 1);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertTrue(Views.shows(a.getWindow().getDecorView(), "已交作业"));
        Wait.until(() -> Views.rowTexts(list).contains("小明"));
        // With the same status, homework 903 lists nobody. Waiting for the adapter to be set first
        // keeps the empty check from passing before the load has finished.
        ClassStatusListActivity none = open("903", 1);
        RecyclerView empty = none.findViewById(R.id.recycler_view);
        Wait.until(() -> empty.getAdapter() != null);
        assertTrue(Views.rowTexts(empty).isEmpty());
    }

    @Test
    public void theTeacherConfirmsTickedPreviewsInABatch() {
        HomeLogin.as("13900139000");
        ClassStatusListActivity a = open("902", 1, "1");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        Wait.until(() -> Views.rowTexts(list).contains("小明"));
        // Keeps the current adapter so the wait below can tell when edit mode has swapped in a new
        // one.
        RecyclerView.Adapter before = list.getAdapter();
        a.findViewById(R.id.right_tv).performClick();
        // edit mode reloads the list with tick boxes
        Wait.until(() -> list.getAdapter() != before);
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(h, 0);
        ((android.widget.CheckBox) h.itemView.findViewById(R.id.checkbox)).setChecked(true);
        // With row 0's box ticked on the hand-built holder, the batch button must produce a
        // homework_grades row for 902 and student 10001 on the stub server.
        a.findViewById(R.id.batch_correct).performClick();
        Wait.until(() -> {
            for (Row r : StubServer.state().table("homework_grades")) if (r.str("hid").equals("902") && r.str("student").equals("10001")) return true;
            return false;
        });
    }
}
