/*
 * Shared string constants: a selection clause with one placeholder for a section value, and tag
 * values that name item or widget types. TYPE_TRENDING and TYPE_TRENDINGS hold the same value
 * "trending", so code that compares against the value cannot tell them apart.
 */
package com.velvino.core.constants;

public class NewsDBConstants
{
    /**
     * Follows the SQL selection style, where the "?" is filled from exactly one selection
     * argument, here the section being queried.
     */
    public static final String SELECTION = "section=?";
    
    /**
     * The Constant TYPE_FEATURED.
     */
    public static final String TYPE_FEATURED = "featured";
    
    /**
     * Each value is compared as an exact string, so a change here must match the strings that
     * other code compares with these constants.
     */
    public static final String TYPE_BIG_IMAGE = "big_image";
    public static final String TYPE_TWOIMAGE = "twoimage";
    public static final String TYPE_THREEIMAGE = "threeimage";
    public static final String TYPE_CATEGORIES = "categorylist";
    public static final String TYPE_NUMBERLIST = "numberlist";
    public static final String TYPE_ONEPLUSTWO = "oneplustwo";
    public static final String TYPE_HEADLINE = "headline";
    public static final String TYPE_TWONHALFIMAGE = "twonhalfimage";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_STORYLIST = "storylist";
    public static final String TYPE_TRENDING = "trending";
    public static final String TYPE_TRENDINGS = "trending";
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_SLIDER = "slidertype";
    public static final String TYPE_BREAKINGWIDGET_TYPE = "breakingWidget";
    /**
     * The stored value is "hiddenlist", not a string built from the constant's name.
     */
    public static final String TYPE_LATEST_STORY = "hiddenlist";
    public static final String TYPE_CRICKET_WIDGET="_cricket";
    public static final String TYPE_TOP_AD="top_ad";
    public static final String TYPE_TOP_AD_DFP="top_ad_DFP";
    public static final String TYPE_NEWS_WEBPAGE = "webpage_news";
    public static final String TYPE_DISCOVERY = "discoverwidget";
    public static final String TYPE_MULTI_TABS = "multitabs";
    public static final String TYPE_DFP_AD = "dfp_ad_item";
    public static final String TYPE_TABOOLA_AD = "taboola_ad_item";
    public static final String TYPE_DFP_LIST_AD = "dfp_list_ad_item";
    public static final String TYPE_ONE_PLUS_LIST = "onepluslist";
    public static final String TYPE_TWONHALF_VERTICAL_VIDEO = "twonhalfverticalvideo";
    public static final String TYPE_SHORTS_VIDEO = "shortvideo";
    public static final String TYPE_SWIPE_VIDEO_ADS = "swipe_video_ads";
    public static final String TYPE_WEB_STORIES = "webstories";
}
