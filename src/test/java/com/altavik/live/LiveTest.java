package com.altavik.live;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.altavik.AppTestRunner;
import com.altavik.Views;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class LiveTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void login() {
        State st = StubServer.state();
        st.reset();
        Row u = st.user("13800138000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", st.newToken(u));
    }

    @Test
    public void liveRoomsListTrainingRooms() {
        ZbActivity page = Robolectric.buildActivity(ZbActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        Wait.until(() -> Views.rowTexts(root).contains("音阶入门直播课"));
        assertFalse(Views.rowTexts(root).contains("北京同城琴友会"));
    }
}
