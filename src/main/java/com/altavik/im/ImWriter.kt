/*
 * Saves or overwrites one person's summary row in the im table. The second write takes the
 * person's id, avatar path and name from an IMConfig and passes them on to the first write.
 */
package com.altavik.im

import android.content.ContentValues
import android.content.Context
import com.altavik.im.config.IMConfig

class ImWriter {
    fun write(
        context: Context,
        id: String,
        img: String?,
        name: String?,
        time: String?,
        content: String?,
        number: Int?
    ) {
        // A new helper is created on each call, and the database is opened through it.
        val sqLiteOpenHelper = ImHistoryList(context)
        val sqLiteDatabase = sqLiteOpenHelper.writableDatabase
        val contentValues = ContentValues()
        contentValues.put("personID", id)
        contentValues.put("img", img)
        contentValues.put("name", name)
        contentValues.put("time", time)
        contentValues.put("content", content)
        contentValues.put("number", number)
        // replace inserts a row, or removes the row with the same personID and inserts the new
        // one. Writing one id twice leaves a single row with the latest values, and null arguments
        // are stored as NULL.
        sqLiteDatabase.replace("im", null, contentValues)
    }

    fun write(
        context: Context,
        config: IMConfig,
        time: String?,
        content: String?,
        number: Int?
    ) {
        // The row is keyed by config.userOfYou.id and uses that user's avatar path and display
        // name.
        write(
            context,
            config.userOfYou.id,
            config.userOfYou.avatarFilePath,
            config.userOfYou.displayName,
            time,
            content,
            number
        )
    }
}
