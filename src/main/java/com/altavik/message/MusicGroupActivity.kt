/*
 * Builds a small screen in code: a back bar, a title and two rows, with comments at index 0 and
 * likes at index 1. Tapping a row opens MusicGroupDetailActivity with that index as "type". One
 * tiezi_main request writes the unread counts into the row labels and broadcasts their sum.
 */
package com.altavik.message

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.altavik.BaseActivity
import com.altavik.message.model.MsgMusicGroupModel
import com.altavik.net.HttpUtil
import com.altavik.utils.Response
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** 乐圈动态 (the message tab's circle row): comments and likes on my posts with their unread counts; each opens MusicGroupDetailActivity {type 0|1}. */
@Route(path = "/message/musicGroup")
class MusicGroupActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val box = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val bar = LinearLayout(this).apply { gravity = Gravity.CENTER_VERTICAL; box.addView(this) }
        bar.addView(TextView(this).apply { text = "返回"; setPadding(24, 24, 24, 24); setOnClickListener { onBackPressed() } })
        bar.addView(TextView(this).apply { text = "乐圈动态"; textSize = 18f; setTextColor(0xFF333333.toInt()) })
        // The mapIndexed index is both the extra sent on tap and the position matched to counts
        // below, so the two lists must keep the same order.
        val rows = arrayOf("评论", "点赞").mapIndexed { type, name ->
            TextView(this).apply {
                text = name
                setPadding(40, 40, 40, 40)
                setOnClickListener { startActivity(Intent(this@MusicGroupActivity, MusicGroupDetailActivity::class.java).putExtra("type", type)) }
                box.addView(this)
            }
        }
        setContentView(box)
        // The request runs on an io thread and delivers on the main thread, where the row texts
        // are set.
        HttpUtil.getInstance().newInstence().tiezi_main("Luntan", "tiezi_main")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<MsgMusicGroupModel>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {}
                // Errors are dropped, so the rows keep their plain labels and no broadcast is
                // sent.
                override fun onError(e: Throwable) {}
                override fun onNext(t: Response<MsgMusicGroupModel>) {
                    val model = t.data ?: return
                    // A count that does not parse becomes 0. For example, "3" and "" give [3, 0],
                    // the labels "评论(3)" and "点赞", and a broadcast number of 3.
                    val counts = arrayOf(model.tiezi_pinglun, model.tiezi_dianzan).map { it.count.toIntOrNull() ?: 0 }
                    counts.forEachIndexed { i, n -> rows[i].text = if (n > 0) "${arrayOf("评论", "点赞")[i]}($n)" else arrayOf("评论", "点赞")[i] }
                    // Also sent when the sum is 0.
                    LocalBroadcastManager.getInstance(this@MusicGroupActivity)
                        .sendBroadcast(Intent("/update/musicGroupMsgNumber").putExtra("number", counts.sum()))
                }
            })
    }
}
