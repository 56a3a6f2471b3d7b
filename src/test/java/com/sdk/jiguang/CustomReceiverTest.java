/*
 * Sends JPush-style broadcasts to the app's own package and checks what the receiver declared in
 * the manifest does. A notification of type 1 clears mine_uid and opens the login screen. A
 * message of type 9 shows a notification and opens MainActivity. A message of type 1 wipes the
 * stored role, uid and token. push is the shared sender; it idles the main looper so the receiver
 * has run before any assert.
 */
package com.sdk.jiguang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.altavik.AppTestRunner;
import com.altavik.login.LoginTouristActivity;
import com.altavik.main.MainActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Push messages reach CustomReceiver through the manifest; a forced logout clears the session (PreferenceUtil's store is SPStaticUtils'). */
@RunWith(AppTestRunner.class)
public class CustomReceiverTest {
    static Application push(String action, String key, String json) {
        Application app = RuntimeEnvironment.getApplication();
        // Addressed to the app's own package, so only receivers the app declares for this action
        // get it.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(key, json));
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    @Test
    public void logoutNotificationOpensTheLoginScreen() {
        SPStaticUtils.put("mine_uid", "10001");
        // type is a JSON number here, but a string in the message tests below.
        Application app = push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.EXTRA", "{\"type\":1}");
        assertEquals("", SPStaticUtils.getString("mine_uid"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginTouristActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("isGotoMainActivity", false));
    }

    @Test
    public void messageIsShownAsNotificationAndOpensMessages() {
        Application app = push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE",
                "{\"type\":\"9\",\"title\":\"系统消息\",\"content\":\"作业已批改\",\"userid\":\"10001\"}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra("msgUserid"));
        // get(0) throws if the receiver posted no notification.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("作业已批改", shadowOf(n).getContentText());
    }

    @Test
    public void logoutMessageClearsTheStoredProfile() {
        PreferenceUtil pref = new PreferenceUtil(RuntimeEnvironment.getApplication());
        pref.savePreference("juese", "2");
        SPStaticUtils.put("mine_uid", "10001");
        SPStaticUtils.put("mine_key_token", "t1");
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "{\"type\":\"1\",\"title\":\"下线\"}");
        // Once cleared, juese is expected to read back as empty, not null.
        assertEquals("", pref.getValue("juese"));
        // Concatenated so that one assert checks that both keys are empty.
        assertEquals("", SPStaticUtils.getString("mine_uid") + SPStaticUtils.getString("mine_key_token"));
    }
}
