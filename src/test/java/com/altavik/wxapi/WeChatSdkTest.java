/*
 * Feeds the app WeChat SDK traffic shaped as WeChat would send it and checks the app's reaction.
 * One test builds a checksummed cancel response for WXEntryActivity and expects the screen to
 * finish without running the after-login hook. The other installs a package signed like WeChat,
 * broadcasts WeChat's refresh action and expects a registration broadcast back. installWeChat is
 * public and static so it can be reused, and AfterWxLogin.doNext is static state, so the cancel
 * test restores it.
 */
package com.altavik.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.altavik.AppTestRunner;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What WeChat (the installed app, made by the test) sends back reaches the app through the WeChat SDK. */
@RunWith(AppTestRunner.class)
public class WeChatSdkTest {
    static final String WX = "com.tencent.mm";

    @Test
    public void cancelledAuthorisationClosesTheCallbackWithoutLogin() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle b = new Bundle();
        // toBundle writes the response's fields under the SDK's own keys, and putExtras then
        // copies them into the intent.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // The checksum comes from the SDK's helper over the same content, version and package as
        // the extras beside it, so the values agree.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496).putExtra("_mmessage_appPackage", WX)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, WX))
                .putExtra("_wxapi_command_type", resp.getType());
        boolean[] loggedIn = {false};
        // Swaps in a flag setter; the finally block restores the saved hook so later tests see the
        // original.
        Runnable before = AfterWxLogin.doNext;
        AfterWxLogin.doNext = () -> loggedIn[0] = true;
        try {
            WXEntryActivity page = Robolectric.buildActivity(WXEntryActivity.class, in).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.isFinishing());
            assertEquals(false, loggedIn[0]);
        } finally {
            AfterWxLogin.doNext = before;
        }
    }

    /** WeChat installed with its signature, as the SDK checks it. */
    public static void installWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the SDK's private expected-signature constant by reflection, so the installed
        // package carries exactly that signature.
        java.lang.reflect.Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = WX;
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = WX;
        wx.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    @Test
    public void weChatsRefreshRegistersTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installWeChat();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = null;
        // Keeps the last matching broadcast; if none matched, sent stays null and the assert fails
        // with NullPointerException.
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction())) sent = i;
        assertEquals("weixin://registerapp?appid=YOUR_WECHAT_APP_ID", sent.getStringExtra("_mmessage_content"));
    }
}
