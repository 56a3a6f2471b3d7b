/*
 * Registers an error listener that warns the user and then runs endPlay.
 */
package com.altavik.mine.homework

import android.media.MediaPlayer
import com.youth.xframe.widget.XToast

internal fun setPlayRecordError(mediaPlayer: MediaPlayer, endPlay: () -> Unit) {
mediaPlayer.setOnErrorListener { _, _, _ ->
                            // 播放异常
                            XToast.warning("录音文件播放异常！请重试")
                            endPlay()
                            // Returning true marks the error as handled, so the completion
                            // listener is not also called.
                            true
                        }
}
