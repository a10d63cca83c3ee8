package com.velvino.core.config.model;

/**
 * One tab of a section with tabs (JSON "tabs"): a title and the feed it loads.
 */
public class TabItem {

    public String title;

    public String type;

    public String url;

    public String getTitle() {
        return title;
    }
}
