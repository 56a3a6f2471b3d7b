/*
 * Stores, deletes and lists qpbean rows through OpenHelper. Each method opens its own connection
 * and closes it before returning, so no connection stays open between calls. Rows map to QpBean
 * objects in the column order lid, name, url, url_music, bofang, xiazai.
 */
package com.altavik.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.entity.QpBean;

import java.util.ArrayList;
import java.util.List;

public class QpBeanDao {

    public OpenHelper helper = null;

    public QpBeanDao(Context context) {

        helper = new OpenHelper(context);

    }

    public void addQpBean(QpBean bean) {

        SQLiteDatabase db = helper.getWritableDatabase();

        // Bound arguments keep quotes in the bean's values from breaking the statement.
        db.execSQL(
                "insert into qpbean(lid,name,url,url_music,bofang,xiazai)values(?,?,?,?,?,?)",
                new Object[]{bean.getLid(), bean.getName(), bean.getUrl(), bean.getUrl_music(), bean.getBofang(), bean.getXiazai()});
        db.close();

    }

    public void deletePerson(String name) {

        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row whose name matches, so duplicate names all go at once.
        db.execSQL("delete from qpbean where name=?", new String[]{name});
        db.close();

    }

    public List<QpBean> selectQp() {
        List<QpBean> list = new ArrayList<QpBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from qpbean", null);
            while (cursor.moveToNext()) {
                // Columns are looked up by name, so the read does not depend on the table's column
                // order.
                String lid = cursor.getString(cursor.getColumnIndex("lid"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                String url_music = cursor.getString(cursor.getColumnIndex("url_music"));
                String bofang = cursor.getString(cursor.getColumnIndex("bofang"));
                String xiazai = cursor.getString(cursor.getColumnIndex("xiazai"));
                list.add(new QpBean(lid, name, url, url_music, bofang, xiazai));
            }
        } catch (Exception e) {
            // A failed query is only logged; the caller then gets the rows read so far, or an
            // empty list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;

    }

}
