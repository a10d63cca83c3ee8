/*
 * Records each shown alert under its message key in the shared database so the key can be looked
 * up later; message is the primary key, so one key never has more than one row.
 */
package com.velvino.core.db.roomdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Breaking alerts already shown, by their "link_message" key, with the time they were shown.
 */
public class NotificationDao {

    private final SQLiteOpenHelper mHelper;

    NotificationDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public void insertNotification(NotificationResponse notification) {
        ContentValues values = new ContentValues();
        values.put("message", notification.getMessage());
        values.put("time", notification.getTime());
        // Because message is the primary key, storing the same key again replaces its row, which
        // updates its time instead of adding a second entry.
        mHelper.getWritableDatabase().insertWithOnConflict(EdataAppDatabase.TABLE_NOTIFICATION, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored alert with this key, or null. */
    public NotificationResponse findNotification(String message) {
        try (Cursor cursor = mHelper.getReadableDatabase().rawQuery(
                "SELECT message, time FROM " + EdataAppDatabase.TABLE_NOTIFICATION + " WHERE message=?",
                new String[]{message})) {
            // A key with no row gives null, not an empty NotificationResponse.
            if (!cursor.moveToFirst()) {
                return null;
            }
            NotificationResponse notification = new NotificationResponse();
            notification.setMessage(cursor.getString(0));
            notification.setTime(cursor.getLong(1));
            return notification;
        }
    }

    public void deleteAll() {
        // Clears every stored key, so findNotification returns null for any key until new ones are
        // stored.
        mHelper.getWritableDatabase().delete(EdataAppDatabase.TABLE_NOTIFICATION, null, null);
    }
}
