package com.velvino.core.nativedetail.io;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velvino.core.io.GsonObjectRequest;
import com.velvino.core.io.VolleyRequestQueue;
import com.velvino.core.nativedetail.dto.NativeNewsItem;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Downloads native stories (the story JSON whose "entry" the detail screens render) and knows
 * which templates the app renders natively.
 */
public class NativeStoryManager {

    private static NativeStoryManager sInstance;

    /** The Facebook access token the embeds use; null until the token API answered with one. */
    private String mFBAccessToken;

    private NativeStoryManager() {
    }

    public static synchronized NativeStoryManager getInstance() {
        if (sInstance == null) {
            sInstance = new NativeStoryManager();
        }
        return sInstance;
    }

    /**
     * Fetches the story at url. The listener hears the parsed story, or onDownloadFailed for a
     * missing URL, a network error or a body that is not story JSON.
     */
    public void downloadNativeNewsItem(Context context, String url, final BaseFragment.NativeNewsItemDownloadListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onDownloadFailed(new VolleyError("story without URL"));
            return;
        }
        VolleyRequestQueue.getInstance(context == null ? null : context.getApplicationContext()).addToRequestQueue(
                new GsonObjectRequest<>(Request.Method.GET, url, NativeNewsItem.class, true,
                        listener::onNativeNewsItmDownloaded, listener::onDownloadFailed));
    }

    /**
     * True when the configured story types list the template (the native templates such as
     * "story", "opinion" and "cheat-sheet"); "webkit" stories are web pages and never native.
     */
    public boolean isNativeStory(String template) {
        if (TextUtils.isEmpty(template) || template.equalsIgnoreCase("webkit")) {
            return false;
        }
        List<String> templates = UrlUtils.getTemplateList();
        if (templates == null) {
            return false;
        }
        for (String type : templates) {
            if (template.equals(type.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the token API for the Facebook access token. The answer must carry it in plain form
     * under "token"; anything else is reported to onTokenDecryptFailed.
     */
    public void getFBaccessToken(Context context, String url, final BaseFragment.FacebookTokenListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onTokenDecryptFailed("token API not configured");
            return;
        }
        VolleyRequestQueue.getInstance(context == null ? null : context.getApplicationContext()).addToRequestQueue(
                new StringRequest(Request.Method.GET, url, response -> {
                    try {
                        String token = new JSONObject(response).optString("token", null);
                        if (TextUtils.isEmpty(token)) {
                            listener.onTokenDecryptFailed("no token in answer");
                        } else {
                            listener.onTokenDecrypted(token);
                        }
                    } catch (JSONException e) {
                        listener.onTokenDecryptFailed(e.getMessage());
                    }
                }, error -> listener.onTokenDecryptFailed(String.valueOf(error))));
    }

    public void setFBAccessToken(String token) {
        mFBAccessToken = token;
    }
}
