/*
 * Registers a completion listener so that endPlay runs once playback reaches the end.
 */
package com.altavik.mine.homework

import android.media.MediaPlayer

internal fun setPlayRecordCompletion(mediaPlayer: MediaPlayer, endPlay: () -> Unit) {
 // 播放结束
                        mediaPlayer.setOnCompletionListener {
                            endPlay()
                        }
}
