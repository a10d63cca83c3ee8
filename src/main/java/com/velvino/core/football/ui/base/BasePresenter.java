package com.velvino.core.football.ui.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the football presenters: the attached view and JSON downloads whose result reaches
 * the view only while it is attached.
 */
public abstract class BasePresenter<V> {

    private V mView;

    /** Delivers a downloaded object, or null when the download or its parsing failed. */
    protected interface OnLoaded<V, T> {
        void onLoaded(V view, T data);
    }

    public void onAttach(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    /** Downloads url and parses it as type; an empty url fails at once. */
    protected final <T> void fetch(String url, final Class<T> type, final OnLoaded<V, T> callback) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onLoaded(mView, null);
            return;
        }
        RetrofitInstance.getRetrofitInstance().create(ApiService.class).stringRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                T data = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        data = new Gson().fromJson(response.body(), type);
                    }
                } catch (JsonParseException e) {
                    LogUtils.LOGE("BasePresenter", "Unreadable feed " + call.request().url() + ": " + e.getMessage());
                }
                if (mView != null) {
                    callback.onLoaded(mView, data);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mView != null) {
                    callback.onLoaded(mView, null);
                }
            }
        });
    }
}
