/*
 * Compresses a video to a tenth of its bitrate, and splits a file into Base64 strings of at most
 * CHUNK_SIZE bytes each. spiltFiles reads through SplittedFile one chunk per loop, encodes each
 * buffer, and returns the file's extension with the ordered chunk list. strToBuffer reverses the
 * encoding.
 */
package com.altavik.qupu.config

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.Base64
import com.hw.videoprocessor.VideoProcessor
import com.hw.videoprocessor.util.VideoProgressListener
import com.altavik.base.util.LogUtil
import java.io.File

object FileSplitUtil {

    fun compression(context: Context,filePath:String,targetPath:String,voidCallback:()->Unit){
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(filePath)
        // This is the source bitrate from metadata, and !! throws if the file reports none. A
        // value of 8,000,000 is passed on as 800,000.
        val rate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)!!.toInt()
        VideoProcessor.processor(context)
            .input(filePath)
            .output(targetPath)
            .bitrate(rate/10)
            .progressListener(object  : VideoProgressListener{
                override fun onProgress(progress: Float) {
                    LogUtil.error("compression $progress")
                    // The callback runs only when progress reaches exactly 1.0f.
                    if(progress==1.0f){
                        voidCallback.invoke()
                    }
                }
            })
            .process()
    }

    fun  spiltFiles(filePath:String): Pair<String,ArrayList<String>>{
        val fileName = File(filePath).name;
        val names = fileName.split(".");
        val fileHeader = names[0];
        // This is the text after the last dot, so clip.part.mp4 gives mp4, and a name without a
        // dot gives the whole name.
        val fileType = names[names.lastIndex];
        val chunks = arrayListOf<String>();
        try {
            val splittedFile = SplittedFile(filePath, 0);
            var start:Long = 0
            val end = splittedFile.getContentLength()
            // A 12 MiB file yields chunks of 5, 5 and 2 MiB.
            while (start < end) {
                val fileDetail = splittedFile.getContent(start)
                val size = fileDetail.size
                val byteArray = bufferToBase64(fileDetail.buffer)

                if (byteArray != null ) {
                    chunks.add(byteArray!!);
                } else {
                    LogUtil.error("split data is null");
                }

                start += size
            }


        } catch (e:Exception) {
            // On failure, the chunks encoded so far are still returned.
            e.printStackTrace()
        }
        return Pair(fileType,chunks);
    }



    fun bufferToBase64(buffer:ByteArray):String {
            return Base64.encodeToString(buffer,Base64.DEFAULT);
    }

    fun strToBuffer(str:String):ByteArray {
            return Base64.decode(str,Base64.DEFAULT);
    }

}

/**
 * This is 5 MiB, or 5,242,880 bytes.
 */
const val CHUNK_SIZE = 1024 * 1024 * 5
