package com.velvino.core.nativedetail.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A site domain and the section name of the stories published under it: a story whose link
 * contains the url belongs to the section name.
 */
public class Domain {

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    /** Never null, so a link can be tested with contains(). */
    public String getUrl() {
        return url == null ? "" : url;
    }
}
