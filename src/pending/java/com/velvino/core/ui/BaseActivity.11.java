package com.velvino.core.ui;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.Photos.ui.AlbumDetailFragment;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Albums;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.deeplinking.ui.CategoryDeeplinkFragment;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.flip.ui.NewsBeepFragment;
import com.velvino.core.nativedetail.ui.CheatSheatNativeFragment;
import com.velvino.core.nativedetail.ui.DetailFragment;
import com.velvino.core.nativedetail.ui.NativeDetailFragment;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.nativedetail.ui.OpinionBlogNativeFragment;
import com.velvino.core.podcast.ui.PodcastListingFragment;
import com.velvino.core.search.ui.SearchFragment;
import com.velvino.core.settings.ui.MaterialsSettingsFragment;
import com.velvino.core.settings.ui.NotificationFragmentNew;
import com.velvino.core.share.GooglePlusHelper;
import com.velvino.core.subscription.ui.AdsFreeNew;
import com.velvino.core.ui.adapters.SliderHolder;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.BottomBarNavigationUtility;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.ConnectionQuality;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.video.ui.VideoDetailFragment;
import com.velvino.core.video.ui.VideosListingFragment;
import com.velvino.core.video.videoplayerutil.VideoFragment;
import com.velvino.core.views.StyledTextView;

/**
 * Base activity for the app's screens. It routes activity results, back presses and link clicks to
 * the fragment currently in R.id.container or in the bottom sheets.
 */
public class BaseActivity extends InAppUpdateActivity implements
		BaseFragment.ListItemClkListener,
		ApplicationConstants.FragmentType, ApplicationConstants.BuildType,
		BaseFragment.HighlightTitleListener,
		BaseFragment.SettingsFragmentListener,
		BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface,
		BaseFragment.OnNativeInlineLinkListener,
		BaseFragment.HyperLinkClickedListener, View.OnClickListener,
		BannerAdFragment.AdListener,
		View.OnTouchListener,
		BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll,
		CastStateListener, ConfigManager.ConfigDownloadCallbacks,TaboolaDFPAdsManager.NewsListAdListener,
		NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener
{


	public String mCameraPhotoPath, mVideoPath;
	/**
	 * WebView file chooser callback. It is consumed and cleared in onActivityResult for request
	 * code 2.
	 */
	public ValueCallback<Uri[]> mFilePathCallback;
	public boolean castActive;
	private TextView searchTextView;
	private SearchView searchView;
	public CastContext castContext;
	private StyledTextView mRateBtn;
	private StyledTextView mDismissBtnRating;
	private StyledTextView mDismissBtn;
	private int currentFragment = 0;
	protected DrawerLayout mNavDrawer;
	private BottomSheetBehavior mBottomSheetBehaviour;
	public BottomSheetBehavior mPodcastBottomSheetBehaviour;
	/**
	 * Read and reset only in onBackPressed, where it skips one back-stack clear.
	 */
	private boolean bIsDynamicSection;
	private MediaRouteButton mMediaRouteButton;


	@Override
	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		LogUtils.LOGD("GooglePlusHelper", "request Code :" + paramInt1
				+ "result code :" + paramInt2);
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		if (paramInt1 == 2) {
			// For request code 2 a non-OK result returns here, so none of the forwarding below
			// runs for it.
			if (mFilePathCallback == null || paramInt2 != Activity.RESULT_OK) {
				return;
			}
			Uri[] results = null;
			// With no result intent the stored capture path is used; if both paths are set, the
			// camera photo path wins because it is assigned last. If neither is set, the callback
			// receives null.
			if (paramIntent == null) {
				if (mVideoPath != null)
					results = new Uri[]{Uri.parse(mVideoPath)};
				if (mCameraPhotoPath != null)
					results = new Uri[]{Uri.parse(mCameraPhotoPath)};
			} else {
				String dataString = paramIntent.getDataString();
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
			mFilePathCallback.onReceiveValue(results);
			// Cleared so this callback gets at most one value from this method.
			mFilePathCallback = null;
		}
		// -1 is Activity.RESULT_OK. Request 1001 goes to album or detail screens only on OK, while
		// the news beep check below takes OK or cancelled.
		if (findViewById(R.id.container)!= null && paramInt2 == -1 && paramInt1 == 1001) {

			Fragment localFragment = getSupportFragmentManager().findFragmentById(R.id.container);
			if (localFragment != null
					&& (localFragment instanceof AlbumDetailFragment)) {
				localFragment.onActivityResult(paramInt1, paramInt2, paramIntent);
			} else if (localFragment != null
					&& (localFragment instanceof DetailFragment)) {
				localFragment.onActivityResult(paramInt1, paramInt2, paramIntent);
			}
		} else if (paramInt2 == -1 && paramInt1 == 99){
			try {
				GooglePlusHelper.getInstance(this).onActivityResult(paramInt1, paramInt2,paramIntent);
			}catch (Exception exception){
				Log.w("BaseActivity", "GooglePlusHelper signInResult:failed code=" + exception.getMessage());
			}
		}
		// forward the result to the news beep screen
		if (findViewById(R.id.container)!= null) {
			if ((paramInt2 == Activity.RESULT_OK || paramInt2 == Activity.RESULT_CANCELED)
					&& paramInt1 == 1001) {

				Fragment localFragment = getSupportFragmentManager().findFragmentById(R.id.container);
				if (localFragment != null
						&& (localFragment instanceof NewsBeepFragment)) {
					localFragment.onActivityResult(paramInt1, paramInt2, paramIntent);
				}
			}
		}
		// forward the result to the native detail page shown inside the detail screen
		if (findViewById(R.id.container)!= null) {

			if (paramInt1 == 999 &&
					(paramInt2 == Activity.RESULT_OK || paramInt2 == Activity.RESULT_CANCELED)) {
				// This local name hides the int field currentFragment.
				Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
				if (currentFragment != null && currentFragment instanceof DetailFragment) {

					Fragment detailFragment = ((DetailFragment) currentFragment).getCurrentFragment();
					if (detailFragment instanceof NewsDetailNativeFragment) {
						detailFragment.onActivityResult(paramInt1, paramInt2, paramIntent);
					} else if (detailFragment instanceof OpinionBlogNativeFragment) {
						detailFragment.onActivityResult(paramInt1, paramInt2, paramIntent);
					} else if (detailFragment instanceof CheatSheatNativeFragment) {
						detailFragment.onActivityResult(paramInt1, paramInt2, paramIntent);
					}
				}
			}
		}
		// 3333 is checked as a result code, so it applies to any request code. A missing position
		// extra falls back to 0.
		if (paramInt2 == 3333 && paramIntent != null){
			launchSectionFromBottomMenu(paramIntent.getIntExtra("selected_menu_pos",0),
					paramIntent.getBooleanExtra("is_videos",false));
			updatenavigationIndex(paramIntent.getIntExtra("selected_menu_pos",0),
					BottomBarNavigationUtility.getNewInstance().mMenuItemList);
		}

	}

	@Override
	public void onAddVideoDetail(String mediaId, int newsID, int sectionId, String title,
									  String path, FragmentManager paramFragmentManager, boolean isFromSwipe) {
		if(findViewById(R.id.container)!= null) {
			if (!isFromSwipe) {
				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
				if (fragment != null && (fragment instanceof GcmDeeplinkingFragment)) {
					// The pop is posted to the current thread's looper, so it runs only after this
					// method returns and the video launch below has been called.
					Handler handler = new Handler();
					handler.post(() -> {
						popBackStackSafely();
					});
				}
			}
		}
		// Swipe launches pass the caller's FragmentManager, while the non-swipe launch passes
		// none.
		if (isFromSwipe) {
			launchSwipeDeeplinkningVideo(null, mediaId, newsID, sectionId, false, false,
					false, false, false, -1, true, title, path, "1", "", paramFragmentManager);
		} else {
			launchDeeplinkningVideo(null, mediaId, newsID, sectionId, false, false,
					false, false, false, -1, true, title, path, "1", "", "", null);
		}

	}

	@Override
	public void onAlbumInlineLinkClicked(Albums album) {
		setInteractionCount();
		if (mBottomSheetBehaviour != null && mBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_EXPANDED) {
			hideBottomSheet();
			hideStcikyFromToolBar();
		}
		showLoader();
		DeepLinkingPhotoFragment photoFragment = new DeepLinkingPhotoFragment();
		photoFragment.setAlbums(album);
		addDetailFragment(null, photoFragment,
				null, null, null, null,
				-1, -1, false, false, false,
				true, false, false, false);
		hideLoader();
	}


	@Override
	public void onBackPressed() {
		// Any exception in the back handling is only logged, so that press does nothing visible.
		try {
			// Back press is handled in a fixed order: expanded or dragging podcast sheet, then
			// video sheet, then open drawer, then the fragment in the container. Each earlier step
			// ends handling.
			if (mPodcastBottomSheetBehaviour != null && (mPodcastBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_EXPANDED || mPodcastBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_DRAGGING)) {
				mPodcastBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
			} else if (mBottomSheetBehaviour != null && (mBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_EXPANDED || mBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_DRAGGING)) {

				Fragment currentVideoFragment = null;
				if (findViewById(R.id.expandedViewContainer) != null) {
					currentVideoFragment = getSupportFragmentManager().findFragmentById(R.id.expandedViewContainer);
				}
				if(currentVideoFragment instanceof GcmDeeplinkingFragment) {
					Fragment childFragment = ((GcmDeeplinkingFragment) currentVideoFragment).getCurrentChildFragment();
					if(childFragment!=null){
						if(childFragment instanceof VideoDetailFragment) {
							Fragment vidFragment = childFragment.getChildFragmentManager().findFragmentById(R.id.media_container);
							// A fullscreen player is taken out of fullscreen first, and the sheet
							// stays open; only a second back press then hides it.
							if (vidFragment != null && vidFragment instanceof VideoFragment && ((VideoFragment) vidFragment).isFullscreen()) {
								((VideoFragment) vidFragment).toggleFullscreen();
							} else {
								mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
							}
						} else {
							mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
						}
					}else {
						mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
					}
				}else {
					mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
				}
			} else {
				expandToolbar();
				if (mNavDrawer != null && mNavDrawer.isDrawerOpen(Gravity.START)) {
					mNavDrawer.closeDrawers();
				} else {
					Fragment currentFragment = null;
					if (findViewById(R.id.container) != null) {
						currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
					}
					if (currentFragment != null && currentFragment instanceof HomeFragment) {
						Fragment homeInnerFrag = ((HomeFragment) currentFragment).getCurrentFragment();
						if (homeInnerFrag instanceof NewsDetailWebFragment) {
							// The back stack is cleared whether or not the web page handled the
							// press; only when it handled it does the method return before
							// popping.
							boolean handled = ((NewsDetailWebFragment) homeInnerFrag).handleBackPress();
							FragmentHelper.clearBackStackOnBackPress(this);
							if (handled) {
								return;
							}
						} else if (homeInnerFrag instanceof PodcastListingFragment) {
							hidePodcastPlayer();
						}
						else if (!bIsDynamicSection ) {
							FragmentHelper.clearBackStackOnBackPress(this);
						}else {
							bIsDynamicSection = false;
						}
					} else if (currentFragment instanceof NewsBeepFragment) {
						launchDefaultSection(ConfigManager.getInstance().getDefaultNavPos(), false);
						return;
					} else if (currentFragment instanceof CategoryDeeplinkFragment) {
						setInteractionCount();
						boolean handled = ((CategoryDeeplinkFragment) currentFragment).handleBackPress();
						if (handled) {
							// The entry count is read once and one pop is requested per entry,
							// which empties the whole stack before the default section is opened.
							int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
							for(int i = 0; i < backStackCount; i++) {
								getSupportFragmentManager().popBackStack();
							}
							launchDefaultSection(ConfigManager.getInstance().getDefaultNavPos(), false);
						}
					} else if (currentFragment instanceof MaterialsSettingsFragment){
						setInteractionCount();
						PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).launchSubscriptionFromDrawer(false);
						FragmentHelper.clearBackStackOnBackPress(this);
					} else if (currentFragment instanceof AdsFreeNew && PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).isSubscriptionFromDrawer()){
						PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).launchSubscriptionFromDrawer(false);
						int count = getSupportFragmentManager().getBackStackEntryCount();
						AdsFreeNew adsFreeNew = (AdsFreeNew) currentFragment;
						adsFreeNew.dismiss();
						// With nothing left on the back stack after dismissing, the default
						// navigation item is launched so the container is not left empty.
						if (count < 1) {
							launchSelectedNavigationItem(ConfigManager.getInstance().getDefaultNavPos(), 0, null, false,false);
						}
					} else if (currentFragment instanceof NewsDetailWebFragment) {
						showBottomMenu();
						boolean handled = ((NewsDetailWebFragment) currentFragment).handleBackPress();
						if (handled) {
							return;
						}
					} else if (currentFragment instanceof DeeplinkingNewsDetailFragment) {
						showBottomMenu();
						boolean handled = ((DeeplinkingNewsDetailFragment) currentFragment).handleBackPress();
						if (handled) {
							return;
						}
					} else if (currentFragment instanceof NativeDetailFragment) {
						enableBackButton(false);
						boolean handled = ((NativeDetailFragment) currentFragment).handelBackPress();
						if (handled) {
							return;
						}
					} else if (currentFragment instanceof SearchFragment) {
						if (ConfigManager.getInstance() != null) {
							Navigation navObj = ConfigManager.getInstance().getNavigation(getNavigationPos());
							if (navObj != null) {
								setTitle(navObj.title);
							}
						}
					} else if (currentFragment instanceof GcmDeeplinkingFragment) {
						Fragment childFragment = ((GcmDeeplinkingFragment) currentFragment).getCurrentChildFragment();
						if (childFragment != null) {
							if (childFragment instanceof DeeplinkingNewsDetailFragment) {
								boolean handled = ((DeeplinkingNewsDetailFragment) childFragment).handleBackPress();
								// Whether or not the child handled the press, this branch returns
								// without calling super.onBackPressed.
								if (handled) {

								} else {
									int pos = ((DeeplinkingNewsDetailFragment) childFragment).getNavigationPos();
									int count = getBackstackCount();
									FragmentHelper.clearBackStackOnBackPress(this);
									// An empty back stack passes true to launchDefaultSection; a
									// non-empty one passes false.
									if (count != 0) {
										launchDefaultSection(pos, false);
									} else {
										launchDefaultSection(pos, true);
									}
								}
								return;
							} else if (childFragment instanceof NativeDetailFragment) {
								boolean handled = ((NativeDetailFragment) childFragment).handelBackPress();
								if (handled) {
								} else {
									int pos = ((NativeDetailFragment) childFragment).getNavigationPos();
									int count = getBackstackCount();
									FragmentHelper.clearBackStackOnBackPress(this);
									if (count != 0) {
										launchDefaultSection(pos, false);
									} else {
										launchDefaultSection(pos, true);
									}
								}
								return;
							}  else if (childFragment instanceof DetailFragment) {
								setInteractionCount();
								enableBackButton(false);
								return;
							} else if (childFragment instanceof DeepLinkingPhotoFragment) {
								int pos = ((DeepLinkingPhotoFragment) childFragment).getNavigationPos();
								int count = getBackstackCount();
								FragmentHelper.clearBackStackOnBackPress(this);
								if (count != 0) {
									launchDefaultSection(pos, false);
								} else {
									launchDefaultSection(pos, true);
								}
								return;
							}
						}

					} else if (currentFragment instanceof NotificationFragmentNew || currentFragment instanceof VideosListingFragment
							|| currentFragment instanceof DetailFragment|| currentFragment instanceof DeepLinkingPhotoFragment) {
						setInteractionCount();
					}
					// Branches that do not return all fall through to this common pop sequence and
					// the platform back handling.
					invalidateOptionsMenu();
					popNavigationStack();
					syncBottomBarSelection();
					SliderHolder.Companion.setPaused(false);
					super.onBackPressed();
				}
			}
		}catch (Exception e){
			LogUtils.LOGD("","Exception "+e.getMessage());
		}
	}

	@Override
	public void onBandwidthStateChange(@NonNull ConnectionQuality connectionQuality) {

		// Update the UI if this is a relevant connection change
		switch (connectionQuality) {
			// Only POOR and GOOD change the no-network view; other qualities leave it as it is.
			case POOR:
				postShowNoNetworkView();
				break;
			case GOOD:
				refreshNoNetworkView();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCastStateChanged(int newState) {

		if(newState == CastState.NO_DEVICES_AVAILABLE) {
			castActive = false;
		} else if(newState == CastState.CONNECTED) {
			castActive =  true;
		} else {
			// For any other state, castActive becomes true only when the route button is GONE.
			// Otherwise it keeps its previous value. mMediaRouteButton must be set before cast
			// callbacks arrive.
			if(mMediaRouteButton.getVisibility() == View.GONE)
				castActive =  true;
		}
	}

	@Override
	public void onCategoryClickStory(Fragment currentNds, String tn, boolean isFromChapter) {
		setInteractionCount();
		int fragmentContainer = AppUtilsKt.getFragmentContainerId(this);
		// getFragmentContainerId returns -1 when there is no container to replace into; the story
		// is then not shown.
		if(fragmentContainer != -1) {
			FragmentHelper.replaceAndAddToBackStack(this, fragmentContainer, currentNds, currentNds.getTag());
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks are matched by view identity, so these fields must hold the same instances that
		// have this listener set.
		if (view == mRateBtn) {
			if (PreferencesManager.getInstance(this) != null) {
				hideRatiings();
				PreferencesManager.getInstance(this).setRatingStatus(true);
				// Both rating choices reset the launch count to 0.
				PreferencesManager.getInstance(this).setAppLaunchCount(0);
				openPlayStoreListing();
			}
		} else if (view == mDismissBtnRating) {
			if (PreferencesManager.getInstance(this) != null) {
				PreferencesManager.getInstance(this).setDeniedStatus(true);
				PreferencesManager.getInstance(this).setAppLaunchCount(0);
				hideRatiings();
			}
		} else if (view == mDismissBtn) {
			refreshNoNetworkView();
		} else if (view == searchTextView) {
			setInteractionCount();
			hidePodcastPlayer();
			// The query is cleared without submitting it before the search page is opened with an
			// empty term.
			searchView.setQuery("",false);
			launchSearchPage("");
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {

		try {
			// Runs before super.onCreate. If the shared cast context cannot be obtained, the error
			// is printed and castContext stays null.
			castContext = CastContext.getSharedInstance(this);
		}catch (Exception exception){
			exception.printStackTrace();
		}
		LogUtils.LOGD("BaseActivity"," I am create called baseactivity");
		super.onCreate(paramBundle);
		setStatusBarParams();
		// This AppCompat setting is static and affects the whole process, not only this activity.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(0);
		registerRefreshReceiver();
		registerBreakingBroadcastAlert();
		startNetworkMonitoring();
		registerPermissionLauncher();
	}


}
