/*
 * Creates and versions the local SQLite file qp.db, which holds one table, qpbean, of six text
 * columns.
 */
package com.altavik.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenHelper extends SQLiteOpenHelper {

    public OpenHelper(Context context) {
        super(context, "qp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table qpbean(lid varchar(10),name varchar(50),url varchar(200),url_music varchar(200),bofang varchar(10),xiazai varchar(110))");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change deletes the table and its rows, then rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS qpbean");
        onCreate(db);

    }

}
