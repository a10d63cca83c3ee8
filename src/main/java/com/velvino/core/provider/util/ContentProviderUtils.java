package com.velvino.core.provider.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velvino.core.db.NewsDatabase;

/**
 * Read status of stories: a story opened once is shown as read in the listings afterwards.
 * Kept per story id in the ReadStatus table of NewsDatabase.
 */
public final class ContentProviderUtils {

    private ContentProviderUtils() {
    }

    /** Marks the story as read; opening it again only refreshes the time. */
    public static void updateReadStatus(Context context, String itemId) {
        if (context == null || TextUtils.isEmpty(itemId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);
        values.put("read_at", System.currentTimeMillis());
        NewsDatabase.getInstance(context).getWritableDatabase()
                .insertWithOnConflict(NewsDatabase.TABLE_READ_STATUS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** True when the story was opened before. */
    public static boolean IsItemRead(Context context, String itemId) {
        if (context == null || TextUtils.isEmpty(itemId)) {
            return false;
        }
        try (Cursor cursor = NewsDatabase.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT 1 FROM " + NewsDatabase.TABLE_READ_STATUS + " WHERE item_id=?", new String[]{itemId})) {
            return cursor.moveToFirst();
        }
    }
}
