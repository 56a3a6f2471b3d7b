package com.altavik.im

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.enums.ContentType
import cn.jpush.im.android.api.event.MessageEvent
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.utils.PreferenceUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class ImReceive(private val context: Context) : ReceiveEvent {
    override fun onEvent(event: MessageEvent?) {
        val message=event?.message
        // 发送者用户名
        val name = message?.getFromUser()?.getUserName() ?: ""
        val senderId=message?.fromID?:""
        // 解析消息类型
        val contentType = message?.contentType
        // Only text keeps its payload; image, voice and video get fixed bracketed labels, and any
        // other type stores an empty string.
        val content:String=when (contentType) {
            // The !! is safe here because a non-null contentType implies a non-null message. The
            // cast assumes text-type content is a TextContent.
            ContentType.text -> (message!!.content as TextContent).text
            ContentType.image -> "[\u56fe\u7247]"
            ContentType.voice -> "[\u8bed\u97f3]"
            ContentType.video -> "[\u89c6\u9891]"
            else -> ""
        }

        // 查本地
        var avatar = ""
        var localNick = ""
        var number = 0
        val db = ImHistoryList(context).readableDatabase
        val cursor = db.query("im", null, "personID = ?", arrayOf(senderId), null, null, null)
        // With no stored row, the avatar and nickname stay empty and number stays 0, so the first
        // message writes an unread count of 1.
        if (cursor.moveToFirst()) {
            avatar = cursor.getString(cursor.getColumnIndex("img"))
            localNick = cursor.getString(cursor.getColumnIndex("name"))
            number = cursor.getInt(cursor.getColumnIndex("number"))
        }
        cursor.close()

        // 立即写本地兜底
        ImWriter().write(context, name, avatar, localNick, "", content, number + 1)


        // 统一刷新列表
        val intent = Intent("/update/instantMessageList")
        // Every path in the network thread ends by calling this, so the list refreshes whether the
        // lookup succeeds, fails or throws.
        val refresh = { LocalBroadcastManager.getInstance(context).sendBroadcast(intent) }

        // 异步拉昵称
        PreferenceUtil(context)
        val url ="https://api.pianoapp.example/index.php?m=Home&c=User&t_leixin=1&a=get_user_data" +
                "&from_user=${message?.fromID}" +
                "&t_shebei=${DeviceUtils.getAndroidID()}" +
                "&token=${SPStaticUtils.getString("mine_key_token")}" +
                "&userid=${SPStaticUtils.getString("mine_uid")}"

        val request = Request.Builder()
            .addHeader("Connection", "close")
            .url(url)
            .get()
            .build()

        // execute() blocks, and Android forbids network calls on the main thread, so the lookup
        // runs on a new thread.
        Thread {
            try {
                val client = OkHttpClient().newBuilder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(6, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(4, TimeUnit.SECONDS)
                    .build()

                client.newCall(request).execute().body?.string()?.let { body ->
                    val json = JSONObject(body)
                    // optBoolean returns false when "status" is missing, which takes the plain
                    // refresh branch.
                    if (json.optBoolean("status")) {
                        val data = json.optJSONObject("data")
                        // optString returns "" for a missing key, so an absent nickname or avatar
                        // overwrites stored values with empty strings.
                        val nick = data?.optString("nickname") ?: ""
                        val img  = data?.optString("avatar") ?: ""
                        // Reuses the same count as the first write, so a successful lookup never
                        // adds a second increment.
                        ImWriter().write(context, senderId, img, nick, "", content, number + 1)
                        refresh()
                    } else refresh()
                } ?: refresh()
            } catch (e: Exception) {
                refresh()
            }
        }.start()
    }
}
