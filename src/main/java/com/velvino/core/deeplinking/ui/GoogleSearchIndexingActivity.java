/*
 * Receives an incoming link in the app's own custom scheme, splits its path segments into
 * key=value pairs, and forwards the user to another screen. Links containing "subcategory" are
 * rebuilt into a compact applink and handed to HomeActivity. Other links with a slash go to
 * DeeplinkingActivity: directly for the "player" type, otherwise after making sure a configuration
 * exists and trying to fetch the story so its title can be passed along. A failed config download
 * retries by re-entering downloadConfigThenLoad, and each route that starts a new screen also
 * finishes this one.
 */
package com.velvino.core.deeplinking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Configuration;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.nativedetail.dto.NativeNewsItem;
import com.velvino.core.nativedetail.io.NativeStoryManager;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import static com.velvino.core.utils.LogUtils.LOGD;
import static com.velvino.core.utils.LogUtils.makeLogTag;

public class GoogleSearchIndexingActivity extends FragmentActivity
{

    private static final String TAG = makeLogTag(GoogleSearchIndexingActivity.class);
    /**
     * These keys name both the parsed link parameters and the extras sent to DeeplinkingActivity.
     */
    private static final String DEEPLINK_TYPE = "type";
    private static final String DEEPLINK_ID = "id";
    private static final String DEEPLINK_CATEGORY = "category";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.deeplinking_layout);
        Intent intent = getIntent();
        if (intent != null)
        {
            String deeplink = intent.getDataString();
            // Only links in the app's own scheme, compared ignoring case, are handled; any other
            // data leaves this screen open showing just its layout.
            if (deeplink != null && intent.getScheme().equalsIgnoreCase("ndtv"))
            {
                handleDeeplink(deeplink);
            }
        }
    }

    /**
     * Starts HomeActivity with the rebuilt link as the "applink" extra, then finishes this screen;
     * an empty link does nothing.
     */
    private void openHomeWithApplink(String deeplink)
    {
        if (!TextUtils.isEmpty(deeplink))
        {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("applink", deeplink);
            intent.putExtra("from_adclick", true);
            startActivity(intent);
            finish();
        }
    }

    private void handleDeeplink(String deeplink)
    {
        // The substring check runs on the whole link, so "subcategory" appearing anywhere, even
        // inside a value, selects this branch ahead of the generic slash branch.
        if (deeplink.contains("subcategory"))
        {
            String remaining = deeplink;
            String[] links = remaining.split("/");
            Map<String, String> deeplinkParams = new HashMap<>();
            for (int index = 0; index < links.length; index++)
            {
                if (!TextUtils.isEmpty(links[index]) && links[index].contains("="))
                {
                    String[] strings = links[index].split("=");
                    deeplinkParams.put(strings[0], (strings.length > 1) ? strings[1] : "");
                }
            }
            String subcategory = deeplinkParams.get("subcategory");
            String id = deeplinkParams.get("id");
            // A missing category becomes an empty string, so the rebuilt link never carries the
            // text "null" for it.
            String category = deeplinkParams.containsKey("category") ? deeplinkParams.get("category") : "";
            String deepLink;
            if (TextUtils.isEmpty(id))
            {
                deepLink = "ndtv://category=" + category + "&subcategory=" + subcategory;
            }
            else
            {
                deepLink = "ndtv://category=" + category + "&subcategory=" + subcategory + "&id=" + id;
            }
            LOGD("applinkgoogle", deepLink);
            openHomeWithApplink(deepLink);
        }
        else if (deeplink.contains("/"))
        {
            String remaining = deeplink;
            String[] links = remaining.split("/");
            Map<String, String> deeplinkParams = new HashMap<>();
            for (int index = 0; index < links.length; index++)
            {
                if (!TextUtils.isEmpty(links[index]) && links[index].contains("="))
                {
                    String[] strings = links[index].split("=");
                    deeplinkParams.put(strings[0], (strings.length > 1) ? strings[1] : "");
                }
            }
            String type = deeplinkParams.get(DEEPLINK_TYPE);
            String id = deeplinkParams.get(DEEPLINK_ID);
            String category = deeplinkParams.get(DEEPLINK_CATEGORY);
            // The player type skips the config and story lookup, sending an empty id and the live
            // TV title string.
            if ("player".equalsIgnoreCase(type))
            {
                openDeeplinking(type,"",category,deeplink,getString(R.string.live_tv_title));
            }
            else
            {
                loadWithConfig(type, id, category, deeplink);
            }
        }

    }

    /**
     * Hands everything to DeeplinkingActivity, with a flag marking it as coming from this screen,
     * plus the raw link and a display title. Nothing happens when type is empty, for example when
     * the link had no type= segment.
     */
    private void openDeeplinking(String type, String id, String category, String deepLink, String title)
    {
        if (!TextUtils.isEmpty(type))
        {
            Intent intent = new Intent(this, DeeplinkingActivity.class);
            intent.putExtra("is_google_search_indexing", true);
            intent.putExtra(DEEPLINK_TYPE, type);
            intent.putExtra(DEEPLINK_ID, id);
            intent.putExtra(DEEPLINK_CATEGORY, category);
            intent.putExtra("app_index_data", deepLink);
            intent.putExtra("deeplink_story_title",title);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Downloads configuration from configUrl. On success it stores the config globally and
     * continues to the story fetch. On an error while the network is reported up, or on a null
     * config, it calls itself again with the primary config URL, so the first attempt may use the
     * fallback URL and later ones the primary.
     */
    private void downloadConfigThenLoad(final String type, final String id, final String category, final String deepLink, final String configUrl)
    {
        ConfigManager.getInstance().downloadConfig(GoogleSearchIndexingActivity.this, configUrl, new ConfigManager.ConfigDownloadCallbacks()
        {
            @Override
            public void onErrorConfigDownload(String error)
            {
                LOGD("DeepLinkingManager Config ", "" + error);
                if (NetworkUtil.isInternetOn(GoogleSearchIndexingActivity.this))
                {
                    downloadConfigThenLoad(type, id, category, deepLink, UrlUtils.getConfigUrl(GoogleSearchIndexingActivity.this));
                }
            }

            @Override
            public void onSuccessConfigDownload(Configuration config)
            {
                LOGD("DeepLinkingManager Config ", "" + config);
                LOGD("Config ", "" + config);
                if (config != null)
                {
                    ConfigManager.getInstance().setConfiguration(config);
                    loadNativeNews(type, id, category, deepLink);
                }
                else
                {
                    downloadConfigThenLoad(type, id, category, deepLink, UrlUtils.getConfigUrl(GoogleSearchIndexingActivity.this));
                }
            }
        }); // End Download Config
    }

    /**
     * Uses a config already saved in preferences if there is one; otherwise it downloads one,
     * starting from the fallback URL, but only when online. Offline with no saved config, nothing
     * further happens.
     */
    private void loadWithConfig(final String type, final String id, final String category, final String deepLink)
    {
        if (PreferencesManager.getInstance(this) != null)
        {
            if (PreferencesManager.getInstance(this).getConfig() != null)
            {
                loadNativeNews(type, id, category, deepLink);
            }
            else if (NetworkUtil.isInternetOn(GoogleSearchIndexingActivity.this))
            {
                downloadConfigThenLoad(type, id, category, deepLink, UrlUtils.getFallbackConfig(this));
            }
        }
    }

    private void loadNativeNews(String type, String id, String category, String deepLink)
    {
        if (ConfigManager.getInstance() != null)
        {
            // The story URL is built from category and id; if it comes back null, fetchNativeStory
            // does nothing.
            final String nativeUrl = UrlUtils.formNativeNewsUrl(category, id);
            fetchNativeStory(nativeUrl, type, id, category, deepLink);
        }
    }

    private void fetchNativeStory(String nativeUrl, final String type, final String id, final String category, final String deepLink)
    {
        NativeStoryManager nativeStoryManager = NativeStoryManager.getInstance();

        if (nativeStoryManager != null && nativeUrl != null)
        {
            // On failure the deeplink screen still opens, with a fixed default title. On success
            // the entry is stored in the application-wide newsItemsTemp field before opening with
            // the story's title. A response without an entry opens nothing.
            nativeStoryManager.downloadNativeNewsItem(GoogleSearchIndexingActivity.this, nativeUrl,
                    new BaseFragment.NativeNewsItemDownloadListener()
                    {
                        @Override
                        public void onDownloadFailed(VolleyError error)
                        {
                            LOGD(TAG, error.toString());
                            openDeeplinking(type, id, category, deepLink, "NDTV English News");
                        }

                        @Override
                        public void onNativeNewsItmDownloaded(NativeNewsItem nativeNewsItem)
                        {
                            if (nativeNewsItem != null && nativeNewsItem.entry != null)
                            {
                                NewsItems items = nativeNewsItem.entry;
                                NdtvApplication.newsItemsTemp = items;
                                openDeeplinking(type, id, category, deepLink, items.title);
                            }
                        }
                    });
        }
    }

}
