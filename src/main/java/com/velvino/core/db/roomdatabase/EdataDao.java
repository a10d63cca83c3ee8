/*
 * Reads and writes the edata table through the helper shared by the other DAOs, keeping at most
 * one blob per request url because request_url is the primary key.
 */
package com.velvino.core.db.roomdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stored event-data answers, one per request url.
 */
public class EdataDao {

    private final SQLiteOpenHelper mHelper;

    EdataDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    /** Stores the answer, replacing an earlier one for the same url. */
    public void insertEdata(EdataResponse response) {
        ContentValues values = new ContentValues();
        values.put("request_url", response.requestUrl);
        values.put("edata_response", response.edataResponse);
        // CONFLICT_REPLACE deletes the row holding the same url and then inserts this one, so a
        // later answer overwrites the earlier one.
        mHelper.getWritableDatabase().insertWithOnConflict(EdataAppDatabase.TABLE_EDATA, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored answer for url, or null. */
    public EdataResponse findByRequestUrl(String url) {
        // try-with-resources closes the cursor on every path; indexes 0 and 1 follow the column
        // order of the SELECT.
        try (Cursor cursor = mHelper.getReadableDatabase().rawQuery(
                "SELECT request_url, edata_response FROM " + EdataAppDatabase.TABLE_EDATA + " WHERE request_url=?",
                new String[]{url})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            EdataResponse response = new EdataResponse();
            response.requestUrl = cursor.getString(0);
            response.edataResponse = cursor.getBlob(1);
            return response;
        }
    }

    /** Forgets every stored answer. */
    public void delete() {
        // A null where clause removes all rows; the table itself stays.
        mHelper.getWritableDatabase().delete(EdataAppDatabase.TABLE_EDATA, null, null);
    }
}
