/*
 * Walks the wallet from the Mine tab: withdrawing points for cash, the withdrawal records, and a
 * top-up that is never paid. next() and open() are the helpers the other tests in this package use
 * to turn the intent a tap queued into a built activity. withdrawScreen() gives the user 2000
 * points and waits until the withdraw screen shows them. fill() retypes the amount until the cash
 * figure appears.
 */
package com.altavik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Views;
import com.altavik.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import stubs.server.Row;
import stubs.server.StubServer;

/** Mine tab → wallet → withdraw → withdrawal records; top-up stays unpaid. Logged in as 13800138000 with 2000 points. */
@RunWith(AppTestRunner.class)
public class WalletTest extends StandInTest {
    @org.junit.After
    public void resetStandIn() {
        StubServer.state().reset();
    }

    /** The activity the last tap started, created as Android would. */
    static Activity next() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // it should be called once per tap.
        return open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static Activity open(Intent i) {
        try {
            // Loads the target class named in the intent and takes it through setup(), which
            // creates, starts and resumes it.
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an assertion error rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static Activity withdrawScreen() {
        Row u = MyFragmentTest.user("13800138000");
        u.put("money", 2000);
        Taps.tap(MyFragmentTest.mineTab(u), "我的钱包");
        Taps.tap(next().getWindow().getDecorView(), "提现");
        Activity page = next();
        // The balance appearing means the wallet request has been answered before any typing
        // starts.
        Wait.until(() -> "2000".contentEquals(((TextView) page.findViewById(R.id.money)).getText()));
        return page;
    }

    /** Types the points until the screen shows their cash (the rate arrives asynchronously; typed before it, points convert to 0). */
    static void fill(Activity page, String points, String cash) {
        ((EditText) page.findViewById(R.id.account)).setText("xm@example.com");
        ((EditText) page.findViewById(com.piano.lib.R.id.name)).setText("小明");
        EditText et = page.findViewById(R.id.virtual_money);
        TextView shown = page.findViewById(R.id.money_true);
        // Each poll clears the field and retypes it, so the text watcher fires again with the same
        // points once the rate has arrived. With the rate this test expects, 1500 points show as
        // 150.0.
        Wait.until(() -> {
            if (!cash.contentEquals(shown.getText())) {
                et.setText("");
                et.setText(points);
            }
            return cash.contentEquals(shown.getText());
        });
    }

    @Test
    public void withdrawalIsStoredForReviewAndListed() {
        Activity page = withdrawScreen();
        fill(page, "1500", "150.0");
        page.findViewById(R.id.get_money_apply).performClick();
        List<Row> rows = StubServer.state().table("withdrawals");
        Wait.until(() -> "申请成功".equals(Taps.toast()));
        assertEquals("1500", rows.get(0).str("xf_point"));
        // The server stores the cash with two decimals, so the 150.0 shown is stored as "150.00".
        assertEquals("150.00", rows.get(0).str("money"));
        // 2000 − 1500 leaves 500 points on the server.
        assertEquals(500, StubServer.state().user("13800138000").integer("money", 0));
        // The withdraw page finishes after a successful request.
        assertTrue(page.isFinishing());

        // The records button is tapped on the finishing withdraw page to reach the record list.
        page.findViewById(R.id.right_text).performClick();
        View records = next().getWindow().getDecorView();
        Wait.until(() -> Views.rowTexts(records).contains("提现1500乐币") && Views.rowTexts(records).contains("审核中"));
    }

    @Test
    public void lessThanHundredYuanIsNotSent() {
        Activity page = withdrawScreen();
        fill(page, "900", "90.0");
        page.findViewById(R.id.get_money_apply).performClick();
        // 900 points show as 90.0, below the 100 minimum, so the toast appears straight away and
        // no tixian request is logged.
        assertEquals("提现金额不能小于100元", Taps.toast());
        assertNull(StubServer.state().lastRequest("Piano", "tixian"));
    }

    @Test
    public void rechargeOrderStaysUnpaid() {
        Row u = MyFragmentTest.user("13800138000");
        Taps.tap(MyFragmentTest.mineTab(u), "我的钱包");
        Taps.tap(next().getWindow().getDecorView(), "充值");
        Activity page = next();
        ((EditText) page.findViewById(R.id.virtual_money)).setText("50");
        page.findViewById(R.id.recharge_sure).performClick();
        // The payment is cancelled, and the order is left behind on the server.
        Wait.until(() -> "支付已取消".equals(Taps.toast()));
        List<Row> orders = StubServer.state().table("recharge_orders");
        assertEquals("50", orders.get(0).str("money"));
        assertEquals(false, orders.get(0).bool("paid"));
        // The user never went through withdrawScreen(), so their balance stays 0.
        assertEquals(0, StubServer.state().user("13800138000").integer("money", 0));
    }
}
