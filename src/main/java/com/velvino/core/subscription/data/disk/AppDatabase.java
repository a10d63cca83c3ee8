/*
 * SQLite store of one table of subscription statuses keyed by SKU, shared as a single instance
 * built on the application context. getSubscriptions builds fresh SubscriptionStatus objects from
 * all rows in SKU order, mapping the 0/1 integer columns back to booleans. replaceSubscriptions
 * swaps the whole table inside one transaction, so readers see either the old set or the new one.
 */
package com.velvino.core.subscription.data.disk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvino.core.subscription.data.SubscriptionStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the subscription statuses last known from the server (one row per SKU).
 * Call its methods off the main thread (LocalDataSource uses the disk executor).
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "subscriptions-db";
    /**
     * Raising this runs onUpgrade, which drops the table, so stored statuses are gone until the
     * next replaceSubscriptions.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "subscriptions";
    private static final String COL_SKU = "sku";
    private static final String COL_TOKEN = "purchaseToken";
    private static final String COL_ACTIVE = "isEntitlementActive";
    private static final String COL_RENEW = "willRenew";
    private static final String COL_UNTIL = "activeUntilMillisec";

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * helper.
     */
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AppDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The SKU is the primary key, so there is at most one row per SKU. The token may be NULL,
        // and the three other columns fall back to 0 when not given.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_SKU + " TEXT PRIMARY KEY, " + COL_TOKEN + " TEXT, "
                + COL_ACTIVE + " INTEGER NOT NULL DEFAULT 0, " + COL_RENEW + " INTEGER NOT NULL DEFAULT 0, "
                + COL_UNTIL + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change, up or down, discards all rows and recreates an empty table; no
        // data is migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public List<SubscriptionStatus> getSubscriptions() {
        List<SubscriptionStatus> result = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
        // missing column.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, COL_SKU)) {
            while (c.moveToNext()) {
                SubscriptionStatus s = new SubscriptionStatus();
                s.sku = c.getString(c.getColumnIndexOrThrow(COL_SKU));
                s.purchaseToken = c.getString(c.getColumnIndexOrThrow(COL_TOKEN));
                // Any nonzero value reads as true: 1 gives true and 0 gives false, which matches
                // what replaceSubscriptions writes.
                s.isEntitlementActive = c.getInt(c.getColumnIndexOrThrow(COL_ACTIVE)) != 0;
                s.willRenew = c.getInt(c.getColumnIndexOrThrow(COL_RENEW)) != 0;
                s.activeUntilMillisec = c.getLong(c.getColumnIndexOrThrow(COL_UNTIL));
                result.add(s);
            }
        }
        return result;
    }

    /**
     * Replaces all stored statuses with the given ones, in one transaction.
     */
    public void replaceSubscriptions(List<SubscriptionStatus> statuses) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Clearing first means SKUs missing from the new list disappear, and an empty list
            // leaves an empty table. statuses itself must not be null; LocalDataSource passes a
            // non-null copy.
            db.delete(TABLE, null, null);
            for (SubscriptionStatus s : statuses) {
                // Entries without a SKU have no key to store under and are dropped.
                if (s == null || s.sku == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put(COL_SKU, s.sku);
                values.put(COL_TOKEN, s.purchaseToken);
                values.put(COL_ACTIVE, s.isEntitlementActive ? 1 : 0);
                values.put(COL_RENEW, s.willRenew ? 1 : 0);
                values.put(COL_UNTIL, s.activeUntilMillisec);
                // With CONFLICT_REPLACE, duplicate SKUs in the list keep the last one: two entries
                // with SKU "m" leave one row holding the second entry's values.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark, endTransaction rolls back, so an exception partway through the
            // loop leaves the previous rows untouched.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
