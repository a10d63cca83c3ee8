package com.velvino.core.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One section (tab) of a navigation entry. type picks the screen that shows it (e.g. "news",
 * "micro", "photo", "video", "settings"); url is its feed and weburl the page that analytics
 * report for it. Flags are strings, "1" meaning on.
 */
public class Section {

    public String title;

    public String type;

    public String url;

    public String order;

    public String league;

    @SerializedName("enable_swipe")
    public String enableSwipe;

    /** In-app link an "external" section opens. */
    @SerializedName("applink")
    public String appLink;

    /** Live sections: the HD stream a subscribed reader gets. */
    public String urlhd;

    @SerializedName("shareurl")
    public String shareUrl;

    /** Live sections: the stream's ad-insertion asset key. */
    public String asset_key;

    private String weburl;

    @SerializedName("tabs")
    private List<TabItem> tabList;

    @SerializedName("viewtype")
    private String viewType;

    @SerializedName("statelist")
    private String stateList;

    @SerializedName("itemsubtype")
    private String itemSubType;

    @SerializedName("menu_icon")
    private String menuIcon;

    @SerializedName("channel_icon")
    private String channelIcon;

    @SerializedName("dfp_ads_child_id")
    private String dfpAdsChildId;

    @SerializedName("match_url")
    private String matchUrl;

    @SerializedName("playurl")
    private String playUrl;

    @SerializedName("schedule_url")
    private String scheduleUrl;

    @SerializedName("latest_story")
    private String latestStory;

    @SerializedName("priority_widget")
    private String priorityWidget;

    private List<NewsItems> prioritywidget;

    private List<SettingsFontItem> items;

    @SerializedName("offline_items")
    private List<OfflineSectionsItem> offlineItems;

    public String getTitle() {
        return title;
    }

    /** The feed url, as the settings screen names it. */
    public String getSectionUrl() {
        return url;
    }

    public String getWebUrl() {
        return weburl;
    }

    /** Live sections: the stream everyone who is not subscribed gets. */
    public String getPlayUrl() {
        return playUrl;
    }

    /** Live sections: the programme schedule feed. */
    public String getScheduleUrl() {
        return scheduleUrl;
    }

    public List<TabItem> getTabList() {
        return tabList;
    }

    public String getViewType() {
        return viewType;
    }

    public String getStateList() {
        return stateList;
    }

    public String getItemSubType() {
        return itemSubType;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getDfpAdsChildId() {
        return dfpAdsChildId;
    }

    public String getMatchUrl() {
        return matchUrl;
    }

    public boolean isLatestStoryEnabled() {
        return "1".equals(latestStory);
    }

    public boolean isPrioirtyWidgetenabled() {
        return "1".equals(priorityWidget) && prioritywidget != null && !prioritywidget.isEmpty();
    }

    /** The widgets pinned on top of the section's list; a widget of type "L" shows live matches. */
    public List<NewsItems> getPrioritywidget() {
        return prioritywidget;
    }

    public List<SettingsFontItem> getItems() {
        return items;
    }

    public List<OfflineSectionsItem> getOfflineItems() {
        return offlineItems;
    }
}
