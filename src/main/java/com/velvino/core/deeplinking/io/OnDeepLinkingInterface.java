package com.velvino.core.deeplinking.io;

import com.velvino.core.config.model.NewsItems;

import java.util.List;

/** Opens the screen a deep link names; the hosting activity routes it. */
public interface OnDeepLinkingInterface {

    /**
     * @param headlineCount position of the headline, -1 for none
     * @param itemCount     position of the item within its section, -1 for none
     * @param navigationPos navigation index the link was opened from, -1 for none
     * @param mediaList     items shown together with the opened one, or null
     */
    void onHandleDeepLink(NewsItems selectedNewsItem, String deeplinkingUrl, int headlineCount, int itemCount,
                          boolean isNdtvNativePage, boolean showBackButton, boolean fromWidget, int lastviewDuration,
                          String id, int navigationPos, boolean isDetailPage, boolean isLive, boolean isFromOffline,
                          List<NewsItems> mediaList, String key);

    /** Opens a highlights story from the stored copy when there is no network. */
    void onHandleNewsBeepsInOffline(NewsItems selectedNewsItem, int headlineCount, int itemCount, boolean isFromOffline);
}
