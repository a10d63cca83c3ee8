package com.velvino.core.nativedetail.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A story category name and the app listing it opens, written "category/subcategory[/tab]".
 */
public class MappedSection {

    @SerializedName("name")
    private String name;

    @SerializedName("mapping")
    private String mapping;

    public String getName() {
        return name;
    }

    public String getMapping() {
        return mapping;
    }
}
