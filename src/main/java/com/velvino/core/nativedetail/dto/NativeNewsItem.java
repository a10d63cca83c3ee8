package com.velvino.core.nativedetail.dto;

import com.google.gson.annotations.SerializedName;
import com.velvino.core.config.model.NewsItems;

/**
 * The story API's answer: one story under "entry". The story lists and detail screens read the
 * entry; it is null when the answer carries none.
 */
public class NativeNewsItem {

    @SerializedName("entry")
    public NewsItems entry;

    @Override
    public String toString() {
        return "NativeNewsItem{entry=" + (entry == null ? "null"
                : "{id=" + entry.id + ", template=" + entry.template + ", title=" + entry.title + "}") + "}";
    }
}
