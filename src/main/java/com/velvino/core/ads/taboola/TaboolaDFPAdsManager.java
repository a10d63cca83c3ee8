/*
 * Queues Taboola recommendation items and Google Ad Manager (DFP) native ads, and wraps them, or
 * bare ad-unit paths, into feed rows (news, notification, program, photo, video) tagged with a
 * content type and item type code. A Taboola download builds a native unit from the
 * "taboola-listing" config and sends it through TaboolaConnectionManager. On success the
 * placement's items are appended to mTaboolaItemList, which getTaboolaItem drains from the front,
 * refetching when six remain. DFP ads load one per AdLoader request, chaining until the asked
 * count is reached, and fill a news or notification queue that the getAdItemFrom methods drain.
 * Callers share the queues through getNewsInstance and learn of arrivals through a registered
 * NewsListAdListener.
 */
package com.velvino.core.ads.taboola;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.velvino.core.NdtvApplication;
import com.velvino.core.Photos.dto.PhotoFeedItem;
import com.velvino.core.R;
import com.velvino.core.ads.dto.TaboolaItemList;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.ads.utility.TopAdsUtility;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.hub.dto.NotificationItem;
import com.velvino.core.livetv.dto.Program;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.dto.VideoItem;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLNativeListener;
import com.taboola.android.tblnative.TBLNativePage;
import com.taboola.android.tblnative.TBLNativeUnit;
import com.taboola.android.tblnative.TBLPlacement;
import com.taboola.android.tblnative.TBLRecommendationItem;
import com.taboola.android.tblnative.TBLRecommendationRequestCallback;
import com.taboola.android.tblnative.TBLRecommendationsResponse;
import com.taboola.android.tblnative.TBLRequestData;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TaboolaDFPAdsManager {

    private static final String TABOOLA_TAG = "taboolaAds";
    /**
     * Most recent Taboola unit built by a download method; fetchTaboolaRecommendations reuses it,
     * so threshold refetches do nothing until a download has run at least once.
     */
    private TBLNativeUnit nativeRequest;
    /**
     * Last non-null placement passed to storePlacement; clearPlacement resets it to null.
     */
    private TBLPlacement mPlacement;
    /**
     * Told after every Taboola batch and after every single DFP ad; when null, no callbacks are
     * made.
     */
    private NewsListAdListener mAdListener;
    /**
     * Created lazily on the first notification-side DFP ad; consumed from index 0, so ads are
     * served in load order.
     */
    private List<NotificationItem> mDfpAdsNotiList;
    /**
     * News-side counterpart of mDfpAdsNotiList, filled by addDfpAdToNewsList and drained by
     * getAdItemFromNewsList.
     */
    private List<NewsItems> mDfpAdsNewsList;
    /**
     * Created on the first Taboola batch; each batch is appended, so items from a new fetch queue
     * behind any left over unless a download clears the list first.
     */
    public List<TBLRecommendationItem> mTaboolaItemList;
    /**
     * Starts as "init" and changes only through setTaboolaNewsListSession; nothing in this class
     * reads it besides the getter.
     */
    private String mNewsListSession = "init";
    private final String mSession = "init";
    private static TaboolaDFPAdsManager sTaboolaDFPAdsManager;

    public TaboolaDFPAdsManager() {

    }

    /**
     * Synchronized so two threads calling first get the same instance; the constructor is public,
     * though, so a separately constructed manager has its own queues and listener.
     */
    public synchronized static TaboolaDFPAdsManager getNewsInstance() {
        if (sTaboolaDFPAdsManager == null) {
            sTaboolaDFPAdsManager = new TaboolaDFPAdsManager();
        }

        return sTaboolaDFPAdsManager;
    }

    public void clearPlacement() {
        mPlacement = null;
    }

    /**
     * Returns null for a null item so callers can skip the slot; otherwise marks the row as a
     * Taboola ad with item type 1003 and keeps the recommendation for rendering.
     */
    public NewsItems createNewsAdItem(TBLRecommendationItem item) {
        if (item != null) {
            NewsItems newsItem = new NewsItems();
            newsItem.contentType = "taboola_ad_item";
            newsItem.itemType = 1003;
            newsItem.recommendationItem = item;
            return newsItem;
        }
        return null;
    }

    /**
     * Notification-feed twin of createNewsAdItem, using the same content type and item type 1003.
     */
    public NotificationItem createNotificationAdItem(TBLRecommendationItem item) {
        if (item != null) {
            NotificationItem newsItem = new NotificationItem();
            newsItem.setContentType("taboola_ad_item");
            newsItem.setItemType(1003);
            newsItem.setRecommendationItem(item);
            return newsItem;
        }
        return null;
    }
    /**
     * Only the DFP path is checked: null or empty gives null, while the PubMatic id and APS slot
     * are stored as given, even if null or empty.
     */
    public NewsItems createNewsItemForDFPListAds(String adUnitFullPath, String pubMaticAdUnitId, String apsAdUnitFullPath){
        if(!TextUtils.isEmpty(adUnitFullPath)){
            NewsItems newsItem = new NewsItems();
            newsItem.contentType = "dfp_list_ad_item";
            newsItem.itemType = 1005;
            newsItem.dfpListAdUrl = adUnitFullPath;
            newsItem.pubMaticListAdUrl = pubMaticAdUnitId;
            newsItem.apsSlotID = apsAdUnitFullPath;
            return newsItem;
        }
        return null;
    }
    /**
     * Same check as the news variant, but no APS slot is stored on notification rows.
     */
    public NotificationItem createNotificationItemForDFPListAds(String adUnitFullPath, String pubMaticAdUnitId){
        if(!TextUtils.isEmpty(adUnitFullPath)){
            NotificationItem newsItem = new NotificationItem();
            newsItem.setContentType("dfp_list_ad_item");
            newsItem.setItemType(1005);
            newsItem.setDfpListAdUrl(adUnitFullPath);
            newsItem.setPubMaticListAdUrl(pubMaticAdUnitId);
            return newsItem;
        }

        return null;
    }
    /**
     * Builds a placeholder program whose fields are empty strings or null except the ad content
     * type, item type 1005, the DFP path and the PubMatic id, passed in constructor order.
     */
    public Program createUpcomingProgramItemForDFPListAds(String adUnitFullPath, String pubMaticAdUnitId){
        if(!TextUtils.isEmpty(adUnitFullPath)){
            return new Program("","","","","","","",null,"","dfp_list_ad_item",1005,"",adUnitFullPath,pubMaticAdUnitId,"","");
        }

        return null;
    }

    /**
     * Besides the ad fields, sets type "photo" so the row still sits in the photo feed.
     */
    public PhotoFeedItem createPhotoFeedItemForDFPListAds(String adUnitFullPath, String pubMaticAdUnitId, String apsAdUnitFullPath){
        if(!TextUtils.isEmpty(adUnitFullPath)){
            PhotoFeedItem photoFeedItem = new PhotoFeedItem();
            photoFeedItem.type = "photo";
            photoFeedItem.contentType = "dfp_list_ad_item";
            photoFeedItem.itemType = 1005;
            photoFeedItem.dfpListAdUrl = adUnitFullPath;
            photoFeedItem.pubMaticListAdUrl = pubMaticAdUnitId;
            photoFeedItem.apsSlotID = apsAdUnitFullPath;
            return photoFeedItem;
        }

        return null;
    }
    /**
     * Video counterpart of the photo builder; type is set to "video".
     */
    public VideoItem createVideoFeedItemForDFPListAds(String adUnitFullPath, String pubMaticAdUnitId, String apsAdUnitFullPath){
        if(!TextUtils.isEmpty(adUnitFullPath)){
            VideoItem videoItem = new VideoItem();
            videoItem.type = "video";
            videoItem.contentType = "dfp_list_ad_item";
            videoItem.itemType = 1005;
            videoItem.dfpListAdUrl = adUnitFullPath;
            videoItem.pubMaticListAdUrl = pubMaticAdUnitId;
            videoItem.apsSlotID = apsAdUnitFullPath;
            return videoItem;
        }

        return null;
    }


    /**
     * Wraps a loaded ad as a content ad with no app-install ad; null ads give null.
     */
    public NewsItems createDFPAdItem(NativeAd ad) {
        if (ad != null) {
            return buildDfpAdNewsItem(ad, null);
        }
        return null;
    }

    public NotificationItem createDFPAdItemInHub(NativeAd ad) {
        if (ad != null) {
            return buildDfpAdNotificationItem(ad, null);
        }
        return null;
    }

    /**
     * Downloads Taboola recommendations.
     */
    public void downloadTaboolaAd(Context context, boolean clearList, int recCount, String sourceId) {

        // sourceId serves both as the logged source and as the section passed to
        // onTaboolaRequestFailed by the error listener. The unit is rebuilt before clearing so
        // later refetches from getTaboolaItem use this request.
        onTaboolaRequestStarted(sourceId, context);

        LogUtils.LOGD(TABOOLA_TAG, "http://www.newsportal.example/news/ , " + sourceId);
        nativeRequest = buildTaboolaNativeUnit(recCount,sourceId);
        clearTaboolaItemList(clearList);
        TaboolaConnectionManager manager = new TaboolaConnectionManager();
        // On success the placement goes through storePlacement, which appends its items and
        // notifies mAdListener; on error only the failure hook runs and the list stays as it is.
        manager.fetchTBRecommendations(nativeRequest, createPlacementListener(), createErrorListener(sourceId));
    }
    public void downloadTaboolaAd(Context context,String searchUrl, boolean clearList, int recCount) {

        // Same flow as the sourceId overload, keyed by searchUrl for logging and failure
        // reporting.
        onTaboolaRequestStarted(searchUrl, context);

        LogUtils.LOGD(TABOOLA_TAG, "http://www.newsportal.example/news/ , " + searchUrl);
        nativeRequest = buildTaboolaNativeUnit(recCount,searchUrl);
        clearTaboolaItemList(clearList);
        TaboolaConnectionManager manager = new TaboolaConnectionManager();
        manager.fetchTBRecommendations(nativeRequest, createPlacementListener(), createErrorListener(searchUrl));
    }



    /**
     * Downloads Taboola recommendations.
     */
    public void downloadTaboolaAds(Context context, String sourceId,int recCount) {

        // Unlike downloadTaboolaAd this never clears the queue, so new items are appended after
        // whatever is still waiting.
        onTaboolaRequestStarted(sourceId, context);
        nativeRequest = buildTaboolaNativeUnit(recCount,sourceId);
        TaboolaConnectionManager manager = new TaboolaConnectionManager();
        manager.fetchTBRecommendations(nativeRequest, createPlacementListener(), createErrorListener(sourceId));
    }

    /**
     * Callback shape for receiving whole batches as TaboolaItemList objects.
     */
    public interface TaboolaAdsListner {
        public void onTaboolaAdsDownloaded(List<TaboolaItemList> taboolaItemList);

    }

    /**
     * onDFPAdDownloaded fires once per loaded DFP ad and onTaboolaAdsDownloaded once per stored
     * Taboola placement.
     */
    public interface NewsListAdListener {

        public void onDFPAdDownloaded();

        public void onTaboolaAdsDownloaded();
    }

    /**
     * Does nothing unless clearList is true; newsList then picks which of the two DFP queues is
     * emptied.
     */
    public final void clearPendingAds(boolean clearList, boolean newsList) {
        if (clearList) {
            if (newsList) {
                clearDfpAdsNewsList();
            } else {
                clearDfpAdsNotiList();
            }
        }
    }

    public final void clearDfpAdsNewsList() {
        if (mDfpAdsNewsList != null) {
            mDfpAdsNewsList.clear();
            LogUtils.LOGD(TABOOLA_TAG, "New Request, ads list cleared");
        }
    }

    public final void clearDfpAdsNotiList() {
        if (mDfpAdsNotiList != null) {
            mDfpAdsNotiList.clear();
            LogUtils.LOGD(TABOOLA_TAG, "New Request, ads list cleared");
        }
    }

    /**
     * Pops the head ad. A refill of 3 is requested only when this call empties the queue and
     * hasMorePages(itemId, totalCount) holds; a queue that is already empty returns null and asks
     * for nothing.
     */
    public NewsItems getAdItemFromNewsList(Context context, int itemId, int totalCount, boolean newsList) {
        if (mDfpAdsNewsList != null && mDfpAdsNewsList.size() > 0) {
            NewsItems newsItem = mDfpAdsNewsList.get(0);
            mDfpAdsNewsList.remove(0);
            LogUtils.LOGD(TABOOLA_TAG, "Size:" + mDfpAdsNewsList.size());
            if (mDfpAdsNewsList.size() == 0 && hasMorePages(itemId, totalCount)) {
                LogUtils.LOGD(TABOOLA_TAG, "ad count =" +
                        1 + ", request for next 3 ads");
                requestDFPAds(context, 3, false, newsList);
            }

            return newsItem;
        } else {
            return null;
        }

    }

    /**
     * Same as the news version, but the refill goes to whichever queue newsList names, so passing
     * true here would top up the news queue instead of this one.
     */
    public NotificationItem getAdItemFromNotificationList(Context context, int itemId, int totalCount, boolean newsList) {
        if (mDfpAdsNotiList != null && mDfpAdsNotiList.size() > 0) {
            NotificationItem item = mDfpAdsNotiList.get(0);
            mDfpAdsNotiList.remove(0);
            LogUtils.LOGD(TABOOLA_TAG, "Size:" + mDfpAdsNotiList.size());
            if (mDfpAdsNotiList.size() == 0 && hasMorePages(itemId, totalCount)) {
                LogUtils.LOGD(TABOOLA_TAG, "ad count =" +
                        1 + ", request for next 3 ads");
                requestDFPAds(context, 3, false, newsList);
            }

            return item;
        } else {
            return null;
        }

    }

    /**
     * itemId and totalCount are not used; searchString is passed only to failure reporting. A
     * refetch fires only when a removal leaves exactly 6 items, e.g. going from 7 to 6, and it
     * reuses nativeRequest.
     */
    public TBLRecommendationItem getTaboolaItem(String searchString, int itemId, int totalCount) {
        if (mTaboolaItemList != null && mTaboolaItemList.size() > 0) {
            TBLRecommendationItem taboolaItemList = mTaboolaItemList.get(0);
            mTaboolaItemList.remove(0);
            LogUtils.LOGD(TABOOLA_TAG, "Size:" + mTaboolaItemList.size());
            if (mTaboolaItemList.size() == 6) {
                LogUtils.LOGD(TABOOLA_TAG, "ad count = TABOOLA_ADS_THRESHOLD, send a fresh request");
                fetchTaboolaRecommendations(searchString);
            }

            return taboolaItemList;
        } else {
            return null;
        }

    }


    /**
     * No-op when needRefresh is false or before the first batch has created the list.
     */
    public final synchronized void clearTaboolaItemList(boolean needRefresh) {
        if (needRefresh) {
            if (mTaboolaItemList != null) {
                mTaboolaItemList.clear();
                LogUtils.LOGD(TABOOLA_TAG, "New Request, ads list cleared");
            }
        }
    }

    /**
     * Both ads are optional; a null argument leaves that field unset, and a row with item type
     * 1004 is always returned.
     */
    public final NewsItems buildDfpAdNewsItem(NativeAd dfpContentAd, NativeAd nativeAppInstallAd) {

        NewsItems newsItem = new NewsItems();
        newsItem.contentType = "dfp_ad_item";
        newsItem.itemType = 1004;

        if (dfpContentAd != null) {
            newsItem.nativeContentAd = dfpContentAd;
        }

        if (nativeAppInstallAd != null) {
            newsItem.appInstallAd = nativeAppInstallAd;
        }

        return newsItem;
    }

    /**
     * Notification-feed twin of buildDfpAdNewsItem, using setters instead of fields.
     */
    public final NotificationItem buildDfpAdNotificationItem(NativeAd dfpContentAd, NativeAd nativeAppInstallAd) {

        NotificationItem newsItem = new NotificationItem();
        newsItem.setContentType("dfp_ad_item");
        newsItem.setItemType(1004);

        if (dfpContentAd != null) {
            newsItem.setNativeContentAd(dfpContentAd);
        }

        if (nativeAppInstallAd != null) {
            newsItem.setAppInstallAd(nativeAppInstallAd);
        }

        return newsItem;
    }

    /**
     * Thumbnail size comes from the news-list dimension resources, converted to pixels and
     * truncated to int. The config entry supplies the page type and placement name; its mode is
     * only logged. The page URL and referrer are fixed values.
     */
    public final TBLNativeUnit buildTaboolaNativeUnit(int item,String searchString) {
        final int taboolaWidth = (int) NdtvApplication.getApplication().getResources().getDimension(R.dimen.news_list_thumbnail_width);
        final int taboolaHeight = (int) NdtvApplication.getApplication().getResources().getDimension(R.dimen.news_list_thumbnail_height);
        Api taboolaObj = ConfigManager.getInstance().getCustomAdsObj("taboola-listing");
        Log.d(TABOOLA_TAG,"Taboola List pagetype : "+taboolaObj.getPagetype());
        Log.d(TABOOLA_TAG,"Taboola List mode :"+taboolaObj.getMode());
        Log.d(TABOOLA_TAG,"Taboola List placement :"+taboolaObj.getTaboolaplacement());
        TBLNativePage tblNativePage = Taboola.getNativePage(taboolaObj.getPagetype(), "http://www.newsportal.example/news/");
        TBLPublisherInfo publisherInfo = new TBLPublisherInfo(NdtvApplication.getApplication().getString(R.string.publisher))
                .setApiKey(NdtvApplication.getApplication().getString(R.string.api_key));
        // item is the number of recommendations asked for; target type "mix" is sent with every
        // request.
        TBLRequestData requestData = new TBLRequestData().setRecCount(item).setThumbnailSize(taboolaWidth, taboolaHeight).setTargetType("mix")
                .setUserReferrer(UrlUtils.getEncodedUrl("http://www.newsportal.example/news/"));

        // The click listener only logs and defers to the default handling, whose return value
        // decides whether the SDK opens the click itself.
        return (tblNativePage.build(taboolaObj.getTaboolaplacement(), publisherInfo, requestData, new TBLNativeListener() {
            @Override
            public boolean onItemClick(String placementName, String itemId, String clickUrl,
                                       boolean isOrganic, String customData) {
                Log.d("TABOOLA", String.format("Taboola | onItemClick | isOrganic = %s", isOrganic));
                return super.onItemClick(placementName, itemId, clickUrl, isOrganic, customData);
            }
        }));
    }



    public void sendDFPAdSuccessEventToGA(Context context) {
    }

    public void sendTaboolaAdSuccessEventToGA(Context context, String section) {
    }

    /**
     * Sends the "TaboolaTS" event when the selected sections from TopAdsUtility include section,
     * otherwise the "TaboolaListing" event.
     */
    public void sendTaboolaAdClickEventToGA(Context context, String section) {
        if (TopAdsUtility.getSelectedSection(context).contains(section)) {
            GAAnalyticsHandler.INSTANCE.pushTapEventAction(context, "TaboolaTS", "click", "TaboolaTS", "", "", "");
        } else {
            GAAnalyticsHandler.INSTANCE.pushTapEventAction(context, "TaboolaListing", "click", "TaboolaListing", "", "", "");
        }
    }

    /**
     * Appends every item of the placement, then notifies the listener once for the whole batch.
     */
    public final void addTaboolaPlacementItems(TBLPlacement placement) {

        List<TBLRecommendationItem> taboolaItems = placement.getItems();
        if (mTaboolaItemList == null)
            mTaboolaItemList = new ArrayList<>();

        mTaboolaItemList.addAll(taboolaItems);

        if (mAdListener != null) {
            mAdListener.onTaboolaAdsDownloaded();
        }
    }

    /**
     * Wraps the ad with createDFPAdItem and appends it, creating the queue on first use.
     */
    public final void addDfpAdToNewsList(NativeAd ad) {
        if (mDfpAdsNewsList == null) {
            mDfpAdsNewsList = new ArrayList<>();
        }
        NewsItems adItem = createDFPAdItem(ad);
        mDfpAdsNewsList.add(adItem);
    }

    public final void addDfpAdToNotiList(NativeAd ad) {
        if (mDfpAdsNotiList == null) {
            mDfpAdsNotiList = new ArrayList<>();
        }
        NotificationItem adItem = createDFPAdItemInHub(ad);
        mDfpAdsNotiList.add(adItem);
    }

    /**
     * adsCount counts this ad plus those still wanted. Each load queues the ad and starts one more
     * single-ad request with the count less one, e.g. 3 → request 2 → request 1 → stop, so ads
     * arrive one after another. The chained calls pass clearList false so queued ads survive.
     */
    public final void handleLoadedDfpAd(NativeAd ad, int adsCount, Context context, boolean isNewsList) {
        if (isNewsList) {
            addDfpAdToNewsList(ad);
        } else {
            addDfpAdToNotiList(ad);
        }

        --adsCount;
        if (adsCount > 0) {
            requestDFPAds(context, adsCount, false, isNewsList);
        }

        if (mAdListener != null) {
            mAdListener.onDFPAdDownloaded();
        }
    }



    public interface AdsClickListner {
        public void onTaboolaAdClicked(int adPosition, int itemPosition, String url);

        public void onDFBAdItemClicked(NativeCustomFormatAd nativeAd, String url);

        public void onTaboolaAdFailedToLoad();

        public void onTaboolaAdLoaded();
    }

    /**
     * Uses the first placement in the response map, which suits units built for a single
     * placement; with no nativeRequest yet the call does nothing.
     */
    public final void fetchTaboolaRecommendations(final String searchString) {
        if (nativeRequest != null) {
            nativeRequest.fetchRecommendations(new TBLRecommendationRequestCallback() {
                @Override
                public void onRecommendationsFetched(TBLRecommendationsResponse placementsResponse) {
                    TBLPlacement placement = placementsResponse.getPlacementsMap().values().iterator().next();
                    storePlacement(placement);
                }

                @Override
                public void onRecommendationsFailed(Throwable throwable) {
                    LogUtils.LOGD(TABOOLA_TAG, "RecommendationsBatchFail" + throwable.getMessage());
                    onTaboolaRequestFailed(searchString);
                }
            });
        }
    }

    /**
     * Null placements are ignored, so the last stored placement and the queued items stay as they
     * were.
     */
    public final void storePlacement(TBLPlacement placement) {
        if (placement != null) {
            mPlacement = placement;
            addTaboolaPlacementItems(placement);
        }
    }

    public void setTaboolaNewsListSession(String mNewsListSession) {
        this.mNewsListSession = mNewsListSession;
    }

    public String getTaboolaNewsListSessionId() {
        return mNewsListSession;
    }

    public void setAdCallbackListner(NewsListAdListener adListener) {
        this.mAdListener = adListener;
    }

    /**
     * Clears the selected queue first when clearList is true, then loads a single native ad from
     * the DFP list unit; handleLoadedDfpAd drives any further loads.
     */
    public void requestDFPAds(Context context, int adsCount, boolean clearList, final boolean newsList) {
        clearPendingAds(clearList, newsList);

        final Context fContext = context;
        final int fAdsCount = adsCount;

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // Success hands the ad to handleLoadedDfpAd with the original count; failure only calls
        // onDfpAdFailed, which ends the chain, so fewer ads than asked may arrive.
        AdLoader adLoader = new AdLoader.Builder(context, AdUtils.getDFPListId())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NotNull NativeAd nativeAd) {
                        LogUtils.LOGD(TABOOLA_TAG, "NativeAd ad loaded" + nativeAd.getHeadline());
                        handleLoadedDfpAd(nativeAd, fAdsCount, fContext, newsList);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        LogUtils.LOGD(TABOOLA_TAG, "DFP ad failed" + loadAdError.getCode());
                        onDfpAdFailed(fContext);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();



        adLoader.loadAd(new AdManagerAdRequest.Builder().build());
        onDfpRequestStarted(context);
    }


    public final void onDfpRequestStarted(Context context) {
    }

    public final void onTaboolaRequestStarted(String section, Context context) {

    }

    public final void onDfpAdFailed(Context context) {
    }

    public final void onTaboolaRequestFailed(String section) {
    }

    /**
     * True while the items already shown, pageNo times the default page size, are fewer than the
     * total; e.g. with a page size of 10, page 2 and total 35 give 20 < 35, so more ads are
     * requested.
     */
    public final boolean hasMorePages(int pageNo, int pageSize){
        return (pageNo*UrlUtils.getDefaultPageSize()) < pageSize;
    }

    /**
     * Adapts TaboolaConnectionManager's success callback to storePlacement.
     */
    public final Response.Listener<TBLPlacement> createPlacementListener() {
        return new Response.Listener<TBLPlacement>() {
            @Override
            public void onResponse(TBLPlacement response) {
                storePlacement(response);
            }
        };
    }

    /**
     * Captures sourceId so a failed fetch reports the section that started it.
     */
    public final Response.ErrorListener createErrorListener(final String sourceId) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onTaboolaRequestFailed(sourceId);
            }
        };
    }
}
