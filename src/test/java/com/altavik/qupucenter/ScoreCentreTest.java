/*
 * Tests of the score centre run under Robolectric against the stub server. Each test builds an
 * activity or fragment, waits for rows loaded from the stub state to appear, then taps through and
 * checks the Intent the screen starts. Four of the five tests first call logIn, which resets the
 * stub state and stores a user id and a fresh token in SPStaticUtils, so every request carries a
 * known session. To follow a step of navigation, a test takes the next started Intent from the
 * application shadow and builds the target activity from that same Intent, so each screen receives
 * the extras the previous screen put on it.
 */
package com.altavik.qupucenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Views;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

/** The score centre: the category grid, the category tabs with their sets, a set's songs. */
@RunWith(AppTestRunner.class)
public class ScoreCentreTest extends StandInTest {
    /**
     * Resets the stub state before anything else, so rows added by earlier tests are dropped. It
     * then looks up the user with that phone number and stores its userid and a newly issued token
     * under the mine_uid and mine_key_token keys.
     */
    static void logIn() {
        State st = StubServer.state();
        st.reset();
        Row u = st.user("13800138000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", st.newToken(u));
    }

    /** The grid DiscoverFragment opens by /app/QupuCenterFragment; a category opens its list. */
    @Test
    public void categoryGridOpensACategory() {
        // A plain AppCompatActivity hosts the fragment that ARouter resolves from the route path.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment grid = (Fragment) ARouter.getInstance().build("/app/QupuCenterFragment").navigation();
        // commitNow attaches the fragment synchronously, so grid.getView() is non-null by the time
        // the wait starts polling it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        Wait.until(() -> Views.shows(grid.getView(), "名曲欣赏"));
        Taps.tap(grid.getView(), "钢琴教程");
        // getNextStartedActivity removes the Intent it returns, so a later call in the same test
        // returns the next start instead.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QupucenterItemActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured Intent passes along whatever extras the grid put on it.
        Activity list = Robolectric.buildActivity(QupucenterItemActivity.class, next).setup().get();
        Wait.until(() -> Views.rowTexts(list.findViewById(R.id.qupu_center_data_gridView)).containsAll(java.util.List.of("启蒙教材", "基础教程")));
    }

    /** The score centre screen shows a tab per category and the first category's sets. */
    @Test
    public void scoreCentreShowsCategoryTabsAndSets() {
        logIn();
        // The set is added before the activity is built, so the first fetch of the sets already
        // includes it.
        StubServer.state().table("song_sets").add(Row.of("sid", "204", "cid", "1", "name", "动漫钢琴", "gather", "0", "synopsis", "")); // a set without volumes
        Activity centre = Robolectric.buildActivity(QupuCenterActivity.class).setup().get();
        Wait.until(() -> Views.shows(centre.findViewById(R.id.tabs), "名曲欣赏"));
        // rowTexts collects the texts of every row in the pager, so the four expected strings may
        // come from different set rows.
        Wait.until(() -> Views.rowTexts(centre.findViewById(R.id.view_pager)).containsAll(java.util.List.of("启蒙教材", "动漫钢琴", "共0本", "2首曲目")));
    }

    /** The category tabs → a set of volumes: its row counts them and their songs; it opens its volumes, and a volume its songs. */
    @Test
    public void scoreCentreSetOpensItsVolumesAndAVolumeItsSongs() {
        logIn();
        Activity centre = Robolectric.buildActivity(QupuCenterActivity.class).setup().get();
        android.view.View pager = centre.findViewById(R.id.view_pager);
        Wait.until(() -> Views.rowTexts(pager).containsAll(java.util.List.of("启蒙教材", "共2本", "6首曲目")));
        // The click goes to the row's image view, not to the row itself.
        Views.listRow(pager, "启蒙教材").findViewById(R.id.qp_center_item_img).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity volumes = Robolectric.buildActivity(com.brivotia.activity.QuPu2Activity.class, open).setup().get();
        Wait.until(() -> Views.listRow(volumes.findViewById(R.id.rv), "儿童钢琴曲集") != null);
        Views.listRow(volumes.findViewById(R.id.rv), "儿童钢琴曲集").performClick();
        // Reassigns open to the start that the volume row click recorded. The earlier Intent was
        // already consumed above.
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity set = Robolectric.buildActivity(com.altavik.quku.activity.MixDetailActivity.class, open).setup().get();
        Wait.until(() -> Views.rowTexts(set.findViewById(R.id.rv)).contains("小星星"));
    }

    /** A score set's page shows its header and songs; a free song opens the player after the login check. */
    @Test
    public void scoreSetListsItsSongsAndOpensOne() {
        logIn();
        // Opens the set page directly with sid 201, without going through the centre.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuPuDetailActivity.class).putExtra("sid", "201");
        Activity set = Robolectric.buildActivity(QuPuDetailActivity.class, open).setup().get();
        GridView grid = set.findViewById(R.id.qp_detail_gridView);
        TextView name = set.findViewById(R.id.qp_name);
        // Waits until the adapter holds exactly four songs and the name has been filled in, so the
        // assertions below do not race the fetch.
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4 && name.length() > 0);
        assertEquals("儿童钢琴曲集", ((TextView) set.findViewById(R.id.qp_name)).getText().toString());
        assertEquals("共4曲目", ((TextView) set.findViewById(R.id.num_songs)).getText().toString());
        // The item view for position 0 is built from the adapter rather than read from the grid's
        // children, and is then passed to performItemClick with id 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The player may start only after the login check completes. peekNextStartedActivity polls
        // without consuming the Intent, so getNextStartedActivity can take it on the next line.
        Wait.until(() -> shadowOf(set).peekNextStartedActivity() != null);
        Intent play = shadowOf(set).getNextStartedActivity();
        assertEquals(PlayPianoActivity1.class.getName(), play.getComponent().getClassName());
        // The free song's lid is 1001, the same id the print test below passes for 小星星.
        assertEquals("1001", play.getStringExtra("lid"));
    }

    /** The print page (as the song menu opens it) shows the prints left; an unbought song offers the purchase. */
    @Test
    public void printPageOffersToBuyAnUnboughtSong() {
        logIn();
        // These extras reproduce what the song menu puts on the Intent: the song name, its id, and
        // its zip path on the server.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PrinterActivity.class)
                .putExtra("name", "小星星").putExtra("id", "1001").putExtra("zip", "upload/scores/1001.zip");
        Activity page = Robolectric.buildActivity(PrinterActivity.class, open).setup().get();
        // The label must match exactly. The count of 0 follows from the fresh stub state set up in
        // logIn.
        Wait.until(() -> "剩余打印次数：0次".equals(((TextView) page.findViewById(R.id.print_time)).getText().toString()));
        Taps.tap(page.getWindow().getDecorView(), "打印曲目");
        // The purchase prompt is a popup window, so the test reads the latest popup from the
        // application shadow and checks its content view for the question.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Views.shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "您当前尚未购买该曲目的打印权限，是否购买？"));
    }
}
