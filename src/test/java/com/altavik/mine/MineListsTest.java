/*
 * Tests that the Mine tab's list screens fill from the stub server. Each test logs in fresh,
 * builds the activity, and polls the texts of its rows until the expected entries appear.
 * ExecPianoLogActivity serves three lists, chosen by the type string passed to makeIntent.
 */
package com.altavik.mine;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.altavik.AppTestRunner;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Row;
import stubs.server.StubServer;

/** The Mine tab's list screens: follows, practice log, recordings. Logged in as 13800138000 (userid 10001). */
@RunWith(AppTestRunner.class)
public class MineListsTest extends StandInTest {
    /**
     * Resets state, then stores the uid and a new token the way a login does, so every list
     * request is made as userid 10001.
     */
    @Before
    public void logIn() {
        StubServer.state().reset();
        Row u = StubServer.state().user("13800138000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
    }

    /**
     * Returns the decor view so row texts can be searched across the whole window.
     */
    static <A extends android.app.Activity> View open(Class<A> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get().getWindow().getDecorView();
    }

    static java.util.List<String> rows(View root) {
        // Idles the main looper before reading, so posted adapter updates have landed in the rows.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return com.altavik.Views.rowTexts(root);
    }

    /** The intent MyFragment's my_gz_linear builds through ARouter. */
    @Test
    public void followsListShowsTheFollowedTeacher() {
        // Built by hand with the same title and showType "2" extras the tab passes.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyGzActivity.class)
                .putExtra("title", "我的关注").putExtra("showType", "2");
        View root = open(MyGzActivity.class, i);
        Wait.until(() -> rows(root).contains("王老师") && MyPlayListTest.shows(root, "我的关注"));
        // 王老师 follows no one and has one fan: the following count is her own, not her fans again
        org.junit.Assert.assertTrue(rows(root).toString(), rows(root).contains("0关注  | 1粉丝  |  0访客"));
    }

    @Test
    public void practiceLogListsThePractisedSongs() {
        // Type "1" is the practice log.
        View root = open(ExecPianoLogActivity.class, ExecPianoLogActivity.makeIntent(RuntimeEnvironment.getApplication(), "1"));
        Wait.until(() -> rows(root).contains("致爱丽丝") && rows(root).contains("莫扎特《儿童钢琴曲集》"));
    }

    @Test
    public void browsingHistoryListsTheViewedScores() {
        // Type "2" lists browsing history.
        View root = open(ExecPianoLogActivity.class, ExecPianoLogActivity.makeIntent(RuntimeEnvironment.getApplication(), "2"));
        Wait.until(() -> rows(root).contains("致爱丽丝") && rows(root).contains("小星星"));
    }

    @Test
    public void myRecordingsListsTheAudioRecordingsOnly() {
        // Type "3" lists recordings.
        View root = open(ExecPianoLogActivity.class, ExecPianoLogActivity.makeIntent(RuntimeEnvironment.getApplication(), "3"));
        Wait.until(() -> rows(root).contains("小星星练习") && rows(root).contains("欢乐颂练习"));
        // A video entry in the data must be filtered out of the recordings list.
        assertFalse(rows(root).contains("视频练习"));
    }
}
