package com.altavik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Views;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.Row;
import stubs.server.StubServer;

/** Home jobs reached from the home tabs, their menus, or the intent/route their callers use. */
@RunWith(AppTestRunner.class)
public class HomeJobsTest extends StandInTest {
    @Before
    public void guest() {
        StubServer.state().reset();
        SPStaticUtils.remove("mine_uid");
        SPStaticUtils.remove("mine_key_token");
    }

    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static List<Row> table(String name) {
        return StubServer.state().table(name);
    }

    /** The tablet home's 教案 tab (the /main/TeachingTypeFragment route) lists the teaching kinds. */
    @Test
    @Config(qualifiers = "large")
    public void tabletTeachingTabListsTheKinds() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) Views.make("com.altavik.home.HomeFragmentLand")).commitNow();
        HomePortTest.find(host.findViewById(android.R.id.content), androidx.viewpager.widget.ViewPager.class).setCurrentItem(2);
        Wait.until(() -> Views.rowTexts(host.findViewById(android.R.id.content)).containsAll(List.of("乐理基础", "视唱练耳")));
    }

    /** The phone home's search icon opens the search; typing finds songs, the search key keeps the text in the history. */
    @Test
    public void homeSearchFindsSongsAndKeepsTheKey() {
        HomeLogin.as("13800138000");
        java.util.LinkedList<String> history = StubServer.state().searchHistory("u:10001");
        List<String> kept = new java.util.ArrayList<>(history);
        history.clear();
        try {
            searchFromHome(history);
        } finally {
            history.clear();
            history.addAll(kept);
        }
    }

    static void searchFromHome(List<String> history) {
        RecyclerView home = HomePortTest.open();
        home.getRootView().findViewById(R.id.search).performClick();
        Intent started = next();
        assertEquals(HomeSearchActivity.class.getName(), started.getComponent().getClassName());
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, started).setup().get();
        EditText box = search.findViewById(R.id.home_search);
        View list = search.findViewById(R.id.home_search_qp_listView);
        Wait.until(() -> ((RecyclerView) list).getAdapter() != null); // the history shows first; typing before it lands loses the race to it
        box.setText("卡农");
        Wait.until(() -> Views.rowTexts(list).contains("卡农"));
        assertFalse(Views.rowTexts(list).contains("小星星"));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> history.contains("卡农"));
    }

    /** The ranking of pieces (ModuleAdapter's intent, top "1"): a guest opens a free piece, a paid one asks to log in. */
    @Test
    public void rankingOfPiecesOpensAFreeOneAndGatesAPaidOne() {
        Activity top = Robolectric.buildActivity(FavLoveTopActivity.class, new Intent().putExtra("top", "1")).setup().get();
        View root = top.findViewById(android.R.id.content);
        Wait.until(() -> Views.rowTexts(root).containsAll(List.of("小星星", "致爱丽丝")));
        assertTrue(Views.shows(root, "最爱钢琴曲"));
        Taps.tap(root, "小星星");
        Intent play = next();
        assertEquals("com.altavik.qupucenter.PlayPianoActivity1", play.getComponent().getClassName());
        assertEquals("1001", play.getStringExtra("lid"));
        Taps.tap(root, "致爱丽丝");
        assertEquals("com.altavik.login.LoginTouristActivity", next().getComponent().getClassName());
    }

    /** The video ranking (top "2") puts the most liked video first. */
    @Test
    public void videoRankingPutsTheMostLikedFirst() {
        Activity top = Robolectric.buildActivity(FavLoveTopActivity.class, new Intent().putExtra("top", "2")).setup().get();
        View root = top.findViewById(android.R.id.content);
        Wait.until(() -> Views.rowTexts(root).contains("天空之城 练习打卡"));
        List<String> rows = Views.rowTexts(root);
        assertTrue(rows.toString(), rows.indexOf("卡农 完整演奏") < rows.indexOf("小星星 慢速示范"));
    }

    /** A guest's 课程 shortcut on the phone home opens the login only, not the lessons behind it as well. */
    @Test
    public void aGuestsLessonShortcutOpensOnlyTheLogin() {
        HomePortTest.open().findViewById(R.id.lesson).performClick();
        assertEquals("com.altavik.login.LoginTouristActivity", next().getComponent().getClassName());
        assertNull(next());
    }

    /** MainActivity shows the advert; "don't show again" is kept, the image opens its score. */
    @Test
    public void advertOpensItsSetAndCanBeTurnedOff() {
        SPStaticUtils.put("mine_uid", "1");
        AppCompatActivity main = Robolectric.buildActivity(Views.<AppCompatActivity>screen("com.altavik.main.MainActivity")).setup().get();
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Fragment ad = main.getSupportFragmentManager().findFragmentByTag("dialog");
        View album = ad.requireView().findViewById(R.id.iv_album);
        Wait.until(album::hasOnClickListeners);
        ad.requireView().findViewById(R.id.tv_controll).performClick();
        assertTrue(SPStaticUtils.getBoolean("home_key_open_ad"));
        while (next() != null) { }
        album.performClick();
        Intent set = next();
        assertEquals("com.altavik.quku.song.SongDetailActivity", set.getComponent().getClassName());
        assertEquals("1001", set.getStringExtra("data"));
    }

    static Activity feedback() {
        return HomeScreensTest.open(ARouter.getInstance().build("/song/FeedBackErrorActivity").withString("lid", "1003"));
    }

    /** A score-error report is stored with the user and the score, and the page closes. */
    @Test
    public void scoreErrorReportIsStored() {
        HomeLogin.as("13800138000");
        Activity page = feedback();
        ((EditText) page.findViewById(R.id.feed_content)).setText("第二小节音符错了");
        page.findViewById(R.id.feed_back_finish).performClick();
        Wait.until(page::isFinishing);
        Row last = table("score_errors").get(table("score_errors").size() - 1);
        assertEquals(List.of("10001", "1003", "第二小节音符错了"), List.of(last.str("userid"), last.str("lid"), last.str("content")));
    }

    /** A guest's report is not sent: the login opens. */
    @Test
    public void aGuestsScoreErrorReportAsksToLogIn() {
        Activity page = feedback();
        int before = table("score_errors").size();
        ((EditText) page.findViewById(R.id.feed_content)).setText("错了");
        page.findViewById(R.id.feed_back_finish).performClick();
        assertEquals("com.altavik.login.LoginTouristActivity", next().getComponent().getClassName());
        assertEquals(before, table("score_errors").size());
    }

    /** A guest who logs in from the report page sends the report without a second login. */
    @Test
    public void aReportAfterLoggingInIsSent() {
        Activity page = feedback();
        ((EditText) page.findViewById(R.id.feed_content)).setText("错了");
        page.findViewById(R.id.feed_back_finish).performClick();
        next();
        HomeLogin.as("13800138000");
        page.findViewById(R.id.feed_back_finish).performClick();
        Wait.until(page::isFinishing);
    }

    /** The recharge page shows the price of the package it opens on, before any tab is tapped. */
    @Test
    public void rechargeShowsTheDefaultPackagesPrice() {
        HomeLogin.as("13800138000");
        Activity page = HomeScreensTest.open(ARouter.getInstance().build("/mine/RechargePrintActivity"));
        Wait.until(() -> page.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("￥2.00", ((TextView) page.findViewById(R.id.price)).getText().toString());
    }

    /** The printer's recharge page shows the package price; buying stores an unpaid order, Alipay's cancel keeps the page and it can be tried again. */
    @Test
    public void printPackageOrderStaysUnpaid() {
        HomeLogin.as("13800138000");
        Activity page = HomeScreensTest.open(ARouter.getInstance().build("/mine/RechargePrintActivity"));
        Wait.until(() -> page.findViewById(R.id.loading).getVisibility() == View.GONE);
        Taps.tap(page.getWindow().getDecorView(), "10次");
        assertEquals("￥18.00", ((TextView) page.findViewById(R.id.price)).getText().toString());
        int before = table("print_orders").size();
        Taps.tap(page.getWindow().getDecorView(), "立即充值");
        Wait.until(() -> "支付已取消".equals(Taps.toast()));
        Row order = table("print_orders").get(before);
        assertEquals(List.of("10001", "10", false), List.of(order.str("userid"), order.str("number"), order.get("paid")));
        assertFalse(page.isFinishing());
        Taps.tap(page.getWindow().getDecorView(), "立即充值");
        Wait.until(() -> table("print_orders").size() == before + 2);
    }

    /** The hot score sets' "more" page (RecAlbumMoreClick: showType 2). */
    @Test
    public void moreAlbumsListsTheScoreSets() {
        Activity page = HomeScreensTest.open(ARouter.getInstance().build("/song/MoreAlbumActivity").withString("title", "热门合辑")
                .withInt("showType", 2).withString("albumListId", "2"));
        Wait.until(() -> HomeScreensTest.rowsShow(page, "儿童钢琴曲集", "古典名曲"));
    }

    /** The recommended videos' "more" page. */
    @Test
    public void moreVideosListsTheVideos() {
        Activity page = HomeScreensTest.open(ARouter.getInstance().build("/song/MoreVideoActivity"));
        Wait.until(() -> HomeScreensTest.rowsShow(page, "卡农 演奏"));
    }

    /** A score level's sets (QupuCenterAdapter's /song/QuPu2Activity with sid). */
    @Test
    public void scoreSetGridListsTheLevelsSets() {
        Activity page = HomeScreensTest.open(ARouter.getInstance().build("/song/QuPu2Activity").withString("sid", "101"));
        Wait.until(() -> HomeScreensTest.rowsShow(page, "儿童钢琴曲集", "拜厄钢琴基本教程"));
        assertFalse(HomeScreensTest.rowsShow(page, "巴赫初级曲集"));
    }

    /** The user's uploaded accompaniments and videos, each only its own kind and user. */
    @Test
    public void userUploadsListTheirOwnKind() {
        HomeLogin.as("13800138000");
        Activity songs = HomeScreensTest.open(ARouter.getInstance().build("/song/UserSongActivity"));
        Wait.until(() -> HomeScreensTest.rowsShow(songs, "小星星 伴奏"));
        assertFalse(HomeScreensTest.rowsShow(songs, "欢乐颂 弹奏视频"));
        Activity videos = HomeScreensTest.open(ARouter.getInstance().build("/song/UserVideoActivity"));
        Wait.until(() -> HomeScreensTest.rowsShow(videos, "欢乐颂 弹奏视频"));
        assertFalse(HomeScreensTest.rowsShow(videos, "卡农 教学视频"));
    }

    /** A job row on the phone home opens the job's page on the fixed-IP host. */
    @Test
    public void jobRowOpensTheJobPage() {
        HomeLogin.as("13800138000");
        HomePortTest.row(HomePortTest.open(), "钢琴教师").performClick();
        Intent job = next();
        assertEquals(JobActivity.class.getName(), job.getComponent().getClassName());
        assertTrue(job.getStringExtra("url"), job.getStringExtra("url").startsWith("http://203.0.113.10:8054//html/recruitment/workposition/Jobdetails.html?id=601&eid=701&userid=10001"));
        Robolectric.buildActivity(JobActivity.class, job).setup();
    }

    /** Submitting a teaching plan to a friend (ConstantActivity with "data") asks to confirm; sure opens the chat. */
    @Test
    public void submittingToATeacherAsksToConfirm() {
        HomeLogin.as("13800138000");
        Row friend = Row.of("userid", "10001", "fid", "10002");
        table("friends").add(friend);
        try {
            AppCompatActivity page = Robolectric.buildActivity(Views.<AppCompatActivity>screen("com.altavik.message.ConstantActivity"),
                    new Intent().putExtra("data", "{\"score\":90}")).setup().get();
            String nick = StubServer.state().userById("10002").str("nick");
            Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains(nick));
            android.widget.ListView list = page.findViewById(R.id.constans_listView);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Wait.until(() -> page.getSupportFragmentManager().findFragmentByTag("") != null);
            View dialog = page.getSupportFragmentManager().findFragmentByTag("").requireView();
            assertEquals("提交给【" + nick + "】老师", ((TextView) dialog.findViewById(R.id.tv_teacher)).getText().toString());
            dialog.findViewById(R.id.btn_sure).performClick();
            Intent chat = next();
            assertEquals("com.altavik.im.messages.MessageListActivity", chat.getComponent().getClassName());
            assertEquals("{\"score\":90}", chat.getStringExtra("teaching"));
        } finally {
            table("friends").remove(friend);
        }
    }

    /** The score guide steps through its three frames and closes. */
    @Test
    public void scoreGuideStepsThroughItsFrames() {
        Activity guide = HomeScreensTest.open(ARouter.getInstance().build("/song/QpHelpActivity"));
        guide.findViewById(R.id.frame01).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.frame02).getVisibility());
        guide.findViewById(R.id.frame02).performClick();
        guide.findViewById(R.id.frame03).performClick();
        assertTrue(guide.isFinishing());
    }
}
