/*
 * Dispatches JPush broadcasts by their action. Registration, rich-push and connection events are
 * only logged. A custom message is parsed and either clears the stored preferences or shows a
 * local notification and opens the main screen. A received notification sends a local unread
 * broadcast and may log the user out. An opened notification routes to the main screen with its
 * extra payload. onReceive sets preferenceUtil and bean before it calls processCustomMessage,
 * which reads both, so that method works only from the MESSAGE_RECEIVED branch.
 */
package com.sdk.jiguang;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.AppMsg;
import com.entity.MsgTypeBean;
import com.piano.lib.R;
import com.utils.PreferenceUtil;

import java.util.Iterator;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class CustomReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private PreferenceUtil preferenceUtil;
    private String push = "";
    MsgTypeBean bean;
    int i = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[CustomReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // Created on every broadcast, because processCustomMessage reads it when a custom message
        // says type "1".
        preferenceUtil = new PreferenceUtil(context);
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[CustomReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

            Log.d(TAG, "[CustomReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            String bean_json = bundle.getString("cn.jpush.android.MESSAGE");
            // The message is parsed twice: Gson fills bean, which supplies the notification title,
            // content and user id. processCustomMessage then parses the same JSON again to read
            // the type.
            bean = GsonUtils.fromJson(bean_json, MsgTypeBean.class);

            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // Sent before the extras are parsed, so the unread update still happens when the
            // extras are bad.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("/update/unreadMsg").putExtra("add", true));
            Log.d(TAG, "[CustomReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[CustomReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            //获取附加信息
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject jsonObject = new JSONObject(extras);
                // getInt throws JSONException when "type" is missing, and the catch below swallows
                // it, so a missing type means no logout.
                int type = jsonObject.getInt("type");
                //收到通知，清除用户数据
                if (type == 1) {
                    // Stores empty strings rather than removing the keys; FeedBackErrorActivity's
                    // TextUtils.isEmpty check treats an empty uid as logged out.
                    SPStaticUtils.put("mine_uid", "");
                    SPStaticUtils.put("mine_key_token", "");
                    ARouter.getInstance().build("/app/LoginTouristActivity").withBoolean("isGotoMainActivity", true).navigation();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[CustomReceiver] 用户点击打开了通知");

            //点击跳转
            ARouter.getInstance().build("/app/MainActivity").withString("msgUserid", "").withString("extra", intent.getStringExtra("cn.jpush.android.EXTRA")).navigation();
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[CustomReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[CustomReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[CustomReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Notification ids are stored as ints and connection changes as booleans, so they are
            // read with matching getters, not getString.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra is skipped with an info log, so it adds no line to the output.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key becomes its own line. For example, {"type":1} gives
                    // "key:cn.jpush.android.EXTRA, value: [type - 1]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On bad JSON only an error is logged, and the extra adds no lines.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Bundle.getString returns null for values that are not strings, so such keys
                // print as "value:null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        // The empty defaults mean a message that fails to parse has type "", so it falls through
        // to the notification branch instead of the clear.
        String title = "";
        String type = "";
        String content = "";
        String xid = "";
        String time = "";
        try {
            JSONObject jsonObject = new JSONObject(message);
            //标题
            title = jsonObject.has("title") ? jsonObject.getString("title") : "";
            //类型
            type = jsonObject.has("type") ? jsonObject.getString("type") : "";
            //内容
            content = jsonObject.has("content") ? jsonObject.getString("content") : "";
            xid = jsonObject.has("xid") ? jsonObject.getString("xid") : "";
            //发送时间
            time = jsonObject.has("time") ? jsonObject.getString("time") : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //强制退出
        if (type.equals("1")) {
            // With type "1", stored preferences are cleared and no notification is shown.
            preferenceUtil.clear();
        } else {
            //创建通知
            NotificationManager mNotification = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(context);
            // The main screen is opened at once, before the notification is built. The user id
            // comes from the Gson-parsed bean, not from the JSONObject fields above.
            ARouter.getInstance().build("/app/MainActivity").withString("chatUserid", "").withString("chatUserName", "").withString("chatPhoto", "").withString("msgUserid", bean.getUserid()).navigation();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Falls back to an empty Intent when the package has no launch activity.
            if (launchIntent == null) {
                launchIntent = new Intent();
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent, and each new one updates it.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(R.mipmap.ic_logo);//小图标
            builder.setContentTitle(bean.getTitle());//主题
            builder.setContentText(bean.getContent());
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(false);
            builder.setTicker("您有新的消息");
            builder.setDefaults(Notification.DEFAULT_ALL);//想要使用系统默认声音和震动，可以在创建这个实例后设置这个方法
            builder.setOngoing(true); //控制长时间可见
            Notification setNotify = builder.build();
            // Adding FLAG_AUTO_CANCEL after build overrides setAutoCancel(false), so tapping the
            // ongoing notification still dismisses it.
            setNotify.flags |= Notification.FLAG_AUTO_CANCEL;
            // nextInt(100) gives 0 to 99, so ids run from 1 to 100. A new notification replaces an
            // earlier one that drew the same id.
            mNotification.notify(new Random().nextInt(100) + 1, setNotify);
            // Posted only in the notification branch, so a type "1" message sends no AppMsg event.
            EventBus.getDefault().post(new AppMsg());
        }
    }
}
