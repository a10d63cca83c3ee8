package com.velvino.core.ui;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.Photos.ui.DeeplinkingAlbumActivity;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.ads.util.InterstitialAdHelper;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.nativedetail.ui.CheatSheatNativeFragment;
import com.velvino.core.nativedetail.ui.DetailFragment;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.nativedetail.ui.NativeDetailFragment;
import com.velvino.core.nativedetail.ui.OpinionBlogNativeFragment;
import com.velvino.core.search.ui.SearchFragment;
import com.velvino.core.share.ShareItem;
import com.velvino.core.shorts.ui.ShortsPlayActivity;
import com.velvino.core.ui.uiUtil.ShareUtil;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.BottomBarNavigationUtility;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.video.ui.VideoDetailFragment;
import com.velvino.core.video.videoplayerutil.VideoFragment;
import com.velvino.core.views.fonts.RobotoBoldTextView;
import com.velvino.core.views.fonts.RobotoRegularTextView;
import java.util.List;
import java.util.Stack;

import org.jetbrains.annotations.NotNull;

public class BaseActivity extends InAppUpdateActivity implements BaseFragment.ListItemClkListener
		, ApplicationConstants.FragmentType
		, ApplicationConstants.BuildType
		, BaseFragment.HighlightTitleListener
		, BaseFragment.SettingsFragmentListener, BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface, BaseFragment.OnNativeInlineLinkListener, BaseFragment.HyperLinkClickedListener, View.OnClickListener, BannerAdFragment.AdListener, View.OnTouchListener, BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll, CastStateListener, ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener, NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {

	protected DrawerLayout mNavDrawer;
	public NavigationView mNavigationView;

	private BottomSheetBehavior mBottomSheetBehaviour;

	private boolean isInterstitialInitialized;

	private final Stack<Integer> mBottomnavStack = new Stack<>();
	private final Handler handler = new Handler();

	protected int mNavigationPos;
	private int mSecPos;

	public boolean bIsFromHighlight =false;




	public final void launchSearchPage(String title) {
		LogUtils.LOGD("BaseActivity", "launchSearchPage " + title);
		// An empty title still opens the search page. It just skips the interaction count and the
		// search_click event.
		if (!TextUtils.isEmpty(title)) {
			setInteractionCount();
			GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(this, "search_click", "search_term", title);
		}
		Fragment parentFragment = null;
		// If the layout has no container, no search page is opened.
		if (findViewById(R.id.container) != null) {
			parentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
		}
		if (parentFragment != null) {
			Fragment fragment = SearchFragment.newInstance(title, false, ConfigManager.getInstance().getDefaultWebUrl(), mNavigationPos, mSecPos);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			String backStateName = parentFragment.getClass().getName();
			// Matched by fully qualified class name, so moving or renaming SearchFragment changes
			// this check. A search started from a search page replaces it without a new back stack
			// entry, so Back skips earlier searches.
			if (backStateName.equalsIgnoreCase("com.velvino.core.search.ui.SearchFragment")) {
				fragmentTransaction.disallowAddToBackStack();
			} else {
				// The back stack entry is named after the class of the fragment being replaced.
				fragmentTransaction.addToBackStack(backStateName);
			}
			fragmentTransaction.replace(R.id.container, fragment).commitAllowingStateLoss();
			// Runs the commit at once, so the search page is already in the container when the
			// flag is saved and the sticky view is hidden.
			getSupportFragmentManager().executePendingTransactions();
			PreferencesManager.getInstance(getApplicationContext()).setIsSerachTabs("is_search_tabs", true);
			hideStcikyFromToolBar();
		}
	}

	// Initializing the interactional Ad (Interstitial)
	public final void initInteractionInterstitialAd() {
		String id = AdUtils.getInteractionInterstitialUrl();
		String pubId = AdUtils.getInteractionInterstitialPubUnitUrl();

		LogUtils.LOGD("BaseActivity", "Interaction Interstitial Id: " + id + " , " + pubId);
		LogUtils.LOGD("BaseActivity", "Interaction Ad initialized");
		InterstitialAdHelper.getInstanceForDetail().initPOBInterstitial(this, id, pubId, false, new InterstitialAdHelper.InterstitialAdListener() {
			@Override
			public void onInterstitialAdLoaded() {
				LogUtils.LOGD("BaseActivity", "Ad request Loaded");
				setInterstitialAdLoaded(BaseActivity.this, true);
			}

			@Override
			public void onInterstitialAdFailed() {
				LogUtils.LOGD("BaseActivity", "Ad request failed");
				setInterstitialAdLoaded(BaseActivity.this, false);
				GAAnalyticsHandler.INSTANCE.taboolaInitSuccessFailEvents(getBaseContext(),"adfail","LaunchAd - Interstitials","Launch Interstitial on NewsDetail failed");
			}

			@Override
			public void onInterstitialAdClosed() {
			}
		});
		InterstitialAdHelper.getInstanceForDetail().loadPOBInterstitialAd(this, false);
		// Set as soon as the load is requested, not when it succeeds. Success and failure are only
		// recorded through setInterstitialAdLoaded.
		isInterstitialInitialized = true;
	}

	public final void shareNewsItemTitle(String title) {
		ShareItem shareItemNewsList = new ShareItem();
		shareItemNewsList.title = title;
		shareItemNewsList.link = "";
		ShareUtil.shareShortNewsItem(this, shareItemNewsList);
	}

	/**
	 * Wrapper fragments are checked before the generic case so that the child they show decides.
	 * With no current fragment, ads count as enabled.
	 */
	public final boolean isCurrentFragmentAdsEnabled() {
		Fragment fragment = getCurrentFragment();
		if (fragment != null) {
			if (fragment instanceof DeeplinkingNewsDetailFragment) {
				return ((DeeplinkingNewsDetailFragment) fragment).isAdsEnabled();
			} else if (fragment instanceof DetailFragment) {
				return isFragmentAdsEnabled(((DetailFragment)fragment).getCurrentFragment());
			} else if(fragment instanceof GcmDeeplinkingFragment) {
				return isFragmentAdsEnabled(((GcmDeeplinkingFragment)fragment).getCurrentChildFragment());
			}
			return isFragmentAdsEnabled(fragment);
		}
		return true;
	}

	public final void openShortsPlayer(int navigationPosition){
		closeNavigationDrawer();
		Intent intent = new Intent(this, ShortsPlayActivity.class);
		intent.putExtra("navigation_position",navigationPosition);
		intent.putExtra("shorts_video",true);
		// When called from Detailactiivity or DeeplinkingAlbumActivity, that activity finishes
		// right after starting the player, so the result for request code 5000 is not delivered to
		// it.
		startActivityForResult(intent,5000);
		if(BaseActivity.this instanceof Detailactiivity || BaseActivity.this instanceof DeeplinkingAlbumActivity) {
			finish();
		}
	}

	/**
	 * Any fragment type not listed here counts as ads enabled. isFragmentShareEnabled uses the
	 * same fallback.
	 */
	public final boolean isFragmentAdsEnabled(final Fragment editFragment) {
		if (editFragment instanceof NewsDetailWebFragment) {
			return ((NewsDetailWebFragment) editFragment).isAdsEnabled();
		} else if (editFragment instanceof NativeDetailFragment) {
			return ((NativeDetailFragment) editFragment).isAdsEnabled();
		} else if (editFragment instanceof DeeplinkingNewsDetailFragment) {
			return ((DeeplinkingNewsDetailFragment) editFragment).isAdsEnabled();
		}
		return true;
	}

	public final boolean isNavDrawerOpen() {
		if (mNavDrawer != null) {
			return mNavDrawer.isDrawerOpen(GravityCompat.START);
		}
		return false;
	}

	public final void showDeeplinkingNewsDetail(NewsItems items, String urlString, String displayAds, String enableComments, String enableShare, int navigationPosition, int sectionPosition, boolean bIsFromHighlight, boolean fromNotification, boolean fromBreaking, boolean isFromInline, boolean fromDeeplinkedNotification, boolean fromWidget, boolean fromhomeWidget) {
		// Stored on the activity before the fragment is built, so it is already set when the
		// fragment reads it.
		this.bIsFromHighlight = bIsFromHighlight;

		hideLoader();
		DeeplinkingNewsDetailFragment deeplinkingNewsDetailFragment = new DeeplinkingNewsDetailFragment();
		addDetailFragment(items, deeplinkingNewsDetailFragment, urlString, displayAds, enableComments, enableShare, navigationPosition, sectionPosition, bIsFromHighlight, fromNotification, fromBreaking, isFromInline, fromDeeplinkedNotification, fromWidget, fromhomeWidget);
	}

	// bottom screen sse alert views
	private LinearLayout dummyToolBarView;
	private FrameLayout mBreakingSseBottomLayout;
	private RobotoRegularTextView mBreakingSSEReadBtn;
	private RobotoBoldTextView mBreakingSSETitleTextView;
	private ImageView mBreakingSSEImgView;
	private View mBreakingDragDismiss;
	private RobotoBoldTextView mBreakingSSEHeadingTextView;
	private RobotoRegularTextView mBreakingSSEAlerTextView;
	private LinearLayout mCollapsableView;
	private FrameLayout mExpandedView;
	private boolean isExpanded;

	public final void initBreakingSseViews() {
		dummyToolBarView = findViewById(R.id.dummyToolBarView);
		mBreakingSseBottomLayout = findViewById(R.id.breaking_sse_container);
		mBreakingSSEReadBtn = findViewById(R.id.breaking_readBtn);
		mBreakingSSEHeadingTextView = findViewById(R.id.breaking_headingtxtview);
		mBreakingSSETitleTextView = findViewById(R.id.breaking_title);
		mBreakingSSEAlerTextView = findViewById(R.id.breaking_alerttxtview);
		mBreakingSSEImgView = findViewById(R.id.breaking_imgview);
		mBreakingDragDismiss = findViewById(R.id.breaking_dragdismissview);

		LinearLayout layoutBottomSheet = findViewById(R.id.bottom_sheet);
		mBottomSheetBehaviour = BottomSheetBehavior.from(layoutBottomSheet);
		// The container stays visible. Whether the alert shows is governed by the bottom sheet
		// state set below.
		mBreakingSseBottomLayout.setVisibility(View.VISIBLE);

		mCollapsableView = findViewById(R.id.collapsableView);
		mExpandedView = findViewById(R.id.expandedViewContainer);

		mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
		// The expanded container is at least as tall as the whole display in pixels. The value
		// comes from system resources, not from this window.
		mExpandedView.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
		isExpanded = false;

		// Registered only after the sheet is set to STATE_HIDDEN above, so hiding it during setup
		// does not run the dismiss handling below.
		mBottomSheetBehaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull @NotNull View bottomSheet, int newState) {
				switch (newState) {
					// Every move to hidden dismisses the current alert, whether or not it was ever
					// expanded.
					case BottomSheetBehavior.STATE_HIDDEN:
						if(BaseActivity.this instanceof Detailactiivity){
							Fragment currentFragment = BaseActivity.this.getSupportFragmentManager().findFragmentById(R.id.container);
							if(currentFragment instanceof DetailFragment){
								((DetailFragment)currentFragment).showIndicator();
							}
						}
						performOnClickSseDismiss(getAlertNav(BaseActivity.this), getAlertMessage(BaseActivity.this));
						break;

					case BottomSheetBehavior.STATE_EXPANDED:
						// isExpanded is set true on the first expansion and reset only in
						// initBreakingSseViews. Analytics and video autoplay therefore run once
						// per init, not on every re-expansion.
						if (!isExpanded) {
							// Dragging is turned on first for every child. Only a
							// DeeplinkingNewsDetailFragment turns it back off further down.
							mBottomSheetBehaviour.setDraggable(true);
							Fragment currentFragment = null;

							if (findViewById(R.id.expandedViewContainer) != null) {
								currentFragment = getSupportFragmentManager().findFragmentById(R.id.expandedViewContainer);
							}
							if (currentFragment instanceof GcmDeeplinkingFragment) {
								GcmDeeplinkingFragment gcmDeeplinkingFragment = (GcmDeeplinkingFragment) currentFragment;
								gcmDeeplinkingFragment.sendGAEventsForInAppAlerts();
								gcmDeeplinkingFragment.sendGA4SwipeEvent();
								Fragment childFragment = gcmDeeplinkingFragment.getCurrentChildFragment();
								if (childFragment instanceof VideoDetailFragment) {
									((VideoDetailFragment) childFragment).sendChartBeatAnalytics();
									((VideoDetailFragment) childFragment).sendGA4ScreenView();
									Fragment exoplayerFragment = childFragment.getChildFragmentManager().findFragmentById(R.id.media_container);
									if(exoplayerFragment instanceof VideoFragment){
										((VideoFragment)exoplayerFragment).playVideoAfterExpand();
									}
								}
								// A native story's video is started, and its screen view sent,
								// only when the autoplay preference is on.
								if(childFragment instanceof NativeDetailFragment && PreferencesManager.getInstance(BaseActivity.this).getAutoplay()){
									((NativeDetailFragment)childFragment).sendGA4ScreenView();
									Fragment storyVideoFragment = childFragment.getChildFragmentManager().findFragmentById(R.id.story_image_video_container);
									if(storyVideoFragment instanceof VideoFragment){
										((VideoFragment)storyVideoFragment).playVideoAfterExpand();
									}
								}

								if(childFragment instanceof CheatSheatNativeFragment){
									((CheatSheatNativeFragment)childFragment).sendGA4ScreenView();
								}
								if(childFragment instanceof OpinionBlogNativeFragment){
									((OpinionBlogNativeFragment)childFragment).sendGA4ScreenView();
								}
								if(childFragment instanceof DeepLinkingPhotoFragment){

								}
								if(childFragment instanceof DeeplinkingNewsDetailFragment){
									((DeeplinkingNewsDetailFragment)childFragment).sendGA4ScreenView();
									mBottomSheetBehaviour.setDraggable(false);
								}

								// Hides the DetailFragment indicator while the alert covers it.
								// The STATE_HIDDEN case shows it again.
								if(BaseActivity.this instanceof Detailactiivity){
									Fragment detailFragment = BaseActivity.this.getSupportFragmentManager().findFragmentById(R.id.container);
									if(detailFragment instanceof DetailFragment){
										((DetailFragment)detailFragment).hideIndicator();
									}
								}
							}
						}
						isExpanded = true;
						break;

					case BottomSheetBehavior.STATE_COLLAPSED:
						mCollapsableView.setVisibility(View.VISIBLE);
						dummyToolBarView.setVisibility(View.VISIBLE);
						mExpandedView.setVisibility(View.INVISIBLE);
						// A collapse dismisses the alert only after it has been expanded at least
						// once. A first collapse just restores the compact layout.
						if (isExpanded) {
							performOnClickSseDismiss(getAlertNav(BaseActivity.this), getAlertMessage(BaseActivity.this));
						}
						break;
				}
			}

			@Override
			public void onSlide(@NonNull @NotNull View bottomSheet, float slideOffset) {
				// Past 3% of the slide the compact alert is swapped for the expanded container.
				// Past 5% the alert's target is opened and the alert dismissed.
				if (slideOffset > 0.03) {
					mCollapsableView.setVisibility(View.GONE);
					mExpandedView.setVisibility(View.VISIBLE);
					dummyToolBarView.setVisibility(View.GONE);
					if (slideOffset > 0.05) {
						// Only one branch runs: live TV that is not a section deeplink, or a
						// section deeplink that is not live TV. If both flags or neither are set,
						// the swipe only switches the views.
						if (isLiveTVNotification(BaseActivity.this) && !isSecDeeplinkOnSwipe(BaseActivity.this)) {
							String textT = getString(R.string.in_app_alert_sse_notification) + " - " + "live Tv" + ", " + getAlertMessage(BaseActivity.this) + ", " + getNavTitle(BaseActivity.this, getAlertNav(BaseActivity.this));
							launchLiveTv(BaseActivity.this, getSecPos(BaseActivity.this), mNavigationPos, textT);
							getNavTitle(BaseActivity.this, getAlertNav(BaseActivity.this));
							GAAnalyticsHandler.INSTANCE.pushScreenView(NdtvApplication.getApplication(), "Live TV Detail" + " - " + getAlertMessage(BaseActivity.this) + " - " + getNavTitle(BaseActivity.this, getAlertNav(BaseActivity.this)) + " - " + "In App Alert Tap", "");
							GAAnalyticsHandler.INSTANCE.pushTapEventAction(NdtvApplication.getApplication(), "Alerts", "Tap", getAlertMessage(BaseActivity.this) + " - " + getNavTitle(BaseActivity.this, getAlertNav(BaseActivity.this)) + " - " + "In App Alert", "", "", "");
							GA4AnalyticsHandler.INSTANCE.ga4InAppAlertEvent(NdtvApplication.getApplication(), "in_app_alert_swipe", getAlertMessage(BaseActivity.this), getAlertNav(BaseActivity.this));
							handleAlertNavigation(BaseActivity.this, getAlertNav(BaseActivity.this), "In App Alert", false);
							performOnClickSseDismiss(getAlertNav(BaseActivity.this), getAlertMessage(BaseActivity.this));
						} else if (!isLiveTVNotification(BaseActivity.this) && isSecDeeplinkOnSwipe(BaseActivity.this)) {
							//Sec deeplink launching on swipe
							launchSecDeeplink(BaseActivity.this, getAlertNav(BaseActivity.this), getAlertMessage(BaseActivity.this));
							performOnClickSseDismiss(getAlertNav(BaseActivity.this), getAlertMessage(BaseActivity.this));
						}
					}
				}
			}
		});
	}


	public final boolean isFragmentShareEnabled(final Fragment editFragment) {
		if (editFragment instanceof NewsDetailWebFragment) {
			return ((NewsDetailWebFragment) editFragment).isShareEnabled();
		} else if (editFragment instanceof NativeDetailFragment) {
			return ((NativeDetailFragment) editFragment).isShareEnabled();
		} else if (editFragment instanceof DeeplinkingNewsDetailFragment) {
			return ((DeeplinkingNewsDetailFragment) editFragment).isShareEnabled();
		}
		return true;
	}

	public final boolean isSavedVersionCurrent() {
		PreferencesManager preferenceMgr = PreferencesManager.getInstance(this);
		// False if preferences or the saved version are missing. Otherwise the saved version must
		// equal the installed version string exactly.
		return ((preferenceMgr != null) && (preferenceMgr.getSavedAppVersion() != null) && (preferenceMgr.getSavedAppVersion().equals(ApplicationUtils.getApplicationVersion(this))));
	}

	public final void pushBottomNavPos(int position) {
		// Only the first position is kept. Later calls do nothing while the stack holds an entry.
		if (mBottomnavStack.size() == 0) {
			mBottomnavStack.push(position);
		}
	}

	public final void addDetailFragment(final NewsItems newsItem, Fragment detailFragment, String urlString, String displayAds, String enableComments, String enableShare, int navigationPosition, int sectionPosition, boolean bIsFromHighlights, boolean fromNotification, boolean fromBreaking, boolean isFromInline, boolean fromDeeplinkedNotification, boolean fromWidget, boolean fromhomeWidget) {
		// An already added fragment keeps its arguments and the photo index is left alone.
		// Otherwise the index is reset to 0 before the new detail opens.
		if (!detailFragment.isAdded()) {
			PreferencesManager.getInstance(this).setCurrentPhotoIndex("image_index", 0);
			Bundle args = new Bundle();

			// The same URL goes under both keys, so readers of either key get it.
			args.putString("deep_link_url", urlString);
			args.putString("url_string", urlString);
			args.putInt("navigation_position", navigationPosition);
			args.putInt("section_position", sectionPosition);
			args.putBoolean("is_highlight", bIsFromHighlights);
			args.putBoolean("from_homewidget", fromhomeWidget);
			args.putBoolean("from_notification", fromNotification);
			args.putBoolean("from_breaking", fromBreaking);
			args.putBoolean("isFromInline", isFromInline);
			args.putBoolean("from_deeplinked_notification", fromDeeplinkedNotification);
			args.putString("display_ads", displayAds);
			args.putString("enable_comments", enableComments);
			args.putString("enable_share", enableShare);
			args.putParcelable("news_item", newsItem);
			detailFragment.setArguments(args);
			addContentFragment(detailFragment);
		}
	}


	public final void setNavItemChecked(int position, boolean isChecked) {
		// Negative positions, such as -1 for no item, change nothing. The item's whole group is
		// made checkable and exclusive with the same flag that checks the item.
		if (position > -1) {
			int groupId = mNavigationView.getMenu().getItem(position).getGroupId();
			mNavigationView.getMenu().setGroupCheckable(groupId, isChecked, isChecked);
			mNavigationView.getMenu().getItem(position).setChecked(isChecked);
		}
	}

	/**
	 * Select the default bottom navigation item based on the configuration
	 */

	public final void selectDefaultBottomNav() {
		int defaultPos = ConfigManager.getInstance().getDefaultNavPos();
		if (ConfigManager.getInstance() != null) {
			// The default navigation is matched to the bottom bar by title. The pushed value is
			// the index in the bottom bar menu, not the navigation position. The first equal title
			// wins, and with no match nothing is pushed.
			String title = ConfigManager.getInstance().getNavigation(defaultPos).title;
			if (!TextUtils.isEmpty(title)) {
				List<String> menuTitleList = BottomBarNavigationUtility.getNewInstance().getMenuTitleList();
				if (menuTitleList != null) {
					for (int i = 0; i < menuTitleList.size(); i++) {
						if (title.equals(menuTitleList.get(i))) {
							pushBottomNavPos(i);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Handled the deep link url coming from the intents
	 *
	 * @param intent: Intent which contains deep link url
	 */

	public final void handleIntentDeepLink(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String deepLinkingUrl = extras.getString("deep_link_url");
			if (!TextUtils.isEmpty(deepLinkingUrl)) {
				// Only the URL is known here. Positions are passed as -1, and the other arguments
				// as false or null.
				onHandleDeepLink(null, deepLinkingUrl, -1, -1, false, false, false, -1, null, -1, false, false, false, null, null);
			}
		}
	}

}
