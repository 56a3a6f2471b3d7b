/*
 * Robolectric tests for a playlist's row menu (rename, delete) and its song list (play, remove).
 * Each test adds playlist 9 with songs 1001 and 1003 for userid 10001, finds rows in the
 * XRecyclerView by binding view holders directly, and checks both the stub's playlist row and the
 * rendered texts. Popups and started activities are read through Robolectric shadows.
 */
package com.altavik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.mine.playlist.MyPlayListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import stubs.server.Row;
import stubs.server.StubServer;

/** A playlist's menu (rename, delete) and its songs (play, remove). Logged in as 13800138000. */
@RunWith(AppTestRunner.class)
public class PlaylistTest extends StandInTest {
    /**
     * The tests change the playlists table, so it is reset after each one.
     */
    @org.junit.After
    public void resetStandIn() {
        StubServer.state().reset();
    }

    /**
     * The song ids go into a mutable ArrayList because removing a song changes this list, which is
     * later compared with List.of("1001").
     */
    @Before
    public void logIn() {
        new MyPlayListTest().logIn();
        StubServer.state().table("playlists").add(Row.of("id", "9", "userid", "10001", "title", "周末曲单", "lids", new java.util.ArrayList<>(List.of("1001", "1003"))));
    }

    /**
     * Returns null once the playlist is gone, which the delete test waits for.
     */
    static Row playlist(String id) {
        return StubServer.state().table("playlists").stream().filter(p -> p.str("id").equals(id)).findFirst().orElse(null);
    }

    /** The view with this id in row p of the list under root, bound as the list binds it. */
    static View row(View root, int p, int id) {
        androidx.recyclerview.widget.RecyclerView rv = rv(root);
        androidx.recyclerview.widget.RecyclerView.Adapter a = rv.getAdapter();
        // The holder is created with the view type of adapter position p + 1 and bound outside the
        // RecyclerView. Clicks on the returned view reach whatever listeners the adapter set
        // during binding.
        androidx.recyclerview.widget.RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(p + 1));
        a.bindViewHolder(h, p + 1); // XRecyclerView's refresh header is row 0
        return h.itemView.findViewById(id);
    }

    /**
     * A depth-first search that returns the first RecyclerView found under v, or null.
     */
    static androidx.recyclerview.widget.RecyclerView rv(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView f = rv(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Waits until the added playlist appears in the rows.
     */
    static View playlists() {
        View root = Robolectric.buildActivity(MyPlayListActivity.class).setup().get().getWindow().getDecorView();
        Wait.until(() -> Views.rowTexts(root).contains("周末曲单"));
        return root;
    }

    /**
     * Row 1 is the added playlist, after the seeded one at row 0. The menu item is chosen by
     * checking its RadioButton rather than clicking it.
     */
    static View menu(View root, int item) {
        row(root, 1, R.id.more_iv).performClick();
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.RadioButton) pop.findViewById(item)).setChecked(true);
        return pop;
    }

    @Test
    public void renameFromTheMenu() {
        View root = playlists();
        menu(root, R.id.edit_rb);
        Activity edit = WalletTest.next();
        ((EditText) edit.findViewById(R.id.songs_et)).setText("周日曲单");
        edit.findViewById(R.id.right_text).performClick();
        Wait.until(() -> "周日曲单".equals(playlist("9").str("title")));
        Wait.until(() -> Views.rowTexts(root).contains("周日曲单"));
    }

    @Test
    public void deleteFromTheMenu() {
        View root = playlists();
        menu(root, R.id.del_rb);
        Wait.until(() -> playlist("9") == null);
        Wait.until(() -> !Views.rowTexts(root).contains("周末曲单"));
    }

    /**
     * Opens the added playlist's songs and waits until both of its songs are listed.
     */
    static View songs(View root) {
        row(root, 1, R.id.rl).performClick();
        View page = WalletTest.next().getWindow().getDecorView();
        Wait.until(() -> Views.rowTexts(page).contains("小星星") && Views.rowTexts(page).contains("致爱丽丝"));
        return page;
    }

    @Test
    public void freeSongOpensThePlayerWithItsPlaylist() {
        View page = songs(playlists());
        row(page, 0, R.id.rl).performClick();
        Intent play = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.altavik.qupucenter.PlayPianoActivity1", play.getComponent().getClassName());
        // Row 0 is song 1001. The player is started with that lid and with this playlist's id as
        // p_id.
        assertEquals("1001", play.getStringExtra("lid"));
        assertEquals("9", play.getStringExtra("p_id"));
    }

    @Test
    public void removeASongFromThePlaylist() {
        View page = songs(playlists());
        // Row 1 is song 1003. Deleting it leaves only 1001 in the stored playlist and removes its
        // title from the rows.
        row(page, 1, R.id.more).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.del_rb).performClick();
        Wait.until(() -> playlist("9").get("lids").equals(List.of("1001")));
        Wait.until(() -> !Views.rowTexts(page).contains("致爱丽丝"));
        assertTrue(Views.rowTexts(page).contains("小星星"));
    }
}
