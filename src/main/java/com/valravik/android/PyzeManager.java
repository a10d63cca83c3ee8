package com.valravik.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvino.core.NdtvApplication;

/** Gives the identity helpers their context and the preferences file they write to. */
public final class PyzeManager {
    private static final String PREFERENCES_NAME = "pyze_preferences";

    private PyzeManager() {
    }

    public static Context getContext() {
        return NdtvApplication.getApplication().getApplicationContext();
    }

    public static SharedPreferences getPyzePreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
