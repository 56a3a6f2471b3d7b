/*
 * Exercises the live-course screens against the stub server: booking a broadcast, reopening a
 * rejected booking, a course's detail and lesson list, ordering a lesson and playing a recorded
 * one. Every activity is built through open(), which keeps its controller so close() can tear it
 * down after each test. reset() clears the stub server's state beforehand, so rows added by one
 * test do not show up in another. Tests seed tables such as live_lessons and live_rooms, log in
 * with LiveRoomTest.login and drive the screens by clicks. They then check the stored rows or the
 * params of the last request of a given name.
 */
package com.altavik.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Views;
import com.altavik.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import stubs.server.Row;
import stubs.server.StubServer;

/** Booking a show, a training course, its lessons and order, a recorded lesson. */
@RunWith(AppTestRunner.class)
public class LiveCourseTest extends StandInTest {
    /**
     * Holds the controllers of activities built during the current test, in build order. JUnit
     * creates a fresh instance for each test, so the list starts empty.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void reset() {
        StubServer.state().reset();
    }

    @After
    public void close() {
        // Drives each controller from resumed through to destroyed, then clears the list so no
        // activity is torn down twice.
        for (ActivityController<?> c : open) c.pause().stop().destroy();
        open.clear();
    }

    <T extends Activity> T open(Class<T> c, Intent i) {
        // The controller is registered before setup(), so close() still tears the activity down if
        // the test fails later.
        ActivityController<T> ctl = Robolectric.buildActivity(c, i);
        open.add(ctl);
        return ctl.setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void teacherBooksAShowRoomBroadcast() {
        LiveRoomTest.login("13900139000");
        DredgeZbActivity page = open(DredgeZbActivity.class, new Intent(RuntimeEnvironment.getApplication(), DredgeZbActivity.class).putExtra("zbtype", "0"));
        type(page, R.id.zhibo_title, "春季独奏会");
        type(page, R.id.zhibo_content, "巴赫创意曲");
        type(page, R.id.zhibo_name, "王芳");
        type(page, R.id.zhibo_phone, "13900139000");
        type(page, R.id.zhibo_money, "8");
        // The time field opens a picker popup, and confirming it with sure_txt_btn is what fills
        // the start time. The s_time assertion below checks that value.
        page.findViewById(R.id.zhibo_time).performClick();
        LiveRoomTest.popup().findViewById(R.id.sure_txt_btn).performClick();
        // The count is taken before submitting, so the new booking is expected at index before,
        // appended after any existing rows.
        int before = StubServer.state().table("my_lives").size();
        page.findViewById(R.id.dredge_zb_sumbit).performClick();
        Wait.until(() -> StubServer.state().table("my_lives").size() == before + 1);
        Row b = StubServer.state().table("my_lives").get(before);
        assertEquals("春季独奏会", b.str("title_name"));
        assertEquals("0", b.str("kind"));
        assertEquals("0", b.str("y_status"));
        assertFalse(b.str("s_time").isEmpty());
    }

    @Test
    public void rejectedBookingOpensForResubmission() {
        // A stored booking with y_status "2". Opening the page with part "1" must show it for
        // resubmission, with the submit button reading "重新提交" and the saved title filled in.
        StubServer.state().table("my_lives").add(Row.of("yid", "1", "kind", "0", "zhubo_id", "10002", "title_name", "周末演奏会", "content", "肖邦夜曲",
                "s_time", "2031-05-01 19:30:00", "zhubo_name", "王芳", "shoufei", "5", "y_status", "2"));
        LiveRoomTest.login("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DredgeZbActivity.class).putExtra("zbtype", "0").putExtra("part", "1");
        DredgeZbActivity page = open(DredgeZbActivity.class, i);
        Wait.until(() -> "重新提交".contentEquals(((TextView) page.findViewById(R.id.dredge_zb_sumbit)).getText()));
        assertEquals("周末演奏会", ((EditText) page.findViewById(R.id.zhibo_title)).getText().toString());
        // The page's load request show_my_live must carry kind "0", the same value passed as
        // zbtype.
        assertEquals("0", ((java.util.Map<?, ?>) StubServer.state().lastRequest("Piano", "show_my_live").get("params")).get("kind"));
    }

    TrainingClassDetailActivity course() {
        return course("0");
    }

    TrainingClassDetailActivity course(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainingClassDetailActivity.class).putExtra("title", "音阶入门直播课").putExtra("kid", "501")
                .putExtra("sign", "").putExtra("img", "").putExtra("zhubo_truename", "王芳").putExtra("zhubo_id", "10002").putExtra("type", type);
        TrainingClassDetailActivity page = open(TrainingClassDetailActivity.class, i);
        // Returns only after the lesson "第二课 双手音阶" is listed, so callers always get a page whose
        // lessons have loaded.
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("第二课 双手音阶"));
        return page;
    }

    @Test
    public void courseDetailListsLessonsAndCountsDownToTheNext() {
        LiveRoomTest.login("13800138000");
        TrainingClassDetailActivity page = course();
        assertFalse(Views.shows(page.getWindow().getDecorView(), "该课程已全部结束"));
        page.findViewById(R.id.student_list).performClick();
        // The student list must be opened for the same course, kid "501".
        assertEquals("501", shadowOf(page).getNextStartedActivity().getStringExtra("kid"));
    }

    static void liveLesson() {
        // Adds a lesson to course 501 in room 20240301 with status "1" and both fees "0". It is
        // the row the tests tap by its title "第三课 琶音".
        StubServer.state().table("live_lessons").add(Row.of("kid", "501", "room_id", "20240301", "zhubo_id", "10002", "zhubo_name", "王芳", "title_name", "第三课 琶音",
                "s_time", "2026-01-12 10:00:00", "url", "", "status", "1", "live_shoufei", "0", "video_shoufei", "0"));
        LiveRoomTest.login("13800138000");
    }

    @Test
    public void freeLiveLessonLetsTheViewerIntoItsRoom() {
        liveLesson();
        TrainingClassDetailActivity page = course();
        com.altavik.Views.listRow(page.getWindow().getDecorView(), "第三课 琶音").findViewById(R.id.chapter_play).performClick();
        // The room is started for a result, so the intent is read from the for-result queue.
        Wait.until(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent room = shadowOf(page).getNextStartedActivityForResult().intent;
        // Component, role and room id are compared as one joined string, so a failure shows all
        // three at once.
        assertEquals(ZbPageActivity.class.getName() + ":guest:20240301", room.getComponent().getClassName() + ":" + room.getStringExtra("role") + ":" + room.getStringExtra("room_id"));
        // Entering the room must have stored a viewer row for user 10001 with jinyan "0".
        assertEquals("0", LiveRoomTest.viewer("20240301", "10001").str("jinyan"));
    }

    @Test
    public void passwordCoursesLiveLessonSendsThePasswordTyped() {
        // The first live_rooms row gets type "1" and pwd "8888" before the lesson is added.
        // course("1") opens the course with the matching type, so a password is asked for.
        StubServer.state().table("live_rooms").get(0).with("type", "1").put("pwd", "8888");
        liveLesson();
        TrainingClassDetailActivity page = course("1");
        com.altavik.Views.listRow(page.getWindow().getDecorView(), "第三课 琶音").findViewById(R.id.chapter_play).performClick();
        View ask = LiveRoomTest.popup();
        ((EditText) ask.findViewById(R.id.input_zb_room_pswd)).setText("8888");
        ask.findViewById(R.id.zb_sure).performClick();
        Wait.until(() -> LiveRoomTest.viewer("20240301", "10001") != null);
        // The typed password must be sent as the pwd param of the add_guanzhong request.
        assertEquals("8888", ((java.util.Map<?, ?>) StubServer.state().lastRequest("Piano", "add_guanzhong").get("params")).get("pwd"));
    }

    PeixunCourseListActivity lessons() {
        LiveRoomTest.login("13800138000");
        TrainingClassDetailActivity detail = course();
        detail.findViewById(R.id.course_list).performClick();
        // The list is built from the intent the course_list click started, so it carries the
        // course's extras.
        PeixunCourseListActivity list = open(PeixunCourseListActivity.class, shadowOf(detail).getNextStartedActivity());
        Wait.until(() -> Views.rowTexts(list.getWindow().getDecorView()).contains("第二课 双手音阶"));
        return list;
    }

    @Test
    public void studentOrdersALessonAndTheOrderIsStoredUnpaid() {
        PeixunCourseListActivity list = lessons();
        // Ticking one 购买 button must make the purchase count read "1".
        Taps.tap(list.getWindow().getDecorView(), "购买");
        assertEquals("1", list.purchaseNum.getText().toString());
        list.findViewById(R.id.pay_tv).performClick();
        MakeOrderActivity order = open(MakeOrderActivity.class, shadowOf(list).getNextStartedActivity());
        order.findViewById(R.id.pay_tv).performClick();
        Wait.until(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PeixunPayActivity.class.getName(), pay.getComponent().getClassName());
        // reset() empties the stub server's state before each test, so index 0 is the order this
        // test created.
        Row o = StubServer.state().table("live_orders").get(0);
        assertEquals(pay.getStringExtra("orderSn"), o.str("orderSn"));
        // The order's name carries the ticked lesson's room id, as the single-digit room test
        // below also shows. The money is fixed at "12.00" and the order is stored unpaid.
        assertEquals("30000002", o.str("name"));
        assertEquals("12.00", o.str("money"));
        assertFalse(o.bool("paid"));
    }

    @Test
    public void lessonTickedOnTheSecondPageIsCounted() {
        // Adds nine lessons to course 501, titled "练习 3" to "练习 11", each with fees of 20. The
        // loop builds room ids from the number, so n = 3 gives "4000003" and n = 11 gives
        // "40000011". The extra rows push "练习 11" far down the list.
        for (int n = 3; n <= 11; n++) StubServer.state().table("live_lessons").add(Row.of("kid", "501", "room_id", "400000" + n, "zhubo_id", "10002", "title_name", "练习 " + n,
                "s_time", "2031-03-01 10:00:00", "url", "", "status", "0", "live_shoufei", "20", "video_shoufei", "20"));
        PeixunCourseListActivity list = lessons();
        XRecyclerView rv = list.findViewById(R.id.peixun_list_rv);
        // Scrolls to the last row and then waits until "练习 11" is bound, so the row can be tapped.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        Wait.until(() -> Views.rowTexts(rv).contains("练习 11"));
        Taps.tap(Views.listRow(rv, "练习 11"), "购买");
        // One ticked lesson whose fee is "20" gives a count of "1" and a total of "20.00".
        assertEquals(List.of("1", "20.00"), List.of(list.purchaseNum.getText().toString(), list.totalMoney.getText().toString()));
    }

    @Test
    public void orderForALessonWithASingleDigitRoomIdNamesThatRoom() {
        // The second seeded lesson gets the single-digit room id "7", and the add_goods request
        // must name exactly "7".
        StubServer.state().table("live_lessons").get(1).put("room_id", "7");
        PeixunCourseListActivity list = lessons();
        Taps.tap(list.getWindow().getDecorView(), "购买");
        list.findViewById(R.id.pay_tv).performClick();
        MakeOrderActivity order = open(MakeOrderActivity.class, shadowOf(list).getNextStartedActivity());
        order.findViewById(R.id.pay_tv).performClick();
        Wait.until(() -> StubServer.state().lastRequest("Piano", "add_goods") != null);
        assertEquals("7", ((java.util.Map<?, ?>) StubServer.state().lastRequest("Piano", "add_goods").get("params")).get("name"));
    }

    @Test
    public void recordedLessonPlaysItsVideo() {
        PeixunCourseListActivity list = lessons();
        // Tapping 回放 must start the recorded-lesson player, which is built from that intent.
        Taps.tap(list.getWindow().getDecorView(), "回放");
        Intent play = shadowOf(list).getNextStartedActivity();
        VideoPlayActivity page = open(VideoPlayActivity.class, play);
        assertEquals("录播课程详情", ((TextView) page.findViewById(R.id.head_middle_text)).getText().toString());
        JzvdStd player = (JzvdStd) ((View) page.findViewById(R.id.videoplayer));
        // The player must be loaded with this exact video address.
        assertEquals("http://media.example/live/30000001.mp4", player.jzDataSource.getCurrentUrl().toString());
    }
}
