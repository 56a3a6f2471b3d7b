/*
 * Robolectric tests for the playlist screen, plus the view-search helpers the other Mine tests
 * share. shows advances the main looper by 50 ms and then searches the view tree for a visible
 * TextView with the given text. Wait.until polls it, so each poll also moves the clock forward.
 * logIn is reused by PlaylistTest.
 */
package com.altavik.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.mine.playlist.MyPlayListActivity;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.Row;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MyPlayListTest extends StandInTest {
    /**
     * Resets state and stores the uid and token, so requests run as userid 10001.
     */
    @Before
    public void logIn() {
        StubServer.state().reset();
        Row u = StubServer.state().user("13800138000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
    }

    /** Whether a shown TextView under v reads text, after letting a frame (layout of the list rows) run. */
    static boolean shows(View v, String text) {
        // Each call moves main-looper time forward by 50 ms, so delayed posts run while Wait.until
        // keeps polling.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return find(v, text);
    }

    /**
     * A depth-first search. A matching TextView returns its own isShown, so a hidden match counts
     * as false while the search continues through the remaining siblings.
     */
    static boolean find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.isShown();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void createPlaylistShowsIt() {
        MyPlayListActivity page = Robolectric.buildActivity(MyPlayListActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        // The seeded data gives a playlist titled "我的练习" with one song, shown as "1首".
        Wait.until(() -> shows(root, "我的练习") && shows(root, "1首"));

        page.findViewById(R.id.right_img).performClick();
        Wait.until(() -> page.getSupportFragmentManager().findFragmentByTag("AddSongsDialogFragment") != null);
        View dialog = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("AddSongsDialogFragment")).getView();
        ((EditText) dialog.findViewById(R.id.title_et)).setText("练习曲单");
        dialog.findViewById(R.id.enter).performClick();
        // Two playlists are seeded, so a third row, at index 2, means the add reached the stub.
        Wait.until(() -> StubServer.state().table("playlists").size() == 3);
        Row added = StubServer.state().table("playlists").get(2);
        assertEquals("练习曲单", added.str("title"));
        assertEquals("10001", added.str("userid"));
    }

    @Test
    public void blankNameIsNotSent() {
        MyPlayListActivity page = Robolectric.buildActivity(MyPlayListActivity.class).setup().get();
        page.findViewById(R.id.right_img).performClick();
        Wait.until(() -> page.getSupportFragmentManager().findFragmentByTag("AddSongsDialogFragment") != null);
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("AddSongsDialogFragment")).getView()
                .findViewById(R.id.enter).performClick();
        // Waiting for the list request shows the screen has reached the server. With a blank
        // title, no playlist_add request may follow.
        Wait.until(() -> StubServer.state().lastRequest("Playlist", "playlist") != null);
        assertEquals(null, StubServer.state().lastRequest("Playlist", "playlist_add"));
    }
}
