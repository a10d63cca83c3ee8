package com.velvino.core.db.roomdatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's small store of downloaded answers: event data by url (edata), the last news beeps
 * feed (news_beep) and the breaking alerts already shown (notification_table).
 * <p>
 * Written on plain SQLite: Room's annotation processor is not available to this build, so the
 * database and its DAOs are hand-written classes keeping the names and calls of the Room ones.
 */
public class EdataAppDatabase {

    private static final String DATABASE_NAME = "edata_database";
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_EDATA = "edata_table";
    static final String TABLE_NEWS_BEEP = "news_beep_table";
    static final String TABLE_NOTIFICATION = "notification_table";

    private static volatile EdataAppDatabase sInstance;

    private final SQLiteOpenHelper mOpenHelper;
    private final EdataDao mEdataDao;
    private final NewsBeepDao mNewsBeepDao;
    private final NotificationDao mNotificationDao;
    private volatile SQLiteDatabase mOpened;

    private EdataAppDatabase(Context context) {
        mOpenHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_EDATA + " (request_url TEXT PRIMARY KEY NOT NULL, edata_response BLOB)");
                db.execSQL("CREATE TABLE " + TABLE_NEWS_BEEP + " (id INTEGER PRIMARY KEY NOT NULL, response TEXT)");
                db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + " (message TEXT PRIMARY KEY NOT NULL, time INTEGER NOT NULL)");
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                mOpened = db;
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_EDATA);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_BEEP);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
                onCreate(db);
            }
        };
        mEdataDao = new EdataDao(mOpenHelper);
        mNewsBeepDao = new NewsBeepDao(mOpenHelper);
        mNotificationDao = new NotificationDao(mOpenHelper);
    }

    public static EdataAppDatabase getDatabase(Context context) {
        if (sInstance == null) {
            synchronized (EdataAppDatabase.class) {
                if (sInstance == null) {
                    sInstance = new EdataAppDatabase(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /** The helper owning the database file; getWritableDatabase() opens it. */
    public SQLiteOpenHelper getOpenHelper() {
        return mOpenHelper;
    }

    /** True once the database has been opened and not closed since. */
    public boolean isOpen() {
        SQLiteDatabase db = mOpened;
        return db != null && db.isOpen();
    }

    public EdataDao edataDao() {
        return mEdataDao;
    }

    public NewsBeepDao newsBeepDao() {
        return mNewsBeepDao;
    }

    public NotificationDao notificationDao() {
        return mNotificationDao;
    }
}
