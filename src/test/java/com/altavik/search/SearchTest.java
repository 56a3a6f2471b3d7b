/*
 * Tests of the search screen. A key is entered and submitted with the search editor action, and
 * the screen's view tree is then scanned for matching texts or rows. open loads SearchActivity by
 * name and builds a new instance on every call, which lets a second page check the history kept by
 * the first. tap runs a search, clicks the song row and returns the next started Intent. This
 * shows where a found song leads for a guest, for a logged-in user, and for a paid song.
 */
package com.altavik.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** The search screen: found songs and the key kept in the history, found posts, and what a found song opens. */
@RunWith(AppTestRunner.class)
public class SearchTest extends StandInTest {
    /**
     * A missing class becomes an AssertionError, so the test fails instead of ending with an
     * unexpected checked exception.
     */
    static Activity open() {
        Class<? extends Activity> type;
        try {
            type = Class.forName("com.altavik.search.SearchActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Depth-first walk of the view tree. It matches a TextView with the given id whose text
     * contains the string, so a name of "卡农 D大调" would match the key "卡农".
     */
    static boolean shows(View view, int id, String text) {
        if (view.getId() == id && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), id, text)) return true;
            }
        }
        return false;
    }

    static void search(Activity page, String key) {
        EditText input = page.findViewById(R.id.etSearch);
        input.setText(key);
        // onEditorAction with IME_ACTION_SEARCH submits the key the way the keyboard's search
        // button would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsSongAndKeepsTheKeyInHistory() {
        Activity page = open();
        search(page, "卡农");
        View root = page.getWindow().getDecorView();
        Wait.until(() -> shows(root, R.id.name, "卡农"));

        // A second, fresh page must show the previous key in its history box.
        Activity again = open();
        View history = again.findViewById(R.id.historyBox);
        Wait.until(() -> shows(history, R.id.text, "卡农"));
    }

    @Test
    public void unknownKeyFindsNoSong() {
        Activity page = open();
        search(page, "完全不存在的曲子zz");
        // No result row is expected here, so the test waits for the loading view to go away
        // instead of waiting for a row.
        Wait.until(() -> page.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        assertTrue(!shows(page.getWindow().getDecorView(), R.id.name, "完全不存在的曲子zz"));
    }

    /**
     * Unlike shows, this requires the name text to be exactly equal. It climbs from the matching
     * view to the ancestor whose parent is the RecyclerView, which is the row item that handles
     * clicks.
     */
    static View row(View view, String name) {
        if (view.getId() == R.id.name && ((TextView) view).getText().toString().equals(name)) {
            while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each call opens its own page, so each records at most one start, and the start it returns is
     * the one caused by this click. It returns null when the click starts nothing.
     */
    static Intent tap(String name) {
        Activity page = open();
        search(page, name);
        View root = page.getWindow().getDecorView();
        Wait.until(() -> row(root, name) != null);
        row(root, name).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A found song opens the score for a logged-in user; a guest is sent to log in; a paid one asks for VIP. */
    @Test
    public void aFoundSongNeedsLoginAndAPaidOneVip() {
        // Removing mine_uid makes the user a guest.
        SPStaticUtils.remove("mine_uid");
        assertEquals("com.altavik.login.LoginTouristActivity", tap("小星星").getComponent().getClassName());
        SPStaticUtils.put("mine_uid", "10001");
        Intent play = tap("小星星");
        assertEquals("com.altavik.qupucenter.PlayPianoActivity1", play.getComponent().getClassName());
        assertEquals("1001", play.getStringExtra("lid"));
        // The paid song starts no activity, so tap returns null and a popup window is shown
        // instead.
        assertEquals(null, tap("卡农"));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** The same search lists the matching posts; a post opens it. */
    @Test
    public void searchFindsPostsAndOneOpens() {
        Activity page = open();
        search(page, "卡农");
        View root = page.getWindow().getDecorView();
        String post = "卡农左手的分解和弦终于弹顺了，分享一下练习方法。";
        Wait.until(() -> com.altavik.Views.listRow(root, post) != null);
        com.altavik.Views.listRow(root, post).performClick();
        // The post's start is read from the page's own shadow, not from the application shadow.
        android.content.Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.altavik.forum.CirclePageDetailActivity", next.getComponent().getClassName());
        // topic_id is read as an int extra, and 0 is the default when it is missing.
        assertEquals(301, next.getIntExtra("topic_id", 0));
    }
}
