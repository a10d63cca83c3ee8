/*
 * Shows notification items fetched from the current section's URL in a RecyclerView and mixes ad
 * items into that same list. Lifecycle callbacks drive it: onCreate reads the arguments and config
 * and picks DFP list ads or a bottom banner, onActivityCreated binds the adapter and starts the
 * first load, and onResume and onRefreshData place ads and request them again. When the section
 * has no URL, the navigation's section list is downloaded first, and onResponse retries the fetch.
 * The fragment and adapter share one list, so each change is followed by an adapter notification,
 * and resetList resets the ad position counters.
 */
package com.velvino.core.hub.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Section;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.hub.dto.NotificationItem;
import com.velvino.core.hub.dto.Notifications;
import com.velvino.core.io.response.NotificationHub;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.ui.RecyclerViewFragment;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.taboola.android.tblnative.TBLRecommendationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NotificationsHubFragment extends RecyclerViewFragment
        implements RecyclerViewFragment.ListItemClickListner,
        ApplicationConstants.BundleKeys,
        ApplicationConstants.NavigationType,
        TaboolaDFPAdsManager.NewsListAdListener,
        Response.ErrorListener,
        Response.Listener<Navigation> {

    private static final String TABOOLA_TAG = "Taboola";
    /**
     * Log tag built from the class; Taboola-related placement logs use TABOOLA_TAG instead.
     */
    private static final String TAG = LogUtils.makeLogTag(NotificationsHubFragment.class);

    /**
     * Final list handed to the adapter in setupAdapter; content and ad items sit in it together,
     * so it is cleared and refilled in place and never reassigned.
     */
    private final List<NotificationItem> mNotificationsList = new ArrayList<>();
    private NotificationsHubAdapter mAdapter;

    private int mSectionPosition;
    private String mSectionTitle;
    private int mNavigationPos;

    /**
     * Number of Taboola items inserted since the last reset; handleAds inserts Taboola ads only
     * while it is still zero.
     */
    private int adCount;

    private String webUrl;

    private Section mSection;

    private String mNavTitle;

    /**
     * dfpAdIndex indexes the comma-separated ad sizes and ids and also counts DFP ads placed;
     * nextDfpAdPosition is the zero-based list index of the next DFP slot.
     */
    public int dfpAdIndex = 0;
    public int nextDfpAdPosition = 0;
    /**
     * extractAdsStatusData leaves at most one of these two flags true.
     */
    private boolean mDFPAdsEnabled;
    private boolean mBottomBannerEnabled;
    private String mSectionForAdsTitle = "";
    private boolean bIsViewVisible;
    private Api dfpApiData;
    private boolean isGAsent = false;
    /**
     * Set in onPause only while the activity is still STARTED, passed to the GA4 screen view in
     * sendToAnalytics, then cleared at the end of onResume.
     */
    private boolean isOnPauseCalled = false;
    /**
     * Most recent DFP item inserted; handleAds uses its index to carry the DFP spacing past it.
     */
    private NotificationItem lastDfpAdObject;

    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    public static Fragment newInstance(int mPosition, String mSectionTitle, int mNavPos, String webUrl) {
        Fragment frag = new NotificationsHubFragment();
        Bundle args = new Bundle();
        args.putString("section_name", mSectionTitle);
        args.putInt("section_position", mPosition);
        args.putInt("navigation_position", mNavPos);
        args.putString("web_url", webUrl);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        enableSwipeToRefresh(true);
        // The adapter must exist before resetList, which notifies only when mAdapter is set.
        setupAdapter();
        setAdRecurringPosition();
        resetList();
        loadNotifications();
    }


    /**
     * Rewinds the DFP counters, clears the shared list and rebinds, so ads are placed from the
     * first slot again. With startAt 3, nextDfpAdPosition becomes 2, the third row.
     */
    public final void resetList() {
        dfpAdIndex = 0;
        adCount = 0;
        if (dfpApiData != null) {
            nextDfpAdPosition = dfpApiData.getStartAt() - 1;
        }
        if (mNotificationsList != null && mAdapter != null) {
            mNotificationsList.clear();
            if (mRecyclerView != null) {
                mRecyclerView.getRecycledViewPool().clear();
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read only after the activity's menu and back button are adjusted.
        getActivity().invalidateOptionsMenu();
        ((BaseActivity) getActivity()).enableBackButton(false);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mSectionTitle = bundle.getString("section_name");
            mSectionPosition = bundle.getInt("section_position");
            mNavigationPos = bundle.getInt("navigation_position");
            webUrl = bundle.getString("web_url");
        }
        // mNavigationPos is still 0 here when there were no arguments.
        mNavTitle = ConfigManager.getInstance().getConfiguration().getNavTilte(mNavigationPos);
        if (ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPos) != null) {
            mSection = ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPos);
            mSectionForAdsTitle = mSection.getTitle();
            LogUtils.LOGD(TAG, "ADS TITLE :" + mSectionForAdsTitle);
            // An explicit web_url argument wins; the config-built URL is used only when it is
            // empty.
            if (TextUtils.isEmpty(webUrl)) {
                Navigation mNavigation = ConfigManager.getInstance().getNavigation(mNavigationPos);
                webUrl = ConfigManager.getInstance().getConfiguration().getWebUrl(mSection, mNavigation);
            }
        }
        // Runs last because the ad mode depends on mSection, which is looked up just above.
        extractAdsStatusData();
    }

    /**
     * Offline, nothing happens: no loader is shown and no request is sent.
     */
    public final void loadNotifications() {
        if (NetworkUtil.isInternetOn(getActivity())) {
            showHorizontalLoader();
            fetchNotificationHub();
        }
    }

    public final void fetchNotificationHub() {
        // The section is read from config again, because onResponse may have updated it since
        // onCreate.
        mSection = ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPos);
        if (mSection == null || TextUtils.isEmpty(mSection.url)) {
            hideHorizontalLoader();
            // Without a URL the section list is downloaded; onResponse calls back here only once
            // the section has a URL, so this fallback does not loop.
            fetchSectionList();
        } else {
            new NotificationHub().getNotificationHub(mSection.url, new NotificationHub.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(@Nullable Notifications notifications) {
                    // Replaces the contents instead of appending, so a refresh shows only the new
                    // page.
                    mNotificationsList.clear();
                    mNotificationsList.addAll(notifications.getNotificationList());
                    mTotalPageCount = Integer.parseInt(notifications.getTotal());
                    // Ads are inserted before the loader is hidden so the first rebind already
                    // includes them.
                    handleAds();
                    hideHorizontalLoader();
                    if (NotificationsHubFragment.this.isRefreshing()) {
                        disableSwipeToRefresh();
                    }
                }

                @Override
                public void onError(@NotNull Exception error) {
                    // Touches UI only while the fragment is attached.
                    if (getActivity() != null) {
                        hideHorizontalLoader();
                    }
                }
            });
        }
    }

    /**
     * Places Taboola ads on the first fill after a reset, then either DFP list ads or a banner,
     * rebinds, and finally moves nextDfpAdPosition past the last DFP item.
     */
    private void handleAds() {
        if (AdUtils.isTaboolaListWidgetEnabled() && adCount == 0) {
            insertTaboolaAds();
        }
        if (mNotificationsList != null && mNotificationsList.size() > 0) {
            if (mDFPAdsEnabled) {
                LogUtils.LOGD(TAG, "DFP List Ads load initiated ");
                insertDfpListAds(mNotificationsList);
            } else if (mBottomBannerEnabled) {
                LogUtils.LOGD(TAG, "Banner Ads load initiated ");
                loadBannerAds();
            }
        }
        notifyAdapterChanged();
        // Continue DFP ad placement after the last inserted DFP ad
        if (mNotificationsList.size() > 0 && lastDfpAdObject != null) {
            nextDfpAdPosition = indexOfItem(mNotificationsList, lastDfpAdObject);
            nextDfpAdPosition += dfpAdFrequency;
            LogUtils.LOGD(TAG, "List Ads DFP New Position :" + nextDfpAdPosition);
        }
    }

    /**
     * Matches with equals; findFirst keeps encounter order even on a parallel stream, so the
     * lowest matching index comes back. Returns 0 when nothing matches.
     */
    public final int indexOfItem(List<NotificationItem> list, NotificationItem lastAdItem) {
        OptionalInt index = IntStream.range(0, list.size())
                .parallel()
                .filter(i -> list.get(i).equals(lastAdItem))
                .findFirst();

        return index.isPresent() ? index.getAsInt() : 0;
    }

    /**
     * Picks the ad unit key: the section's child id, else the navigation's parent id, else the
     * fixed default name. mSection must be non-null.
     */
    public final String getDfpAdUnitId(int mNavigationPosition, Section mSection) {
        String childId = mSection.getDfpAdsChildId();
        if (TextUtils.isEmpty(childId)) {
            Navigation mNav = ConfigManager.getInstance().getNavigation(mNavigationPosition);
            String parentId = mNav.getDfpAdsParentId();
            if (TextUtils.isEmpty(parentId)) {
                return "Default-listing-300x250";
            }
            return parentId;
        } else {
            return childId;
        }
    }


    /**
     * Called through loadBannerAds after a short delay, with the current navigation and section
     * positions.
     */
    private void loadBannerAdNow() {
        loadBannerAd(mNavigationPos, mSectionPosition, null, false, -1, false, false, false);
    }


    /**
     * Drops cached view holders before the full rebind so that every row is rebuilt from the
     * current list.
     */
    public final void notifyAdapterChanged() {
        if (mAdapter != null) {
            if (mRecyclerView != null) {
                mRecyclerView.getRecycledViewPool().clear();
            }
            mAdapter.notifyDataSetChanged();
            LogUtils.LOGD(TABOOLA_TAG, "notify called" + mSectionTitle + "List Count:" + mNotificationsList.size() + "Adapter Count:" + mAdapter.getItemCount());
        }
    }

    /**
     * True from onResume until onPause, or whenever the superclass visibility hint is set.
     */
    public final boolean isUiActive() {
        return bIsViewVisible || getUiVisibleHint();
    }

    /**
     * Walks mAdPosition by mAdFrequency, both from the superclass, until it passes the list end or
     * the manager has no item. An ad already at a slot is replaced, otherwise the new item pushes
     * content down. With slot 2, frequency 6 and 20 rows, items go to 2, 8 and 14.
     */
    public final void insertTaboolaAds() {
        if (isUiActive()) {
            if (mNotificationsList != null && mNotificationsList.size() > 0) {
                while (mAdPosition < mNotificationsList.size()) {
                    LogUtils.LOGD(TABOOLA_TAG, "existing list" + mSectionTitle + mNotificationsList.get(mAdPosition).getTitle() + "Size:" + mNotificationsList.size());
                    TBLRecommendationItem item = TaboolaDFPAdsManager.getNewsInstance().getTaboolaItem(mSectionTitle, mPageNum, mTotalPageCount);
                    NotificationItem taboolaAdItem = TaboolaDFPAdsManager.getNewsInstance().createNotificationAdItem(item);
                    // A null item means the manager has nothing left, so the remaining slots stay
                    // empty until onTaboolaAdsDownloaded runs.
                    if (taboolaAdItem == null) {
                        break;
                    }
                    LogUtils.LOGD(TABOOLA_TAG, "before notify called" + mSectionTitle + "List Count:" + mNotificationsList.size() + "Adapter Count:" + mAdapter.getItemCount());
                    removeAdAt(mAdPosition);
                    mNotificationsList.add(mAdPosition, taboolaAdItem);
                    LogUtils.LOGD(TABOOLA_TAG, "Ad inserted at position:" + mAdPosition);
                    LogUtils.LOGD(TABOOLA_TAG, "Ad Inserted" + mSectionTitle + mNotificationsList.get(mAdPosition).getTitle() + "Size:" + mNotificationsList.size());
                    adCount++;
                    // The slot advances even when insertion grew the list, so spacing is counted
                    // in final rows, ads included.
                    mAdPosition = mAdPosition + mAdFrequency;
                }
                notifyAdapterChanged();
            }
        }
    }

    @Override
    public void onTaboolaAdsDownloaded() {
        // Inserts only while a slot is still inside the list; once all slots are filled, later
        // downloads change nothing.
        if (AdUtils.isTaboolaListWidgetEnabled()
                && mAdPosition < mNotificationsList.size()) {
            insertTaboolaAds();
        }
    }

    @Override
    public void onDFPAdDownloaded() {
        insertAdsFromNotificationList();
    }

    /**
     * Skipped while the superclass is loading; unlike insertTaboolaAds it does not check
     * visibility or count into adCount.
     */
    public final void insertAdsFromNotificationList() {
        if (!mIsLoading && mNotificationsList != null && mNotificationsList.size() > 0) {
            while (mAdPosition < mNotificationsList.size()) {
                LogUtils.LOGD(TABOOLA_TAG, "existing list" + mNavTitle + mNotificationsList.get(mAdPosition).getTitle() + "Size:" + mNotificationsList.size());
                NotificationItem taboolaAdItem = TaboolaDFPAdsManager.getNewsInstance().getAdItemFromNotificationList(getActivity(), mPageNum, mTotalPageCount, false);
                if (taboolaAdItem == null) {
                    break;
                }
                removeAdAt(mAdPosition);
                mNotificationsList.add(mAdPosition, taboolaAdItem);
                LogUtils.LOGD(TABOOLA_TAG, "Ad inserted at position:" + mAdPosition);
                LogUtils.LOGD(TABOOLA_TAG, "Ad Inserted" + mNavTitle + mNotificationsList.get(mAdPosition).getTitle() + "Size:" + mNotificationsList.size());
                mAdPosition = mAdPosition + mAdFrequency;
            }
            if (mRecyclerView != null) {
                mRecyclerView.getRecycledViewPool().clear();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts DFP items at nextDfpAdPosition and then every adFreq rows, taking the i-th size and
     * id from the comma-separated url and pubUrl. Example: startAt 3 and frequency 5 give rows 2,
     * 7, 12, stopping once every listed size is used.
     */
    public final void insertDfpListAds(List<NotificationItem> mNotificationsList) {
        if (dfpApiData != null && !TextUtils.isEmpty(dfpApiData.getUrl())) {
            LogUtils.LOGD(TAG, "DFP List Ads Section : " + mSectionForAdsTitle);
            int adFreq = dfpApiData.getAdsFrequency();
            String adsUrl = dfpApiData.getUrl();
            String pubUrl = dfpApiData.getPubUrl();
            // Both lists are needed, because each slot takes its size and its id from the same
            // index.
            if (TextUtils.isEmpty(adsUrl) || TextUtils.isEmpty(pubUrl)) return;
            String[] adSize = adsUrl.split(",");
            LogUtils.LOGD(TAG, "List Ads NewsList Size Before DFP:" + mNotificationsList.size());
            String[] testId = pubUrl.split(",");

            // The bound is read on each pass, so rows added by insertion are scanned too and later
            // slots count them.
            for (int i = 0; i < mNotificationsList.size(); i++) {

                // Stops for good once every size has been used; dfpAdIndex is cleared only by
                // resetList.
                if (dfpAdIndex >= adSize.length) {
                    LogUtils.LOGE(TAG, "DFP List Ads Exhausted :" + adSize.length + " counter : " + dfpAdIndex);
                    return;
                }

                if (i == nextDfpAdPosition) {
                    LogUtils.LOGD(TAG, "DFP List Ads pos & url :" + dfpAdIndex + " size  " + adSize[dfpAdIndex] + testId[dfpAdIndex]);
                    NotificationItem item = TaboolaDFPAdsManager.getNewsInstance().createNotificationItemForDFPListAds(adSize[dfpAdIndex], testId[dfpAdIndex]);
                    // When no item is returned, the counters stay put and the loop does not reach
                    // this slot again.
                    if (item != null) {
                        lastDfpAdObject = item;
                        // A type 1005 item at the slot is removed first, so the DFP item takes its
                        // place instead of pushing it down.
                        removeBannerAdAt(nextDfpAdPosition);
                        mNotificationsList.add(nextDfpAdPosition, item);
                        mAdapter.notifyItemInserted(nextDfpAdPosition);
                        LogUtils.LOGE(TAG, "List Ads inserted at :" + nextDfpAdPosition);
                        dfpAdIndex++;
                        nextDfpAdPosition += adFreq;
                    }
                }

            }
        }
    }

    /**
     * Removes the row only if its type is 1003 or 1004, so a new ad replaces an earlier one
     * instead of stacking. Positions past the end are ignored.
     */
    public final void removeAdAt(int pos) {
        if (mNotificationsList.size() > 0 && pos < mNotificationsList.size()) {
            NotificationItem existingItem = mNotificationsList.get(pos);
            if (existingItem.getItemType() == 1003 || existingItem.getItemType() == 1004)
                mNotificationsList.remove(pos);
        }
    }

    /**
     * Same as removeAdAt but only for type 1005; any other row is left in place.
     */
    public final void removeBannerAdAt(int pos) {
        if (mNotificationsList.size() > 0 && pos < mNotificationsList.size()) {
            NotificationItem existingItem = mNotificationsList.get(pos);
            if (existingItem.getItemType() == 1005)
                mNotificationsList.remove(pos);
        }
    }

    /**
     * The listener is registered even when the widget is disabled, so download callbacks still
     * reach this fragment.
     */
    public final void requestTaboolaAds(String sectionName, boolean fromResume) {
        if (AdUtils.isTaboolaListWidgetEnabled()) {
            downloadTaboolaAd2(sectionName, fromResume);
        }
        TaboolaDFPAdsManager.getNewsInstance().setAdCallbackListner(this);
    }

    public final void downloadTaboolaAd2(String sectionName, boolean fromResume) {
        // An empty section name sends no request.
        if (!TextUtils.isEmpty(sectionName)) {
            LogUtils.LOGD(TABOOLA_TAG, "Request sent on launch, navPos:" + "Sec Title:" + sectionName);
            TaboolaDFPAdsManager.getNewsInstance().downloadTaboolaAd(getActivity(), sectionName, fromResume, 8);
        }
    }

    @Override
    public void onItemClicked(int position, String mUrl, View caller, String mTitle) {
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setInteractionCount();
            }
        }
        NewsItems item = null;
        // Type 1003 rows open external links with the clicked title and skip the rebind below.
        if (mNotificationsList.get(position).getItemType() == 1003) {
            openExternalLinks(mTitle);
        } else {
            String mNewsTitle = mNotificationsList.get(position).getTitle();
            String mDeepLinkAppLink = mNotificationsList.get(position).getApplink();
            // Rows without a title do nothing beyond the rebind; an app link goes to the deep link
            // listener, otherwise the title goes to the share click.
            if (!TextUtils.isEmpty(mNewsTitle)) {
                item = new NewsItems();
                item.title = mNewsTitle;
                if (!TextUtils.isEmpty(mDeepLinkAppLink)) {
                    if (mDeeplinkListener != null) {
                        mDeeplinkListener.onHandleDeepLink(item, mDeepLinkAppLink, mNavigationPos, mSectionPosition, false, true, false, position, null, -1, false, false, false, null, null);
                    }
                } else {
                    if (!TextUtils.isEmpty(mNewsTitle) && mListItemClkListner != null) {
                        mListItemClkListner.onNotificationHubShareClick(mNewsTitle);
                    }
                }
            }
            notifyAdapterChanged();
        }
    }

    /**
     * The adapter gets the same list object, so later changes show up after a notify. Without a
     * RecyclerView mAdapter stays null, and resetList and notifyAdapterChanged then skip
     * notifying.
     */
    public final void setupAdapter() {
        if (mRecyclerView != null) {
            mAdapter = new NotificationsHubAdapter(getActivity(), mNotificationsList, this, mSectionTitle, webUrl);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Sets the ad mode: subscribers get none; status "1" turns on DFP list ads only when a section
     * exists and its custom ads object also has status "1"; status "2" turns on the bottom banner.
     */
    public final void extractAdsStatusData() {
        if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
            mBottomBannerEnabled = false;
            mDFPAdsEnabled = false;
            return;
        }
        String bannerStatus = AdUtils.getBannerDfpAdsStatusOnList();
        if (!TextUtils.isEmpty(bannerStatus) && bannerStatus.equalsIgnoreCase("1") && mSection != null) {
            mDFPAdsEnabled = true;
            mBottomBannerEnabled = false;
            String dfpGamId = getDfpAdUnitId(mNavigationPos, mSection);
            dfpApiData = ConfigManager.getInstance().getCustomAdsObj(dfpGamId);
            if (dfpApiData != null && !TextUtils.isEmpty(dfpApiData.getAdsStatus())) {
                if (TextUtils.equals(dfpApiData.getAdsStatus(), "1")) {
                    // startAt is one-based and the list is zero-based, so startAt 1 means the
                    // first row.
                    nextDfpAdPosition = dfpApiData.getStartAt() - 1;
                    // This runs only when DFP is on, so dfpAdFrequency is set only then.
                    setListDfpAdFrequency(dfpGamId);
                    LogUtils.LOGD(TAG, "DFP List Ads : DFP enabled " + dfpGamId);
                } else {
                    mDFPAdsEnabled = false;
                }
            } else {
                mDFPAdsEnabled = false;
            }
        } else if (!TextUtils.isEmpty(bannerStatus) && bannerStatus.equalsIgnoreCase("2")) {
            LogUtils.LOGD(TAG, "DFP List Ads : Banner enabled");
            mBottomBannerEnabled = true;
            mDFPAdsEnabled = false;
        } else {
            LogUtils.LOGD(TAG, "DFP List Ads : Both Disabled");
            mBottomBannerEnabled = false;
            mDFPAdsEnabled = false;
        }
    }


    /**
     * Error callback for the section list download started in fetchSectionList.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (getActivity() != null) {
            hideHorizontalLoader();
            UiUtil.showToastS(getResources().getString(R.string.download_failure_msg));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bIsViewVisible = false;
        if (getActivity() != null) {
            // The flag is set only if the activity is still STARTED at the moment of the pause.
            if (getActivity().getLifecycle().getCurrentState().equals(Lifecycle.State.STARTED)) {
                isOnPauseCalled = true;
            }
        }
    }

    @Override
    public void onRefreshData() {
        mPageNum = 1;
        if (NetworkUtil.isInternetOn(getActivity())) {
            resetList();
            hideBannerIf();
            showHorizontalLoader();
            // The Taboola slot is recomputed before reloading so that the new items are placed
            // from the start.
            setAdRecurringPosition();
            loadNotifications();
            requestTaboolaAds(mSectionTitle, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && (getActivity() instanceof BaseActivity) && ConfigManager.getInstance() != null) {
            Navigation mNavigation = ConfigManager.getInstance().getNavigation(mNavigationPos);
            if (mNavigation != null) {
                ((BaseActivity) getActivity()).hideShowSearchView(mNavigation.getTitle());
            }
        }

        if (mNotificationsList != null && mNotificationsList.size() > 0) {
            // dfpAdIndex 0 means no DFP item has been placed since the last reset, so resuming
            // does not add a second set.
            if (mDFPAdsEnabled && dfpAdIndex == 0) {
                LogUtils.LOGD(TAG, "DFP List Ads load initiated ");
                insertDfpListAds(mNotificationsList);
            } else if (mBottomBannerEnabled) {
                LogUtils.LOGD(TAG, "Banner Ads load initiated ");
                loadBannerAds();
            }
        }

        bIsViewVisible = true;
        // Taboola placement restarts from the recurring slot on each resume before ads are
        // requested again.
        setAdRecurringPosition();
        requestTaboolaAds(mSectionTitle, true);
        sendToAnalytics();
        // Cleared after sendToAnalytics so that this screen view still sees the pause state.
        isOnPauseCalled = false;
        if (getActivity() != null && getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).hideLatestStoryPill();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideBannerIf();
    }


    /**
     * Builds the screen name as navigation title, a dash, then section title, so "News" and
     * "Alerts" give "News - Alerts". The third handler is called only when webUrl is set.
     */
    public void sendToAnalytics() {
        if (getActivity() != null) {
            setGAsent(true);
            ((BaseActivity) getActivity()).enableBackButton(false);
            String screenName = mNavTitle + " - " + mSectionTitle;
            GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
            GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), screenName, "NotificationsHubFragment", mNavTitle, isOnPauseCalled);
            if (!TextUtils.isEmpty(webUrl)) {
                ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), webUrl, screenName);
            }
        }
    }

    @Override
    public void onResponse(Navigation navigation) {
        if (getActivity() != null) {
            hideHorizontalLoader();
        }
        // The config is updated only when the response carries at least one section, and the
        // fetch is retried only when the current section then has a URL.
        if (getActivity() != null && navigation != null && navigation.getSections() != null && navigation.getSections().size() > 0) {
            ConfigManager.getInstance().updateConfigLocally(getActivity(), mNavigationPos, navigation);
            Section updatedSection = ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPos);
            if (updatedSection != null && !TextUtils.isEmpty(updatedSection.url)) {
                fetchNotificationHub();
            }
        }
    }

    /**
     * Downloads the navigation's section list with this fragment handling both result and error;
     * offline, or with no list URL, no request is sent.
     */
    public void fetchSectionList() {
        if (NetworkUtil.isInternetOn(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            if (ConfigManager.getInstance() != null) {
                Navigation mNavigation = ConfigManager.getInstance().getNavigation(mNavigationPos);
                if (mNavigation != null && !TextUtils.isEmpty(mNavigation.getList())) {
                    showHorizontalLoader();
                    ConfigManager.getInstance().downloadSection(mNavigation.getList(), this, this);
                }
            }
        }
    }

    /**
     * Skipped when the superclass visibility hint is false; otherwise the banner loads 100 ms
     * later on the calling thread's looper.
     */
    public final void loadBannerAds() {
        if (!getUiVisibleHint()) {
            return;
        }
        new Handler().postDelayed(
                this::loadBannerAdNow,
                100);
    }

    /**
     * Set to true in sendToAnalytics and never reset in this class.
     */
    public boolean isGAsent() {
        return isGAsent;
    }

    public void setGAsent(boolean GAsent) {
        isGAsent = GAsent;
    }
}
