/*
 * Starts playback automatically once the player reports that it has finished preparing.
 */
package com.altavik.mine.homework

import android.media.MediaPlayer

internal fun setPlayRecordPrepared(mediaPlayer: MediaPlayer) {
mediaPlayer.setOnPreparedListener{
                            mediaPlayer.start()

                        }
}
