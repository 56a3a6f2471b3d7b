/*
 * Sets up the homework detail screen from the extras of the activity's launching intent and keeps
 * two swappable callbacks: toUpdate, which build() replaces with a HomeworkDetailBuild made from
 * those extras and the loading and content views, and stopPlay. build() must run before update()
 * does more than its initial no-op, and build() calls update() itself once the callback is set.
 * playRecord starts asynchronous playback of a recording and hands back a function that stops it.
 */
package com.altavik.mine.homework

import android.app.Activity
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.View
import android.widget.FrameLayout

import com.altavik.R

import java.io.IOException

/**
 * Builds the homework detail screen for the given activity from its launching intent. toUpdate and
 * stopPlay start as NoOpUpdate and NoOpStopPlay no-ops, and build()
 * replaces toUpdate.
 */
class HomeworkDetail(public val activity: Activity) {
    internal val layoutID = R.layout.homework_detail
    private lateinit var toUpdate: () -> Unit
    var type = 0
    lateinit var stopPlay: () -> Unit

    init {
        toUpdate = NoOpUpdate()
        stopPlay = NoOpStopPlay()
    }

    /***
     * 更新详情
     */
    public fun update() {
        toUpdate()
    }

    /***
     * 终止播放
     */
    public fun stopPlayMusic() {
        stopPlay()
    }

    fun changeType(type: Int) {
        this.type = type
    }

    public fun build() {
        // A missing extra becomes an empty string rather than null, so HomeworkDetailBuild always
        // receives non-null ids and labels.
        val hID = activity.intent.getStringExtra("hID") ?: ""
        val stuID = activity.intent.getStringExtra("stuID") ?: ""
        var classID = activity.intent.getStringExtra("class_id") ?: ""
        val headImg = activity.intent.getStringExtra("headImg") ?: ""
        val nikeName = activity.intent.getStringExtra("nikeName") ?: ""
        val date = activity.intent.getStringExtra("date") ?: ""
        // When the extra is absent the caller is treated as a student, which also forces classID
        // to "0" below.
        val isStudent = activity.intent.getBooleanExtra("isStudent", true)

        if (isStudent) {
            classID = "0"
        }
        // This overwrites any value set earlier through changeType with the intent's value, or 0
        // if the intent has none.
        type = activity.intent.getIntExtra("type", 0)

        //拿到加载圈
        val loading = activity.findViewById<View>(R.id.loading)
        //隐藏所有的内容区域的views
        var noHide = false
        var showView = { noHide = true }
        //根布局/内容框架
        val contentBox = activity.findViewById<FrameLayout>(R.id.contentBox)
        toUpdate = HomeworkDetailBuild(
            this,
            loading,
            contentBox,
            classID,
            isStudent,
            headImg,
            nikeName,
            date,
            hID,
            showView,
            noHide,
            stuID
        )
        // The first load runs right away, so build() alone is enough to fill the screen.
        update()
    }

    //播放手机内存的录音
    public fun playRecord(url: String, endPlay: () -> Unit): () -> Unit {
        // Only the IOException from setDataSource is caught; in that case endPlay runs at once and
        // the caller gets a stop function that does nothing.
        try {
            // 初始化播放器
            var mPlayer = MediaPlayer()
            // 设置音频文件的相关属性
            mPlayer.setDataSource(url)
            // 设置播放的流文件类型
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // 音频播放器异步准备
            mPlayer.prepareAsync()
            setPlayRecordPrepared(mPlayer)
            // 给播放器注册一个出错的监听器
            setPlayRecordError(mPlayer, endPlay)
            // 完成播放的监听器
            setPlayRecordCompletion(mPlayer, endPlay)
            //停止播放的响应函数
            return playRecordEndPlay(mPlayer)
        } catch (e: IOException) {
            endPlay()
            //空函数
            return NoOpEndPlay()
        }
    }

}
