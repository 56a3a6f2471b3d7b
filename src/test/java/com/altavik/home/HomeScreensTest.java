/*
 * Opens home sub-screens the way the app does, by building an ARouter postcard and navigating it,
 * then checks the rows each screen lists against the stub server's data. open() turns a navigation
 * into a running activity: it reads back the start that ARouter recorded on the application and
 * builds the named class from that intent with Robolectric. rowsShow() reports whether all the
 * given names appear among the screen's row texts. The tests poll it with Wait.until before making
 * any negative check.
 */
package com.altavik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altavik.AppTestRunner;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Views;
import com.altavik.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Home sub-screens opened by their ARouter paths, as their callers open them, against the stand-in. */
@RunWith(AppTestRunner.class)
public class HomeScreensTest extends StandInTest {
    /** Navigates the postcard and starts the activity it asked for. */
    static Activity open(Postcard card) {
        // Under Robolectric, navigating only records the started intent on the shadow application
        // and creates no activity, which is why the lines below build one.
        card.navigation();
        // Idling first lets any start that navigation posted to the main looper be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class is resolved from the intent's component name, so one helper serves every
            // route. A class that cannot be found fails the test.
            return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static boolean rowsShow(Activity a, String... names) {
        java.util.List<String> rows = Views.rowTexts(a.findViewById(android.R.id.content));
        // Returns false at the first missing name; with no names at all it returns true.
        for (String n : names) if (!rows.contains(n)) return false;
        return true;
    }

    /** The hot-video "more" list (ItemMoreTypeThreeClick's /app/itemMore type 3). */
    @Test
    public void moreListShowsTheVideos() {
        Activity more = open(ARouter.getInstance().build("/app/itemMore").withInt("type", 3));
        Wait.until(() -> rowsShow(more, "卡农 完整演奏"));
        assertTrue(Views.shows(more.getWindow().getDecorView(), "热门视频"));
    }

    /** The printer's bought-songs list shows the user's purchases only. */
    @Test
    public void boughtSongsListsTheUsersPurchases() {
        HomeLogin.as("13800138000");
        Activity bought = open(ARouter.getInstance().build("/song/BoughtSongsActivity"));
        Wait.until(() -> rowsShow(bought, "欢乐颂", "卡农"));
        // This negative check is only meaningful after the wait above, which proves the list has
        // already loaded.
        assertTrue(!rowsShow(bought, "小星星"));
    }

    /** The user's browsing history, newest first. */
    @Test
    public void historyListsBrowsedSongsNewestFirst() {
        HomeLogin.as("13800138000");
        Activity history = open(ARouter.getInstance().build("/song/HistorySongActivity"));
        Wait.until(() -> rowsShow(history, "致爱丽丝", "小星星"));
        java.util.List<String> rows = Views.rowTexts(history.findViewById(android.R.id.content));
        // A smaller index means the row comes first. This relies on rowTexts keeping display
        // order.
        assertTrue(rows.toString(), rows.indexOf("致爱丽丝") < rows.indexOf("小星星"));
    }

    /** The teaching-plan categories; a logged-in tap opens the second level, which lists that kind's sub-kinds. */
    @Test
    public void teachingTypesOpenTheirSecondLevel() {
        HomeLogin.as("13800138000");
        Activity types = open(ARouter.getInstance().build("/main/TeachingTypeActivity"));
        androidx.recyclerview.widget.RecyclerView rv = types.findViewById(com.aib.modulehome.R.id.rv);
        // HomePortTest.texts lays the list out tall before reading it, so rows below the visible
        // area also count.
        Wait.until(() -> HomePortTest.texts(rv).contains("视唱练耳"));
        View row = HomePortTest.row(rv, "乐理基础");
        Taps.tap(row, "乐理基础");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.home.view.activity.LevelTwoActivity", next.getComponent().getClassName());
        // The tapped category must be passed on as the string id "1".
        assertEquals("1", next.getStringExtra("id"));
        Activity two = Robolectric.buildActivity(com.home.view.activity.LevelTwoActivity.class, next).setup().get();
        Wait.until(() -> rowsShow(two, "音符与节拍"));
    }

    /** A teaching room counts its pages from the first; the music box lists the page's pieces. */
    @Test
    public void teachingRoomShowsItsPagesAndMusic() {
        Activity room = open(ARouter.getInstance().build("/main/TeachingRoomActivity").withString("id", "11")
                .withSerializable("title", new com.entity.TeachingTitleEntity("乐理基础", "音符与节拍", "第一课")));
        android.widget.TextView title = room.findViewById(com.aib.modulehome.R.id.tv_title);
        // The title must show the lesson title followed by the page count, here page 1 of 2.
        Wait.until(() -> "第一课(1/2)".equals(title.getText().toString()));
        room.findViewById(com.aib.modulehome.R.id.cbPlay).performClick();
        // The music box is read as the content of the most recently shown popup window.
        View music = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Wait.until(() -> Views.rowTexts(music).contains("小星星"));
    }

    /** The songs of one category (OtherTabFragment's "more"), only that category's. */
    @Test
    public void songListShowsTheCategorysSongs() {
        // songsId "201" picks the category. The negative check below expects songs from outside it
        // to be absent.
        Activity list = open(ARouter.getInstance().build("/song/SongListActivity").withString("songsId", "201").withInt("showPage", 0));
        Wait.until(() -> rowsShow(list, "小星星", "两只老虎"));
        assertTrue(!rowsShow(list, "卡农"));
    }
}
