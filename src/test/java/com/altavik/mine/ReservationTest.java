/*
 * Covers a teacher's live-booking lists reached from the Mine tab, the lesson and replay screens
 * behind them, and the TraningZbActivity booking form. lives() opens a Mine tab tile and returns
 * the started screen's root view. rowArea() and PlaylistTest.row() find tappable rows in lists
 * that Robolectric has not laid out. bookCourse() fills in and submits a complete course, and two
 * tests judge it by the server's reply. Paging tests copy a seeded my_lives row under new ids to
 * make the list longer than one page, and the @After reset undoes each test's server changes.
 */
package com.altavik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.server.Row;
import stubs.server.StubServer;

/** Mine tab → booked lives / my lives → a training course's lessons; the add button's live types. */
@RunWith(AppTestRunner.class)
public class ReservationTest extends StandInTest {
    @org.junit.After
    public void resetStandIn() {
        // The tests add my_lives rows, remove users and book courses, and later tests must not see
        // those changes.
        StubServer.state().reset();
    }

    static View lives(String phone, int tile) {
        // The tile id chooses the list: item09 opens the booked lives and item12 opens my lives.
        MyFragmentTest.mineTab(MyFragmentTest.user(phone)).findViewById(tile).performClick();
        return WalletTest.next().getWindow().getDecorView();
    }

    /** The first row's tap area (rl) that has a listener, the lists laid out. */
    static View rowArea(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            // Robolectric gives a RecyclerView no size until something lays it out, and without a
            // size it binds no rows. Measuring it at a fixed 1000 by 1500 px makes it create its
            // first children.
            v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1000, 1500);
        }
        // Only an rl that has a listener counts, so a container with that id but no listener is
        // passed over and the search goes deeper.
        if (v.getId() == R.id.rl && v.hasOnClickListeners()) return v;
        // The search is depth-first with children in order, so the first match is the top row of
        // the first list found.
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = rowArea(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        // Returns null when no list has a bound row yet, which is why callers first wait for row
        // text.
        return null;
    }

    @Test
    public void bookedLivesListEveryBookingWhateverItsReview() {
        View root = lives("13900139000", R.id.item09);
        // Both bookings must appear, whatever their review state.
        Wait.until(() -> Views.rowTexts(root).contains("音阶训练营") && Views.rowTexts(root).contains("周末琴房秀"));
    }

    /** A screen tall enough for a whole page: the list's load-more footer shows once a swipe settles. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")
    public void failedLoadMoreIsAskedForAgain() {
        Row teacher = MyFragmentTest.user("13900139000");
        // The first seeded course is copied ten times, with yids "701" to "7010" ("70" + 10 gives
        // "7010") and titles 加课 1 to 加课 10, so the list is longer than the seeded rows.
        Row course = StubServer.state().table("my_lives").get(0);
        for (int n = 1; n <= 10; n++) StubServer.state().table("my_lives").add(new Row(course).with("yid", "70" + n).with("title_name", "加课 " + n));
        MyFragmentTest.mineTab(teacher).findViewById(R.id.item09).performClick();
        View root = WalletTest.next().getWindow().getDecorView();
        // The first page of the view pager holds the booked-lives list, and mt_load_more is its
        // recycler.
        androidx.recyclerview.widget.RecyclerView rv = ((android.view.ViewGroup) root.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.mt_load_more);
        // Seeing 加课 9 means the first page is bound before any swipe.
        Wait.until(() -> Views.rowTexts(rv).contains("加课 9"));
        // the second page is answered with a false status once (the teacher is briefly unknown), then the user swipes again
        StubServer.state().users().remove(teacher);
        rv.smoothScrollBy(0, 300);
        // Waits until the server has logged a show_my_live request whose page param is "2", which
        // means the load-more request went out while the teacher was missing.
        Wait.until(() -> "2".equals(((java.util.Map<?, ?>) StubServer.state().lastRequest("Piano", "show_my_live").get("params")).get("page")));
        // The teacher is removed only until that request is seen, so that request alone fails and
        // the next one can succeed.
        StubServer.state().users().add(teacher);
        // Swipes on every poll, because after the failure only a new swipe asks again. The test
        // passes once 加课 10 appears from a successful second page.
        Wait.until(() -> {
            rv.smoothScrollBy(0, 300);
            return Views.rowTexts(rv).contains("加课 10");
        });
    }

    /** A short first page turns load-more off; a refresh that brings a full page turns it on again. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")
    public void aRefreshThatBringsAFullPageLoadsMoreAgain() {
        // With only the seeded rows, the first page is short, which turns load-more off.
        MyFragmentTest.mineTab(MyFragmentTest.user("13900139000")).findViewById(R.id.item09).performClick();
        View root = WalletTest.next().getWindow().getDecorView();
        com.jcodecraeer.xrecyclerview.XRecyclerView rv = ((android.view.ViewGroup) root.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.mt_load_more);
        Wait.until(() -> Views.rowTexts(rv).contains("音阶训练营"));
        Row course = StubServer.state().table("my_lives").get(0);
        // The ten copies are added after the first load, so only the refresh can bring them in.
        for (int n = 1; n <= 10; n++) StubServer.state().table("my_lives").add(new Row(course).with("yid", "70" + n).with("title_name", "加课 " + n));
        // The refresh reloads page one, which now comes back full and should turn load-more back
        // on.
        rv.refresh();
        Wait.until(() -> Views.rowTexts(rv).contains("加课 9"));
        // Repeated swipes must then fetch the next page, which proves load-more works again.
        Wait.until(() -> {
            rv.smoothScrollBy(0, 300);
            return Views.rowTexts(rv).contains("加课 10");
        });
    }

    /** A booking elsewhere asks the list to reload; the user has left before the answer comes. */
    @Test
    public void leavingTheListBeforeItsAnswerComesIsQuiet() {
        MyFragmentTest.mineTab(MyFragmentTest.user("13900139000")).findViewById(R.id.item09).performClick();
        // Taking the intent lets the test build the screen through its own controller, which it
        // can later destroy.
        Intent in = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MyReservationActivity> screen =
                org.robolectric.Robolectric.buildActivity(MyReservationActivity.class, in).setup();
        Wait.until(() -> Views.rowTexts(screen.get().getWindow().getDecorView()).contains("音阶训练营"));
        // The request count before the reload lets the wait below tell when the reload request has
        // arrived.
        int asked = StubServer.state().requests().size();
        // Posting a MyzbMessage on the default EventBus is the signal from a booking made
        // elsewhere.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.altavik.mine.zb.model.MyzbMessage());
        // The screen is destroyed right after the post, before the reload's reply can arrive.
        screen.destroy();
        // Waits until the reload request has reached the server and the server has gone quiet, so
        // the reply has been sent.
        Wait.until(() -> StubServer.state().requests().size() > asked && StubServer.quietFor() > 300);
        // Runs the queued main-thread work, including handling the reply on the destroyed screen;
        // the test passes if nothing throws.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void myTrainingCourseOpensItsLessons() {
        View root = lives("13900139000", R.id.item12);
        // The progress text shows that the training course row has loaded.
        Wait.until(() -> Views.rowTexts(root).contains("进度50.00%"));
        // The show-room booking must not appear in this list.
        org.junit.Assert.assertFalse(Views.rowTexts(root).contains("周末琴房秀"));
        rowArea(root).performClick();
        View detail = WalletTest.next().getWindow().getDecorView();
        // Both lessons must appear, and one of them must show 回放.
        Wait.until(() -> Views.rowTexts(detail).contains("第一课：C大调") && Views.rowTexts(detail).contains("回放")
                && Views.rowTexts(detail).contains("第二课：G大调"));
    }

    @Test
    public void addButtonOffersTheTrainingBooking() {
        View root = lives("13900139000", R.id.item09);
        root.findViewById(R.id.right_img).performClick();
        // The chooser's training entry may not be in the view tree right after the tap, hence the
        // wait.
        Wait.until(() -> root.findViewById(R.id.training) != null);
        root.findViewById(R.id.training).performClick();
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the started activity's class is checked; it is not built.
        assertEquals(TraningZbActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void pastLessonOpensItsReplay() {
        View root = lives("13900139000", R.id.item12);
        Wait.until(() -> Views.rowTexts(root).contains("进度50.00%"));
        rowArea(root).performClick();
        View detail = WalletTest.next().getWindow().getDecorView();
        Wait.until(() -> Views.rowTexts(detail).contains("回放"));
        // Tapping the first lesson's status text opens its replay.
        PlaylistTest.row(detail, 0, R.id.status_tv).performClick();
        View replay = WalletTest.next().getWindow().getDecorView();
        // The replay page shows both the lesson title and the course title in 《》.
        Wait.until(() -> MyPlayListTest.shows(replay, "第一课：C大调") && MyPlayListTest.shows(replay, "《音阶训练营》"));
    }

    /** A new training course from TraningZbActivity (as CheckLiveTypeFragment opens it): cover from the picker, one free lesson. */
    static Activity bookCourse(String phone) throws Exception {
        Row u = MyFragmentTest.user(phone);
        // The uid and a fresh server token are stored as the session, because the activity is
        // built directly rather than reached by logging in.
        com.blankj.utilcode.util.SPStaticUtils.put("mine_uid", u.str("userid"));
        com.blankj.utilcode.util.SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
        Activity page = org.robolectric.Robolectric.buildActivity(TraningZbActivity.class).setup().get();
        page.findViewById(R.id.add_cover).performClick();
        SettingTest.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
        // The picker may start after the popup tap returns, so the test waits until its intent is
        // queued.
        Wait.until(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent picker = Shadows.shadowOf(page).getNextStartedActivity();
        // A real 8 by 8 JPEG is written, so the picker result points at a file that can be
        // decoded.
        java.io.File cover = new java.io.File(page.getCacheDir(), "cover.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(cover)));
        java.io.File picked = new java.io.File(page.getCacheDir(), "photopicker");
        // The screen copies the picked image into a photopicker folder in the cache; the test
        // waits until exactly one file is there.
        Wait.until(() -> picked.list() != null && picked.list().length == 1);
        Wait.until(() -> ((android.widget.ImageView) page.findViewById(R.id.add_cover)).getDrawable() != null); // the picker answers after writing its copy
        ((EditText) page.findViewById(R.id.course_name)).setText("钢琴基础班");
        ((EditText) page.findViewById(R.id.teacher_introduction)).setText("王老师");
        ((EditText) page.findViewById(R.id.course_introduction)).setText("零基础入门");
        // Adds one lesson row to couse_lv.
        page.findViewById(R.id.add_course).performClick();
        android.widget.ListView lessons = page.findViewById(R.id.couse_lv);
        // The row is taken straight from the adapter because the ListView is not laid out; getView
        // with a null convertView inflates a new row for position 0.
        View lesson = lessons.getAdapter().getView(0, null, lessons);
        ((android.widget.CheckBox) lesson.findViewById(R.id.is_free)).setChecked(true);
        ((EditText) lesson.findViewById(R.id.course_name)).setText("第一课：坐姿");
        // Opens the time popup and confirms it as it opens.
        lesson.findViewById(R.id.time).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure_txt_btn).performClick();
        // Submits the booking; callers judge the outcome by the toast and the server tables.
        page.findViewById(R.id.commit).performClick();
        return page;
    }

    @Test
    public void certifiedTeacherBooksATrainingCourse() throws Exception {
        Activity page = bookCourse("13900139000");
        Wait.until(() -> "预约成功，等待审核".equals(com.altavik.Taps.toast()));
        // Index 2 is the new booking, because the two seeded rows come first; the uncertified test
        // checks that the size stays 2 when nothing is added.
        Row booked = StubServer.state().table("my_lives").get(2);
        assertEquals("钢琴基础班", booked.str("title_name"));
        // A new booking is stored with y_status "0".
        assertEquals("0", booked.str("y_status"));
        // The cover was uploaded, and its stored path begins with upload/tiezi/.
        assertTrue(booked.str("img").startsWith("upload/tiezi/"));
        // The lesson is read from the last row of live_lessons.
        assertEquals("第一课：坐姿", StubServer.state().table("live_lessons").get(StubServer.state().table("live_lessons").size() - 1).str("title_name"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void uncertifiedTeacherIsSentToCertification() throws Exception {
        bookCourse("13800138000");
        Wait.until(() -> com.altavik.Taps.toast() != null && com.altavik.Taps.toast().contains("主播认证没通过"));
        // The refusal added no booking.
        assertEquals(2, StubServer.state().table("my_lives").size());
        // After the refusal, the next started screen is TeacherComfirmOtherActivity.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeacherComfirmOtherActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void approvedBookingOpensLockedForEditing() {
        View root = lives("13900139000", R.id.item09);
        Wait.until(() -> Views.rowTexts(root).contains("音阶训练营"));
        rowArea(root).performClick();
        Intent edit = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The edit intent carries part "601"; the show-room row below carries "602".
        assertEquals("601", edit.getStringExtra("part"));
        Activity page = WalletTest.open(edit);
        // The commit button reads 审核通过 once the approved booking has loaded.
        Wait.until(() -> "审核通过".contentEquals(((android.widget.TextView) page.findViewById(R.id.commit)).getText()));
        assertTrue(MyPlayListTest.shows(page.getWindow().getDecorView(), "音阶训练营"));
        // The form lists both lessons of the seeded course.
        assertEquals(2, ((android.widget.ListView) page.findViewById(R.id.couse_lv)).getAdapter().getCount());
    }

    @Test
    public void liveShowRoomContinuesItsBroadcast() {
        Row u = MyFragmentTest.user("13900139000");
        // A row with kind "0", status "1" and y_status "1", added so that my lives offers 继续直播 for
        // it.
        StubServer.state().table("my_lives").add(Row.of("yid", "603", "kind", "0", "zhubo_id", "10002", "zhubo_truename", "王芳", "title_name", "秀场 晚间弹唱",
                "room_id", "20249999", "s_time", "2026-01-02 20:00:00", "status", "1", "y_status", "1"));
        MyFragmentTest.mineTab(u).findViewById(R.id.item12).performClick();
        View root = WalletTest.next().getWindow().getDecorView();
        Wait.until(() -> Views.rowTexts(root).contains("继续直播"));
        com.altavik.Taps.tap(root, "继续直播"); // start_live with the userid alone
        Wait.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent room = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class, role and room id are joined so that a mismatch shows all three.
        assertEquals("com.altavik.live.ZbPageActivity:anchor:20249999", room.getComponent().getClassName() + ":" + room.getStringExtra("role") + ":" + room.getStringExtra("room_id"));
    }

    @Test
    public void pendingShowRoomBookingOpensItsForm() {
        View root = lives("13900139000", R.id.item09);
        Wait.until(() -> Views.rowTexts(root).contains("周末琴房秀"));
        View showRoom = root.findViewById(R.id.view_pager);
        ((androidx.viewpager.widget.ViewPager) showRoom).setCurrentItem(1);
        Wait.until(() -> true);
        View row = PlaylistTest.row(((android.view.ViewGroup) showRoom).getChildAt(1), 0, R.id.rl);
        row.performClick();
        Intent form = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The show-room row's form carries part "602".
        assertEquals("602", form.getStringExtra("part"));
        View page = WalletTest.open(form).getWindow().getDecorView();
        Wait.until(() -> MyPlayListTest.shows(page, "待审核") && MyPlayListTest.shows(page, "周末琴房秀"));
    }

    /** The camera is another app: from Android 7 it may only be handed a content uri to write the cover to. */
    @Test
    public void courseCoverTakenWithTheCameraIsShown() throws Exception {
        Row u = MyFragmentTest.user("13900139000");
        com.blankj.utilcode.util.SPStaticUtils.put("mine_uid", u.str("userid"));
        com.blankj.utilcode.util.SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
        Activity page = org.robolectric.Robolectric.buildActivity(TraningZbActivity.class).setup().get();
        // CAMERA is granted up front, so tapping the cover goes on to the camera.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        page.findViewById(R.id.add_cover).performClick();
        com.altavik.Taps.takePhoto(page);
        // The drawable must be a BitmapDrawable.
        assertTrue(((android.widget.ImageView) page.findViewById(R.id.add_cover)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }
}
