/*
 * Exercises the WeChat sign-in paths against the stub server. It covers LoginByWeChat for a bound
 * and an unbound account, the phone-binding screen with a right or wrong code, role choice before
 * registration, and the pay callback's event. The @Before step resets server state, logs out
 * through an empty mine_uid and sets an ANDROID_ID, so every test starts from the same point. bind
 * is the shared driver for the binding tests. The pay test registers this instance on EventBus and
 * collects the event in paid.
 */
package com.altavik.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Wait;
import com.altavik.login.CrtRoleActivity;
import com.altavik.mine.RegisterWxActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.lorraro.RechargeMessageEvent;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** WeChat login, phone binding, role choice before WeChat registration, pay result. */
@RunWith(AppTestRunner.class)
public class WeChatTest extends StandInTest {
    @Before
    public void loggedOut() {
        StubServer.state().reset();
        SPStaticUtils.put("mine_uid", "");
        // a device has one; Robolectric's settings start without it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "21d7d74cfbc6f454");
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each poll consumes
     * one started activity or yields null.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void boundWeChatAccountLogsIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The test expects this WeChat identity to resolve to uid 10001, the stub user with phone
        // 13800138000, and waits until that login lands in preferences.
        new LoginByWeChat(host).login("wx-open-10001", "wx-union-10001", "小明", 1);
        Wait.until(() -> "10001".equals(SPStaticUtils.getString("mine_uid")));
        assertEquals(StubServer.state().user("13800138000").str("token"), SPStaticUtils.getString("mine_key_token"));
    }

    @Test
    public void unboundWeChatAccountOpensPhoneBinding() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An identity the server doesn't know, so login is expected to hand off to binding,
        // passing the union ID and sex value 2 along as extras.
        new LoginByWeChat(host).login("wx-open-new", "wx-union-new", "新用户", 2);
        Intent[] started = new Intent[1];
        Wait.until(() -> (started[0] = next()) != null);
        assertEquals(WeChatBindActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("wx-union-new", started[0].getStringExtra("unionID"));
        assertEquals(2, started[0].getIntExtra("sex", 0));
    }

    /**
     * Fills in the phone, asks for a code, waits until the stub server has issued one for that
     * number, then enters it or a wrong value and taps bind. It returns without waiting, so each
     * caller waits for its own outcome.
     */
    static WeChatBindActivity bind(String phone, boolean rightCode) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WeChatBindActivity.class)
                .putExtra("openID", "wx-open-new").putExtra("unionID", "wx-union-new").putExtra("nickname", "新用户");
        WeChatBindActivity page = Robolectric.buildActivity(WeChatBindActivity.class, in).setup().get();
        ((EditText) page.findViewById(R.id.phone)).setText(phone);
        Taps.tap(page.getWindow().getDecorView(), "获取验证码");
        Wait.until(() -> StubServer.state().lastCode(phone) != null);
        ((EditText) page.findViewById(R.id.verify)).setText(rightCode ? StubServer.state().lastCode(phone) : "000000x");
        Taps.tap(page.getWindow().getDecorView(), "立即绑定");
        return page;
    }

    @Test
    public void bindingARegisteredPhoneLogsInAndBindsWeChat() {
        // 13900139000 is expected to belong to uid 10002, so binding logs in as that user and
        // stores the union ID on its server record.
        WeChatBindActivity page = bind("13900139000", true);
        Wait.until(page::isFinishing);
        assertEquals("10002", SPStaticUtils.getString("mine_uid"));
        assertEquals("wx-union-new", StubServer.state().user("13900139000").str("unionid"));
    }

    @Test
    public void bindingANewPhoneLeadsToWeChatRegistration() {
        WeChatBindActivity page = bind("13700137000", true);
        // The activity is started for result from the page itself, so it is read from the page's
        // shadow, not the application's.
        Wait.until(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(RegisterWxActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("13700137000", started.getStringExtra("phone"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void wrongCodeDoesNotBind() {
        WeChatBindActivity page = bind("13900139000", false);
        // Waits until the check_tel_bind request reaches the server, then idles the main looper so
        // its response has been handled before the checks.
        Wait.until(() -> StubServer.state().lastRequest("Login", "check_tel_bind") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", SPStaticUtils.getString("mine_uid"));
        // Null and empty both count as unbound here.
        assertTrue(StubServer.state().user("13900139000").str("unionid") == null
                || StubServer.state().user("13900139000").str("unionid").isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void chosenRoleGoesToWeChatRegistration() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CrtRoleActivity.class)
                .putExtra("openID", "o1").putExtra("unionID", "u1").putExtra("phone", "13700137000");
        CrtRoleActivity page = Robolectric.buildActivity(CrtRoleActivity.class, in).setup().get();
        page.findViewById(R.id.next).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivityForResult());
        // With no role ticked, next started nothing; ticking boxTeacher is expected to yield role
        // 2.
        page.findViewById(R.id.boxTeacher).performClick();
        page.findViewById(R.id.next).performClick();
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(RegisterWxActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("role", 0));
        assertEquals("13700137000", started.getStringExtra("phone"));
    }

    /**
     * One-slot holder filled by the subscriber below; non-null means a RechargeMessageEvent was
     * posted while this instance was registered.
     */
    private final Object[] paid = new Object[1];

    @Subscribe
    public void on(RechargeMessageEvent e) {
        paid[0] = e;
    }

    @Test
    public void successfulPayIsAnnounced() {
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        EventBus.getDefault().register(this);
        try {
            PayResp resp = new PayResp();
            resp.errCode = 0;
            // The assert runs after unregistering, so it passes only if the event was delivered
            // during onResp itself. Unregistering in finally keeps this instance off the global
            // bus for later tests.
            page.onResp(resp);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(paid[0] != null);
    }
}
