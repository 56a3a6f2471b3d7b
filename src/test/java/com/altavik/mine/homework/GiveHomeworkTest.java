package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StubServer;

/** Teacher: assign preview homework from a song's page (GiveHomeworkActivity): the form asks for its targets before sending. */
@RunWith(AppTestRunner.class)
public class GiveHomeworkTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void aSongWithoutTargetsIsNotSent() {
        HomeLogin.as("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GiveHomeworkActivity.class)
                .putExtra("fromMusicPage", true).putExtra("name", "小星星").putExtra("lid", "1001");
        GiveHomeworkActivity a = Robolectric.buildActivity(GiveHomeworkActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame: the pager lays out its pages
        // The song came from the song page, so the first check that fails is the targets'.
        a.findViewById(R.id.complete).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请选择布置对象", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString()); // XToast's view
        assertFalse(a.isFinishing());
    }
}
