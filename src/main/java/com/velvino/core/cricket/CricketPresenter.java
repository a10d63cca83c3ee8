package com.velvino.core.cricket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared part of the cricket presenters: the attached view, one pending auto-refresh task on the
 * main thread, JSON downloads and the match delay notice of the configuration.
 */
abstract class CricketPresenter<V> {

    /** Live scores are downloaded again this long after each update. */
    static final long AUTO_REFRESH_MS = 30_000L;

    /** Custom API whose title is the "scores are delayed" notice and whose text the disclaimer. */
    static final String MATCH_DELAY_API = "cricket_delay";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRefreshTask;
    protected V mView;

    /** Delivers a downloaded object, or null when the download or its parsing failed. */
    interface OnLoaded<T> {
        void onLoaded(T data);
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        pauseAutoRefresh();
        mView = null;
    }

    public void pauseAutoRefresh() {
        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
        }
    }

    /** Runs the task once after AUTO_REFRESH_MS; a task still pending is replaced. */
    protected final void scheduleRefresh(Runnable task) {
        pauseAutoRefresh();
        mRefreshTask = task;
        mHandler.postDelayed(task, AUTO_REFRESH_MS);
    }

    protected static String errorMessage() {
        return NdtvApplication.getApplication().getString(R.string.download_failure_msg);
    }

    /** The delay notice as {title, text}; both empty unless the custom API is on ("1"). */
    protected static String[] matchDelayTexts() {
        Api api = ConfigManager.getInstance().getCustomApiObj(MATCH_DELAY_API);
        if (api == null || !"1".equals(api.getStatus())) {
            return new String[]{"", ""};
        }
        return new String[]{api.getTitle() == null ? "" : api.getTitle(), api.getText() == null ? "" : api.getText()};
    }

    /**
     * Downloads url and parses it as type. The result arrives on the main thread, and only while a
     * view is attached; an empty url fails at once.
     */
    protected final <T> void fetch(String url, final Class<T> type, final OnLoaded<T> callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onLoaded(null);
            return;
        }
        RetrofitInstance.getRetrofitInstance().create(ApiService.class).stringRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mView == null) {
                    return;
                }
                T data = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        data = new Gson().fromJson(response.body(), type);
                    }
                } catch (JsonParseException e) {
                    LogUtils.LOGE("CricketPresenter", "Unreadable feed " + call.request().url() + ": " + e.getMessage());
                }
                callback.onLoaded(data);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mView != null) {
                    callback.onLoaded(null);
                }
            }
        });
    }
}
