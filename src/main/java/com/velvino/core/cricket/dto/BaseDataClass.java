package com.velvino.core.cricket.dto;

/**
 * One row of the full scorecard list. viewType tells the scorecard adapter how to draw the row;
 * title is the text of a heading row.
 */
public class BaseDataClass {

    public static final int TYPE_BATSMEN_TITLE = 1;
    public static final int TYPE_BATSMAN = 2;
    public static final int TYPE_BOWLER_TITLE = 200;
    public static final int TYPE_BOWLER = 201;
    public static final int TYPE_INNINGS_TOTAL = 300;
    public static final int TYPE_WICKETS_TITLE = 400;
    public static final int TYPE_WICKET = 401;
    public static final int TYPE_AD = 500;
    public static final int TYPE_HEADER = 600;

    private int viewType;

    private String title;

    public BaseDataClass() {
    }

    public BaseDataClass(int viewType, String title) {
        this.viewType = viewType;
        this.title = title;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }
}
