/*
 * Every share path ends in share, which joins title and link into one text and opens the system
 * chooser with an ACTION_SEND intent. fetchSocialSharingDetails first finds the story through
 * storyOf, and fetches its title and link from the story API only when the story has no link but
 * has an id; a failed or empty response still shares the title alone.
 */
package com.velvino.core.ui.uiUtil;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.ShareDetail;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.nativedetail.ui.DetailFragment;
import com.velvino.core.share.ShareItem;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.UrlUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Opens the system share sheet for stories, videos and live TV. */
public final class ShareUtil {
    private static final String TAG = "ShareUtil";

    /**
     * Only static methods; no instances.
     */
    private ShareUtil() {
    }

    /**
     * The item's title and link are passed on as given; share leaves out whichever is empty.
     */
    public static void shareVideoPLayItem(Activity activity, ShareItem item) {
        share(activity, item.title, item.link);
    }

    public static void shareLiveTvPLayItem(Activity activity, ShareItem item) {
        share(activity, item.title, item.link);
    }

    /** Short news has no page of its own: only its title is shared. */
    public static void shareShortNewsItem(Activity activity, ShareItem item) {
        share(activity, item.title, item.link);
    }

    /**
     * Shares the story the fragment shows. A story without a link has its share details (title
     * and page link) fetched from the story API first.
     */
    public static void fetchSocialSharingDetails(final Activity activity, Fragment fragment) {
        NewsItems item = storyOf(fragment);
        if (item == null) {
            LogUtils.LOGD(TAG, "nothing to share in " + fragment);
            return;
        }
        // A story with a link, or one without an id to look it up by, is shared as it is.
        if (!TextUtils.isEmpty(item.link) || TextUtils.isEmpty(item.id)) {
            share(activity, item.getTitle(), item.link);
            return;
        }
        final String title = item.getTitle();
        // The response is handled on the main thread, where the chooser can be started.
        RetrofitInstance.getRetrofitInstance().create(ApiService.class)
                .getShareDetailsObservable(UrlUtils.formNewsShareUrlForFcm(item.category, item.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    ShareDetail.PageDetail page = detail.getPageDetail();
                    if (page != null) {
                        // An empty page title falls back to the story's own title.
                        share(activity, TextUtils.isEmpty(page.getTitle()) ? title : page.getTitle(), page.getLink());
                    } else {
                        share(activity, title, null);
                    }
                }, error -> {
                    LogUtils.LOGE(TAG, String.valueOf(error.getMessage()));
                    share(activity, title, null);
                });
    }

    private static NewsItems storyOf(Fragment fragment) {
        // A deep-link fragment is unwrapped to the child it currently shows, recursively.
        if (fragment instanceof GcmDeeplinkingFragment) {
            return storyOf(((GcmDeeplinkingFragment) fragment).getCurrentChildFragment());
        }
        if (fragment instanceof DetailFragment) {
            return ((DetailFragment) fragment).getNewsItem();
        }
        // Any other fragment may carry the story as its news_item argument.
        if (fragment != null && fragment.getArguments() != null) {
            return fragment.getArguments().getParcelable("news_item");
        }
        return null;
    }

    private static void share(Activity activity, String title, String link) {
        // The chooser is not started for a missing or finishing activity, which can happen by the
        // time the async fetch answers.
        if (activity == null || activity.isFinishing()) return;
        String text = TextUtils.isEmpty(title) ? "" : title;
        if (!TextUtils.isEmpty(link)) {
            // Title "A" and link "u" give "A", a line break, then "u"; with no title the text is
            // just "u".
            text = text.isEmpty() ? link : text + "\n" + link;
        }
        // With neither title nor link there is nothing to share and no chooser opens.
        if (text.isEmpty()) return;
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
    }
}
