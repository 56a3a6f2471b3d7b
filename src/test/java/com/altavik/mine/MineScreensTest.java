/*
 * Tests the Mine tab's distribution grid for VIP and non-VIP users, and a system message's detail
 * page. The tiles helper sets a user's commission level and VIP flag on the stub before the tab
 * loads, then waits until the tab reflects the VIP state. Started activities and popups are read
 * back through Robolectric shadows.
 */
package com.altavik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.server.Row;
import stubs.server.StubServer;

/** The distribution tiles open their web pages for a VIP, others get the VIP tip; a system message. */
@RunWith(AppTestRunner.class)
public class MineScreensTest extends StandInTest {
    @org.junit.After
    public void resetStandIn() {
        StubServer.state().reset();
    }

    /**
     * MyFragmentTest.user resets state first, so the commission level and VIP flag are set
     * afterwards and before mineTab loads the profile.
     */
    static GridView tiles(boolean vip) {
        Row u = MyFragmentTest.user("13900139000");
        u.put("commission_level", "1");
        StubServer.state().setVip("13900139000", vip);
        View root = MyFragmentTest.mineTab(u);
        // Also waits for the isVip preference to match, since the tile click's outcome depends on
        // it.
        Wait.until(() -> MyPlayListTest.shows(root, "王老师") && PreferenceUtil.getBoolean("isVip", false) == vip);
        return root.findViewById(R.id.fenxiao_gv);
    }

    @Test
    public void vipOpensTheTeamPage() {
        tiles(true).performItemClick(null, 0, 0);
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyIntegralActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("我的团队", i.getStringExtra("title"));
        // Only the prefix is compared because the token appended to the URL differs on each run;
        // the userid is 10002.
        assertTrue(i.getStringExtra("url").startsWith("http://app.example//html/distribution/myTeam.html?userid=10002&token="));
        View page = WalletTest.open(i).getWindow().getDecorView();
        Wait.until(() -> MyPlayListTest.shows(page, "我的团队"));
    }

    @Test
    public void nonVipGetsTheVipTipLeadingToVip() {
        tiles(false).performItemClick(null, 0, 0);
        // A non-VIP click starts no activity and instead shows a tip popup, whose bugVip button
        // leads to MyVipActivity.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bugVip).performClick();
        assertEquals("com.altavik.mine.vip.MyVipActivity",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A system message's detail page (SysMsgAdapter's row) shows its text and marks it read. */
    @Test
    public void systemMessageDetailShowsItsText() {
        Row u = MyFragmentTest.user("13800138000");
        com.blankj.utilcode.util.SPStaticUtils.put("mine_uid", u.str("userid"));
        com.blankj.utilcode.util.SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
        // The xid of 9001 selects the message to show.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SysMessageDetailActivity.class).putExtra("xid", "9001");
        Activity page = Robolectric.buildActivity(SysMessageDetailActivity.class, i).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.content);
        // The page is considered loaded once the WebView has received data through
        // loadDataWithBaseURL.
        Wait.until(() -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎使用钢琴教学"));
        // Opening the detail also marks the first message as read on the stub.
        assertTrue(StubServer.state().table("messages").get(0).bool("read"));
    }
}
