/*
 * Wraps a RandomAccessFile opened read-write at a starting offset, for sequential writes and
 * chunked reads. write and getContent share one file pointer, so a read moves where the next write
 * lands.
 */
package com.altavik.qupu.config

import java.io.IOException
import java.io.RandomAccessFile
import java.io.Serializable

class SplittedFile(name:String, pos:Long): Serializable{
    private val mFile:RandomAccessFile = RandomAccessFile(name,"rw");
    private var mPos:Long = pos;

    constructor() : this("", 0)

    init {
        mFile.seek(mPos);
    }

    /**
     * Writes at the current pointer and advances it, returning size, or -1 when the write fails.
     */
    @Synchronized fun write(b:ByteArray, start:Int, size:Int):Int{
        var rSize = size
        try {
            mFile.write(b,start,size)
        } catch (e:IOException) {
            e.printStackTrace()
            rSize = -1
        }
        return rSize
    }
    @Synchronized
    fun getContent(start:Long): FileDetail {
        // The buffer holds at most CHUNK_SIZE bytes, so one read fills one chunk from start.
        var fileDetail = FileDetail(ByteArray(minOf(CHUNK_SIZE.toLong(), this.getContentLength() - start).toInt()));
        try {
            // Callers pass start below the length, as spiltFiles does.
            mFile.seek(start)
            fileDetail.size = mFile.read(fileDetail.buffer).toLong()
        } catch (e:IOException) {
            e.printStackTrace()
        }
        return fileDetail;
    }

    fun getContentLength(): Long {
        var contentLength = 0.toLong()
        try {
            contentLength = mFile.length()
        } catch (e:IOException)  {
            // A failure leaves the length at 0.
            e.printStackTrace()
        }

        return contentLength
    }

}
