package com.velvino.core.io;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.NewsFeed;
import com.velvino.core.db.NewsDatabase;
import com.velvino.core.db.roomdatabase.EdataAppDatabase;
import com.velvino.core.db.roomdatabase.NewsBeepResponse;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads one page of a listing feed, or the news beeps feed, off the main thread, stores it
 * locally (the listing reads its stories back from NewsDatabase, the beeps from
 * EdataAppDatabase) and then tells the receiver: result code 1 on success, 0 on failure. The
 * bundle carries "totalCount" (-1 when the feed gave none) and "config_version", the time the
 * configuration last changed on the server.
 */
public class NewsFeedHandler {

    private static final String TAG = "NewsFeedHandler";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static final int RESULT_FAILED = 0;
    public static final int RESULT_OK = 1;

    private final DetachableResultReceiver mReceiver;
    private final Context mContext;
    private final String mUrl;
    private final int mPageNum;
    private final boolean mStoreResult;
    private final String mSection;
    private final int mPageSize;

    private volatile Call<?> mCall;
    private volatile boolean mCancelled;

    /**
     * @param url         feed url; "@page" and "@size" are filled in
     * @param pageNum     page to fetch; page 1 replaces what was stored for the section
     * @param storeResult whether the page is kept in the local database
     * @param section     key of the page in the database: navigation title + section title
     * @param pageSize    stories per page; 0 uses the configured page size
     */
    public NewsFeedHandler(DetachableResultReceiver receiver, Context context, String url, int pageNum,
                           boolean storeResult, String section, int pageSize) {
        mReceiver = receiver;
        mContext = context == null ? null : context.getApplicationContext();
        mUrl = url;
        mPageNum = pageNum;
        mStoreResult = storeResult;
        mSection = section;
        mPageSize = pageSize;
    }

    public void downloadFeed() {
        EXECUTOR.execute(() -> {
            Bundle result = new Bundle();
            result.putInt("totalCount", -1);
            try {
                Call<NewsFeed> call = api().getNewsList2(pageUrl());
                mCall = call;
                Response<NewsFeed> response = call.execute();
                NewsFeed feed = response.body();
                if (!response.isSuccessful() || feed == null) {
                    send(RESULT_FAILED, error(result, "HTTP " + response.code()));
                    return;
                }
                if (mStoreResult && mContext != null && !mCancelled) {
                    NewsDatabase.getInstance(mContext).saveFeedPage(mSection, feed.getResults(), mPageNum <= 1);
                }
                if (feed.getTotal() > 0) {
                    result.putInt("totalCount", feed.getTotal());
                }
                result.putString("config_version", feed.getConfigupdatetime());
                send(RESULT_OK, result);
            } catch (Exception e) {
                LogUtils.LOGE(TAG, "feed " + mUrl + " failed: " + e);
                send(RESULT_FAILED, error(result, String.valueOf(e.getMessage())));
            }
        });
    }

    /** Downloads the news beeps feed and keeps it for reading without network. */
    public void downloadBeepsFeed() {
        EXECUTOR.execute(() -> {
            Bundle result = new Bundle();
            try {
                Call<NewsBeepResponse> call = api().getNewsBeepsList(mUrl);
                mCall = call;
                Response<NewsBeepResponse> response = call.execute();
                if (!response.isSuccessful() || response.body() == null) {
                    send(RESULT_FAILED, error(result, "HTTP " + response.code()));
                    return;
                }
                if (mStoreResult && mContext != null && !mCancelled) {
                    EdataAppDatabase.getDatabase(mContext).newsBeepDao().insertNewsBeep(response.body());
                }
                send(RESULT_OK, result);
            } catch (Exception e) {
                LogUtils.LOGE(TAG, "beeps " + mUrl + " failed: " + e);
                send(RESULT_FAILED, error(result, String.valueOf(e.getMessage())));
            }
        });
    }

    /** Stops the download; the receiver then hears nothing. */
    public void cancelRequest() {
        mCancelled = true;
        Call<?> call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    private String pageUrl() {
        int size = mPageSize > 0 ? mPageSize : ConfigManager.getInstance().getDeafaultPageSize();
        return mUrl == null ? null : mUrl.replace("@page", String.valueOf(mPageNum)).replace("@size", String.valueOf(size));
    }

    /** Hands the result over on the main thread, where the listing that hears it touches its views. */
    private void send(int code, Bundle data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mCancelled && mReceiver != null) {
                mReceiver.send(code, data);
            }
        });
    }

    private static Bundle error(Bundle bundle, String message) {
        bundle.putString("error", message);
        return bundle;
    }

    private static ApiService api() {
        return RetrofitInstance.getRetrofitInstance().create(ApiService.class);
    }
}
