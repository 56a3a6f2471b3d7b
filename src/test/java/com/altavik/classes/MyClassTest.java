/*
 * Drives the teacher's class screen in Robolectric against the StubServer state. Each test resets
 * that state, logs in through HomeLogin, builds MyClassActivity and polls with Wait.until until
 * the class rows appear, because loading does not finish during setup. The static helpers list and
 * openClass find the screen's RecyclerView by a depth-first walk, then bind a row off screen by
 * adapter position and click or tap it. Other tests reuse openClass to reach a class's students.
 * Assertions check both what the views show and what the classes and members tables hold
 * afterwards.
 */
package com.altavik.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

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

import stubs.server.StubServer;

/** A teacher's classes (MyClassActivity, "我的班级" for roles other than student). */
@RunWith(AppTestRunner.class)
public class MyClassTest extends StandInTest {
    @Test
    public void listsTheTeachersClasses() {
        // The reset restores the seeded tables, so the two seeded classes are what the list shows
        // and what the row counts below compare against.
        StubServer.state().reset();
        HomeLogin.as("13900139000");
        MyClassActivity a = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        View root = a.findViewById(android.R.id.content);
        // Only one seeded class is awaited. The second is asserted straight after, which relies on
        // both rows arriving in the same load.
        Wait.until(() -> Views.rowTexts(root).contains("周六启蒙班"));
        assertTrue(Views.rowTexts(root).contains("考级冲刺班"));
    }

    /**
     * Returns the first RecyclerView found depth-first under v, v itself included, or null when
     * there is none. For a view that is not a ViewGroup the loop condition fails at once, so
     * leaves end the recursion.
     */
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void theTeacherDeletesAClass() {
        StubServer.state().reset();
        HomeLogin.as("13900139000");
        MyClassActivity a = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        View root = a.findViewById(android.R.id.content);
        Wait.until(() -> Views.rowTexts(root).contains("考级冲刺班"));
        RecyclerView list = list(root);
        // Creating and binding a holder directly reaches a row whether or not it is laid out on
        // screen. The view type must come from the same position, or the adapter could inflate the
        // layout of another kind of row.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(row, 2); // after the list's refresh header and 周六启蒙班
        // The click sends the removal, and the wait then polls until the deleted class's row is
        // gone from the list.
        row.itemView.findViewById(R.id.delete).performClick();
        Wait.until(() -> !Views.rowTexts(root).contains("考级冲刺班"));
        assertTrue(Views.rowTexts(root).contains("周六启蒙班"));
        // Two classes are seeded, so exactly one must remain, and its class_id of 801 shows that
        // the other one was removed.
        assertEquals(1, StubServer.state().table("classes").size());
        assertEquals("801", StubServer.state().table("classes").get(0).str("class_id"));
    }

    /**
     * Overload for callers that do not keep the controller; the test that recreates the screen
     * passes its own controller to the overload below instead.
     */
    static MyClassActivity openClass(int position) {
        return openClass(Robolectric.buildActivity(MyClassActivity.class), position);
    }

    /**
     * Logs in, sets the screen up, waits for the list and binds the row at position, where 0 is
     * the list's refresh header. It then taps that row by the text of its class_name view, which
     * opens the class's students inside the same activity. The server state is not reset here, so
     * callers reset it first.
     */
    static MyClassActivity openClass(org.robolectric.android.controller.ActivityController<MyClassActivity> screen, int position) {
        HomeLogin.as("13900139000");
        MyClassActivity a = screen.setup().get();
        View root = a.findViewById(android.R.id.content);
        Wait.until(() -> Views.rowTexts(root).contains("考级冲刺班"));
        RecyclerView list = list(root);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        com.altavik.Taps.tap(row.itemView, ((android.widget.TextView) row.itemView.findViewById(R.id.class_name)).getText().toString());
        return a;
    }

    @Test
    public void theTeacherSeesAClasssStudents() {
        StubServer.state().reset();
        MyClassActivity a = openClass(1); // 周六启蒙班
        View root = a.findViewById(android.R.id.content);
        // The count caption is awaited first so the students reply has been handled before the
        // list's rows are read.
        Wait.until(() -> Views.shows(root, "共1名学员"));
        assertTrue(Views.rowTexts(a.findViewById(R.id.student_rv)).contains("小明"));
    }

    /** A class's detail, recreated by the system (e.g. on rotation), loads its students again. */
    @Test
    public void aClassDetailSurvivesTheScreenBeingRecreated() {
        StubServer.state().reset();
        // The controller is kept so that the same activity can be recreated once the class detail
        // is open.
        org.robolectric.android.controller.ActivityController<MyClassActivity> screen = Robolectric.buildActivity(MyClassActivity.class);
        openClass(screen, 1); // 周六启蒙班
        Wait.until(() -> Views.shows(screen.get().findViewById(android.R.id.content), "共1名学员"));
        // recreate destroys the instance and builds a new one with the saved state. screen.get()
        // then returns the new instance, so every view must be looked up again.
        screen.recreate();
        MyClassActivity again = screen.get();
        // student_rv may not exist yet in the new instance, so the null check guards the row
        // lookup inside the wait.
        Wait.until(() -> again.findViewById(R.id.student_rv) != null && Views.rowTexts(again.findViewById(R.id.student_rv)).contains("小明"));
        assertTrue(Views.shows(again.findViewById(android.R.id.content), "共1名学员"));
    }

    @Test
    public void theTeacherFindsAFriendAndAddsHimToAClass() {
        StubServer.state().reset();
        // A friends row linking users 10002 and 10001 is what lets the search below find the
        // student for the teacher.
        StubServer.state().table("friends").add(stubs.server.Row.of("userid", "10002", "fid", "10001"));
        MyClassActivity a = openClass(2); // 考级冲刺班
        Wait.until(() -> a.findViewById(R.id.msg_input_phone) != null);
        // This click starts AddStudentActivity. The started intent is captured and used to build
        // that screen, so the extras it was given reach it.
        a.findViewById(R.id.msg_input_phone).performClick();
        android.content.Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        AddStudentActivity add = Robolectric.buildActivity(AddStudentActivity.class, i).setup().get();
        android.widget.EditText key = add.findViewById(R.id.msg_input_phone);
        key.setText("13800");
        // The enter key is dispatched through this field, and the screen acts on the focused view,
        // so focus is set first.
        org.robolectric.Shadows.shadowOf(add).setCurrentFocus(key); // the field the user types in
        key.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        RecyclerView found = add.findViewById(R.id.search_list);
        Wait.until(() -> Views.rowTexts(found).contains("小明"));
        // Taps the control labelled 添加 in the search results for the found student.
        com.altavik.Taps.tap(found, "添加");
        // One membership is seeded, so a second row means the add was stored. Its class_id must be
        // 802, the class opened at position 2.
        Wait.until(() -> StubServer.state().table("members").size() == 2);
        assertEquals("802", StubServer.state().table("members").get(1).str("class_id"));
        // A closing reset keeps the added member from reaching later tests that do not reset on
        // their own.
        StubServer.state().reset();
    }

    /** From the 课堂 tab's 我的班级: the class created in its form is listed when the form closes. */
    @Test
    public void theTeacherCreatesAClass() {
        StubServer.state().reset();
        HomeLogin.as("13900139000");
        // Role 2 is saved under the juese key before the home screen is built, so it is already
        // set when the screen reads it during setup.
        new com.utils.PreferenceUtil(org.robolectric.RuntimeEnvironment.getApplication()).savePreference("juese", "2");
        org.robolectric.android.controller.ActivityController<com.altavik.home.HomeFragmentActivity> home =
                Robolectric.buildActivity(com.altavik.home.HomeFragmentActivity.class).setup();
        Wait.until(() -> home.get().findViewById(R.id.myClass) != null);
        home.get().findViewById(R.id.myClass).performClick();
        // The helper from LessonsTest obtains the MyClassActivity that the myClass click started.
        MyClassActivity a = LessonsTest.next(home.get(), MyClassActivity.class);
        View root = a.findViewById(android.R.id.content);
        Wait.until(() -> Views.rowTexts(root).contains("考级冲刺班"));
        a.findViewById(R.id.right_img).performClick(); // under its caption 创建班级
        // The creation form opens inside the same activity, so its name field is polled for rather
        // than a new screen.
        Wait.until(() -> a.findViewById(R.id.add_class_name) != null);
        ((android.widget.EditText) a.findViewById(R.id.add_class_name)).setText("周日提高班");
        com.altavik.Taps.tap(root, "创建");
        Wait.until(() -> Views.rowTexts(root).contains("周日提高班"));
        assertTrue(a.findViewById(R.id.add_class_name) == null); // back on the list
        // Two classes are seeded, so the new one sits at index 2 and must record 10002 as its
        // teacher.
        assertEquals("10002", StubServer.state().table("classes").get(2).str("teacher"));
        // The home activity is run through pause, stop and destroy so it does not stay alive
        // beyond this test.
        home.pause().stop().destroy();
        StubServer.state().reset();
    }

    @Test
    public void aClassWithoutANameIsRefused() {
        StubServer.state().reset();
        HomeLogin.as("13900139000");
        MyClassActivity a = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        a.findViewById(R.id.right_img).performClick();
        Wait.until(() -> a.findViewById(R.id.add_class_commit) != null);
        // Submits with the name field left empty.
        a.findViewById(R.id.add_class_commit).performClick();
        Wait.until(() -> com.altavik.Taps.toast() != null);
        assertEquals("请输入班级名称", com.altavik.Taps.toast());
        // The form is still open and the classes table still holds only its two seeded rows, so
        // nothing was sent.
        assertTrue(a.findViewById(R.id.add_class_name) != null);
        assertEquals(2, StubServer.state().table("classes").size());
    }
}
