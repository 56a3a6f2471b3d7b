/*
 * Tests for two pages backed by the StubServer state. The first checks that MoreSingerActivity,
 * opened for one category, lists that category's producers and leaves out others. The second seeds
 * a song comment, logs in inline, and posts a reply on CommentReplyDetailActivity; it then checks
 * that the reply shows in the list and is stored with reply_to pointing at the seeded comment.
 */
package com.altavik.qupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.qupu.ui.activity.CommentReplyDetailActivity;
import com.altavik.qupu.ui.activity.MoreSingerActivity;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

/** All producers of a category; the replies to a song comment, and posting one. */
@RunWith(AppTestRunner.class)
public class ProducersAndRepliesTest extends StandInTest {
    @Test
    public void categoryListsOnlyItsProducers() {
        // The last makeIntent argument, "1", selects the category whose producers are expected.
        Activity more = Robolectric.buildActivity(MoreSingerActivity.class,
                MoreSingerActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "古典作曲家", "1")).setup().get();
        Wait.until(() -> Views.rowTexts(more.findViewById(R.id.box)).containsAll(List.of("贝多芬", "莫扎特")));
        // A producer of another category must not be listed.
        assertTrue(!Views.rowTexts(more.findViewById(R.id.box)).contains("久石让"));
    }

    @Test
    public void replyToASongCommentIsStoredAndListed() {
        State st = StubServer.state();
        // Reset comes before the seed, because this class has no @After reset and earlier tests
        // may have left comments.
        st.reset();
        st.table("song_comments").add(Row.of("id", "1", "type", "0", "target", "1001", "userid", "10002", "nickname", "王老师",
                "avatar", "", "create_time", "2026-12-13", "content", "注意节奏", "like_num", "0", "reply_count", "0", "is_like", false));
        Row u = st.user("13800138000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", st.newToken(u));
        // The intent names song 1001, type 0 and comment 1, matching the target, type and id of
        // the seeded row.
        Activity page = Robolectric.buildActivity(CommentReplyDetailActivity.class, CommentReplyDetailActivity.Companion
                .makeIntent(RuntimeEnvironment.getApplication(), "1001", "0", "1")).setup().get();
        Wait.until(() -> Views.rowTexts(page.findViewById(R.id.box)).contains("注意节奏"));
        ((EditText) page.findViewById(R.id.input)).setText("谢谢老师");
        page.findViewById(R.id.post_btn).performClick();
        Wait.until(() -> Views.rowTexts(page.findViewById(R.id.box)).contains("谢谢老师"));
        // The reply becomes the second song_comments row and points at comment 1.
        assertEquals("1", st.table("song_comments").get(1).str("reply_to"));
    }
}
