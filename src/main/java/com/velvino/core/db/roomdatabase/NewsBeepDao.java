package com.velvino.core.db.roomdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

/**
 * The last downloaded news beeps feed, kept whole as its JSON.
 */
public class NewsBeepDao {

    private static final Gson GSON = new Gson();

    private final SQLiteOpenHelper mHelper;

    NewsBeepDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    /** Replaces the stored feed. */
    public void insertNewsBeep(NewsBeepResponse response) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("response", GSON.toJson(response));
        mHelper.getWritableDatabase().insertWithOnConflict(EdataAppDatabase.TABLE_NEWS_BEEP, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored feed, or null before the first download. */
    public NewsBeepResponse getAllNewsBeep() {
        try (Cursor cursor = mHelper.getReadableDatabase().rawQuery(
                "SELECT response FROM " + EdataAppDatabase.TABLE_NEWS_BEEP + " WHERE id=?", new String[]{"1"})) {
            return cursor.moveToFirst() ? GSON.fromJson(cursor.getString(0), NewsBeepResponse.class) : null;
        }
    }
}
