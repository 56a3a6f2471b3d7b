/*
 * Checks that the profile screen shows a logged-in teacher's name and role once it has loaded from
 * the stub.
 */
package com.altavik.mine;


import android.view.View;

import com.altavik.AppTestRunner;
import com.altavik.StandInTest;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.Row;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class PersonalTest extends StandInTest {
    @Test
    public void loggedInUserSeesProfile() {
        StubServer.state().reset();
        Row u = StubServer.state().user("13900139000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));

        View root = Robolectric.buildActivity(PersonalActivity.class).setup().get().getWindow().getDecorView();
        // The screen loads asynchronously, so both texts are polled until they are visible.
        com.altavik.Wait.until(() -> MyPlayListTest.shows(root, "王老师") && MyPlayListTest.shows(root, "老师"));
    }
}
