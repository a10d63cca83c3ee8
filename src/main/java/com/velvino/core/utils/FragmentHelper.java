/*
 * Static helpers wrap FragmentTransaction for an activity's support FragmentManager, or for a
 * manager passed in. Each one begins a transaction, adds or replaces a fragment in a container,
 * sometimes records a back-stack entry, and commits with commitAllowingStateLoss, catching
 * IllegalStateException. Three helpers pop the back stack, either fully or down to its bottom
 * entry. The instance method getFragment maps a configured Section's type to a screen fragment: it
 * resolves a web URL from ConfigManager, reads ad ids from AdUtils, and for some types pushes
 * analytics. In its "page" and default branches it overwrites the shared navigation field and sets
 * the page-view title through setPageViewTitle.
 */
package com.velvino.core.utils;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvino.core.NdtvApplication;
import com.velvino.core.Photos.ui.PhotoListingFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Section;
import com.velvino.core.config.model.TabItem;
import com.velvino.core.external.DeeplinkExternalTypeFragment;
import com.velvino.core.hub.ui.NotificationsHubFragment;
import com.velvino.core.livetv.ui.LiveTvSectionFragment;
import com.velvino.core.podcast.ui.PodcastListingFragment;
import com.velvino.core.radio.ui.LiveRadioFragment;
import com.velvino.core.shorts.ui.ShortsListingFragment;
import com.velvino.core.subscription.ui.AdsFreeNew;
import com.velvino.core.ui.NewsDetailWebFragment;
import com.velvino.core.ui.NewsListingFragment;
import com.velvino.core.ui.SpecialFragment;
import com.velvino.core.video.ui.VideosListingFragment;
import com.velvino.core.webstory.WebStoriesFragment;

import java.util.List;

public class FragmentHelper {

    /**
     * Overwritten by getFragment in the "page" and default branches with ConfigManager's
     * navigation for the id. Those branches build titles from this field, not from the navigation
     * parameter.
     */
    private Navigation navigation;

    public FragmentHelper() {
        super();
    }


    /**
     * Adds the fragment on top of whatever is already in the container, so the earlier fragment
     * stays attached beneath it, and the back-stack entry named by tag lets Back undo the add. The
     * activity must be non-null: only IllegalStateException is caught, so a null activity throws
     * NullPointerException.
     */
    public static void addANDAddToBackStack(FragmentActivity activity, int container, Fragment fragment, String tag) {
        try {
            FragmentTransaction mTransaction = activity.getSupportFragmentManager().beginTransaction();
            mTransaction.add(container, (fragment));
            mTransaction.addToBackStack(tag);
            // commitAllowingStateLoss lets the commit run even after the activity has saved its
            // state. The transaction is then not part of that saved state and can be lost if the
            // activity is recreated.
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void popBackStack(FragmentActivity activity) {
        if (activity != null) try {
            // The entry count is read once, then popBackStackImmediate runs that many times, each
            // pop finishing synchronously before the next. With 3 entries i goes 2, 1, 0 and all 3
            // are popped; with 0 entries nothing happens. A null activity is skipped entirely.
            for (int i = activity.getSupportFragmentManager().getBackStackEntryCount() - 1; i >= 0; i--) {
                activity.getSupportFragmentManager().popBackStackImmediate();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            // popBackStackImmediate throws IllegalStateException once state is saved, which is
            // printed above. Any other exception is only logged, so callers never learn that a pop
            // failed.
            LogUtils.LOGD("", "Exception " + ex.getMessage());
        }
    }

    /**
     * Replace removes the fragments currently in the container and adds the new one. With the
     * named back-stack entry, Back reverses the replace and brings the previous fragment back.
     */
    public static void replaceAndAddToBackStack(FragmentActivity activity,
                                                int container,
                                                Fragment fragment,
                                                String tag) {
        try {
            FragmentTransaction mTransaction = activity.getSupportFragmentManager().beginTransaction();
            mTransaction.replace(container, fragment);
            mTransaction.addToBackStack(tag);
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * No back-stack entry is recorded, so Back does not bring the replaced fragment back. The
     * standard open transition animates the swap.
     */
    public static void replaceDeeplinkingFragment(FragmentActivity activity,
                                                 int container,
                                                 Fragment fragment) {
        try {
            FragmentTransaction mTransaction = activity.getSupportFragmentManager().beginTransaction();
            mTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            mTransaction.replace(container, fragment);
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * setCustomAnimations has to run before replace, since animations apply only to operations
     * added after them. enter/exit play on commit and popEnter/popExit when this entry is popped;
     * all four are animation or animator resource ids.
     */
    public static void replaceAndAddToBackStack(FragmentActivity activity, int container, Fragment fragment, String tag,
                                                int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        try {
            FragmentTransaction mTransaction = activity.getSupportFragmentManager().beginTransaction();
            mTransaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
            mTransaction.replace(container, fragment);
            mTransaction.addToBackStack(tag);
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back-stack entry is recorded with a null name, so popBackStack(String, int) cannot
     * target it by name. A plain Back press still reverses the replace.
     */
    public static void replaceGcmToBackStack(FragmentActivity activity,
                                             int container,
                                             Fragment fragment,
                                             String tag) {
        try {
            FragmentTransaction mTransaction = activity.getSupportFragmentManager().beginTransaction();
            mTransaction.replace(container, fragment);
            mTransaction.addToBackStack(null);
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * No back-stack entry and no tag: once committed, the replaced fragment is gone, and the new
     * one can only be found by container id.
     */
    public static void replaceFragment(FragmentActivity activity, int container, Fragment fragment) {
        try {
            FragmentTransaction mTransaction = activity.getSupportFragmentManager().beginTransaction();
            mTransaction.replace(container, fragment);
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers mTag on the fragment, so it can later be found with findFragmentByTag(mTag); no
     * back-stack entry is added.
     */
    public static void replaceFragmentWithTag(FragmentActivity activity, int container, Fragment fragment, String mTag) {
        try {
            FragmentTransaction mTransaction = activity.getSupportFragmentManager().beginTransaction();
            mTransaction.replace(container, fragment, mTag);
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the whole back stack the same way popBackStack does: the count is read once, then
     * one immediate pop is made per entry.
     */
    public static void clearBackStackForAdsFree(FragmentActivity activity) {
        if (activity != null) try {
            for (int i = activity.getSupportFragmentManager().getBackStackEntryCount() - 1; i >= 0; i--) {
                activity.getSupportFragmentManager().popBackStackImmediate();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            LogUtils.LOGD("", "Exception " + ex.getMessage());
        }
    }

    public static void clearBackStackOnBackPress(FragmentActivity activity) {
        if (activity != null) try {
            // The loop stops at i >= 1, so it makes one pop fewer than the count. With 3 entries
            // it pops 2 and leaves the bottom entry; with 1 or 0 entries it pops nothing.
            for (int i = activity.getSupportFragmentManager().getBackStackEntryCount() - 1; i >= 1; i--) {
                activity.getSupportFragmentManager().popBackStackImmediate();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            LogUtils.LOGD("", "Exception " + ex.getMessage());
        }
    }

    /**
     * Works on the manager passed in, such as a child FragmentManager, rather than an activity's.
     * tag is both the fragment tag and the back-stack name, so the fragment can be found by tag
     * and its entry popped by name.
     */
    public static void replaceInFragment(int container, FragmentManager fragmentManager, Fragment fragment, String tag) {
        try {
            FragmentTransaction mTransaction = fragmentManager.beginTransaction();
            mTransaction.replace(container, fragment, tag);
            mTransaction.addToBackStack(tag);
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The title joins the navigation title, the section title and, when the section has tabs, the
     * first tab's title. Navigation "News", section "India" and first tab "Delhi" give "News -
     * India - Delhi"; with no tabs the result is "News - India". fragment must be a
     * NewsDetailWebFragment or the cast throws ClassCastException.
     */
    public final void setPageViewTitle(List<Section> list, int index, Fragment fragment, Navigation navigation) {
        if (list.get(index).getTabList() != null && list.get(index).getTabList().size() > 0) {
            ((NewsDetailWebFragment) fragment).setPageView(navigation.title + " - " + list.get(index).getTitle() + " - " + ((TabItem) list.get(index).getTabList().get(0)).getTitle());
        } else {
            ((NewsDetailWebFragment) fragment).setPageView(navigation.title + " - " + list.get(index).getTitle());
        }
    }

    /**
     * Picks the fragment for list.get(index) by its lower-cased type, and any unmatched type falls
     * through to the default web-page fragment. id is the navigation id passed to the fragments
     * and used for ConfigManager lookups. A null type throws NullPointerException at toLowerCase,
     * and index must be valid for list.
     */
    public Fragment getFragment(Navigation navigation, List<Section> list, int index, int id, int maxChildRecommendation) {
        // Starts from the app-wide default URL and switches to the configuration's per-section URL
        // once a configuration is loaded. Some branches below ignore this value and use the
        // section's own getWebUrl() instead.
        String webUrl = ConfigManager.getInstance().getDefaultWebUrl();
        if (ConfigManager.getInstance().getConfiguration() != null) {
            webUrl = ConfigManager.getInstance().getConfiguration().getWebUrl(list.get(index), navigation);
        }

        Fragment oFragment = null;
        LogUtils.LOGD("Section", "section = " + list.get(index).title + " pos=" + index + " type=" + list.get(index).type.toLowerCase());
        switch (list.get(index).type.toLowerCase()) {
            case "news":
                String pubid = "";
                String adUnit = "";
                // Ad ids for the top listing slot are read only while that custom-ad slot is
                // enabled. Otherwise both stay empty strings and the listing receives no custom
                // top-ad ids.
                if (AdUtils.isCustomAdsEnabled("top_dfp_ad_story_listing")) {
                    pubid = AdUtils.getCustomAdsPubUnit("top_dfp_ad_story_listing");
                    adUnit = AdUtils.getCustomAdsUnit("top_dfp_ad_story_listing");
                }
                oFragment = NewsListingFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(), list.get(index).order, id, list.get(index).type, maxChildRecommendation, false, adUnit, pubid, webUrl);
                break;
            case "audio":
                oFragment = LiveRadioFragment.newInstance(list.get(index), id, webUrl);
                break;
            case "page":
                Section section = list.get(index);
                if (section != null) {
                    // Web-detail fragment that loads the section's own web URL rather than the
                    // resolved webUrl.
                    oFragment = NewsDetailWebFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(), id, false, false, true, false, list.get(index).getWebUrl());

                    if (!TextUtils.isEmpty(section.getStateList()) && !TextUtils.isEmpty(section.getViewType()) && section.getViewType().equalsIgnoreCase("w")) {
                        oFragment = NewsDetailWebFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(), id, false, false, true, false, list.get(index).getWebUrl());
                    }
                    // Navigation is fetched again by id instead of using the parameter. The GA4
                    // screen name is "navigation title - section title" and never includes a tab
                    // title, whereas setPageViewTitle may add the first tab's title.
                    this.navigation = ConfigManager.getInstance().getNavigation(id);
                    String screenName = this.navigation.title + " - " + list.get(index).getTitle();
                    GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(NdtvApplication.getApplication(), screenName, "SectionPagerAdapter", list.get(index).url, false);
                    setPageViewTitle(list, index, oFragment, this.navigation);

                    // When the section has both a state list and an item sub type, a new fragment
                    // instance replaces the earlier one. The page-view title therefore has to be
                    // set again, because it was set on the instance being dropped.
                    if (!TextUtils.isEmpty(section.getStateList()) && !TextUtils.isEmpty(section.getItemSubType())) {
                        oFragment = NewsDetailWebFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(), id, false, false, true, false, list.get(index).getWebUrl());
                        setPageViewTitle(list, index, oFragment, this.navigation);
                    }
                } else {
                    oFragment = NewsDetailWebFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(), id, false, false, true, false, list.get(index).getWebUrl());
                    this.navigation = ConfigManager.getInstance().getNavigation(id);
                    String screenName = this.navigation.title + " - " + list.get(index).getTitle();
                    GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(NdtvApplication.getApplication(), screenName, "SectionPagerAdapter", list.get(index).url, false);

                    setPageViewTitle(list, index, oFragment, this.navigation);
                }
                break;
            case "micro":
                // Micro sections hand the section's whole tab list to SpecialFragment, together
                // with the tag ids configured in ConfigManager.
                String tagids = ConfigManager.getInstance().getMicroTab();
                oFragment = SpecialFragment.newInstance(list.get(index).getTabList(), index, list.get(index).getTitle(), id, tagids, webUrl);
                break;
            case "photo":
                String pubId = "";
                String unitId = "";
                if (AdUtils.isCustomAdsEnabled("top_dfp_ad_photo_listing")) {
                    pubId = AdUtils.getCustomAdsPubUnit("top_dfp_ad_photo_listing");
                    unitId = AdUtils.getCustomAdsUnit("top_dfp_ad_photo_listing");
                }
                // Only the section at index 0 is shown as a NewsListingFragment, with its flag set
                // to true and the ad ids. Later indexes get the dedicated photo listing, which
                // takes no ad ids.
                if (index == 0) {
                    oFragment = NewsListingFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(), list.get(index).order, id, list.get(index).type, maxChildRecommendation, true, unitId, pubId, webUrl);
                } else {
                    oFragment = PhotoListingFragment.Companion.newInstance(list.get(index).url, index, list.get(index).getTitle(), id, false, webUrl);
                }
                break;
            case "video":
                String pid = "";
                String ad_unit = "";
                if (AdUtils.isCustomAdsEnabled("top_dfp_ad_video_listing")) {
                    pid = AdUtils.getCustomAdsUnit("top_dfp_ad_video_listing");
                    ad_unit = AdUtils.getCustomAdsPubUnit("top_dfp_ad_video_listing");
                }
                // Same split as photo: index 0 uses the generic listing with ad ids, and any later
                // index uses the video listing without them.
                if (index == 0) {
                    oFragment = NewsListingFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(), list.get(index).order, id, list.get(index).type, maxChildRecommendation, true, pid, ad_unit, webUrl);
                } else {
                    oFragment = VideosListingFragment.getInstance(list.get(index).url, list.get(index).getTitle(), id, index, webUrl, Boolean.FALSE);
                }
                break;
            case "shortvideo":
                // The shorts page title comes from the navigation parameter, not from the field; a
                // navigation "Videos" and a section "Shorts" give "Videos - Shorts".
                String shortsPageTile = navigation.title + " - " + list.get(index).title;
                oFragment = ShortsListingFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(), list.get(index).order, id, list.get(index).type, maxChildRecommendation, false, "", webUrl, shortsPageTile);
                break;
            case "games":
                oFragment = NewsListingFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(), list.get(index).order, id, list.get(index).type, maxChildRecommendation, true, "", "", webUrl);
                break;
            case "webstories":
                // Index 0 again uses the generic listing. Later indexes open WebStoriesFragment on
                // the section's own web URL rather than the resolved webUrl.
                if (index == 0) {
                    oFragment = NewsListingFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(), list.get(index).order, id, list.get(index).type, maxChildRecommendation, true, "", "", webUrl);
                } else {
                    oFragment = WebStoriesFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(), list.get(index).order, id, list.get(index).type, maxChildRecommendation, false, "", list.get(index).getWebUrl());
                }
                break;
            // Matches only this exact lower-cased spelling; any other spelling falls through to
            // the default branch.
            case "notofication":
                oFragment = NotificationsHubFragment.newInstance(index, list.get(index).getTitle(), id, webUrl);
                break;
            case "podcast":
                oFragment = PodcastListingFragment.Companion.newInstance(list.get(index).title, list.get(index).url, id, index, webUrl);
                break;
            case "external":
                // External sections pass only the section url, its appLink and the id; the
                // resolved webUrl is not used.
                oFragment = DeeplinkExternalTypeFragment.Companion.newInstance(list.get(index).url, list.get(index).appLink, id);
                break;
            case "player":
                // A player section whose title matches this literal, ignoring case, opens the
                // subscription screen instead of a stream. It also logs two analytics events and
                // sets the launchSubscriptionFromDrawer preference to true.
                if (list.get(index).getTitle().equalsIgnoreCase("NDTV Premium")) {
                    oFragment = AdsFreeNew.newInstance(list.get(index).getWebUrl());
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(NdtvApplication.getApplication(),
                            "NDTV Premium",
                            "SubscriptionLaunch", "", "", "", "");
                    GAAnalyticsHandler.INSTANCE.pushArticleDetails(NdtvApplication.getApplication(), "NDTV Premium",
                            "SubscriptionLaunch", "");
                    PreferencesManager.getInstance(NdtvApplication.getApplication()).launchSubscriptionFromDrawer(true);
                } else {
                    // Subscribed users get the section's urlhd stream and others get getPlayUrl().
                    // The flag is read when the fragment is built, so a change in subscription
                    // takes effect only on the next build.
                    String playUrl = PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser() ?
                            list.get(index).urlhd : list.get(index).getPlayUrl();
                    oFragment = LiveTvSectionFragment.Companion.getInstance(list.get(index).getTitle(),
                            list.get(index).getScheduleUrl(), playUrl, id, index, list.get(index).shareUrl,
                            "", list.get(index).asset_key, "", "", "");
                }
                break;
            default:
                // Any type not matched above opens a web-detail fragment on the resolved webUrl.
                // Navigation is fetched again and the page-view title is set, but unlike "page" no
                // GA4 screen view is pushed.
                oFragment = NewsDetailWebFragment.newInstance(list.get(index).url, index, list.get(index).getTitle(),
                        id, false, false, true, false, webUrl);
                this.navigation = ConfigManager.getInstance().getNavigation(id);
                setPageViewTitle(list, index, oFragment, this.navigation);
                break;
        }

        return oFragment;
    }
}
