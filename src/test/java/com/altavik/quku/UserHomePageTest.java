package com.altavik.quku;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.quku.view.homePage.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Another user's home page, opened as MyGzAdapter does (a String key_other_uid in a Bundle). */
@RunWith(AppTestRunner.class)
public class UserHomePageTest extends StandInTest {
    @Test
    public void showsTheUserAndFollowsThem() {
        StubServer.state().reset();
        StubServer.state().table("follows").removeIf(f -> f.str("userid").equals("10001")); // the seed follows 10002
        SongListDialogTest.logIn("13800138000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("key_other_uid", "10002");
        Activity page = Robolectric.buildActivity(HomePageActivity.class, open).setup().get();
        Wait.until(() -> "王老师".equals(((TextView) page.findViewById(R.id.name)).getText().toString()));
        TextView follow = page.findViewById(R.id.follow_btn);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Wait.until(() -> "已关注".equals(follow.getText().toString()));
        Wait.until(() -> StubServer.state().table("follows").stream()
                .anyMatch(f -> f.str("userid").equals("10001") && f.str("follow_id").equals("10002")));
    }
}
