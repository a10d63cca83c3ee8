package com.velvino.core.nativedetail.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "category-section-mapping" API: which site section a story belongs to (from its domain),
 * and where each section's categories lead in the app. Absent lists read as empty.
 */
public class CategoryDeepLinkItem {

    @SerializedName("domain")
    private List<Domain> domain;

    @SerializedName("section_mapping")
    private List<SectionMappingitem> sectionMappingitems;

    public List<Domain> getDomain() {
        return domain == null ? new ArrayList<>() : domain;
    }

    public List<SectionMappingitem> getSectionMappingitems() {
        return sectionMappingitems == null ? new ArrayList<>() : sectionMappingitems;
    }
}
