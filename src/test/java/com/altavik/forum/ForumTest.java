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
import com.altavik.Views;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.TopicDetailBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class ForumTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void login() {
        State st = StubServer.state();
        st.reset();
        Row u = st.user("13800138000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", st.newToken(u));
    }

    private Activity openPost(int id) {
        Class<Activity> c = Views.screen("com.altavik.forum.CirclePageDetailActivity");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("topic_id", id);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void forumTabListsCirclePosts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, Views.<Fragment>make("com.altavik.forum.ForumFragment")).commitNow();
        Wait.until(() -> Views.rowTexts(host.getWindow().getDecorView()).contains("卡农练了一周的心得"));
    }

    @Test
    public void postShowsItsReplies() {
        StubServer.state().table("forum_replies").add(Row.of("re_id", 1, "tz_id", "302", "re_userid", "10002",
                "re_content", "先练慢速再提速", "nickname", "王老师", "re_time", "2024-03-02 09:00"));
        Activity page = openPost(302);
        ListView replies = page.findViewById(R.id.page_detail_list);
        Wait.until(() -> replies.getAdapter() != null && replies.getAdapter().getCount() > replies.getHeaderViewsCount());
        TopicDetailBean.CommentData first = (TopicDetailBean.CommentData) replies.getAdapter().getItem(replies.getHeaderViewsCount());
        assertEquals("先练慢速再提速", first.getRe_content());
        assertTrue(Views.shows(page.getWindow().getDecorView(), "初学者如何练习音阶"));
    }

    @Test
    public void replyIsStoredAndShown() {
        Activity page = openPost(301);
        Wait.until(() -> Views.shows(page.getWindow().getDecorView(), "卡农练了一周的心得"));
        page.findViewById(R.id.bottom_comment_holder).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_comment_text)).setText("加油");
        pop.getContentView().findViewById(R.id.btn_send).performClick();
        TextView count = page.findViewById(R.id.comment_num);
        Wait.until(() -> count.getText().toString().equals("1"));
        assertEquals("加油", StubServer.state().table("forum_replies").get(0).str("re_content"));
    }

    @Test
    public void likeTogglesStoredLike() {
        Activity page = openPost(303);
        Wait.until(() -> Views.shows(page.getWindow().getDecorView(), "求推荐适合考级的曲子"));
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
        page.findViewById(R.id.right_text).performClick();
        List<Row> posts = StubServer.state().table("posts");
        Wait.until(() -> page.isFinishing());
        assertEquals("新曲练习", posts.get(posts.size() - 1).str("l_title"));
    }

    @Test
    public void replyNeedsLogin() {
        SPStaticUtils.remove("mine_uid");
        Activity page = openPost(301);
        page.findViewById(R.id.bottom_comment_holder).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.altavik.login.LoginTouristActivity", next.getComponent().getClassName());
    }

    @Test
    public void collectTogglesStoredMarkAndListsIt() {
        Activity page = openPost(302);
        Wait.until(() -> Views.shows(page.getWindow().getDecorView(), "初学者如何练习音阶"));
        page.findViewById(R.id.right_img).performClick();
        Wait.until(() -> page.findViewById(R.id.right_img).isSelected());
        assertEquals("302", StubServer.state().table("forum_collects").get(0).str("tz_id"));
    }

    @Test
    public void authorDeletesOwnPost() {
        Activity page = openPost(301);
        Wait.until(() -> page.findViewById(R.id.tc_ico_delete).getVisibility() == android.view.View.VISIBLE);
        page.findViewById(R.id.tc_ico_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
        Wait.until(page::isFinishing);
        for (Row p : StubServer.state().table("posts")) assertTrue(!p.str("tiezi_id").equals("301"));
    }

    @Test
    public void signUpForActivityIsStored() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddActActivity.class).putExtra("topic_id", 501);
        AddActActivity page = Robolectric.buildActivity(AddActActivity.class, i).setup().get();
        ((EditText) page.findViewById(R.id.et_phone_num)).setText("13800138000");
        ((EditText) page.findViewById(R.id.et_name)).setText("小明");
        ((EditText) page.findViewById(R.id.et_age)).setText("12");
        ((EditText) page.findViewById(R.id.et_num)).setText("2");
        page.findViewById(R.id.btn_post).performClick();
        Wait.until(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Row s = StubServer.state().table("forum_signups").get(0);
        assertEquals("501", s.str("tz_id"));
        assertEquals("小明", s.str("name"));
    }

    private static android.view.View host(String fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, Views.<Fragment>make(fragment)).commitNow();
        return host.getWindow().getDecorView();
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
        StubServer.state().table("forum_collects").add(Row.of("tz_id", "402", "userid", "10001"));
        Activity page = Robolectric.buildActivity(Views.<Activity>screen("com.altavik.mine.MySaveActivity")).setup().get();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("小星星 慢速示范"));
        assertTrue(!Views.rowTexts(page.getWindow().getDecorView()).contains("卡农 完整演奏"));
    }

    @Test
    public void activityShowsItsSignUps() {
        StubServer.state().table("forum_signups").add(Row.of("tz_id", "502", "userid", "10002", "name", "王芳", "time", "2024-03-11 10:00"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class).putExtra("topic_id", 502);
        ActDetailActivity page = Robolectric.buildActivity(ActDetailActivity.class, i).setup().get();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("王芳"));
        assertTrue(Views.shows(page.getWindow().getDecorView(), "周末公开课：踏板的使用"));
    }
}
