package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;
import com.altavik.mine.homework.view.NormalPlayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.server.StubServer;

/** Teacher: choose the play mode of a homework (GiveHomeworkActivity, tab 2) and open its form. */
@RunWith(AppTestRunner.class)
public class PlayModeTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void theFirstModeOpensTheNormalPlayForm() {
        HomeLogin.as("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GiveHomeworkActivity.class);
        GiveHomeworkActivity a = Robolectric.buildActivity(GiveHomeworkActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame: the pager lays out its pages
        Wait.until(() -> "普通弹奏".equals(((TextView) a.findViewById(R.id.head_model)).getText().toString()));
        assertEquals("智能弹奏", ((TextView) a.findViewById(R.id.head_model1)).getText().toString());
        a.findViewById(R.id.do_homework).performClick();
        assertEquals(NormalPlayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
