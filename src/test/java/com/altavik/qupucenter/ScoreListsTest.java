/*
 * Tests for score centre pages that are not wired into a screen of their own: the student homework
 * tab, the user's song list, the browsing history with its delete, and closing the search screen.
 * Before each test, the user is logged in through PlayScoreTest's login step. host places a
 * fragment in a FrameLayout carrying the app's R.id.content and commits it synchronously, so each
 * test can look up R.id.content and wait on the fragment's views right away.
 */
package com.altavik.qupucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.qupucenter.model.HomeWorkList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import stubs.server.StubServer;

/** The score centre's unwired pages, each in a host activity as its twin's host shows it. */
@RunWith(AppTestRunner.class)
public class ScoreListsTest extends StandInTest {
    @Before
    public void logIn() {
        // Reuses PlayScoreTest's login through a fresh instance of that class.
        new PlayScoreTest().logIn();
    }

    static AppCompatActivity host(Fragment f) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout content = new FrameLayout(host);
        // Uses the app's own R.id.content, not android.R.id.content, so the
        // findViewById(R.id.content) calls in the tests resolve to this container.
        content.setId(R.id.content);
        host.setContentView(content);
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, f).commitNow();
        return host;
    }

    @Test
    public void studentHomeworkTabListsTheSongsToPreview() throws Exception {
        MyHomeworkFragmentStu stu = new MyHomeworkFragmentStu();
        HomeWorkList[] lists = new HomeWorkList[3];
        // sendListData is called with indexes 0 to 2 before the fragment is attached. The lists
        // are kept so their contents can be checked after loading.
        for (int i = 0; i < 3; i++) stu.sendListData(lists[i] = new HomeWorkList(), i);
        AppCompatActivity host = host(stu);
        Wait.until(() -> Views.rowTexts(host.findViewById(R.id.content)).containsAll(List.of("小星星", "欢乐颂")));
        // The loaded list, with its items, can be kept in a bundle.
        assertTrue(lists[0].getHomeworkPlayListItems().size() > 0);
        // ObjectOutputStream.writeObject throws NotSerializableException if anything in the object
        // graph is not Serializable, and that would fail the test.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(lists[0]);
    }

    @Test
    public void mySongListOpensItsSongs() {
        AppCompatActivity host = host(new MySongsListFragment());
        Wait.until(() -> Views.shows(host.findViewById(R.id.content), "我的练习"));
        Taps.tap(host.findViewById(R.id.content), "我的练习");
        Wait.until(() -> Views.rowTexts(host.findViewById(R.id.content)).contains("小星星"));
    }

    @Test
    public void historyListsBrowsedSongsAndDeletesOne() {
        AppCompatActivity host = host(new ScoreHistoryFragment());
        Wait.until(() -> Views.rowTexts(host.findViewById(R.id.content)).containsAll(List.of("小星星", "致爱丽丝")));
        RecyclerView rv = host.findViewById(R.id.x_recyclerview);
        // Every adapter position gets a holder created and bound by hand, instead of relying on
        // the RecyclerView's laid-out children.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder h;
            try {
                h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(p));
            } catch (IllegalStateException header) {
                continue;
            }
            rv.getAdapter().bindViewHolder(h, p);
            android.widget.TextView t = h.itemView.findViewById(R.id.title);
            // Only the row whose title is 致爱丽丝 gets its delete button clicked, and the delete
            // button id comes from the piano library's resources.
            if (t != null && "致爱丽丝".equals(t.getText().toString())) h.itemView.findViewById(com.piano.lib.R.id.delete).performClick();
        }
        // The server row for lid 1003 must disappear first. Only after that does the test check
        // that the list stops showing the song, and then read the toast.
        Wait.until(() -> StubServer.state().table("history").stream().noneMatch(h -> h.str("lid").equals("1003")));
        Wait.until(() -> !Views.rowTexts(host.findViewById(R.id.content)).contains("致爱丽丝"));
        assertEquals("删除成功", Taps.toast());
    }

    @Test
    public void searchScreenCloses() {
        Activity search = Robolectric.buildActivity(QupuCenterSearchActivity.class).setup().get();
        search.findViewById(R.id.search_cancel).performClick();
        // Tapping cancel must finish the activity.
        assertTrue(search.isFinishing());
    }
}
