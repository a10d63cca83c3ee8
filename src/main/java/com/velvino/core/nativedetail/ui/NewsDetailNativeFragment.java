package com.velvino.core.nativedetail.ui;

import com.velvino.core.config.model.NewsItems;

/**
 * The native page of a standard story ("story", "khabar" and other listed templates, and any
 * story read offline from its stored body).
 */
public class NewsDetailNativeFragment extends NativeStoryTemplateFragment {

    /**
     * A page of the story pager. The story's ads, comments and share switches are the ones
     * given, which the page then reads from the story.
     */
    public static NewsDetailNativeFragment getInstance(NewsItems item, int navPos, int secPos, String displayAds,
                                                       String enableComments, String enableShare,
                                                       boolean fromNotificationHub) {
        if (item != null) {
            item.displayAds = displayAds;
            item.enableComments = enableComments;
            item.enableShare = enableShare;
        }
        NewsDetailNativeFragment fragment = newInstance(item, false, navPos, secPos, false, false, false, false,
                false, null, false);
        fragment.getArguments().putBoolean("from_notification", fromNotificationHub);
        return fragment;
    }

    /** A story opened on its own (from a list, a notification, a deep link or an inline link). */
    public static NewsDetailNativeFragment newInstance(NewsItems item, boolean isFromTopStories, int navPos, int secPos,
                                                       boolean fromHighlight, boolean fromNotification,
                                                       boolean fromBreaking, boolean fromTrending, boolean fromInline,
                                                       String scheme, boolean fromSwipe) {
        NewsDetailNativeFragment fragment = new NewsDetailNativeFragment();
        fragment.setArguments(storyArguments(item, isFromTopStories, navPos, secPos, fromHighlight, fromNotification,
                fromBreaking, fromTrending, fromInline, scheme, fromSwipe));
        return fragment;
    }
}
