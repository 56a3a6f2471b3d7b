/*
 * Checks MultipleSelectionActivity from two entry points, and the quku MineFragment on its own.
 * The first test resets the StubServer, logs in and opens set 201 in MixDetailActivity. It taps
 * multi-select and launches the captured intent itself. The second builds the intent with
 * makeIntent from two Songs objects. Both wait until the page's song box shows the expected
 * titles. The third test hosts MineFragment in a bare AppCompatActivity and counts its list's
 * adapter items.
 */
package com.altavik.quku;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.quku.activity.MixDetailActivity;
import com.altavik.quku.activity.MultipleSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** A set's multi-select page lists the set's songs; the quku "my" page. */
@RunWith(AppTestRunner.class)
public class MultiSelectTest extends StandInTest {
    @Test
    public void multiSelectListsTheSetsSongs() {
        // Resetting before login makes the set and the user come from the server's initial state,
        // regardless of what earlier tests changed.
        StubServer.state().reset();
        SongListDialogTest.logIn("13800138000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MixDetailActivity.class).putExtra("albumId", "201");
        Activity set = Robolectric.buildActivity(MixDetailActivity.class, open).setup().get();
        Wait.until(() -> Views.rowTexts(set.findViewById(R.id.rv)).contains("两只老虎"));
        set.findViewById(R.id.multi_select).performClick();
        // The tap only records the started intent. The test launches the page from that intent, so
        // the page receives exactly the extras MixDetailActivity put in.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(MultipleSelectionActivity.class, pick).setup().get();
        Wait.until(() -> Views.rowTexts(page.findViewById(R.id.song_box)).contains("两只老虎"));
    }

    /** Opened through its own makeIntent with a list of songs, the page lists them. */
    @Test
    public void makeIntentOpensOnTheGivenSongs() {
        java.util.ArrayList<com.altavik.eneity.Songs> songs = new java.util.ArrayList<>();
        songs.add(new com.altavik.eneity.Songs(false, "佚名", "", "0", "两只老虎", "201", "1001", ""));
        songs.add(new com.altavik.eneity.Songs(false, "帕赫贝尔", "", "0", "卡农", "201", "1002", ""));
        // makeIntent lives on the Kotlin companion object, which Java reaches through Companion.
        Intent pick = MultipleSelectionActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), songs);
        Activity page = Robolectric.buildActivity(MultipleSelectionActivity.class, pick).setup().get();
        // containsAll makes the wait require both titles; one of them showing is not enough.
        Wait.until(() -> Views.rowTexts(page.findViewById(R.id.song_box)).containsAll(java.util.Arrays.asList("两只老虎", "卡农")));
    }

    /** The quku "my" page, unwired with no data source, opens on its songs title row alone. */
    @Test
    public void myQukuPageOpensEmpty() {
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view, and rv, exist on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.altavik.quku.mine.MineFragment()).commitNow();
        // The count is 1 rather than 0 because the title row is itself an adapter item.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) host.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
