/*
 * Exercises HomePageActivity for user 10002 while logged in as 10001. The first test waits for the
 * profile name, taps follow, and waits for both the button label and a matching row in the
 * server's follows table. The second test seeds 21 dynamics and waits for the first 20 to load. It
 * stops the StubServer and pulls up at the list's end. The load-more spinner must show, then hide
 * with a 加载失败 toast. The server is restarted in a finally block, and a second pull loads the 21st
 * item as page 2. Two private helpers build the pull gesture and find the footer's ProgressBar.
 */
package com.altavik.quku;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Wait;
import com.altavik.quku.view.homePage.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.Row;
import stubs.server.StubServer;

/** Another user's home page, opened as MyGzAdapter does (a String key_other_uid in a Bundle). */
@RunWith(AppTestRunner.class)
public class UserHomePageTest extends StandInTest {
    @Test
    public void showsTheUserAndFollowsThem() {
        StubServer.state().reset();
        // Removing every follow by 10001 makes the button start unfollowed, so the tap below
        // follows instead of unfollowing.
        StubServer.state().table("follows").removeIf(f -> f.str("userid").equals("10001")); // the seed follows 10002
        SongListDialogTest.logIn("13800138000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("key_other_uid", "10002");
        Activity page = Robolectric.buildActivity(HomePageActivity.class, open).setup().get();
        // The name appearing means the profile has loaded, so the follow button's label is only
        // read after that.
        Wait.until(() -> "王老师".equals(((TextView) page.findViewById(R.id.name)).getText().toString()));
        TextView follow = page.findViewById(R.id.follow_btn);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Wait.until(() -> "已关注".equals(follow.getText().toString()));
        // The server row is checked separately from the label, so a label change without a stored
        // follow would fail the test.
        Wait.until(() -> StubServer.state().table("follows").stream()
                .anyMatch(f -> f.str("userid").equals("10001") && f.str("follow_id").equals("10002")));
    }

    /** Scrolls the list to its end and pulls it further up, which asks for more. */
    private static void pullUpAtTheEnd(androidx.recyclerview.widget.RecyclerView rv, View srl) {
        // 100000 pixels exceeds the list's content here, so the scroll lands at the end whatever
        // the row heights are.
        rv.scrollBy(0, 100_000);
        long t = android.os.SystemClock.uptimeMillis();
        // The gesture goes down at y 220, moves to 200 and then 60, and lifts at 60. That is a
        // 160-pixel upward drag within 30 ms, sent to the refresh layout so its own touch handling
        // sees it.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 220, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 60, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 60, 0));
    }

    /** The spinner of the list's load-more footer. */
    private static android.widget.ProgressBar spinner(View v) {
        // Depth-first search: the view itself is checked first, then its children in order. The
        // first ProgressBar found is returned, or null if there is none.
        if (v instanceof android.widget.ProgressBar) return (android.widget.ProgressBar) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.ProgressBar p = spinner(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** With the network down, loading more of the user's dynamics ends its spinner; once back, the next load gets that page. */
    @Test
    public void aLoadMoreOfDynamicsThatFailsIsAskedAgain() {
        StubServer.state().reset();
        // 21 rows is one more than the 20 the first page shows, so page 2 holds exactly one item.
        for (int n = 1; n <= 21; n++) {
            StubServer.state().table("dynamics").add(Row.of("userid", "10002", "id", Integer.toString(n), "type", "22", "title", "练琴第" + n + "天",
                    "nickname", "王老师", "avatar", "", "create_time", "2024-03-01", "image", List.of(), "intro", "", "song_name", "",
                    "like_num", "0", "comment_num", "0", "share_num", "0", "is_vip", false));
        }
        SongListDialogTest.logIn("13800138000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("key_other_uid", "10002");
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, open).setup().get();
        // requireView throws if the first tab's view does not exist yet.
        View tab = page.getFragments().get(0).requireView(); // 动态
        androidx.recyclerview.widget.RecyclerView rv = tab.findViewById(R.id.rv);
        // 20 items means page 1 has loaded and the 21st row has not.
        Wait.until(() -> rv.getAdapter().getItemCount() == 20);
        View srl = tab.findViewById(R.id.srl);
        android.widget.ProgressBar spinner = spinner(srl);
        // With the server stopped, requests fail. The finally block restarts it even if an
        // assertion fails, so later tests are not left without a server.
        StubServer.stop(); // the network is down
        try {
            pullUpAtTheEnd(rv, srl);
            // The spinner is visible right after the pull, before the failure comes back.
            assertEquals(View.VISIBLE, spinner.getVisibility());
            Wait.until(() -> "加载失败".equals(Taps.toast()));
            // Once the failure is reported, the spinner must be hidden again rather than left
            // spinning.
            assertEquals(View.GONE, spinner.getVisibility());
        } finally {
            StubServer.start();
        }
        // The same pull, this time with the server back up.
        pullUpAtTheEnd(rv, srl);
        Wait.until(() -> rv.getAdapter().getItemCount() == 21);
        // The retry asks for page 2: page 1 loaded, page 2 failed, and page 2 is asked for again,
        // so the failure did not move the page counter on.
        assertEquals("2", ((java.util.Map<?, ?>) StubServer.state().lastRequest("member", "member_home_data").get("params")).get("page"));
    }
}
