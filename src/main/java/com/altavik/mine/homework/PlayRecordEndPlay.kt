/*
 * Builds the endPlay callback, which stops the player only while it is currently playing.
 */
package com.altavik.mine.homework

import android.media.MediaPlayer

internal fun playRecordEndPlay(mediaPlayer: MediaPlayer): () -> Unit =
{
                        if (mediaPlayer.isPlaying) {
                            mediaPlayer.stop()
                        }
                    }
