/*
 * Tests of lessons from the teacher and student sides: timetable tabs, adding, deleting and ending
 * a lesson, lesson records, grading works, rating the teacher, and the homework forms. Each test
 * seeds StubServer tables (lesson() for lessons), logs in with HomeLogin and a "juese" role,
 * builds a screen and clicks through it. It then checks the next started intent, the shown text or
 * the server rows left behind. Picker screens are often skipped by handing their results straight
 * to receiveResult. close waits for late replies, destroys the home screen if one was opened, and
 * resets the server so rows don't reach the next test.
 */
package com.altavik.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.home.HomeFragmentActivity;
import com.altavik.home.HomeLogin;
import com.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Row;
import stubs.server.StubServer;

/** Lessons: add from the timetable, an upcoming lesson, records, grading a lesson's works, a student's lesson. */
@RunWith(AppTestRunner.class)
public class LessonsTest extends StandInTest {
    /**
     * Set only by open; tests that build other activities directly leave it null, which close
     * checks.
     */
    private ActivityController<HomeFragmentActivity> home;

    @After
    public void close() throws InterruptedException {
        // Sleeping lets replies from background work arrive; idling 1 s then runs their
        // main-thread callbacks while the page still exists.
        Thread.sleep(200); // the page's last reloads answer while it is still open, not in a later test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (home != null) home.pause().stop().destroy();
        // The reset comes last, so the page's final reloads still read this test's rows.
        StubServer.state().reset();
    }

    static long today(int hour) {
        // Epoch seconds of today at that hour in the default zone, e.g. today(23) is 23:00 and
        // today(0) is the midnight that starts today.
        return LocalDate.now().atTime(hour, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * Each seeded lesson has teacher 10002 and student 10001 and lasts 2700 s (45 minutes), so
     * 23:00 displays as "23:00~23:45"; only kid, start and status vary.
     */
    static void lesson(String kid, long at, String status) {
        StubServer.state().table("lessons").add(Row.of("kid", kid, "teacher", "10002", "stuids", "10001", "kind", "1", "name", "小明钢琴课",
                "address", "琴房二", "stime", String.valueOf(at), "etime", String.valueOf(at + 2700), "status", status, "file_url", ""));
    }

    HomeFragmentActivity open(String phone, String role, int type) {
        HomeLogin.as(phone);
        new PreferenceUtil(RuntimeEnvironment.getApplication()).savePreference("juese", role);
        // The tests use type 0 for the page with topBox and 3 for the timetable.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeFragmentActivity.class).putExtra("type", type);
        HomeFragmentActivity a = (home = Robolectric.buildActivity(HomeFragmentActivity.class, i).setup()).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return a;
    }

    static <T extends Activity> T next(Activity from, Class<T> c) {
        // Consumes the next plain started intent, asserts its target class and builds that
        // activity so the test can go on inside it.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static View popup() {
        // Gives the content of the most recent popup window, which the tests use for the date and
        // time pickers.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static <T extends View> T find(View v, Class<T> c) {
        // Depth-first search that can return the root itself; returns the first match in child
        // order, or null when none exists.
        if (c.isInstance(v)) return c.cast(v);
        // A view that is not a ViewGroup never enters the loop.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            T f = find(((android.view.ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void aStudentSeesTodaysLessonInTheTimetable() {
        lesson("7005", today(0), "1");
        HomeFragmentActivity h = open("13800138000", "1", 3);
        // The student role "1" on page type 3 shows today's list.
        Wait.until(() -> h.findViewById(R.id.today_class_listView) != null && Views.rowTexts(h.findViewById(R.id.today_class_listView)).contains("小明钢琴课"));
    }

    @Test
    public void theWeekAndMonthTabsShowTodaysLesson() {
        lesson("7006", today(0), "1");
        HomeFragmentActivity h = open("13900139000", "2", 3);
        androidx.viewpager.widget.ViewPager pages = find(h.findViewById(android.R.id.content), androidx.viewpager.widget.ViewPager.class);
        // Page 1 is the week tab and page 2 the month tab; their views appear only after the
        // switch, hence the null checks in the waits.
        pages.setCurrentItem(1);
        Wait.until(() -> h.findViewById(R.id.time_listView) != null && Views.rowTexts(h.findViewById(R.id.time_listView)).contains("小明钢琴课"));
        pages.setCurrentItem(2);
        // The month page is read as the pager's last attached child.
        Wait.until(() -> h.findViewById(R.id.calendar) != null && Views.rowTexts(pages.getChildAt(pages.getChildCount() - 1)).contains("小明钢琴课"));
    }

    @Test
    public void aDayPickedInTheWeekTabShowsItsLessons() {
        // On Saturday this picks yesterday instead of tomorrow, so the other day never falls on
        // the Sunday after.
        LocalDate other = LocalDate.now().getDayOfWeek() == java.time.DayOfWeek.SATURDAY ? LocalDate.now().minusDays(1) : LocalDate.now().plusDays(1);
        lesson("7006", today(0), "1");
        lesson("7010", other.atTime(9, 0).atZone(ZoneId.systemDefault()).toEpochSecond(), "1");
        // Index 1 is the lesson just added; renaming it tells its row apart from today's "小明钢琴课".
        StubServer.state().table("lessons").get(1).put("name", "视奏课");
        HomeFragmentActivity h = open("13900139000", "2", 3);
        find(h.findViewById(android.R.id.content), androidx.viewpager.widget.ViewPager.class).setCurrentItem(1);
        Wait.until(() -> h.findViewById(R.id.flipper1) != null && Views.rowTexts(h.findViewById(R.id.time_listView)).contains("小明钢琴课"));
        View days = ((android.widget.ViewFlipper) h.findViewById(R.id.flipper1)).getCurrentView();
        String day = String.valueOf(other.getDayOfMonth());
        assertTrue(Views.shows(days, day));
        // The day number's index among the grid's row texts serves as both position and id for the
        // click.
        int at = Views.rowTexts(days).indexOf(day);
        ((android.widget.GridView) days).performItemClick(Views.rows(days).get(at), at, at);
        Wait.until(() -> Views.rowTexts(h.findViewById(R.id.time_listView)).contains("视奏课"));
        // Picking the other day is expected to replace today's lessons, not add to them.
        assertTrue(!Views.rowTexts(h.findViewById(R.id.time_listView)).contains("小明钢琴课"));
    }

    @Test
    public void theMonthTabTurnsToNextMonthsLessons() {
        // 10:00 on the first of next month, so the lesson shows only after the month turns.
        lesson("7008", LocalDate.now().plusMonths(1).withDayOfMonth(1).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond(), "1");
        // Index 0 is the only lesson, renamed so its row can only come from this seed.
        StubServer.state().table("lessons").get(0).put("name", "下月钢琴课");
        HomeFragmentActivity h = open("13900139000", "2", 3);
        androidx.viewpager.widget.ViewPager pages = find(h.findViewById(android.R.id.content), androidx.viewpager.widget.ViewPager.class);
        pages.setCurrentItem(2);
        Wait.until(() -> h.findViewById(R.id.last_mon) != null);
        // Clicking last_mon is what brings up the next month's lesson in this test.
        h.findViewById(R.id.last_mon).performClick();
        Wait.until(() -> Views.rowTexts(pages.getChildAt(pages.getChildCount() - 1)).contains("下月钢琴课"));
    }

    @Test
    public void aTeacherOpensTodaysMemo() {
        // A memo from 23:00 lasting 1800 s, still ahead today, so it fills topBox on page type 0.
        StubServer.state().table("memos").add(Row.of("mid", "1", "userid", "10002", "title", "买琴谱", "content", "周末去琴行",
                "stime", String.valueOf(today(23)), "etime", String.valueOf(today(23) + 1800)));
        HomeFragmentActivity h = open("13900139000", "2", 0);
        View top = h.findViewById(R.id.topBox);
        Wait.until(() -> top.findViewById(R.id.name) != null);
        ((View) top.findViewById(R.id.name).getParent()).performClick();
        AddMemoActivity m = next(h, AddMemoActivity.class);
        assertEquals("买琴谱", ((EditText) m.findViewById(R.id.memo_title)).getText().toString());
        assertEquals("周末去琴行", ((EditText) m.findViewById(R.id.memo_content)).getText().toString());
        // Opened on an existing memo, the screen hides right_text.
        assertEquals(View.GONE, m.findViewById(R.id.right_text).getVisibility());
    }

    @Test
    public void aTeacherAddsAWeeklyLessonFromTheTimetable() {
        HomeFragmentActivity h = open("13900139000", "2", 3);
        Wait.until(() -> h.findViewById(R.id.tea_add_tod_cls) != null);
        h.findViewById(R.id.tea_add_tod_cls).performClick();
        AddClassActivity a = next(h, AddClassActivity.class);
        ((EditText) a.findViewById(R.id.class_address)).setText("琴房三");
        a.findViewById(R.id.select_stu).performClick(); // the picker's answer comes from the test (the picker: thePickerReturnsAPickedClasssStudents)
        // Result code 2 with "stuid" and "stuname" are the keys and code that
        // thePickerReturnsAPickedClasssStudents sees the picker return.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 2, new Intent().putExtra("stuid", "10001").putExtra("stuname", "小明"));
        a.findViewById(R.id.input_time).performClick();
        // Confirms the time popup with whatever it shows at first.
        popup().findViewById(R.id.sure_txt_btn).performClick();
        a.findViewById(R.id.every_week).performClick();
        ((EditText) a.findViewById(R.id.class_sum)).setText("2");
        a.findViewById(R.id.input_kind).performClick();
        // Picks the first kind in the list dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        a.findViewById(R.id.save_add_class).performClick();
        Wait.until(a::isFinishing);
        List<Row> l = StubServer.state().table("lessons");
        // every_week with class_sum 2 yields 2 rows exactly 7 × 86400 s apart. Each row is named
        // after the picked student, and no lesson is seeded, so the 1800 s length comes from the
        // form.
        assertEquals(2, l.size());
        assertEquals("小明", l.get(0).str("name"));
        assertEquals("琴房三", l.get(1).str("address"));
        assertEquals(7 * 86400, l.get(1).integer("stime", 0) - l.get(0).integer("stime", 0));
        assertEquals(1800, l.get(0).integer("etime", 0) - l.get(0).integer("stime", 0));
    }

    @Test
    public void aTeacherDeletesAnUpcomingLesson() {
        lesson("7001", today(23), "1");
        HomeFragmentActivity h = open("13900139000", "2", 0);
        View top = h.findViewById(R.id.topBox);
        Wait.until(() -> top.findViewById(R.id.name) != null);
        ((View) top.findViewById(R.id.name).getParent()).performClick();
        TeaClsPreDetailActivity a = next(h, TeaClsPreDetailActivity.class);
        View root = a.findViewById(android.R.id.content);
        // Waiting on the address ensures the detail has loaded before the time is checked.
        Wait.until(() -> Views.shows(root, "地址:琴房二"));
        assertTrue(Views.shows(root, "23:00~23:45"));
        a.findViewById(R.id.delete_class).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirms the delete dialog by tapping its "确定" text.
        Taps.tap(d.getWindow().getDecorView(), "确定");
        Wait.until(a::isFinishing);
        // An empty table shows that the delete reached the server, not only the screen.
        assertTrue(StubServer.state().table("lessons").isEmpty());
    }

    @Test
    public void aTeacherEndsTodaysLesson() {
        // With status "0", where aTeacherDeletesAnUpcomingLesson used "1", the row is expected to
        // open TeaClsDetailActivity instead of TeaClsPreDetailActivity.
        lesson("7004", today(0), "0");
        HomeFragmentActivity h = open("13900139000", "2", 0);
        View top = h.findViewById(R.id.topBox);
        Wait.until(() -> top.findViewById(R.id.name) != null);
        ((View) top.findViewById(R.id.name).getParent()).performClick();
        TeaClsDetailActivity a = next(h, TeaClsDetailActivity.class);
        a.findViewById(R.id.class_over).performClick();
        Wait.until(() -> Views.shows(a.findViewById(android.R.id.content), "已下课"));
        // Ending the lesson is expected to move the server row to status "2" as well as show
        // "已下课".
        assertEquals("2", StubServer.state().table("lessons").get(0).str("status"));
    }

    /** Clicks the view with that id in the records' (first) lesson row, bound off screen. */
    static void tapInRecord(ClassRecordActivity r, int id) {
        RecyclerView list = r.findViewById(R.id.class_record_listView);
        // Holders are built and bound by hand, so rows work even when the RecyclerView has not
        // laid them out.
        Wait.until(() -> Views.rowTexts(list).contains("批改作业"));
        RecyclerView.Adapter ad = list.getAdapter();
        // Clicks the id in every row that has it, not only the first; with one seeded lesson that
        // is one click.
        for (int p = 0; p < ad.getItemCount(); p++) {
            try {
                // A position whose holder creation or binding throws IllegalStateException is
                // treated as a header and skipped.
                RecyclerView.ViewHolder row = ad.createViewHolder(list, ad.getItemViewType(p));
                ad.bindViewHolder(row, p);
                if (row.itemView.findViewById(id) != null) row.itemView.findViewById(id).performClick();
            } catch (IllegalStateException header) {
            }
        }
    }

    @Test
    public void aRecordRowReusedForALessonWithoutStudentsShowsNoAvatars() {
        lesson("7007", today(0), "2");
        lesson("7008", today(1), "2");
        // The second lesson has no students, so its row should show no avatars.
        StubServer.state().table("lessons").get(1).put("stuids", "");
        HomeLogin.as("13900139000");
        new PreferenceUtil(RuntimeEnvironment.getApplication()).savePreference("juese", "2");
        ClassRecordActivity r = Robolectric.buildActivity(ClassRecordActivity.class).setup().get();
        RecyclerView list = r.findViewById(R.id.class_record_listView);
        Wait.until(() -> Views.rowTexts(list).contains("批改作业"));
        RecyclerView.Adapter ad = list.getAdapter();
        List<Integer> records = new ArrayList<>();
        RecyclerView.ViewHolder row = null;
        // Collects every position whose holder has linear_dy and keeps the last such holder to
        // rebind.
        for (int p = 0; p < ad.getItemCount(); p++) {
            try {
                RecyclerView.ViewHolder h = ad.createViewHolder(list, ad.getItemViewType(p));
                if (h.itemView.findViewById(R.id.linear_dy) != null) {
                    records.add(p);
                    row = h;
                }
            } catch (IllegalStateException header) {
            }
        }
        int[] avatars = new int[3];
        // One holder is bound to record 0, then record 1, then record 0 again. A sum of 1 means
        // exactly one of the two lessons shows an avatar. Equal first and third counts mean
        // rebinding drops the avatars the other lesson left. Summing avoids relying on which
        // lesson comes first.
        int[] order = {records.get(0), records.get(1), records.get(0)};
        for (int i = 0; i < 3; i++) {
            ad.bindViewHolder(row, order[i]);
            avatars[i] = ((ViewGroup) row.itemView.findViewById(R.id.linear_dy)).getChildCount();
        }
        assertEquals(1, avatars[0] + avatars[1]);
        assertEquals(avatars[0], avatars[2]);
    }

    @Test
    public void aTeacherPlaysAHeldLessonsVideo() {
        lesson("7007", today(0), "2");
        // A relative path; the player is expected to receive it joined to the video host.
        StubServer.state().table("lessons").get(0).put("file_url", "upload/lesson/7007.mp4");
        HomeLogin.as("13900139000");
        new PreferenceUtil(RuntimeEnvironment.getApplication()).savePreference("juese", "2");
        ClassRecordActivity r = Robolectric.buildActivity(ClassRecordActivity.class).setup().get();
        tapInRecord(r, R.id.class_record_img);
        VideoPlayerActivity v = next(r, VideoPlayerActivity.class);
        assertEquals("http://video-host.example/upload/lesson/7007.mp4", v.getIntent().getStringExtra("url"));
        assertTrue(!v.isFinishing());
    }

    @Test
    public void aTeacherGradesAWorkOfAHeldLesson() {
        lesson("7002", today(0), "2");
        // Work 6001 of lesson 7002 with status "1" and empty star, flower and content fields.
        StubServer.state().table("lesson_works").add(Row.of("wid", "6001", "kid", "7002", "student", "10001", "type", "双手",
                "long_time", "12", "status", "1", "star", "", "flower", "", "content", ""));
        HomeLogin.as("13900139000");
        new PreferenceUtil(RuntimeEnvironment.getApplication()).savePreference("juese", "2");
        ClassRecordActivity r = Robolectric.buildActivity(ClassRecordActivity.class).setup().get();
        tapInRecord(r, R.id.correct_hw);
        CorrectsHomeWorkActivity c = next(r, CorrectsHomeWorkActivity.class);
        ListView works = c.findViewById(R.id.correct_hw_listView);
        Wait.until(() -> works.getAdapter() != null && works.getAdapter().getCount() == 1);
        // The single work row is clicked through a freshly inflated view.
        works.performItemClick(works.getAdapter().getView(0, null, works), 0, 0);
        TeacherCommentActivity t = next(c, TeacherCommentActivity.class);
        ((EditText) t.findViewById(R.id.contents)).setText("节奏很稳");
        t.findViewById(R.id.finish_dianping).performClick();
        Wait.until(t::isFinishing);
        Row w = StubServer.state().table("lesson_works").get(0);
        // Finishing the comment is expected to move the work to status "2" and store the typed
        // text.
        assertEquals("2", w.str("status"));
        assertEquals("节奏很稳", w.str("content"));
    }

    @Test
    public void aStudentOpensTodaysLessonAndRatesTheTeacher() {
        // A status "2" lesson opens StuClassDetailActivity for a student.
        lesson("7003", today(0), "2");
        HomeFragmentActivity h = open("13800138000", "1", 0);
        View top = h.findViewById(R.id.topBox);
        Wait.until(() -> top.findViewById(R.id.name) != null);
        ((View) top.findViewById(R.id.name).getParent()).performClick();
        StuClassDetailActivity a = next(h, StuClassDetailActivity.class);
        View root = a.findViewById(android.R.id.content);
        Wait.until(() -> Views.shows(root, "老师：王老师"));
        assertTrue(Views.shows(root, "课程套餐:1/1"));
        a.findViewById(R.id.score_teacher).performClick();
        ScoreTeacherActivity s = next(a, ScoreTeacherActivity.class);
        // Submits without touching the stars; the stored score's tid should be the lesson's
        // teacher, 10002.
        s.findViewById(R.id.sumbit_socre).performClick();
        Wait.until(s::isFinishing);
        assertEquals("10002", StubServer.state().table("lesson_scores").get(0).str("tid"));
    }

    @Test
    public void aStudentTapsTheLessonsHomeworkAndSeesItsRequirement() {
        lesson("7011", today(0), "2");
        StubServer.state().table("lesson_homework").add(Row.of("kid", "7011", "img", "", "name", "小星星", "yaoqiu", "每天练三遍"));
        HomeLogin.as("13800138000");
        // Opened directly with kid and status "2", bypassing the home screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StuClassDetailActivity.class).putExtra("kid", "7011").putExtra("status", "2");
        StuClassDetailActivity a = Robolectric.buildActivity(StuClassDetailActivity.class, i).setup().get();
        a.findViewById(R.id.class_hw).performClick();
        Wait.until(() -> Views.shows(a.findViewById(android.R.id.content), "作业要求:每天练三遍"));
    }

    @Test
    public void anUnchangedLessonTimeSendsTheTimeThePickersShow() {
        lesson("7012", today(23), "1");
        HomeLogin.as("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeaClsPreDetailActivity.class).putExtra("kid", "7012");
        TeaClsPreDetailActivity a = Robolectric.buildActivity(TeaClsPreDetailActivity.class, i).setup().get();
        a.findViewById(R.id.switch_class_time).performClick();
        android.widget.DatePicker d = popup().findViewById(R.id.datePicker1);
        android.widget.TimePicker t = popup().findViewById(R.id.timePicker1);
        // DatePicker months start at 0, hence the +1; the shown date and time become epoch seconds
        // in the default zone.
        long shown = LocalDate.of(d.getYear(), d.getMonth() + 1, d.getDayOfMonth()).atTime(t.getHour(), t.getMinute()).atZone(ZoneId.systemDefault()).toEpochSecond();
        popup().findViewById(R.id.swi_sure_txt_btn).performClick();
        Wait.until(() -> "操作成功".equals(Taps.toast()));
        assertEquals(shown, StubServer.state().table("lessons").get(0).integer("stime", 0), 60); // within the minute the pickers show
    }

    @Test
    public void aLessonIsRatedOnlyOnce() {
        lesson("7009", today(0), "2");
        // An existing score by student 10001 for lesson 7009, so a second submit is refused.
        StubServer.state().table("lesson_scores").add(Row.of("kid", "7009", "student", "10001", "tid", "10002", "star", "5"));
        HomeLogin.as("13800138000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScoreTeacherActivity.class).putExtra("kid", "7009").putExtra("tid", "10002");
        ScoreTeacherActivity s = Robolectric.buildActivity(ScoreTeacherActivity.class, i).setup().get();
        s.findViewById(R.id.sumbit_socre).performClick();
        Wait.until(() -> "已评分".equals(Taps.toast()));
        // The refusal shows "已评分", keeps the screen open and adds no second row.
        assertTrue(!s.isFinishing());
        assertEquals(1, StubServer.state().table("lesson_scores").size());
    }

    @Test
    public void thePickerReturnsAPickedClasssStudents() {
        HomeLogin.as("13900139000");
        AddClassActivity a = Robolectric.buildActivity(AddClassActivity.class).setup().get();
        a.findViewById(R.id.select_stu).performClick();
        SelectClassStuActivity p = next(a, SelectClassStuActivity.class);
        RecyclerView list = p.findViewById(R.id.x_recyclerview);
        Wait.until(() -> Views.rowTexts(list).containsAll(java.util.Arrays.asList("班级", "周六启蒙班", "考级冲刺班", "学生", "小明")));
        // Position 2 is bound by hand, as in tapInRecord.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(row, 2); // after the list's refresh header and the 班级 title
        row.itemView.findViewById(R.id.is_check).performClick(); // 周六启蒙班
        p.findViewById(R.id.right_text).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(p::isFinishing);
        assertEquals(2, shadowOf(p).getResultCode());
        assertEquals("10001", shadowOf(p).getResultIntent().getStringExtra("stuid"));
        // The name comes back followed by a space.
        assertEquals("小明 ", shadowOf(p).getResultIntent().getStringExtra("stuname"));
    }

    /** The latest activity started for a result, skipping those started plainly (they are in that list too). */
    static Intent forResult(Activity from, Class<?> c) {
        // Drains the for-result queue and discards entries for other classes, so a later search
        // for the same class needs a new start.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; )
            if (r.intent.getComponent().getClassName().equals(c.getName())) return r.intent;
        // Reached when the queue empties without a match.
        throw new AssertionError(c + " not started");
    }

    @Test
    public void aHeldLessonsHomeworkFormTakesTargetsAndSpeed() {
        lesson("7008", today(0), "2");
        HomeLogin.as("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeaClsDetailActivity.class)
                .putExtra("kid", "7008").putExtra("name", "小明钢琴课").putExtra("date", "今天").putExtra("isclassed", "2");
        TeaClsDetailActivity d = Robolectric.buildActivity(TeaClsDetailActivity.class, i).setup().get();
        // Gives the detail screen 200 ms to load before add_hw_linear is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        d.findViewById(R.id.add_hw_linear).performClick();
        com.altavik.classes.homework.AddHomeWorkActivity h = next(d, com.altavik.classes.homework.AddHomeWorkActivity.class);
        h.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        View play = null;
        // The fragment shown after btnPlay is found by type; play stays null if it was not added.
        for (androidx.fragment.app.Fragment f : h.getSupportFragmentManager().getFragments())
            if (f instanceof com.altavik.classes.homework.fragment.PlayHomeworkFragment) play = f.getView();
        play.findViewById(R.id.select_student).performClick();
        Intent toPick = forResult(h, com.altavik.classes.homework.activity.SelectStudentActivity.class);
        com.altavik.classes.homework.activity.SelectStudentActivity p = Robolectric.buildActivity(com.altavik.classes.homework.activity.SelectStudentActivity.class, toPick).setup().get();
        RecyclerView students = p.findViewById(R.id.rvStudents);
        Wait.until(() -> Views.rowTexts(students).containsAll(java.util.Arrays.asList("周六启蒙班", "小明")));
        Taps.tap(students, "周六启蒙班");
        p.findViewById(R.id.btnFinish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the picker's own result with code 1002 to the form, which then labels one class
        // as "周六启蒙班等1个班".
        shadowOf(h).receiveResult(toPick, 1002, shadowOf(p).getResultIntent());
        assertEquals("周六启蒙班等1个班", ((android.widget.TextView) play.findViewById(R.id.student_value)).getText().toString());
        play.findViewById(R.id.selectSudu).performClick(); // the speed editor (SettingEditActivity) opens on the shown 30
        Intent toSpeed = forResult(h, com.altavik.classes.homework.activity.SettingEditActivity.class);
        com.altavik.classes.homework.activity.SettingEditActivity e = Robolectric.buildActivity(com.altavik.classes.homework.activity.SettingEditActivity.class, toSpeed).setup().get();
        // One increment from the shown 30 gives 31, returned to the form with code 101.
        e.findViewById(R.id.ivInc).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        e.findViewById(R.id.btnFinish).performClick();
        shadowOf(h).receiveResult(toSpeed, 101, shadowOf(e).getResultIntent());
        assertEquals("31", ((android.widget.TextView) play.findViewById(R.id.sd_value)).getText().toString());
    }

    /** A lesson's homework form: the class 周六启蒙班, the count and both dates, as their pickers answer. */
    static void pickClassCountAndDates(Activity h, View form, int countRow, int count) {
        form.findViewById(R.id.select_student).performClick();
        // Builds the class entry the picker would return, under the key GroupName.CLASS gives.
        com.entity.CheckClassAndStudent c = new com.entity.CheckClassAndStudent();
        c.setClass_id("801");
        c.setClass_name("周六启蒙班");
        shadowOf(h).receiveResult(forResult(h, com.altavik.classes.homework.activity.SelectStudentActivity.class), 1002,
                new Intent().putExtra(com.entity.CheckClassAndStudent.GroupName.CLASS.getName(), new java.util.ArrayList<>(List.of(c))));
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(countRow).performClick();
        // The count returns under "value" with code 101, as the speed editor's result did.
        shadowOf(h).receiveResult(forResult(h, com.altavik.classes.homework.activity.SettingEditActivity.class), 101, new Intent().putExtra("value", count));
        // Each date row opens a popup that is confirmed with its first value; the idle beforehand
        // lets the previous step settle.
        for (int date : new int[]{R.id.start_date_ll, R.id.end_data_ll}) {
            shadowOf(Looper.getMainLooper()).idle();
            form.findViewById(date).performClick();
            popup().findViewById(R.id.sure_txt_btn).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHeldLessonsHomeworkFormSendsTheHomework() {
        HomeLogin.as("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.altavik.classes.homework.AddHomeWorkActivity.class)
                .putExtra("kid", "7008").putExtra("speed", "0"); // as TeaClsDetailActivity opens it
        com.altavik.classes.homework.AddHomeWorkActivity h = Robolectric.buildActivity(com.altavik.classes.homework.AddHomeWorkActivity.class, i).setup().get();
        h.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        View play = null;
        for (androidx.fragment.app.Fragment f : h.getSupportFragmentManager().getFragments())
            if (f instanceof com.altavik.classes.homework.fragment.PlayHomeworkFragment) play = f.getView();
        // the pickers' answers come from the test (the pickers: aHeldLessonsHomeworkFormTakesTargetsAndSpeed)
        play.findViewById(R.id.select_jc).performClick();
        com.entity.CThirdSet song = new com.entity.CThirdSet();
        song.setLid("1001");
        song.setName("小星星");
        // One song, lid 1001, returned with code 102.
        shadowOf(h).receiveResult(forResult(h, com.altavik.mine.homework.SelectMusicActivity.class), 102,
                new Intent().putExtra("result", new java.util.ArrayList<>(List.of(song))));
        shadowOf(Looper.getMainLooper()).idle();
        play.findViewById(R.id.piano_model_1).performClick(); // 识谱模式
        shadowOf(Looper.getMainLooper()).idle();
        pickClassCountAndDates(h, play, R.id.select_cs, 2);
        h.findViewById(R.id.btnFinish).performClick();
        Wait.until(h::isFinishing);
        // Finishing reports code 102 to whatever started the form.
        assertEquals(102, shadowOf(h).getResultCode());
        // The last homework row is the one just sent.
        Row w = StubServer.state().table("homework").get(StubServer.state().table("homework").size() - 1);
        assertEquals("周六启蒙班", w.str("object"));
        // The form sends 30, the speed it shows, even though its intent carried "speed" "0".
        assertEquals("30", w.str("speed"));
        assertEquals("2", w.str("count"));
        assertTrue(String.valueOf(w.get("songs")).contains("1001"));
    }

    @Test
    public void aHeldLessonsHomeworkFormSendsAPreview() throws InterruptedException {
        HomeLogin.as("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.altavik.classes.homework.AddHomeWorkActivity.class)
                .putExtra("kid", "7008").putExtra("speed", "0"); // as TeaClsDetailActivity opens it
        com.altavik.classes.homework.AddHomeWorkActivity h = Robolectric.buildActivity(com.altavik.classes.homework.AddHomeWorkActivity.class, i).setup().get();
        h.findViewById(R.id.btnPractice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = null;
        for (androidx.fragment.app.Fragment f : h.getSupportFragmentManager().getFragments())
            if (f instanceof com.altavik.classes.homework.fragment.PracticeHomeworkFragment) form = f.getView();
        // the pickers' answers come from the test, as in aHeldLessonsHomeworkFormSendsTheHomework
        form.findViewById(R.id.rySelectQm).performClick();
        java.util.ArrayList<com.entity.CThirdSet> songs = new java.util.ArrayList<>();
        for (String lid : new String[]{"1001", "1002"}) {
            com.entity.CThirdSet song = new com.entity.CThirdSet();
            song.setLid(lid);
            songs.add(song);
        }
        shadowOf(h).receiveResult(forResult(h, com.altavik.mine.homework.SelectMusicActivity.class), 102, new Intent().putExtra("result", songs));
        shadowOf(Looper.getMainLooper()).idle();
        pickClassCountAndDates(h, form, R.id.rySettingCount, 3);
        Thread.sleep(1000); // the form takes no finish in its first second
        h.findViewById(R.id.btnFinish).performClick();
        Wait.until(h::isFinishing);
        assertEquals(102, shadowOf(h).getResultCode());
        Row w = StubServer.state().table("homework").get(StubServer.state().table("homework").size() - 1);
        // The practice form is expected to store classify "1".
        assertEquals("1", w.str("classify"));
        assertEquals("周六启蒙班", w.str("object"));
        assertEquals("3", w.str("count"));
        // Both picked songs are sent; checking 1002 shows the second one was not dropped.
        assertTrue(String.valueOf(w.get("songs")).contains("1002"));
    }
}
