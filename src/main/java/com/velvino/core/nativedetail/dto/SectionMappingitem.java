package com.velvino.core.nativedetail.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One site section: its category mappings, and the listing URL used for a category that has no
 * mapping.
 */
public class SectionMappingitem {

    @SerializedName("section")
    private String section;

    @SerializedName("listing_url")
    private String listingUrl;

    @SerializedName("mapped_sections")
    private List<MappedSection> mappedSections;

    public String getSection() {
        return section;
    }

    public String getListingUrl() {
        return listingUrl;
    }

    public List<MappedSection> getMappedSections() {
        return mappedSections == null ? new ArrayList<>() : mappedSections;
    }
}
