package com.velvino.core.ui;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.Photos.ui.DeeplinkingAlbumActivity;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Configuration;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.io.NewsManager;
import com.velvino.core.livetv.ui.LiveTvActivity;
import com.velvino.core.nativedetail.ui.CheatSheatNativeFragment;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.nativedetail.ui.OpinionBlogNativeFragment;
import com.velvino.core.nativedetail.ui.TrendingDetailWidgetHelper;
import com.velvino.core.subscription.ui.AdsFreeNew;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.BottomBarNavigationUtility;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.dto.VideoItem;
import com.velvino.core.video.ui.VideoDetailFragment;
import com.velvino.core.video.ui.VideoPlayActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base for screens that open news, photo, video, live TV and section pages from links, widgets and
 * navigation, and that receive the fragment, ad, cast, config and connectivity callbacks.
 */
public class BaseActivity extends InAppUpdateActivity
		implements BaseFragment.ListItemClkListener, ApplicationConstants.FragmentType,
		ApplicationConstants.BuildType, BaseFragment.HighlightTitleListener, BaseFragment.SettingsFragmentListener,
        BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface, BaseFragment.OnNativeInlineLinkListener, BaseFragment.HyperLinkClickedListener, View.OnClickListener, BannerAdFragment.AdListener, View.OnTouchListener, BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll,CastStateListener, ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener, NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {


    /**
     * Current navigation index; the premium URL, the floating-widget title check and web video
     * launches all read it.
     */
    protected int mNavigationPos;
    protected BottomNavigationView mBottomBar;
	private boolean bIsDynamicSection;
    /**
     * Forwarded to launched screens as the "homewidget" extra.
     */
    public boolean mIsFromHomeWidget;
    private int mSecPos;
    private boolean mIsFromGenericFloatingWidget;
    public boolean bIsFromHighlight = false;
    private int currentFragment = 0;
    /**
     * Used as the log tag and as the back-stack name for native detail fragments.
     */
    private static final String NATIVE_TAG;


    /**
     * This method is used to launch the deeplinking news detail page
     * @param items - items from News
     * @param appLinks - AppLinks (App url)
     * @param navigationPosition - Position in the Navigation list
     * @param sectionPosition - Position of the section in home page (Pager) , Default - can be -1 or 0
     * @param template - type of template
     * @param isFromNotification - from notification flag
     * @param isFromBreakingNews - from breaking news flag
     * @param isFromTrending - from trending flag
     * @param isFromInline - from Inline news  flag
     */
    public void launchDeeplinkNews(NewsItems items,String appLinks, int navigationPosition, int sectionPosition, String template, boolean isFromNotification, boolean isFromBreakingNews, boolean isFromTrending, boolean isFromInline) {

        // The subcategory and template together form the native URL, which only the openNewsItem
        // path uses.
        String device = ConfigManager.getInstance().getDeeplinkSubcategory(appLinks);

        String nativeUrl = UrlUtils.formNativeNewsUrl(device,template);

        LogUtils.LOGD(NATIVE_TAG,device+"native url:"+nativeUrl);

        //WebKit template items without an app link are launched directly
        if(items!=null && TextUtils.isEmpty(items.applink)&&!TextUtils.isEmpty(items.template)&& items.template.equalsIgnoreCase("webkit")){
            launchWebKitPage(items, navigationPosition, sectionPosition, isFromNotification, isFromTrending, false);
        }else{
            openNewsItem(items, appLinks, navigationPosition, sectionPosition, nativeUrl, isFromNotification, isFromBreakingNews, isFromTrending, isFromInline,false, true);
        }

    }

    /**
     * This method is used to launch Deeplinked News Beeps
     * @param applinks - App link url
     * @param isFromNotification - from notification flag
     */
    public void launchDeeplinkingNewsBeeps(String applinks, boolean isFromNotification) {
        String title = ConfigManager.getInstance().getDeeplinkCategory(applinks);
        // Nothing opens when the link has no category or the category matches no navigation entry;
        // a match always opens at section 0.
        if (!TextUtils.isEmpty(title)) {
            int position = ConfigManager.getInstance().getNavigationIndexBasedOntitle(title);
            if(position>=0) {
                showNewsBeepFragment(position, 0, isFromNotification);
            }
        }

    }

	/**
	 * This method is used to launch album details page
	 * @param items - items from News
	 * @param appLinks - App Url
	 * @param navigationPosition - position of the item in the Navigation
	 * @param sectionPosition - Position of the section in home page (Pager) , Default - can be -1 or 0
	 * @param bIsFromNotification - pass true if the call is retrieved from notification
	 * @param bIsFromBreakingNews - pass true if the call is retrieved from breaking news
	 * @param bIsFromTrending - pass true if the call is retrieved from trending
	 * @param isFromInline - pass true if the call is retrieved from Inline news
	 * @param isFromTopStories - pass true if the call is retrieved from top stories
	 */
	public void launchDeeplinkningPhoto(NewsItems items,String appLinks,int navigationPosition,
										int sectionPosition, boolean bIsFromNotification, boolean bIsFromBreakingNews,
										boolean bIsFromTrending, boolean isFromInline, boolean isFromTopStories, List<NewsItems> newsItems, String widgetType) {
		hideLoader();
		Intent intent = new Intent(this, DeeplinkingAlbumActivity.class);
		intent.putExtra("navigation_position", navigationPosition);
		intent.putExtra("section_position", sectionPosition);
		intent.putExtra("from_top_stories_lineup", isFromTopStories);
		intent.putExtra("selected_bottom_nav_pos", getActiveBottomTabPos());
		intent.putExtra("from_breaking", bIsFromBreakingNews);
		intent.putExtra("from_trending", bIsFromTrending);
		intent.putExtra("app_links", appLinks);
		intent.putExtra("deep_link_url", generateDeeplinkUrl(items, appLinks));
		intent.putExtra("homewidget", mIsFromHomeWidget);
		intent.putExtra("widget_type", widgetType);
		// newsItems must be null or an actual ArrayList of Parcelable items; any other List
		// implementation makes this cast throw at runtime.
		intent.putParcelableArrayListExtra("photo_detail", (ArrayList<? extends Parcelable>) newsItems);
		// The request code is what tells this result apart in onActivityResult, so it must stay in
		// step with the result handling.
		startActivityForResult(intent, 11111);
	}

	/**
	 * This method is used to launch video activity
	 * @param newsItem - items from News
	 * @param mLink - App url
	 * @param navigationPosition - position of the item in the Navigation
	 * @param sectionPosition - Position of the section in home page (Pager) , Default - can be -1 or 0
	 * @param bIsfromNotification - pass true if the call is retrieved from notification
	 * @param bIsFromBreaking - pass true if the call is retrieved from breaking news
	 * @param bIsFromTrending - pass true if the call is retrieved from trending
	 * @param bIsFromInline - pass true if the call is retrieved from Inline news
	 * @param isFromTopStories - pass true if the call is retrieved from top stories
	 * @param isDeeplinkPos - position of the video
	 * @param bIsFromDeeplinkNotification - pass true if the call is retrieved from deeplink notification
	 * @param videoTitle - video title
	 * @param videoId    - video Id
	 * @param isShowAds  - enabled for ads or not
	 */
	public void launchDeeplinkningVideo(NewsItems newsItem,String mLink,
										int navigationPosition, int sectionPosition, boolean bIsfromNotification, boolean bIsFromBreaking,
										boolean bIsFromTrending, boolean bIsFromInline, boolean isFromTopStories,int isDeeplinkPos, boolean bIsFromDeeplinkNotification,
										String videoTitle, String videoId, String isShowAds, String showName, String mediaCategory, String widgetType) {


		String applinks = "";
		if (!TextUtils.isEmpty(mLink)) {
			applinks = ConfigManager.getInstance().getDeeplinkCategory(mLink);
		}
		// Stays -1 when the link has no category or the category matches no navigation entry, and
		// that -1 is what gets sent as the navigation position.
		int deeplinkingPos = -1;
		if (!TextUtils.isEmpty(applinks)) {

			deeplinkingPos = ConfigManager.getInstance().getNavigationIndexBasedOntitle(applinks);
		}


		Intent intent = new Intent(this,
				VideoPlayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("from_deeplink", true);
        if(bIsFromDeeplinkNotification)
        {
            bundle.putBoolean("is_deeplink_url",true);
        }
		bundle.putBoolean("from_notification", bIsfromNotification);
		bundle.putBoolean("from_breaking", bIsFromBreaking);
		bundle.putBoolean("from_trending", bIsFromTrending);
		bundle.putBoolean("isFromInline", bIsFromInline);
		bundle.putBoolean("from_top_stories_lineup", isFromTopStories);
		bundle.putString("deep_link_url", mLink);
        bundle.putInt("deep_link_pos" , isDeeplinkPos);
        bundle.putBoolean("is_deeplinked",true);
		// The bottom tab comes from the caller's navigationPosition, while "navigation_position"
		// below carries the position resolved from the link.
		bundle.putInt("selected_bottom_nav_pos", getBottomBarIndex(navigationPosition));

		// Pass the deeplinking appropriate tab pos.
		bundle.putInt("navigation_position",
                deeplinkingPos);
		bundle.putInt("section_position", sectionPosition);
		bundle.putString("show", showName);
        bundle.putBoolean("from_deeplinked_notification", bIsFromDeeplinkNotification);

		bundle.putString("video_item_title", videoTitle);
		bundle.putString("video_item_id", videoId);
		bundle.putString("video_show_ads", isShowAds);
		bundle.putString("video_media_category", mediaCategory);
		bundle.putBoolean("homewidget", mIsFromHomeWidget);
		// With no news item, vertical, total time and seek position all default to 0.
		bundle.putInt("video_vertical", (newsItem != null) ? newsItem.vertical : 0);
		bundle.putLong("totaltime", (newsItem != null) ? newsItem.totalVideoTimeCW : 0);
		bundle.putLong("seektime", (newsItem != null) ? newsItem.seekPositionCW : 0);
		bundle.putString("widget_type", widgetType);
		intent.putExtras(bundle);
		hideLoader();
		// Request code 5000 identifies the video player's result in onActivityResult.
		startActivityForResult(intent, 5000);
		// && binds tighter than ||, so a DeeplinkingAlbumActivity always finishes after starting
		// the player, inline or not, while a Detailactiivity finishes only when the launch is not
		// inline.
		if (!bIsFromInline && this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity) {
			finish();
		}

	}

    public void launchDefaultSection(int position, boolean isFromNotification) {
        // The bottom tab is cleared before the section loads, and the navigation index and back
        // button are updated after it.
        unselectBototmMenuTab();
        launchSelectedNavigationItem(position, 0, null, isFromNotification,false);
        updateNavigationIndex(position);
        enableBackButton(false);

    }

    //For launching native news page
    public void launchNativeNewsPage(NewsItems items, int navigationPosition, int sectionPosition, boolean bIsFromHighlight, boolean bIsFromNotification, boolean bIsFromBreakingNews, boolean bIsFromTrending, boolean bIsFromInline, boolean isFromTopStories, int fragmentContainerId) {

        ConfigManager mConfigManager = ConfigManager.getInstance();
        // A null item or config manager returns without changing any state.
        if (mConfigManager == null || items == null) {
            return;
        }

        // Stored on the field before any fragment is created, so later calls on this activity see
        // the flag of the current launch.
        this.bIsFromHighlight = bIsFromHighlight;

        // Story types arrive as one comma-separated string, e.g. "story,opinion" gives ["story",
        // "opinion"]; split does not trim, so " opinion" with a leading space would not match the
        // "opinion" template.
        List<String> templates = Arrays.asList(mConfigManager.getStoryType().split(","));

        if (!TextUtils.isEmpty(items.id)) {
            // Only a non-empty id replaces the selected news id; otherwise the previous selection
            // stays.
            setSelectedNewsId(items.id);
        }

        if (templates != null) {
            // A null template never matches the list, so the equals calls below only ever run on a
            // non-null template.
            if (templates.contains(items.template)) {
                if (items.template.equals("story") || items.template.equals("khabar")) {
                    hideLoader();
                    // Only a top-stories launch that is neither a highlight nor a notification
                    // replaces the container in place; every other launch is added to the back
                    // stack under NATIVE_TAG so back returns to the previous screen.
                    if (isFromTopStories && !bIsFromHighlight && !bIsFromNotification) {
                        FragmentHelper.replaceFragment(this,
                                fragmentContainerId,
                                NewsDetailNativeFragment.newInstance(items, isFromTopStories, navigationPosition, sectionPosition, bIsFromHighlight, bIsFromNotification, bIsFromBreakingNews, bIsFromTrending, bIsFromInline, null,false));
                    } else {
                        FragmentHelper.replaceAndAddToBackStack(this,
                                fragmentContainerId,
                                NewsDetailNativeFragment.newInstance(items, isFromTopStories, navigationPosition, sectionPosition, bIsFromHighlight, bIsFromNotification, bIsFromBreakingNews, bIsFromTrending, bIsFromInline, null,false),NATIVE_TAG);
                    }
                    LogUtils.LOGD(NATIVE_TAG, items.template);
                } else if(items.template.equals("opinion")){
                    hideLoader();
                    if (isFromTopStories && !bIsFromHighlight && !bIsFromNotification) {
                        FragmentHelper.replaceFragment(this,
                                fragmentContainerId,
                                OpinionBlogNativeFragment.getInstance(items, isFromTopStories, navigationPosition, sectionPosition, bIsFromHighlight, bIsFromNotification, bIsFromBreakingNews, bIsFromTrending, bIsFromInline, null,false));
                    } else {
                        FragmentHelper.replaceAndAddToBackStack(this,
                                fragmentContainerId,
                                OpinionBlogNativeFragment.getInstance(items, isFromTopStories, navigationPosition, sectionPosition, bIsFromHighlight, bIsFromNotification, bIsFromBreakingNews, bIsFromTrending, bIsFromInline, null,false),NATIVE_TAG);
                    }
                    LogUtils.LOGD(NATIVE_TAG, items.template);
                } else if(items.template.equals("cheat-sheet")){
                    hideLoader();
                    if (isFromTopStories && !bIsFromHighlight && !bIsFromNotification) {
                        FragmentHelper.replaceFragment(this,
                                fragmentContainerId,
                                CheatSheatNativeFragment.getInstance(items, isFromTopStories, navigationPosition, sectionPosition, bIsFromHighlight, bIsFromNotification, bIsFromBreakingNews, bIsFromTrending, bIsFromInline, null,false));
                    } else {
                        FragmentHelper.replaceAndAddToBackStack(this,
                                fragmentContainerId,
                                CheatSheatNativeFragment.getInstance(items, isFromTopStories, navigationPosition, sectionPosition, bIsFromHighlight, bIsFromNotification, bIsFromBreakingNews, bIsFromTrending, bIsFromInline, null,false),NATIVE_TAG);
                    }
                    LogUtils.LOGD(NATIVE_TAG, items.template);
                } else {
                    // Any other listed template falls back to the same native news fragment and
                    // the same back-stack rule as "story".
                    hideLoader();
                    if (isFromTopStories && !bIsFromHighlight && !bIsFromNotification) {
                        FragmentHelper.replaceFragment(this,
                                fragmentContainerId,
                                NewsDetailNativeFragment.newInstance(items, isFromTopStories, navigationPosition, sectionPosition, bIsFromHighlight, bIsFromNotification, bIsFromBreakingNews, bIsFromTrending, bIsFromInline, null,false));
                    } else {
                        FragmentHelper.replaceAndAddToBackStack(this,
                                fragmentContainerId,
                                NewsDetailNativeFragment.newInstance(items, isFromTopStories, navigationPosition, sectionPosition, bIsFromHighlight, bIsFromNotification, bIsFromBreakingNews, bIsFromTrending, bIsFromInline, null,false),NATIVE_TAG);
                    }
                }

            } else {
                //template is not listed in the config story types, open the item by its url
                if (items.device != null) {
                    launchNewsDetailFromUrl(items, items.device, items.displayAds, items.enableComments, items.enableShare, navigationPosition, sectionPosition, bIsFromHighlight, bIsFromNotification, bIsFromBreakingNews, bIsFromTrending, bIsFromInline, isFromTopStories, false);
                }
                LogUtils.LOGD(NATIVE_TAG, items.template);
            }

        } else {
            //no story type list from the config, open the item by its url
            if (items.device != null) {
                launchNewsDetailFromUrl(items, items.device, items.displayAds, items.enableComments, items.enableShare, navigationPosition, sectionPosition, bIsFromHighlight, bIsFromNotification, false, bIsFromTrending, bIsFromInline, isFromTopStories, false);
            }
            LogUtils.LOGD(NATIVE_TAG, items.template);
        }

    }

    public void launchNavigation(Configuration config, boolean isFromSplash) {
        if(config!=null) {
            // The configuration is stored first so the trending widget and the navigation built
            // next both read the new one; a null config changes nothing.
            ConfigManager.getInstance().setConfiguration(config);
            TrendingDetailWidgetHelper.INSTANCE.reInitializeTrendingWidget();
            addNavigation(isFromSplash);
        }

    }

    /**
     * Builds the subscription screen for the current navigation entry, records the launch and
     * marks it in preferences as started from the drawer; the caller must show the returned
     * fragment.
     */
    public Fragment launchNdtvPremium() {
        String url = ConfigManager.getInstance().getConfiguration().getWebUrl(mNavigationPos);
        Fragment fragment = AdsFreeNew.newInstance(url);
        GAAnalyticsHandler.INSTANCE.pushTapEventAction(this, "NDTV Premium", "SubscriptionLaunch", "", "","", "");
        GAAnalyticsHandler.INSTANCE.pushArticleDetails(this,"NDTV Premium","SubscriptionLaunch","");
        PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).launchSubscriptionFromDrawer(true);
        unselectBototmMenuTab();
        return fragment;
    }

    public void launchPager(int position, int sectionId, boolean isFromCube, boolean isFromWidget){
        if(isFromWidget){
            launchPagerForWidget(position, sectionId, isFromCube);
        } else {
            // Outside the widget path a fresh HomeFragment is built for the given position and
            // section, and the section is flagged as dynamic.
            Fragment fragment = new HomeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("navigation_position",position);
            bundle.putInt("section_position",sectionId);
            bundle.putBoolean("is_from_cube", isFromCube);
            fragment.setArguments(bundle);
            bIsDynamicSection = true;
            enableBackButton(false);
            addContentFragment(fragment);
        }
    }

    public void launchPipFromToolbar(String liveTvName, String pos, String gaType) {
        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(this,"top_navigation_click","element_title","Live_TV");
        Intent intent = new Intent(this, LiveTvActivity.class);
        Bundle bundle = new Bundle();
        int index = ConfigManager.getInstance().getNavigationIndexBasedOnType("player");
        // When no "player" entry exists the index is -1, which falls back to navigation position
        // 0.
        bundle.putInt("navigation_position",(index==-1?0:index));
        bundle.putString("live_tv_name", liveTvName);
        bundle.putString("ga_type", "Pip");
        intent.putExtras(bundle);
        hideLoader();
        // Request code 333 identifies the live TV result in onActivityResult.
        startActivityForResult(intent, 333);
        // Detail and album activities close after starting live TV; other activities stay on the
        // stack beneath it.
        if(this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity){
            finish();
        }
    }

    public void launchSectionFromBottomMenu(int mBottmmenuPosition, boolean isFromNotification) {
        // The upper bound is size()-1, so the last bottom-bar item is never launched from here;
        // the same index is then read from mMenuItemList, which must line up with the menu order.
        if (mBottmmenuPosition >= 0 && mBottomBar!=null && mBottmmenuPosition<mBottomBar.getMenu().size()-1) {
            List<com.velvino.core.config.model.MenuItem> menuItemList = BottomBarNavigationUtility.getNewInstance().mMenuItemList;

            LogUtils.LOGD("BaseActivity", menuItemList.get(mBottmmenuPosition).getName() + " clicked");
            int groupPos = getNavigationIndex(menuItemList.get(mBottmmenuPosition).getName());
            launchSelectedNavigationItem(groupPos, 0, null, false,false);

        }
    }

    public void launchSectionFromFloatingWidget(int position, String title, String pageTitle, int childPosition) {

        String screenName = title + " - Floating Widget Tap";
        GAAnalyticsHandler.INSTANCE.pushScreenView(this, screenName, "");
        GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(this, screenName, "BaseActivity", title, false);
        trackChartbeatScreenView(mSecPos, mNavigationPos, screenName);

        // Titles are compared ignoring case; on a match with a HomeFragment already showing, only
        // the tab moves and no new pager is built.
        if(ConfigManager.getInstance().getNavigation(mNavigationPos).title.equalsIgnoreCase(title)){

            Fragment currentFragment = getCurrentFragment();
            if(currentFragment!=null && currentFragment instanceof HomeFragment) {
			    LogUtils.LOGD("Cricket", "SectionPos:" + childPosition + "title:" + pageTitle);
                ((HomeFragment)currentFragment).moveToSelectedTabPos(childPosition);
                updateBottomMenu(position);
            } else {
                // Detail and album activities hand the position back through
                // finishWithWidgetResult instead of building a pager themselves.
                if(this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity) {
                    finishWithWidgetResult(position, childPosition, false);
                } else {
                    launchPager(position, childPosition, false, false);
                }
            }

        } else {


            if(this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity) {
                finishWithWidgetResult(position, childPosition, false);
            }  else {

                // While a HomeFragment with at least one child fragment is showing, the pager is
                // reloaded only for a generic floating-widget tap; otherwise the method returns
                // and the current pager stays.
                if(getCurrentFragment() instanceof HomeFragment) {
                    if (getCurrentFragment().getChildFragmentManager() != null && getCurrentFragment().getChildFragmentManager().getFragments() != null && !getCurrentFragment().getChildFragmentManager().getFragments().isEmpty() && getCurrentFragment().getChildFragmentManager().getFragments().get(0) != null) {
                        Fragment mBaseFragment = getCurrentFragment().getChildFragmentManager().getFragments().get(0);
                        if(!mIsFromGenericFloatingWidget) { //only a generic floating widget tap reloads the pager here
                            return;
                        }
                    }
                }
                launchPager(position, childPosition, false, false);

            }
        }

    }

    public void launchSelectedNavigationItem(int groupPos, int position, String pageLink, boolean isFromNotification, boolean isFromWidgetClick) {
        // groupPos is passed both as the group and as the navigation position; a null fragment
        // leaves the content as it is.
        Fragment homeFragment = createNavigationFragment(groupPos, position, groupPos, null, null, null,null,false, isFromNotification, isFromWidgetClick);
        if (homeFragment != null) {
            addContentFragment(homeFragment);
        }
    }

    //For launching native Video News page
    public void launchSwipeDeeplinkningVideo(NewsItems newsItem, String mLink, int navigationPosition, int sectionPosition, boolean bIsfromNotification, boolean bIsFromBreaking, boolean bIsFromTrending, boolean bIsFromInline,
                                             boolean isFromTopStories, int position, boolean bIsFromDeeplinkNotification, String videoTitle, String videoId, String isShowAds, String showName, FragmentManager fragmentManager) {
        String applinks = "";
        if (!TextUtils.isEmpty(mLink)) {
            applinks = ConfigManager.getInstance().getDeeplinkCategory(mLink);
        }
        int deeplinkingPos = -1;
        if (!TextUtils.isEmpty(applinks)) {
            deeplinkingPos = ConfigManager.getInstance().getNavigationIndexBasedOntitle(applinks);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("from_deeplink", true);
        if (bIsFromDeeplinkNotification) {
            bundle.putBoolean("is_deeplink_url", true);
        }
        bundle.putBoolean("from_notification", bIsfromNotification);
        bundle.putBoolean("from_breaking", bIsFromBreaking);
        bundle.putBoolean("from_trending", bIsFromTrending);
        bundle.putBoolean("isFromInline", bIsFromInline);
        bundle.putBoolean("from_top_stories_lineup", isFromTopStories);
        bundle.putString("deep_link_url", mLink);
        bundle.putInt("deep_link_pos", position);
        bundle.putBoolean("is_deeplinked", true);
        bundle.putInt("selected_bottom_nav_pos", getBottomBarIndex(navigationPosition));

        // Pass the deeplinking appropriate tab pos.
        bundle.putInt("navigation_position", deeplinkingPos);
        bundle.putInt("section_position", sectionPosition);
        bundle.putString("show", showName);
        bundle.putBoolean("from_deeplinked_notification", bIsFromDeeplinkNotification);

        bundle.putString("video_item_title", videoTitle);
        bundle.putString("video_item_id", videoId);
        bundle.putString("video_show_ads", isShowAds);
        bundle.putBoolean("from_swipe", true);
        bundle.putLong("totaltime", (newsItem != null) ? newsItem.totalVideoTimeCW : 0);
        bundle.putLong("seektime", (newsItem != null) ? newsItem.seekPositionCW : 0);

        Fragment frag = VideoDetailFragment.Companion.getInstance(bundle);
        frag.setArguments(bundle);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commitAllowingStateLoss lets this run after the state is saved, at the cost that the
        // added fragment can be lost if the activity is restored; the video fragment is added on
        // top of child_fragment_container, not swapped in, and no back-stack entry is made.
        fragmentManager.beginTransaction().add(R.id.child_fragment_container, frag, null).commitAllowingStateLoss();
    }

    //For launching native Video News page based on videoType
    public void launchVideoDetailBasedOnType(String videoType, NewsItems newsItem, String mLink, int navigationPosition, int sectionPosition, boolean bIsfromNotification, boolean bIsFromBreaking, boolean bIsFromTrending, boolean bIsFromInline,
            boolean isFromTopStories, int position, boolean bIsFromDeeplinkNotification, String videoTitle, String videoId, String isShowAds, String showName) {
        // The video type decides between the native player and a web page, and one of the two
        // callbacks runs.
        NewsManager.getInstance().getVideoType(videoType, new BaseFragment.VideoDetailNavigationListener() {
            @Override
            public void navigateToNativeVideo() {
                // The empty string fills mediaCategory and null fills widgetType; position travels
                // on as the deep-link position.
                launchDeeplinkningVideo(newsItem, mLink, navigationPosition, sectionPosition, bIsfromNotification, bIsFromBreaking, bIsFromTrending, bIsFromInline, isFromTopStories, position, bIsFromDeeplinkNotification, videoTitle, videoId, isShowAds, showName, "", null);
            }

            @Override
            public void navigateToWebKitVideo(VideoItem item) {
                // The web video opens under the activity's current mNavigationPos, not the
                // navigationPosition passed to the outer method.
                launchWebKitVOD(item.device, mNavigationPos, bIsFromInline, bIsfromNotification, bIsFromDeeplinkNotification);
            }
        });
    }

    public void launchWebKitVOD(String device, int navigationPosition, boolean bIsFromInline, boolean bIsfromNotification, boolean bIsFromDeeplinkNotification) {
        // device must be non-null; trimming keeps surrounding whitespace from failing the domain
        // check.
        device = device.trim();
        if (UrlUtils.isDomainSupported(device)) {
            DeeplinkingNewsDetailFragment fragment = DeeplinkingNewsDetailFragment.newInstance(device, new NewsItems(), true, navigationPosition, false, bIsFromInline, bIsfromNotification, bIsFromDeeplinkNotification);
            // A detail page swaps the web fragment straight into R.id.container with the loader
            // shown around the swap; other screens hand it to onLoadNativeWebStory along with this
            // class name.
            if (isDetailPage()) {
                showLoader();
                FragmentHelper.replaceFragment(this, R.id.container, fragment);
                hideLoader();
            } else {
                onLoadNativeWebStory(fragment, getClass().getName());
            }
        } else {
            // Links on domains that are not supported leave the app through openExternalLinks.
            openExternalLinks(device);
        }
    }
}
