package com.altavik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.Taps;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Row;
import stubs.server.StubServer;

/** J30-J32: Mine tab → certification → device binding; an institution teacher's application. */
@RunWith(AppTestRunner.class)
public class CertificationTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    static Row device(String hao) {
        for (Row d : StubServer.state().table("devices")) if (d.str("sb_hao").equals(hao)) return d;
        return null;
    }

    static Activity deviceScreen(String phone) {
        GridView tiles = MyFragmentTest.mineTab(MyFragmentTest.user(phone)).findViewById(R.id.other_gv);
        tiles.performItemClick(null, 6, 6);
        ListView rows = WalletTest.next().findViewById(R.id.main_lv);
        rows.performItemClick(null, 0, 0);
        Activity page = WalletTest.next();
        Wait.until(() -> "输入琴上的设备编码完成认证".contentEquals(((TextView) page.findViewById(R.id.explain)).getText()));
        return page;
    }

    @Test
    public void studentBindsADevice() {
        Activity page = deviceScreen("13800138000");
        ((EditText) page.findViewById(R.id.equip_comfirm_number)).setText("SB20260001");
        page.findViewById(R.id.bind_equip).performClick();
        Wait.until(() -> "绑定成功".equals(Taps.toast()));
        assertEquals("10001", device("SB20260001").str("userid"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void boundDeviceIsShownAndUnbound() {
        Activity page = deviceScreen("13900139000");
        EditText number = page.findViewById(R.id.equip_comfirm_number);
        Wait.until(() -> "SB20260002".contentEquals(number.getText()));
        assertEquals("已绑定", ((TextView) page.findViewById(R.id.bind_equip)).getText().toString());
        page.findViewById(R.id.unbind_equip).performClick();
        Wait.until(() -> "解绑成功".equals(Taps.toast()));
        assertEquals("", device("SB20260002").str("userid"));
        assertEquals("", number.getText().toString());
    }

    static Activity teacherForm(String phone) {
        Row u = MyFragmentTest.user(phone);
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeacherComfirmActivity.class).putExtra("confirmType", "teacher");
        Activity page = Robolectric.buildActivity(TeacherComfirmActivity.class, i).setup().get();
        Wait.until(() -> page.findViewById(R.id.main_layout).isShown());
        return page;
    }

    @Test
    public void teacherApplicationWaitsForReview() {
        Activity page = teacherForm("13800138000");
        ((EditText) page.findViewById(R.id.jing_xiao_shang_id)).setText("J001");
        page.findViewById(R.id.confirm_submit).performClick();
        Wait.until(() -> "提交成功".equals(Taps.toast()));
        Row c = StubServer.state().table("teacher_certs").get(1);
        assertEquals("10001", c.str("userid"));
        assertEquals("J001", c.str("t_jxid"));
        assertEquals(1, c.integer("t_status", 0));
    }

    @Test
    public void certifiedTeacherSeesItLocked() {
        Activity page = teacherForm("13900139000");
        TextView submit = page.findViewById(R.id.confirm_submit);
        Wait.until(() -> "已认证".contentEquals(submit.getText()));
        assertEquals("J001", ((EditText) page.findViewById(R.id.jing_xiao_shang_id)).getText().toString());
    }

    @Test
    public void unknownInstitutionIsNotStored() {
        Activity page = teacherForm("13800138000");
        ((EditText) page.findViewById(R.id.jing_xiao_shang_id)).setText("J999");
        page.findViewById(R.id.confirm_submit).performClick();
        Wait.until(() -> StubServer.state().lastRequest("Teacher", "apply_certification") != null);
        Wait.until(() -> true);
        assertEquals(1, StubServer.state().table("teacher_certs").size());
        assertFalse(page.isFinishing());
    }
}
