/*
 * Opens the SQLite database imList.db at schema version 1 and creates the im table, which holds
 * one summary row per person.
 */
package com.altavik.im

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class ImHistoryList(context: Context) :
    SQLiteOpenHelper(context, "imList.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // personID is the primary key, so a REPLACE with an existing ID overwrites that person's
        // row.
        db.execSQL("CREATE TABLE im(personID VARCHAR(64) PRIMARY KEY,img VARCHAR(256),name VARCHAR(64),time VARCHAR(64),content VARCHAR(64),number INTEGER)")
    }

    /**
     * Upgrades do nothing, so raising the version keeps the old table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
