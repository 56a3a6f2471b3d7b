/*
 * Starts MainActivity with different intents and checks the first thing it does. A view link opens
 * a screen, notification extras open a chat or the message list, an update check may show a
 * dialog, and a pack is fetched and unpacked. open builds the activity from a link and returns the
 * intent it started, read from the application shadow. Session values in SPStaticUtils and
 * settings made through StubServer.state() decide which branch runs.
 */
package com.altavik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.altavik.AppTestRunner;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.utils.MTDownloadManager;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.server.StubServer;

/** MainActivity's start-up jobs: deep links, a notification, the update check, the score-engine pack. */
@RunWith(AppTestRunner.class)
public class MainJobsTest extends StandInTest {
    /**
     * The view intent is handed to MainActivity directly; the screen it routes to is read back,
     * not built.
     */
    static Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(MainActivity.class, view).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void deepLinksOpenTheirScreenWithTheSessionOnTheAppsOwnHost() {
        // A uid and a token make this a logged-in session, whose values are appended to links on
        // the app's own host.
        SPStaticUtils.put("mine_uid", "7");
        SPStaticUtils.put("mine_key_token", "tk");
        Intent news = open("lelego://news?url=http://app.example/n.html");
        assertEquals("com.altavik.home.NewsActivity", news.getComponent().getClassName());
        // For the app's own host the query gains userid, token and two device fields in this
        // order, with userid=7 and token=tk taken from the values stored above.
        assertEquals("http://app.example/n.html?userid=7&token=tk&t_shebei=21d7d74cfbc6f454&t_leixin=1", news.getStringExtra("url"));
        // A different host gets no session parameters, so the url passes through unchanged.
        assertEquals("http://other.example/n.html", open("lelego://news?url=http://other.example/n.html").getStringExtra("url"));
        assertEquals("com.altavik.home.JobActivity", open("lelego://job?url=http://app.example/j").getComponent().getClassName());
        // With an empty uid the job link goes to the login screen instead.
        SPStaticUtils.put("mine_uid", "");
        assertEquals("com.altavik.login.LoginTouristActivity", open("lelego://job?url=http://app.example/j").getComponent().getClassName());
    }

    @Test
    public void notificationsOpenTheChatOrTheMessages() {
        Intent notified = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("chatUserid", "10002").putExtra("chatUserName", "王老师");
        Robolectric.buildActivity(MainActivity.class, notified).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.altavik.home.HomeFragmentActivity", next.getComponent().getClassName());
        // A chat notification reaches HomeFragmentActivity as type 2 plus a chat bundle that
        // carries the sender's id.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("10002", next.getBundleExtra("chat").getString("toChatId"));
        // The msgUserid extra alone, even when empty, is enough to open the message list.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("msgUserid", "")).setup();
        assertEquals("com.altavik.message.MessageActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scorePackIsDownloadedUnpackedAndItsVersionKept() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // sdkVersion reads "0" by default until a pack is installed; the wait ends once version 3
        // has been fetched and recorded.
        Wait.until(() -> "3".equals(app.getSharedPreferences("sdk", Context.MODE_PRIVATE).getString("sdkVersion", "0")));
        assertEquals("3", app.getSharedPreferences("sdk", Context.MODE_PRIVATE).getString("onlineVersion", ""));
        // The unpacked files remain in the download directory, while the zip itself has been
        // removed.
        assertTrue(new File(MTDownloadManager.getDiskFileDir(app, "")).list().length > 0);
        assertTrue(!new File(MTDownloadManager.getDiskFileDir(app, "") + "/www.zip").exists());
    }

    @Test
    public void aNewerAppIsOffered() {
        // The server is made to report a newer app; the finally block restores the values the
        // other tests rely on.
        StubServer.state().setLatestApp("2", "2");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The dialog is matched by its title text among all dialogs shown so far.
            Wait.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                    && String.valueOf(shadowOf((AlertDialog) d).getTitle()).contains("软件更新")));
        } finally {
            StubServer.state().setLatestApp("1", "2");
        }
    }
}
