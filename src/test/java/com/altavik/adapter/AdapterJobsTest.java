/*
 * Drives the app's shared list adapters inside their real screens with Robolectric against
 * StubServer, and checks what a tap leads to: the intent started, the popup or toast shown, or the
 * rows written to the server's tables. Each test logs a user in with HomeLogin.as, builds the
 * hosting activity, waits on the main looper with Wait.until until the server's answers fill the
 * list, then finds a row by its text and a view id and clicks it. Intents are read from the
 * activity's shadow or the application's, depending on which context started them. The live list's
 * controller is kept in a static field so that closeLive can destroy it after each test.
 */
package com.altavik.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.classes.AddStudentActivity;
import com.altavik.home.HomeLogin;
import com.altavik.main.MainActivity;
import com.altavik.mine.ExecPianoLogActivity;
import com.altavik.mine.MyGzActivity;
import com.altavik.qupucenter.PrinterActivity;
import com.altavik.qupucenter.QuPuDetailActivity;
import com.altavik.qupucenter.PlayPianoActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.server.Row;
import stubs.server.StubServer;

/** The shared list adapters' jobs, each inside the screen that hosts it. */
@RunWith(AppTestRunner.class)
public class AdapterJobsTest extends StandInTest {
    @Before
    public void fresh() {
        StubServer.state().reset();
    }

    /** The live list (ZbActivity) runs a banner thread until it is destroyed. */
    static org.robolectric.android.controller.ActivityController<Activity> live;

    /**
     * Running pause, stop and destroy ends ZbActivity's banner thread; clearing the field means
     * tests that never opened the live list skip this step.
     */
    @org.junit.After
    public void closeLive() {
        if (live != null) live.pause().stop().destroy();
        live = null;
    }

    /** The row with a view of the given id that shows text: on screen, else bound off screen as Views.rowTexts does. */
    static View row(View root, String text, int id) {
        // findViewById looks at the view itself and its descendants, so climbing from the matching
        // text stops at the first ancestor that holds the id view, which is the row.
        View v = find(root, text, true);
        while (v != null && v.findViewById(id) == null) v = (View) v.getParent();
        // When no shown view carries the text, the row is looked for among rows bound off screen,
        // and the result is null when neither search finds it.
        return v != null ? v : Views.listRow(root, text);
    }

    static View find(View root, String text) {
        return find(root, text, true);
    }

    /**
     * With shown true a match must be visible on screen; with false a hidden TextView matches too.
     * The search is depth first and returns the first match.
     */
    static View find(View v, String text, boolean shown) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && (!shown || v.isShown())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text, shown);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Waits because the start happens only after a server answer arrives on another thread; peek
     * leaves the intent queued, get takes it off so a later call sees the next start.
     */
    static Intent started() {
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static View forum(String phone) {
        // A null phone writes an empty mine_uid, so the forum is opened without a logged-in user.
        if (phone == null) com.blankj.utilcode.util.SPStaticUtils.put("mine_uid", "");
        else HomeLogin.as(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tabBtn2)).performClick();
        View root = main.getWindow().getDecorView();
        // The forum tab fills from the server, so the helper returns only once the post row with
        // its follow button is present.
        Wait.until(() -> row(root, "卡农练了一周的心得", R.id.right_btn) != null);
        return root;
    }

    /** The forum tab's post row opens the post. */
    @Test
    public void postRowOpensThePost() {
        View root = forum("13800138000");
        // Taps.tap climbs from the title to its nearest ancestor with a click listener, inside the
        // row found by its item_circle_layout.
        com.altavik.Taps.tap(row(root, "卡农练了一周的心得", R.id.item_circle_layout), "卡农练了一周的心得");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.altavik.forum.CirclePageDetailActivity", next.getComponent().getClassName());
        // topic_id is read as an int extra, so a missing extra would give 0 and fail the check
        // against 301.
        assertEquals(301, next.getIntExtra("topic_id", 0));
    }

    /** Following a post's author is stored and the row says so. */
    @Test
    public void followingAPostsAuthorIsStored() {
        View root = forum("13900139000");
        TextView btn = row(root, "卡农练了一周的心得", R.id.right_btn).findViewById(R.id.right_btn);
        assertEquals("加关注", btn.getText().toString());
        btn.performClick();
        // The label changes only after the server confirms the follow, so the test waits for it
        // instead of checking straight away.
        Wait.until(() -> "已关注".equals(btn.getText().toString()));
        // The follow is recorded with the logged-in user (13900139000, stored as 10002) as userid
        // and the post's author, 10001, as follow_id.
        assertTrue(StubServer.state().table("follows").stream().anyMatch(f -> f.str("userid").equals("10002") && f.str("follow_id").equals("10001")));
    }

    /**
     * Opens album 201, waits until its grid holds all four scores, then taps the first score's
     * enter_play_music, which opens the popup menu the callers read through popup().
     */
    static Activity scoreSet(String phone) {
        HomeLogin.as(phone);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuPuDetailActivity.class).putExtra("sid", "201");
        Activity set = Robolectric.buildActivity(QuPuDetailActivity.class, open).setup().get();
        GridView grid = set.findViewById(R.id.qp_detail_gridView);
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // getView binds the first score off screen; the click listener the adapter sets on
        // enter_play_music still fires.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.enter_play_music).performClick();
        return set;
    }

    /**
     * The latest popup app-wide, which stays the same object after it is dismissed, so callers
     * check isShowing when that matters.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A score of an album is added to one of the user's playlists. */
    @Test
    public void scoreIsAddedToAPlaylist() {
        scoreSet("13900139000");
        popup().getContentView().findViewById(R.id.add_rb).performClick();
        // add_rb opens a second popup; the wait lasts until that newer popup with its songs_lv
        // list is the latest one.
        Wait.until(() -> popup() != null && popup().getContentView().findViewById(R.id.songs_lv) != null);
        ListView lists = popup().getContentView().findViewById(R.id.songs_lv);
        // The playlists arrive from the server, and this user has exactly one.
        Wait.until(() -> lists.getAdapter().getCount() == 1);
        View title = lists.getAdapter().getView(0, null, lists);
        assertEquals("教学曲目", ((TextView) title.findViewById(R.id.title)).getText().toString());
        title.findViewById(R.id.title).performClick();
        // Row 1 of the playlists table is the list the title tap targets; the wait ends once its
        // lids include 1001, the first score's id that the print test also expects.
        Row list = StubServer.state().table("playlists").get(1);
        Wait.until(() -> list.get("lids").toString().contains("1001"));
    }

    /** Print from a score's menu opens the print page with that score. */
    @Test
    public void printOpensThePrintPageWithTheScore() {
        scoreSet("13800138000");
        popup().getContentView().findViewById(R.id.print).performClick();
        // The print page is started after the menu tap through the application, so started() waits
        // for it and then takes it.
        Intent next = started();
        assertEquals(PrinterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("id"));
    }

    /**
     * The position string selects which log ExecPianoLogActivity shows; in these tests "1" lists
     * scores, "3" audio recordings and "4" video recordings.
     */
    static View mine(String position) {
        HomeLogin.as("13800138000");
        Activity page = Robolectric.buildActivity(ExecPianoLogActivity.class, ExecPianoLogActivity.makeIntent(RuntimeEnvironment.getApplication(), position)).setup().get();
        return page.getWindow().getDecorView();
    }

    /**
     * Waits for the row with an rl view, clicks that rl, and returns the content of the latest
     * popup, or null when no popup was ever shown.
     */
    static View tapRow(View root, String text) {
        Wait.until(() -> row(root, text, R.id.rl) != null);
        row(root, text, R.id.rl).findViewById(R.id.rl).performClick();
        return popup() == null ? null : popup().getContentView();
    }

    /** The practice log opens a free score and asks for VIP before a paid one. */
    @Test
    public void practiceLogOpensAFreeScoreAndAsksVipForAPaidOne() {
        View root = mine("1");
        tapRow(root, "致爱丽丝");
        // A paid score shows the VIP popup, identified by its bugVip view.
        assertTrue(popup().isShowing() && popup().getContentView().findViewById(R.id.bugVip) != null);
        // The VIP popup is closed before the free score is tapped, which starts an activity
        // instead of a popup.
        popup().dismiss();
        tapRow(root, "小星星");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayPianoActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("lid"));
    }

    /** A recording plays in the popup (the device's player, which the test gives the file). */
    @Test
    public void recordingPlaysInThePopup() {
        // ShadowMediaPlayer can prepare only sources it has media info for; this registers the
        // recording's address with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/upload/record/501.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View pop = tapRow(mine("3"), "小星星练习");
        assertEquals("小星星练习", ((TextView) pop.findViewById(R.id.record_or_video_name)).getText().toString());
        pop.findViewById(R.id.bofang).performClick();
        // The player prepares in the background and shows the pause icon once it plays.
        Wait.until(() -> R.drawable.qusd_jia_icon == shadowOf(((ImageView) pop.findViewById(R.id.bofang)).getDrawable()).getCreatedFromResId());
        pop.findViewById(R.id.record_or_video_cancel).performClick();
        // popup() still returns the dismissed window, so isShowing tells whether cancel closed it.
        assertTrue(!popup().isShowing());
    }

    /** A video recording opens the video player with its address. */
    @Test
    public void videoRecordingOpensThePlayer() {
        View pop = tapRow(mine("4"), "视频练习");
        pop.findViewById(R.id.bofang).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.altavik.classes.VideoPlayerActivity", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith("http://media.example/"));
    }

    /** Sharing a recording hands it to the share SDK (stand-in: the board is cancelled). */
    @Test
    public void sharingARecordingReportsTheShareBoardsAnswer() {
        View pop = tapRow(mine("3"), "欢乐颂练习");
        pop.findViewById(R.id.share_record).performClick();
        // Running the main looper lets the share callback post its toast; the expected text begins
        // with a space.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(" 分享取消了", ShadowToast.getTextOfLatestToast());
    }

    /** Deleting a recording removes it from the list and from the stand-in. */
    @Test
    public void deletingARecordingRemovesIt() {
        View root = mine("3");
        View pop = tapRow(root, "小星星练习");
        pop.findViewById(R.id.record_or_video_delete).performClick();
        // The row leaves the list only after the server deletes recording 501, so the wait covers
        // both the answer and the refresh.
        Wait.until(() -> find(root, "小星星练习") == null);
        assertTrue(StubServer.state().table("recordings").stream().noneMatch(v -> v.str("vid").equals("501")));
        // The other recording stays listed, which shows only the tapped row was removed.
        assertTrue(find(root, "欢乐颂练习") != null);
    }

    /** A followed user's row opens that user's home page. */
    @Test
    public void followedUserOpensTheirHomePage() {
        HomeLogin.as("13800138000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyGzActivity.class).putExtra("title", "我的关注").putExtra("showType", "2");
        View root = Robolectric.buildActivity(MyGzActivity.class, i).setup().get().getWindow().getDecorView();
        Wait.until(() -> find(root, "王老师") != null);
        View v = find(root, "王老师");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.altavik.quku.view.homePage.HomePageActivity", next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("key_other_uid"));
    }

    /** A student's timetable (home "lesson" entry, type 3) lists today's lesson of their class; the row opens it. */
    @Test
    public void todaysLessonOpensItsDetail() {
        // Today at 10:00 local time in epoch seconds; the lesson ends 2700 s (45 minutes) later,
        // so it falls on today's timetable.
        long at = java.time.LocalDate.now().atTime(10, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        StubServer.state().table("lessons").add(Row.of("kid", "9001", "kind", "1", "teacher", "10002", "stuids", "10001", "name", "周六启蒙班 视奏",
                "address", "一号琴房", "stime", String.valueOf(at), "etime", String.valueOf(at + 2700), "status", "1"));
        HomeLogin.as("13800138000");
        new com.utils.PreferenceUtil(RuntimeEnvironment.getApplication()).savePreference("juese", "1");
        // ARouter starts the screen through the application; Robolectric only records the intent,
        // so the test builds that activity itself from the recorded class name.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/HomeFragmentActivity").withInt("type", 3).navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View root = Robolectric.buildActivity(Views.<Activity>screen(open.getComponent().getClassName()), open).setup().get().getWindow().getDecorView();
        Wait.until(() -> find(root, "周六启蒙班 视奏") != null);
        View v = find(root, "周六启蒙班 视奏");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.altavik.classes.StuClassDetailActivity", next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("kid"));
    }

    /** The upload tile of a lesson (opened as the teacher's timetable row opens it) offers the video choice only once the lesson is over. */
    @Test
    public void lessonsUploadTileOffersTheVideoChoiceOnceItIsOver() {
        HomeLogin.as("13900139000");
        // Pass "0" only shows the toast; pass "2" opens the choice popup. Each pass destroys its
        // controller before the next screen is built.
        for (String status : new String[]{"0", "2"}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), com.altavik.classes.TeaClsDetailActivity.class).putExtra("kid", "7101")
                    .putExtra("date", "2024年03月01日").putExtra("name", "小明钢琴课").putExtra("isclassed", status);
            org.robolectric.android.controller.ActivityController<?> ctl = Robolectric.buildActivity(com.altavik.classes.TeaClsDetailActivity.class, i).setup();
            GridView tiles = ctl.get().findViewById(R.id.my_photo_gridView);
            // Tile 0 is bound off screen and tapped through the view showing 上传视频.
            com.altavik.Taps.tap(tiles.getAdapter().getView(0, null, tiles), "上传视频");
            ctl.pause().stop().destroy();
            if (status.equals("0")) assertEquals("点击下课，才能上传视频", ShadowToast.getTextOfLatestToast());
        }
        // The popup checked here is the latest one, opened during the "2" pass.
        assertEquals("选择视频", ((TextView) popup().getContentView().findViewById(R.id.bt_photos_audit)).getText().toString());
    }

    /** The home page's search (its icon's route), set to a kind (the spinner's position), with a key typed. */
    static View homeSearch(int kind, String key) {
        HomeLogin.as("13800138000");
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/search").navigation();
        Activity page = Robolectric.buildActivity(com.altavik.home.HomeSearchActivity.class, started()).setup().get();
        View list = page.findViewById(R.id.home_search_qp_listView);
        // The history list sets the adapter first; waiting for it keeps the typed search from
        // racing that first load.
        Wait.until(() -> ((androidx.recyclerview.widget.RecyclerView) list).getAdapter() != null); // the history lands first
        ((android.widget.Spinner) page.findViewById(R.id.type_spinner)).setSelection(kind);
        // Idling 100 ms of looper time lets the spinner deliver its selection before the key is
        // typed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the spinner reports its choice on the next layout
        ((EditText) page.findViewById(R.id.home_search)).setText(key);
        return list;
    }

    /** A found free score opens the player; a paid one asks a non-VIP for VIP. */
    @Test
    public void foundScoreOpensThePlayerAndAPaidOneAsksVip() {
        // Kind 0 lists scores; the search answers with both a free score and a paid one.
        View list = homeSearch(0, "贝多芬");
        Wait.until(() -> Views.listRow(list, "欢乐颂") != null && Views.listRow(list, "致爱丽丝") != null);
        Views.listRow(list, "欢乐颂").findViewById(R.id.ll).performClick();
        Intent play = started();
        // Class name and lid are joined so a failure shows both, for example PlayPianoActivity1
        // with lid 1002.
        assertEquals(PlayPianoActivity1.class.getName() + ":1002", play.getComponent().getClassName() + ":" + play.getStringExtra("lid"));
        Views.listRow(list, "致爱丽丝").findViewById(R.id.ll).performClick();
        assertTrue(popup().isShowing() && popup().getContentView().findViewById(R.id.bugVip) != null);
    }

    /** The search's post kind lists the matching posts; one opens its post. */
    @Test
    public void foundPostOpensThePost() {
        View list = homeSearch(1, "分解和弦");
        String post = "卡农左手的分解和弦终于弹顺了，分享一下练习方法。";
        Wait.until(() -> Views.listRow(list, post) != null);
        Views.listRow(list, post).findViewById(R.id.item_circle_layout).performClick();
        Intent next = started();
        assertEquals("com.altavik.forum.CirclePageDetailActivity:301", next.getComponent().getClassName() + ":" + next.getIntExtra("topic_id", 0));
    }

    /** A post's picture pager opens the picture browser with the post's pictures. */
    @Test
    public void postPictureOpensTheBrowser() {
        // Post 309 is added with two picture paths in l_img, so the pager should hold two pages.
        StubServer.state().table("posts").add(Row.of("tiezi_id", "309", "userid", "10002", "nickname", "王老师", "l_title", "新到的三角琴",
                "l_content", "周末来琴房试弹", "l_addtime", "2024-03-05 09:00", "l_img", java.util.Arrays.asList("upload/forum/309a.jpg", "upload/forum/309b.jpg")));
        HomeLogin.as("13800138000");
        Class<Activity> c = Views.screen("com.altavik.forum.CirclePageDetailActivity");
        Activity page = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("topic_id", 309)).setup().get();
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.img_pager);
        // The pager fills after the post's answer arrives; childCount above zero means a page view
        // exists to click.
        Wait.until(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.altavik.forum.ImageBrowserActivity", next.getComponent().getClassName());
        assertEquals(2, next.getStringArrayListExtra("urls").size());
    }

    /** A running training live in the live list lets the viewer in, as a guest with the room's signature. */
    @Test
    public void runningLiveLetsTheViewerIn() {
        Activity page = tapLive("音阶入门直播课");
        // ZbActivity starts the room for a result, which is recorded on the activity's shadow, not
        // the application's.
        Wait.until(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.altavik.live.ZbPageActivity", next.getComponent().getClassName());
        assertEquals("guest", next.getStringExtra("role"));
        assertEquals("sig-10001-20240301", next.getStringExtra("usersing"));
        // Entering the room writes a live_viewers row for the logged-in user, 10001.
        assertEquals("10001", StubServer.state().table("live_viewers").get(0).str("userid"));
    }

    /** An album card of the score centre opens the album (a gathered one through /song/QuPu2Activity). */
    @Test
    public void albumCardOpensTheAlbum() {
        HomeLogin.as("13800138000");
        Activity centre = Robolectric.buildActivity(com.altavik.qupucenter.QupuCenterActivity.class).setup().get();
        View pager = centre.findViewById(R.id.view_pager);
        Wait.until(() -> find(pager, "启蒙教材") != null);
        // The album's card is found by its name, then its qp_center_item_img is clicked.
        row(pager, "启蒙教材", R.id.qp_center_item_img).findViewById(R.id.qp_center_item_img).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.brivotia.activity.QuPu2Activity", next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("sid"));
    }

    /** The full-screen picture viewer (a picture grid's tap) counts its pictures; tapping a picture closes it. */
    @Test
    public void fullScreenPictureClosesOnTap() {
        // With two images and position 1 the screen shows the second picture, counted as 2/2.
        Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.altavik.forum.ImageViewPageActivity")
                .putExtra("images", new java.util.ArrayList<>(java.util.Arrays.asList("upload/cert/a.jpg", "upload/cert/b.jpg"))).putExtra("position", 1);
        Activity page = Robolectric.buildActivity(Views.<Activity>screen("com.altavik.forum.ImageViewPageActivity"), i).setup().get();
        // shown is false, so the counter matches whether or not it is visible yet.
        assertTrue(find(page.getWindow().getDecorView(), "2/2", false) != null);
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.photo_pager);
        Wait.until(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.position_photo).performClick();
        assertTrue(page.isFinishing());
    }

    static Activity openLive() {
        HomeLogin.as("13800138000");
        // The controller goes into the static live field so closeLive can take the activity
        // through destroy after the test.
        live = Robolectric.buildActivity(Views.<Activity>screen("com.altavik.live.ZbActivity")).setup();
        return live.get();
    }

    static Activity tapLive(String title) {
        Activity page = openLive();
        View root = page.getWindow().getDecorView();
        // Titles starting with 秀场 are listed on the right_type tab, which is selected before the
        // wait; other titles are on the default tab.
        if (title.startsWith("秀场")) page.findViewById(R.id.right_type).performClick();
        Wait.until(() -> row(root, title, R.id.item_ll) != null);
        row(root, title, R.id.item_ll).findViewById(R.id.item_ll).performClick();
        return page;
    }

    static void addRoom(String title, String type, String money) {
        // The new room takes the first live_rooms row's fields, then id, room number, title, type,
        // pwd 1234 and live_shoufei are set over them.
        Row room = new Row(StubServer.state().table("live_rooms").get(0));
        room.putAll(Row.of("r_id", "9", "room_id", "20249999", "kind", "0", "title_name", title, "type", type, "pwd", "1234", "live_shoufei", money));
        StubServer.state().table("live_rooms").add(room);
    }

    /** The show-room tab: a password room asks for its password; a wrong one keeps the viewer out. */
    @Test
    public void wrongRoomPasswordKeepsTheViewerOut() {
        // Type "1" with no fee is the password room; the stored password is 1234.
        addRoom("秀场 密码小课", "1", "0");
        tapLive("秀场 密码小课");
        View pop = popup().getContentView();
        ((EditText) pop.findViewById(R.id.input_zb_room_pswd)).setText("0000");
        pop.findViewById(R.id.zb_sure).performClick();
        Wait.until(() -> "房间密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.state().table("live_viewers").isEmpty());
    }

    /** The show-room tab: a paid room sends the viewer to recharge (payment stays unpaid). */
    @Test
    public void paidRoomSendsTheViewerToRecharge() {
        // Type "0" with a fee of 30 is the paid room; the user's balance leads to the recharge
        // page.
        addRoom("秀场 付费大师课", "0", "30");
        Activity page = tapLive("秀场 付费大师课");
        Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("com.altavik.mine.ReChargeMoneyActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("乐币不足，请先充值", ShadowToast.getTextOfLatestToast());
    }

    /** A guest who taps follow is sent to log in; nothing is stored. */
    @Test
    public void followAsksAGuestToLogIn() {
        View root = forum(null);
        row(root, "卡农练了一周的心得", R.id.right_btn).findViewById(R.id.right_btn).performClick();
        assertEquals("com.altavik.login.LoginTouristActivity", started().getComponent().getClassName());
        // The follows table keeps only its one seeded row, so the guest's tap wrote nothing.
        assertEquals(1, StubServer.state().table("follows").size());
    }

    /** A teacher's own show room due within the hour offers "开始直播", which opens the broadcast set-up for that room. */
    @Test
    public void dueShowRoomOffersToStartIt() {
        // Twenty minutes from now, formatted in the default time zone, puts the room inside the
        // hour before its start.
        String soon = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 20 * 60 * 1000));
        StubServer.state().table("my_lives").add(Row.of("yid", "603", "kind", "0", "zhubo_id", "10002", "zhubo_truename", "王芳", "title_name", "秀场 晚间弹唱",
                "room_id", "20249999", "s_time", soon, "status", "0", "y_status", "1"));
        HomeLogin.as("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.altavik.mine.MyReservationActivity.class).putExtra("status", "1");
        Activity page = Robolectric.buildActivity(com.altavik.mine.MyReservationActivity.class, i).setup().get();
        View root = page.getWindow().getDecorView();
        Wait.until(() -> row(root, "秀场 晚间弹唱", R.id.show_status_btn) != null);
        TextView start = row(root, "秀场 晚间弹唱", R.id.show_status_btn).findViewById(R.id.show_status_btn);
        assertEquals("开始直播", start.getText().toString());
        start.performClick();
        // The set-up screen is started for a result from the page itself, so it is read from the
        // page's shadow.
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.altavik.live.CreateZbActivity", next.getComponent().getClassName());
        assertEquals("20249999", next.getStringExtra("room_id"));
    }

    /** The live list's banner opens its link in the browser. */
    @Test
    public void liveBannerOpensItsLink() throws Exception {
        // The link is set before the list opens, so the banner answer carries it.
        StubServer.state().table("live_banners").get(0).put("b_link", "http://app.example/html/live/spring.html");
        Activity page = openLive();
        // The banner pager is read from ZbActivity's viewpager field because it sits in the list
        // header.
        java.lang.reflect.Field f = page.getClass().getDeclaredField("viewpager"); // the list's header, attached only once the list lays out
        f.setAccessible(true);
        androidx.viewpager.widget.ViewPager banner = (androidx.viewpager.widget.ViewPager) f.get(page);
        Wait.until(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        View v = banner.getChildAt(0);
        while (!v.hasOnClickListeners()) v = ((ViewGroup) v).getChildAt(0);
        v.performClick();
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://app.example/html/live/spring.html", web.getDataString());
    }

    /** The same-city tab (for the city the user chose) lists institutions; one opens its page. */
    @Test
    public void sameCityInstitutionOpensItsPage() {
        // The chosen city is stored before the list opens so the same-city tab asks for 北京.
        new com.utils.PreferenceUtil(RuntimeEnvironment.getApplication()).savePreference("city_change", "北京");
        Activity page = openLive();
        page.findViewById(R.id.middle_type).performClick();
        View root = page.getWindow().getDecorView();
        Wait.until(() -> row(root, "北京同城琴友会", R.id.item_ll) != null);
        row(root, "北京同城琴友会", R.id.item_ll).findViewById(R.id.item_ll).performClick();
        Intent next = started();
        assertEquals("com.altavik.live.PianoComActivity", next.getComponent().getClassName());
        // jxid carries the institution's id, 502, to its page.
        assertEquals("502", next.getStringExtra("jxid"));
    }
}
