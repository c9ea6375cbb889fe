/*
 * Search-history store over a single SQLite table of term and time rows. getInstance hands out one
 * shared DbDao bound to the application context, and its SQLiteOpenHelper creates the table on
 * first open. queryData reads the terms newest first. insertData always adds a row, even for a
 * term that is already stored, while updateData re-stamps every row with that term; neither method
 * checks the other. deleteData clears all history.
 */
package com.belrorel.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史的数据库操作, 表 history 中每条记录是一个搜索词和它最后一次搜索的时间
 */
public class DbDao {

    private static DbDao instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private DbDao(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table history (_id integer primary key autoincrement, term text, time integer)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 应用唯一的实例, 跟随应用的 context
     */
    public static synchronized DbDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Builds a new instance whenever the stored one holds a different application context, so
        // the helper is never tied to an activity.
        if (instance == null || instance.context != app) {
            instance = new DbDao(app);
        }
        return instance;
    }

    /**
     * 所有搜索词, 最近搜索的在前
     */
    public List<String> queryData() {
        List<String> terms = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query("history", new String[]{"term"}, null, null,
                null, null, "time desc");
        // Reads until moveToNext returns false; an empty table gives an empty list, never null.
        while (cursor.moveToNext()) {
            terms.add(cursor.getString(0));
        }
        cursor.close();
        return terms;
    }

    public void insertData(String term, long time) {
        ContentValues values = new ContentValues();
        values.put("term", term);
        values.put("time", time);
        helper.getWritableDatabase().insert("history", null, values);
    }

    public void updateData(String term, long time) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        helper.getWritableDatabase().update("history", values, "term = ?", new String[]{term});
    }

    public void deleteData() {
        helper.getWritableDatabase().delete("history", null, null);
    }
}
