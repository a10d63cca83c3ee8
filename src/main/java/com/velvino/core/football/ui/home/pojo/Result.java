package com.velvino.core.football.ui.home.pojo;

import com.velvino.core.others.Sublist;

import java.util.List;

/**
 * One widget of the football home feed. widgetType picks what it shows and where "See All"
 * leads: "Live_match", "recent_match", "upcoming_match" and "standings" (morelink is the
 * standings feed), or "news", "photos", "videos" (other tabs of the same page).
 */
public class Result {

    private String title;
    private String type;
    private String widgetType;
    private String morelink;
    private List<Sublist> sublist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    public String getMorelink() {
        return morelink;
    }

    public void setMorelink(String morelink) {
        this.morelink = morelink;
    }

    public List<Sublist> getSublist() {
        return sublist;
    }

    public void setSublist(List<Sublist> sublist) {
        this.sublist = sublist;
    }
}
