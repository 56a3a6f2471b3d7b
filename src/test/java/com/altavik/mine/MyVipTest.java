/*
 * Robolectric tests for the VIP screen, logged in as one fixed user. They check the non-member and
 * member texts, an Alipay purchase that leaves an unpaid order, and a coupon lowering the yearly
 * price. Each test waits on the screen's text or on stub requests, because loading is
 * asynchronous.
 */
package com.altavik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.mine.vip.MyVipActivity;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import stubs.server.Row;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MyVipTest extends StandInTest {
    /**
     * The same phone is used for login and for the VIP flag and user checks.
     */
    static final String PHONE = "13800138000";

    /** What the password login stores for a signed-in user. */
    @Before
    public void logIn() {
        StubServer.state().reset();
        Row u = StubServer.state().user(PHONE);
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
    }

    @Test
    public void vipPurchaseStaysUnpaid() {
        MyVipActivity page = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        TextView explain = page.findViewById(R.id.vip_explain);
        Wait.until(() -> "非会员用户，开通会员可尽享特权！".contentEquals(explain.getText()));
        assertEquals("小明", ((TextView) page.findViewById(R.id.vip_user_name)).getText().toString());

        page.findViewById(R.id.open_vip).performClick();
        // The pay-choice popup is the latest popup window; its Alipay button creates the order.
        org.robolectric.Shadows.shadowOf(page.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.vip_pay_ali).performClick();
        List<Row> orders = StubServer.state().table("vip_orders");
        Wait.until(() -> orders.size() == 1);
        assertEquals(1, orders.size());
        // The order records long_time "12" for the term that is selected by default and stays
        // unpaid. The user does not become VIP and the text is unchanged.
        assertEquals("12", orders.get(0).str("long_time"));
        assertFalse(orders.get(0).bool("paid"));
        assertFalse(StubServer.state().user(PHONE).bool("is_vip"));
        assertEquals("非会员用户，开通会员可尽享特权！", explain.getText().toString());
    }

    @Test
    public void memberSeesRenewal() {
        // The VIP flag is set before the activity is built, so the first load already sees a
        // member.
        StubServer.state().setVip(PHONE, true);
        MyVipActivity page = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        TextView open = page.findViewById(R.id.open_vip);
        Wait.until(() -> "续费会员".contentEquals(open.getText()));
        assertEquals("欢迎您，尊贵的VIP会员用户！", ((TextView) page.findViewById(R.id.vip_explain)).getText().toString());
        // The screen also stores the member state as the isVip preference that other screens read.
        assertTrue(com.utils.PreferenceUtil.getBoolean("isVip", false));
    }

    @Test
    public void couponTakesTheDiscountOffTheYearPrice() {
        MyVipActivity page = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        android.widget.RadioGroup terms = page.findViewById(R.id.vip_radiogroup);
        // Waits until the year term is checked by default before typing the code, so the discount
        // applies to that price.
        Wait.until(() -> terms.getCheckedRadioButtonId() == R.id.vipPrice_year);
        TextView price = page.findViewById(R.id.vipPrice);
        TextView code = page.findViewById(R.id.vip_discount_code);
        code.setText("PIANO2026");
        // Typing the code is enough to send check_coupon; the price then shows 198.
        Wait.until(() -> StubServer.state().lastRequest("User", "check_coupon") != null);
        Wait.until(() -> "198".contentEquals(price.getText()));
    }
}
