package com.velvino.core.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the navigation drawer. Its sections come inline ("section") or, when list holds a
 * url, are downloaded from there on first use. type picks the screen (e.g. "news", "player",
 * "settings", "language", "shortvideo").
 */
public class Navigation {

    public String title;

    public String type;

    public String url;

    @SerializedName("menu_icon")
    public String menu_icon;

    public List<Section> section;

    private String list;

    private String weburl;

    private String divider;

    @SerializedName("default")
    private String isDefault;

    @SerializedName("dfp_ads_parent_id")
    private String dfpAdsParentId;

    @SerializedName("open_shorts_detail")
    private String openShortsDetail;

    @SerializedName("default_channel")
    private String defaultChannel;

    public String getTitle() {
        return title;
    }

    public List<Section> getSections() {
        return section;
    }

    /** Url of the section list, empty when the sections come inline. */
    public String getList() {
        return list;
    }

    public String getWebUrl() {
        return weburl;
    }

    /** A divider is drawn above the drawer entry when divider is "1". */
    public boolean showDivider() {
        return "1".equals(divider);
    }

    /** True for the entry opened at start ("default": "1"). */
    public boolean isDefault() {
        return "1".equals(isDefault);
    }

    public String getDfpAdsParentId() {
        return dfpAdsParentId;
    }

    public boolean isOpenShortsDetail() {
        return "1".equals(openShortsDetail);
    }

    /** Title of the live channel a player entry opens on. */
    public String getDefaultChannel() {
        return defaultChannel;
    }
}
