/*
 * Tests for the way into the score player: PageUtil.gotoMusicPlayPage decides whether a song row
 * may open PlayPianoActivity1. Each test gets a logged-in user from the @Before method and calls
 * open, which returns the activity the gate started or null. The free-score test also builds the
 * player and follows it as it requests the score package from the server and unpacks it to disk.
 */
package com.altavik.qupucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.utils.MTDownloadManager;
import com.blankj.utilcode.util.SPStaticUtils;
import com.utils.PageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

/** Opening a score to play: the song rows' PageUtil gate, then the player fetching the score package. */
@RunWith(AppTestRunner.class)
public class PlayPianoTest extends StandInTest {
    @Before
    public void logIn() throws Exception {
        // ARouter initialises once per JVM and keeps the first test's Application: point it at this test's.
        java.lang.reflect.Field app = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        // Seeds a logged-in user into fresh server state before every test, as the library tests
        // do.
        State st = StubServer.state();
        st.reset();
        Row u = st.user("13800138000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", st.newToken(u));
    }

    private Intent open(String lid, String title, String zip, String vip) {
        // A throwaway activity gives the View a context for gotoMusicPlayPage.
        View row = new View(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get());
        PageUtil.INSTANCE.gotoMusicPlayPage(row, lid, title, zip, "", vip);
        // The navigation may be posted to the main looper, so it is drained before reading the
        // started intent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void freeScoreOpensThePlayerWithTheScore() {
        // A vip value of "0" marks a free score.
        Intent started = open("1001", "小星星", "upload/scores/1001.zip", "0");
        assertEquals(PlayPianoActivity1.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("lid"));

        PlayPianoActivity1 player = Robolectric.buildActivity(PlayPianoActivity1.class, started).setup().get();
        assertEquals("小星星", ((TextView) player.findViewById(R.id.title)).getText().toString());
        // Waits until the server has seen a request for the score zip.
        Wait.until(() -> StubServer.state().requests().stream().anyMatch(r -> r.str("path").endsWith("1001.zip")));
        String scores = MTDownloadManager.getDiskFileDir(player, "/www/webscore/scores/");
        // The test sees the package as fetched and unpacked when the zip is gone from the scores
        // folder and the folder is not empty.
        Wait.until(() -> !new File(scores + "1001.zip").exists() && new File(scores).list().length > 0);
    }

    @Test
    public void paidScoreWithoutVipStaysClosed() {
        // With vip "10" and a user without VIP, nothing is started and a popup is shown instead.
        assertNull(open("1003", "致爱丽丝", "upload/scores/1003.zip", "10"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void loggedOutUserIsNotLetIn() {
        // Without mine_uid the app sees no logged-in user; either nothing starts or something
        // other than the player does.
        SPStaticUtils.remove("mine_uid");
        Intent started = open("1001", "小星星", "upload/scores/1001.zip", "0");
        assertTrue(started == null || !PlayPianoActivity1.class.getName().equals(started.getComponent().getClassName()));
    }
}
