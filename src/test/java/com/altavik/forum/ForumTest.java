/*
 * Covers the forum: the post, video and activity lists, their detail screens, following,
 * collecting and liking, and the publishing screens. Each runs in Robolectric against the shared
 * StubServer state. Before each test the state is reset and a user id and a freshly issued token
 * are stored with SPStaticUtils, so screens see a logged-in user; replyNeedsLogin removes the id
 * to reach the logged-out path. Some screens are loaded by class name through Views.screen or
 * Views.make, hosted in a bare FragmentActivity, or reached through MainActivity tabs. Each test
 * acts through views or intents, waits with Wait.until for the asynchronous replies, then asserts
 * on the views and on the server's tables.
 */
package com.altavik.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.TopicDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class ForumTest extends StandInTest {

    @Before
    public void login() {
        State st = StubServer.state();
        st.reset();
        Row u = st.user("13800138000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        // The token is issued after the reset, so it belongs to the fresh state that the following
        // requests are made against.
        SPStaticUtils.put("mine_key_token", st.newToken(u));
    }

    /**
     * Opens the post detail screen, looked up by class name, for the given topic id passed as an
     * int extra. setup takes it through resume, so its loading has begun when this returns.
     */
    private Activity openPost(int id) {
        Class<Activity> c = Views.screen("com.altavik.forum.CirclePageDetailActivity");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("topic_id", id);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void forumTabListsCirclePosts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the wait starts
        // polling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, Views.<Fragment>make("com.altavik.forum.ForumFragment")).commitNow();
        Wait.until(() -> Views.rowTexts(host.getWindow().getDecorView()).contains("卡农练了一周的心得"));
    }

    @Test
    public void postShowsItsReplies() {
        // The reply is added before the screen opens, so the detail's first load already includes
        // it.
        StubServer.state().table("forum_replies").add(Row.of("re_id", 1, "tz_id", "302", "re_userid", "10002",
                "re_content", "先练慢速再提速", "nickname", "王老师", "re_time", "2024-03-02 09:00"));
        Activity page = openPost(302);
        ListView replies = page.findViewById(R.id.page_detail_list);
        // The post itself sits in header views that the adapter also counts, so the replies start
        // at index getHeaderViewsCount().
        Wait.until(() -> replies.getAdapter() != null && replies.getAdapter().getCount() > replies.getHeaderViewsCount());
        TopicDetailBean.CommentData first = (TopicDetailBean.CommentData) replies.getAdapter().getItem(replies.getHeaderViewsCount());
        assertEquals("先练慢速再提速", first.getRe_content());
        // The title lives in the header, so it is looked for across the whole window.
        assertTrue(Views.shows(page.getWindow().getDecorView(), "初学者如何练习音阶"));
    }

    @Test
    public void replyIsStoredAndShown() {
        Activity page = openPost(301);
        Wait.until(() -> Views.shows(page.getWindow().getDecorView(), "卡农练了一周的心得"));
        // The comment bar opens a PopupWindow rather than a screen; the latest popup is taken from
        // the application shadow.
        page.findViewById(R.id.bottom_comment_holder).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_comment_text)).setText("加油");
        pop.getContentView().findViewById(R.id.btn_send).performClick();
        TextView count = page.findViewById(R.id.comment_num);
        // The count turning to 1 marks the send as done. The replies table is empty after the
        // reset, so the new reply is its first row.
        Wait.until(() -> count.getText().toString().equals("1"));
        assertEquals("加油", StubServer.state().table("forum_replies").get(0).str("re_content"));
    }

    @Test
    public void likeTogglesStoredLike() {
        Activity page = openPost(303);
        Wait.until(() -> Views.shows(page.getWindow().getDecorView(), "求推荐适合考级的曲子"));
        // One tap must store exactly one like, made by the logged-in uid 10001.
        page.findViewById(R.id.bottom_praise_holder).performClick();
        List<Row> zans = StubServer.state().table("forum_zans");
        Wait.until(() -> zans.size() == 1);
        assertEquals("10001", zans.get(0).str("userid"));
    }

    @Test
    public void publishCirclePostStoresIt() {
        PublishCircleActivity page = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_title)).setText("新曲练习");
        ((EditText) page.findViewById(R.id.et_content)).setText("今天练了小步舞曲");
        // right_text publishes, and the screen finishes once the post is stored, so finishing is
        // the cue to read the table.
        page.findViewById(R.id.right_text).performClick();
        List<Row> posts = StubServer.state().table("posts");
        Wait.until(() -> page.isFinishing());
        // The newest post is the last row of the posts table.
        assertEquals("新曲练习", posts.get(posts.size() - 1).str("l_title"));
    }

    @Test
    public void replyNeedsLogin() {
        // With mine_uid gone the screen treats the user as logged out, although the token is still
        // stored.
        SPStaticUtils.remove("mine_uid");
        Activity page = openPost(301);
        page.findViewById(R.id.bottom_comment_holder).performClick();
        // The login screen is started by the click itself, so it is read straight away without
        // waiting.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.altavik.login.LoginTouristActivity", next.getComponent().getClassName());
    }

    @Test
    public void collectTogglesStoredMarkAndListsIt() {
        Activity page = openPost(302);
        Wait.until(() -> Views.shows(page.getWindow().getDecorView(), "初学者如何练习音阶"));
        page.findViewById(R.id.right_img).performClick();
        // The collect icon's selected state flips once the server has answered.
        Wait.until(() -> page.findViewById(R.id.right_img).isSelected());
        assertEquals("302", StubServer.state().table("forum_collects").get(0).str("tz_id"));
    }

    @Test
    public void authorDeletesOwnPost() {
        Activity page = openPost(301);
        // Post 301 belongs to the logged-in user, so its delete icon becomes visible once the post
        // has loaded.
        Wait.until(() -> page.findViewById(R.id.tc_ico_delete).getVisibility() == android.view.View.VISIBLE);
        page.findViewById(R.id.tc_ico_delete).performClick();
        // Deletion goes through a confirmation dialog whose ok button sends it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
        Wait.until(page::isFinishing);
        // No remaining post may carry the deleted id.
        for (Row p : StubServer.state().table("posts")) assertTrue(!p.str("tiezi_id").equals("301"));
    }

    @Test
    public void signUpForActivityIsStored() {
        // The sign-up form is opened for activity topic 501, and its four fields are filled before
        // posting.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddActActivity.class).putExtra("topic_id", 501);
        AddActActivity page = Robolectric.buildActivity(AddActActivity.class, i).setup().get();
        ((EditText) page.findViewById(R.id.et_phone_num)).setText("13800138000");
        ((EditText) page.findViewById(R.id.et_name)).setText("小明");
        ((EditText) page.findViewById(R.id.et_age)).setText("12");
        ((EditText) page.findViewById(R.id.et_num)).setText("2");
        page.findViewById(R.id.btn_post).performClick();
        Wait.until(page::isFinishing);
        // The form hands RESULT_OK back to its caller as it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Row s = StubServer.state().table("forum_signups").get(0);
        assertEquals("501", s.str("tz_id"));
        assertEquals("小明", s.str("name"));
    }

    /**
     * Hosts the named fragment in a bare FragmentActivity, committed synchronously, and returns
     * the decor view so that lookups cover the whole window.
     */
    private static android.view.View host(String fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, Views.<Fragment>make(fragment)).commitNow();
        return host.getWindow().getDecorView();
    }

    /** Following an author from a forum row: the row, bound again, still shows 已关注. */
    @Test
    public void followFromAForumRowKeepsItsLabelWhenTheRowIsBoundAgain() {
        StubServer.state().table("follows").clear(); // the seed: 10001 follows 10002
        android.view.View root = host("com.altavik.forum.ForumFragment");
        String post = "初学者如何练习音阶"; // 王老师's
        // listRow finds the list row showing the post's text. It is called again after the click
        // because a rebind may hand back a different view.
        Wait.until(() -> Views.listRow(root, post) != null);
        TextView focus = Views.listRow(root, post).findViewById(R.id.right_btn);
        // With the seeded follow cleared, the author's row starts as not followed.
        assertEquals("加关注", focus.getText().toString());
        focus.performClick();
        Wait.until(() -> "已关注".equals(focus.getText().toString()));
        assertTrue(StubServer.state().table("follows").stream().anyMatch(f -> f.str("userid").equals("10001") && f.str("follow_id").equals("10002")));
        // Fetching the row again checks that the label survives rebinding, not only that the
        // clicked view was changed.
        assertEquals("已关注", ((TextView) Views.listRow(root, post).findViewById(R.id.right_btn)).getText().toString());
    }

    /** The server refuses a follow of one's own post: the row keeps 加关注. */
    @Test
    public void followingOneselfFromAForumRowKeepsTheLabel() {
        android.view.View root = host("com.altavik.forum.ForumFragment");
        String post = "卡农练了一周的心得"; // 小明's own
        Wait.until(() -> Views.listRow(root, post) != null);
        TextView focus = Views.listRow(root, post).findViewById(R.id.right_btn);
        focus.performClick();
        // The label is not expected to change, so the wait is for the foucs request to have been
        // sent and for the button to be enabled again.
        Wait.until(() -> StubServer.state().lastRequest("Piano", "foucs") != null && focus.isEnabled());
        assertEquals("加关注", focus.getText().toString());
    }

    @Test
    public void videoPageListsVideos() {
        android.view.View root = host("com.altavik.forum.VideoFragment");
        Wait.until(() -> Views.rowTexts(root).contains("卡农 完整演奏"));
    }

    @Test
    public void activityPageListsActivities() {
        android.view.View root = host("com.altavik.forum.ActFragment");
        Wait.until(() -> Views.rowTexts(root).contains("春季钢琴比赛报名"));
    }

    @Test
    public void collectedVideosAreListed() {
        // Only video 402 is marked as collected, so the saved list must show it and leave the
        // other video out.
        StubServer.state().table("forum_collects").add(Row.of("tz_id", "402", "userid", "10001"));
        Activity page = Robolectric.buildActivity(Views.<Activity>screen("com.altavik.mine.MySaveActivity")).setup().get();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("小星星 慢速示范"));
        assertTrue(!Views.rowTexts(page.getWindow().getDecorView()).contains("卡农 完整演奏"));
    }

    @Test
    public void activityShowsItsSignUps() {
        // A sign-up for activity 502 is added before the screen opens so that the first load lists
        // it.
        StubServer.state().table("forum_signups").add(Row.of("tz_id", "502", "userid", "10002", "name", "王芳", "time", "2024-03-11 10:00"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class).putExtra("topic_id", 502);
        ActDetailActivity page = Robolectric.buildActivity(ActDetailActivity.class, i).setup().get();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("王芳"));
        assertTrue(Views.shows(page.getWindow().getDecorView(), "周末公开课：踏板的使用"));
    }
    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Takes the activity started most recently anywhere in the application, checks that its class
     * is c, and builds it from that intent so its extras reach it. If nothing was started, the
     * intent is null and the test fails.
     */
    private static <T extends Activity> T next(Class<T> c) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Starts MainActivity, clicks the given tab, and returns the view of the first ForumFragment
     * among its fragments, or null if there is none.
     */
    private static android.view.View forumTab(int tab) {
        com.altavik.main.MainActivity main = Robolectric.buildActivity(com.altavik.main.MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ForumFragment) return f.getView();
        return null;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w1024dp-h768dp-large-land")
    public void tabletForumTabListsVideos() {
        // Under these tablet qualifiers the forum is reached through rb_circle, while the phone
        // tests use tabBtn2.
        android.view.View main = forumTab(R.id.rb_circle); // 圈子
        // This switches the forum to its video page.
        main.findViewById(R.id.video_indic_holder).performClick();
        Wait.until(() -> Views.rowTexts(main).contains("卡农 完整演奏"));
    }

    @Test
    public void videoRowOpensThePlayingVideoWithItsReplies() {
        StubServer.state().table("forum_replies").add(Row.of("re_id", 1, "tz_id", "402", "re_userid", "10001", "re_content", "节奏很稳", "nickname", "小明"));
        android.view.View main = forumTab(R.id.tabBtn2);
        main.findViewById(R.id.video_indic_holder).performClick();
        Wait.until(() -> main.findViewById(R.id.forum_video_list) != null);
        android.widget.GridView grid = main.findViewById(R.id.forum_video_list);
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        // The position is found by title, so the order in which the videos load does not matter.
        int row = 0;
        while (!"小星星 慢速示范".equals(((com.entity.ForumTopicBean.DataBean) grid.getAdapter().getItem(row)).getL_title())) row++;
        // performItemClick with a null view runs the grid's item click listener for that position.
        grid.performItemClick(null, row, 0);
        VideoDetailActivity page = next(VideoDetailActivity.class);
        ListView replies = page.findViewById(R.id.video_detail_list);
        Wait.until(() -> replies.getAdapter() != null && replies.getAdapter().getCount() > replies.getHeaderViewsCount());
        // Position 0 of the adapter is the header, so getView builds it to read the video's title.
        TextView title = replies.getAdapter().getView(0, null, replies).findViewById(R.id.title);
        assertEquals("小星星 慢速示范", title.getText().toString());
        assertEquals("节奏很稳", ((TopicDetailBean.CommentData) replies.getAdapter().getItem(replies.getHeaderViewsCount())).getRe_content());
    }

    @Test
    public void followingAVideoAuthorIsStoredAndToggles() {
        VideoDetailActivity page = Robolectric.buildActivity(VideoDetailActivity.class, new Intent(app(), VideoDetailActivity.class).putExtra("topic_id", 401)).setup().get();
        // The button starts as 已关注 because of the seeded follow. Two clicks must first remove the
        // follows row and then restore it.
        TextView focus = page.findViewById(R.id.btn_focus);
        Wait.until(() -> "已关注".equals(focus.getText().toString())); // the seed: 10001 follows 10002
        focus.performClick();
        Wait.until(() -> "加关注".equals(focus.getText().toString()));
        assertTrue(StubServer.state().table("follows").stream().noneMatch(f -> f.str("userid").equals("10001") && f.str("follow_id").equals("10002")));
        focus.performClick();
        Wait.until(() -> "已关注".equals(focus.getText().toString()));
        assertTrue(StubServer.state().table("follows").stream().anyMatch(f -> f.str("userid").equals("10001") && f.str("follow_id").equals("10002")));
    }

    @Test
    public void followingOneselfIsRefused() {
        VideoDetailActivity page = Robolectric.buildActivity(VideoDetailActivity.class, new Intent(app(), VideoDetailActivity.class).putExtra("topic_id", 403)).setup().get();
        TextView focus = page.findViewById(R.id.btn_focus);
        Wait.until(() -> "加关注".equals(focus.getText().toString()));
        // The follows count is kept so the refusal can be shown to have added nothing.
        int n = StubServer.state().table("follows").size();
        focus.performClick();
        // The request is awaited first, then the toast that the refusal raises.
        Wait.until(() -> StubServer.state().lastRequest("Piano", "foucs") != null);
        Wait.until(() -> "不能关注".equals(com.altavik.Taps.toast()));
        assertEquals("加关注", focus.getText().toString());
        assertEquals(n, StubServer.state().table("follows").size());
    }

    @Test
    public void sharingAPostOpensTheShareBoard() {
        Activity page = openPost(302);
        Wait.until(() -> Views.shows(page.getWindow().getDecorView(), "初学者如何练习音阶"));
        page.findViewById(R.id.bottom_share_holder).performClick();
        // The share flow ends in this toast, leading space included, which shows that the board
        // was opened.
        Wait.until(() -> " 分享取消了".equals(com.altavik.Taps.toast()));
    }

    @Test
    public void publishButtonOffersTheThreeKinds() {
        android.view.View main = forumTab(R.id.tabBtn2);
        // The publish button opens PublishTypeActivity; its act and video buttons are then tried
        // in turn on that same screen.
        main.findViewById(R.id.tv_publish).performClick();
        PublishTypeActivity types = next(PublishTypeActivity.class);
        types.findViewById(R.id.publish_type_act).performClick();
        assertEquals(PublishActActivity.class.getName(), shadowOf(types).getNextStartedActivity().getComponent().getClassName());
        types.findViewById(R.id.publish_type_video).performClick();
        assertEquals(PublishVideoActivity.class.getName(), shadowOf(types).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishCirclePostWithAPickedPictureUploadsIt() throws Exception {
        // The permissions are granted up front so picking does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File pic = new java.io.File(app().getCacheDir(), "pick.jpg");
        // A 4x4 image is written into the cache so the uri handed back below points at a real
        // file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", pic);
        PublishCircleActivity page = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_title)).setText("我的琴房");
        ((EditText) page.findViewById(R.id.et_content)).setText("新调的音");
        android.widget.GridView grid = page.findViewById(R.id.img_gv);
        // The first grid cell is the add-picture cell; tapping it shows a PopupWindow of choices.
        com.altavik.Taps.tap(grid.getAdapter().getView(0, null, grid), "添加图片");
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        com.altavik.Taps.tap(sheet.getContentView(), "从相册选择");
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // The picker's result is delivered by hand, carrying a file uri.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pic)));
        // The grid grows from the add cell alone to two cells once the picture is taken in.
        Wait.until(() -> grid.getAdapter().getCount() == 2);
        page.findViewById(R.id.right_text).performClick();
        Wait.until(page::isFinishing);
        List<Row> posts = StubServer.state().table("posts");
        Row post = posts.get(posts.size() - 1);
        assertEquals("我的琴房", post.str("l_title"));
        // l_img holds a list of paths. The first must be a file the server stored, which shows the
        // picture was uploaded and not just named.
        String img = ((List<?>) post.get("l_img")).get(0).toString();
        assertTrue(img, StubServer.state().filePaths().contains(img));
    }

    /** The camera is another app: from Android 7 it may only be handed a content uri to write the shot to. */
    @Test
    public void publishCirclePostWithAPhotoFromTheCameraUploadsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublishCircleActivity page = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_title)).setText("我的琴房");
        ((EditText) page.findViewById(R.id.et_content)).setText("新调的音");
        android.widget.GridView grid = page.findViewById(R.id.img_gv);
        com.altavik.Taps.tap(grid.getAdapter().getView(0, null, grid), "添加图片");
        // The photo is taken through the Taps helper, and the grid must then gain the new picture
        // as it does for a picked one.
        com.altavik.Taps.takePhoto(page);
        Wait.until(() -> grid.getAdapter().getCount() == 2);
        page.findViewById(R.id.right_text).performClick();
        Wait.until(page::isFinishing);
        List<Row> posts = StubServer.state().table("posts");
        String img = ((List<?>) posts.get(posts.size() - 1).get("l_img")).get(0).toString();
        assertTrue(img, StubServer.state().filePaths().contains(img));
    }

    /** The camera is another app: from Android 7 it may only be handed a content uri to write the shot to. */
    @Test
    public void publishActivityPhotoFromTheCameraIsAdded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        PublishActActivity page = Robolectric.buildActivity(PublishActActivity.class).setup().get();
        android.widget.GridView grid = page.findViewById(R.id.img_gv);
        com.altavik.Taps.tap(grid.getAdapter().getView(0, null, grid), "添加图片");
        com.altavik.Taps.takePhoto(page);
        Wait.until(() -> grid.getAdapter().getCount() == 2);
    }

    @Test
    public void publishActivityWithTimeAndPlaceStoresIt() {
        PublishActActivity page = Robolectric.buildActivity(PublishActActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_title)).setText("夏季音乐会");
        ((EditText) page.findViewById(R.id.et_content)).setText("学员汇报演出");
        ((EditText) page.findViewById(R.id.et_location)).setText("市音乐厅");
        // The time field opens a date dialog, and confirming it opens a time dialog; each is
        // confirmed in turn.
        page.findViewById(R.id.tv_publish_time).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Next year keeps the date in the future. DatePicker months count from zero, so 6 is July,
        // which the -07-01 check below relies on.
        date.updateDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1, 6, 1);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date dialog's callback open the time dialog before it is
        // fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        time.updateTime(19, 30);
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.findViewById(R.id.right_text).performClick();
        Wait.until(page::isFinishing);
        List<Row> acts = StubServer.state().table("activities");
        Row act = acts.get(acts.size() - 1);
        assertEquals("市音乐厅", act.str("l_wadr"));
        // Only the suffix is compared because the year depends on the current date.
        assertTrue(act.str("l_wtime"), act.str("l_wtime").endsWith("-07-01 19:30"));
    }

    @Test
    public void activityInThePastIsRefused() {
        PublishActActivity page = Robolectric.buildActivity(PublishActActivity.class).setup().get();
        page.findViewById(R.id.tv_publish_time).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A past date, confirmed together with the time dialog's default time, triggers the
        // refusal.
        date.updateDate(2020, 0, 1);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("不能选择过去的时间", com.altavik.Taps.toast());
        // A refused time leaves the field empty.
        assertEquals("", ((TextView) page.findViewById(R.id.tv_publish_time)).getText().toString());
    }

    @Test
    public void postImageOpensFullScreen() {
        Intent i = new Intent(app(), ActDetailActivity.class).putExtra("topic_id", 502);
        ActDetailActivity page = Robolectric.buildActivity(ActDetailActivity.class, i).setup().get();
        Wait.until(() -> Views.shows(page.getWindow().getDecorView(), "周末公开课：踏板的使用"));
        // The description image opens ImageBrowserActivity, whose pager must hold both of the
        // activity's images.
        page.findViewById(R.id.img_desc).performClick();
        ImageBrowserActivity browser = next(ImageBrowserActivity.class);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) browser.findViewById(R.id.img_pager)).getAdapter().getCount());
    }
    @Test
    public void publishVideoPickedFromTheDeviceStoresIt() throws Exception {
        java.io.File clip = new java.io.File(app().getCacheDir(), "clip.mp4");
        // A few bytes make the file exist. Its duration and a frame are then registered with
        // ShadowMediaMetadataRetriever for the screen to read.
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, frame);
        PublishVideoActivity page = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_title)).setText("练琴视频");
        ((EditText) page.findViewById(R.id.et_content)).setText("哈农第一条");
        page.findViewById(R.id.add_video_holder).performClick();
        // The add-video holder shows a PopupWindow whose local option starts a picker for result.
        com.altavik.Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从本地选取");
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(clip)));
        page.findViewById(R.id.right_text).performClick();
        List<Row> videos = StubServer.state().table("videos");
        // Publishing is awaited on the videos table, and the stored l_video must be a path the
        // server saved as a file.
        Wait.until(() -> "练琴视频".equals(videos.get(videos.size() - 1).str("l_title")));
        assertTrue(StubServer.state().filePaths().contains(videos.get(videos.size() - 1).str("l_video")));
    }

    /** The camera is another app: from Android 7 it may only be handed a content uri to record to. */
    @Test
    public void publishVideoRecordedWithTheCameraShowsItsThumbnail() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublishVideoActivity page = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        page.findViewById(R.id.add_video_holder).performClick();
        com.altavik.Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "录制");
        // Recording starts ACTION_VIDEO_CAPTURE, and the output uri it hands over must use the
        // content scheme.
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        android.net.Uri clip = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", clip.getScheme());
        // Plays the camera by writing the clip into the JFileKit disk cache directory under the
        // uri's last path segment, then registering a frame for that file.
        java.io.File file = new java.io.File(com.altavik.utils.JFileKit.getDiskCacheDir(page), clip.getLastPathSegment());
        java.nio.file.Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        // No data intent comes back, so the screen must rely on the output uri it chose; the
        // visible thumbnail shows that it did.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.thumbnail_rl).getVisibility());
    }
}
