package com.velvino.core.io.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.velvino.core.db.roomdatabase.EdataAppDatabase;
import com.velvino.core.db.roomdatabase.NotificationDao;
import com.velvino.core.db.roomdatabase.NotificationResponse;

/**
 * Remembers the breaking alerts already shown, so the same alert is not shown twice within its
 * expiry time. The table is tiny (one row is kept), so its queries run on the calling thread.
 */
public class NotificationViewModel extends AndroidViewModel {

    private final NotificationDao mDao;

    public NotificationViewModel(@NonNull Application application) {
        super(application);
        mDao = EdataAppDatabase.getDatabase(application).notificationDao();
    }

    /** The stored alert with this "link_message" key, or null. */
    public NotificationResponse findNotification(String message) {
        return mDao.findNotification(message);
    }

    public void insertNotification(NotificationResponse notification) {
        mDao.insertNotification(notification);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }
}
