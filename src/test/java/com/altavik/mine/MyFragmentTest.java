package com.altavik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.altavik.AppTestRunner;
import com.altavik.R;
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

    static Row user(String phone) {
        StubServer.state().reset();
        return StubServer.state().user(phone);
    }

    static View mineTab(Row u) {
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
        Fragment tab = Views.make("com.altavik.mine.MyFragment");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    @Test
    public void mineTabShowsTheLoggedInUser() {
        View root = mineTab(user("13900139000"));
        Wait.until(() -> MyPlayListTest.shows(root, "王老师") && MyPlayListTest.shows(root, "身份：老师"));
    }

    @Test
    public void aPresidentMemberGetsTheDistributionTilesWithoutCoins() {
        Row u = user("13900139000");
        u.put("juese", "3");
        u.put("commission_level", "3");
        View root = mineTab(u);
        Wait.until(() -> MyPlayListTest.shows(root, "学琴易认证：总裁会员"));
        GridView tiles = root.findViewById(R.id.fenxiao_gv);
        assertEquals(View.VISIBLE, tiles.getVisibility());
        assertEquals(4, tiles.getAdapter().getCount());
    }

    @Test
    public void aStudentGetsNoDistributionTiles() {
        View root = mineTab(user("13800138000"));
        Wait.until(() -> MyPlayListTest.shows(root, "身份：学员"));
        assertFalse(root.findViewById(R.id.fenxiao_gv).isShown());
    }
}
