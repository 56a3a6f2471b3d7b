package com.altavik.mine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.altavik.AppTestRunner;
import com.altavik.Views;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.Row;
import stubs.server.StubServer;

/** J1 the "mine" tab (MainActivity's, shown here in a plain host): the logged-in user as the stand-in has them. */
@RunWith(AppTestRunner.class)
public class MyFragmentTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void mineTabShowsTheLoggedInUser() {
        StubServer.state().reset();
        Row u = StubServer.state().user("13900139000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
        Fragment tab = Views.make("com.altavik.mine.MyFragment");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        Wait.until(() -> MyPlayListTest.shows(root, "王老师") && MyPlayListTest.shows(root, "身份：老师"));
    }
}
