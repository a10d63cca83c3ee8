package com.velvino.core.config.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded app configuration: the drawer entries ("navigation"), further entries reachable
 * only through links ("navigation_items") and the custom APIs that name every other url and
 * switch ("customapis"). Look-ups by title ignore case; a missing entry gives -1, "" or null as
 * each method says.
 */
public class Configuration {

    private List<Navigation> navigation = new ArrayList<>();

    @SerializedName("navigation_items")
    private List<Navigation> navigationItems = new ArrayList<>();

    private CustomApis customapis;

    /** Entry opened from a link that is not in the drawer; the home screen takes and clears it. */
    public transient Navigation deeplinkNavigation;

    public List<Navigation> getNavigation() {
        return navigation;
    }

    public List<Navigation> getNavigationItems() {
        return navigationItems;
    }

    /** The custom API whose type is the given name, or null. */
    public Api getCustomApi(String type) {
        if (customapis == null || customapis.getApi() == null || type == null) {
            return null;
        }
        for (Api api : customapis.getApi()) {
            if (api != null && type.equalsIgnoreCase(api.getType())) {
                return api;
            }
        }
        return null;
    }

    /** Title of the drawer entry at navPos, "" when there is none. */
    public String getNavTilte(int navPos) {
        Navigation nav = navAt(navPos);
        return nav == null || nav.title == null ? "" : nav.title;
    }

    /** Position of the drawer entry with this title, -1 when none has it. */
    public int getNavIndex(String title) {
        if (navigation == null || title == null) {
            return -1;
        }
        for (int i = 0; i < navigation.size(); i++) {
            if (title.equalsIgnoreCase(navigation.get(i).title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Drawer position named by a push message: a number is taken as the position, anything else
     * as a title. Unknown names give 0, the first entry.
     */
    public int getFCMNavIndex(String position) {
        if (TextUtils.isEmpty(position)) {
            return 0;
        }
        try {
            int index = Integer.parseInt(position.trim());
            return navAt(index) == null ? 0 : index;
        } catch (NumberFormatException e) {
            return Math.max(getNavIndex(position.trim()), 0);
        }
    }

    /** Position of the section titled sectionName in the entry titled category; 0 when unknown. */
    public int getSec(String category, String sectionName) {
        Navigation nav = navAt(getNavIndex(category));
        if (nav == null || nav.section == null || sectionName == null) {
            return 0;
        }
        for (int i = 0; i < nav.section.size(); i++) {
            if (sectionName.equalsIgnoreCase(nav.section.get(i).title)) {
                return i;
            }
        }
        return 0;
    }

    /** Web page of the drawer entry at navPos, "" when there is none. */
    public String getWebUrl(int navPos) {
        Navigation nav = navAt(navPos);
        return nav == null || nav.getWebUrl() == null ? "" : nav.getWebUrl();
    }

    /** Web page of a section; the entry's page when the section names none. */
    public String getWebUrl(Section section, Navigation nav) {
        if (section != null && !TextUtils.isEmpty(section.getWebUrl())) {
            return section.getWebUrl();
        }
        return nav == null || nav.getWebUrl() == null ? "" : nav.getWebUrl();
    }

    /** Web page of a story: its link, else its canonical device url, else "". */
    public String getWebLink(NewsItems item) {
        if (item == null) {
            return "";
        }
        if (!TextUtils.isEmpty(item.link)) {
            return item.link;
        }
        return TextUtils.isEmpty(item.device) ? "" : item.device;
    }

    private Navigation navAt(int navPos) {
        if (navigation == null || navPos < 0 || navPos >= navigation.size()) {
            return null;
        }
        return navigation.get(navPos);
    }
}
