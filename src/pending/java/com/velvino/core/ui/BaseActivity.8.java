package com.velvino.core.ui;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.velvino.core.Photos.ui.DeeplinkingAlbumActivity;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.CubeFeed;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Node;
import com.velvino.core.config.model.Section;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.cube.AutoScrollViewpager;
import com.velvino.core.db.roomdatabase.NotificationResponse;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.io.viewmodel.NotificationViewModel;
import com.velvino.core.language.LanguageListFragment;
import com.velvino.core.livetv.ui.LiveTvActivity;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.settings.ui.MaterialsSettingsFragment;
import com.velvino.core.ui.comments.util.CommentUtil;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.VideoEnabledWebview;
import com.velvino.core.views.fonts.RobotoBoldTextView;
import com.velvino.core.views.fonts.RobotoRegularTextView;

public class BaseActivity extends InAppUpdateActivity implements
        BaseFragment.ListItemClkListener, ApplicationConstants.FragmentType,ApplicationConstants.BuildType,
        BaseFragment.HighlightTitleListener, BaseFragment.SettingsFragmentListener,
        BaseFragment.WapLinkClickedListener,
        OnDeepLinkingInterface, BaseFragment.OnNativeInlineLinkListener,
        BaseFragment.HyperLinkClickedListener, View.OnClickListener, BannerAdFragment.AdListener,
        View.OnTouchListener, BaseFragment.onGCMVideoClickListener, UpdateView.UpdateAll, CastStateListener, ConfigManager.ConfigDownloadCallbacks, TaboolaDFPAdsManager.NewsListAdListener,
        NavigationView.OnNavigationItemSelectedListener,ConnectionChangeListener {
    private Handler mAlertHandler;
    private Runnable mAlertRunnable;
    private LinearLayout mCollapsableView;

    private CubeFeed mCubeFeed;
    private boolean bIsLiveTVNotification, isSecDeeplinkOnSwipe;
    public int mBreakingExpiryTimeOut = 0;
    private BottomSheetBehavior mBottomSheetBehaviour;
    private boolean mIsFromFloatingWidget, mIsFromGenericFloatingWidget;
    private FrameLayout mBreakingSseBottomLayout;
    private RobotoBoldTextView mBreakingSSETitleTextView;
    private RobotoRegularTextView mBreakingSSEAlerTextView;
    private View mBreakingDragDismiss;
    private RobotoBoldTextView mBreakingSSEHeadingTextView;
    private AutoScrollViewpager mPager;
    private RobotoRegularTextView mBreakingSSEReadBtn;
    private ImageView mBreakingSSEImgView;
    private boolean isExpanded;
    private VideoEnabledWebview mBookFlipCube;
    private int mBookCubeHeight;
    private int mBookCubeWidth;

    private NotificationViewModel notificationViewModel;


    public final void showBreakingAlert(final String message, final String link,
                                        final int position, String imageLink,
                                        String breakingHeading, String breakingHeadingTextColor,
                                        String title) {
        // A zero or negative timeout falls back to 60 * 1000 = 60000 ms, one minute. The same
        // value is the window for repeated alerts and the delay before auto-dismiss.
        if(mBreakingExpiryTimeOut<=0){
            mBreakingExpiryTimeOut = 60*1000 ;
        }
            String msgString ;
            if(notificationViewModel!=null) {
                // The key is link + "_" + message, so link "a" and message "b" give "a_b". The
                // auto-dismiss check builds the same key, and performOnClickSseDismiss receives
                // the same pair.
                msgString = link + "_" + message;
                NotificationResponse notificationResponse = notificationViewModel.findNotification(msgString);
                if (notificationResponse != null) {
                    // The time is measured from when this key was last stored, not from when it
                    // was first received.
                    long time_passed = System.currentTimeMillis() - notificationResponse.getTime();
                    // With the default timeout, a key stored at t=0 and seen again at t=61000 is
                    // dismissed instead of shown. A repeat inside the window falls through, is
                    // shown again and its stored time is reset to now.
                    if (time_passed >= mBreakingExpiryTimeOut) {
                        LogUtils.LOGD("notificationResponse if block 1 BaseExtendedServer:", "" + notificationResponse.getTime());
                        LogUtils.LOGD("notificationResponse if block 2 BaseExtendedServer:", "" + (System.currentTimeMillis() - notificationResponse.getTime()));
                        performOnClickSseDismiss( link,message);
                        return;
                    }
                }
                LogUtils.LOGD("notificationResponse else  block BaseExtendedServer", "notificationResponse else  blok BaseExtendedServer");
                NotificationResponse response = new NotificationResponse();
                response.setMessage(link+"_"+message);
                response.setTime(System.currentTimeMillis());
                // Clearing before inserting keeps at most one stored alert, so only the most
                // recent key can ever match. Without a view model there is no repeat check, and
                // every call shows the alert.
                notificationViewModel.deleteAll();
                notificationViewModel.insertNotification(response);
            }
        try {
            // A null layout means this screen has no bottom sheet, so the alert is only logged.
            // The key has already been stored by this point.
            if (mBreakingSseBottomLayout != null) {
                // While the user has the current alert expanded, a new one is dropped rather than
                // replacing it.
                if (mBottomSheetBehaviour.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    return;
                }

                GA4AnalyticsHandler.INSTANCE.ga4InAppAlertEvent(this, "in_app_alert_received",message,link);

                mBottomSheetBehaviour.setDraggable(true);

                // The peek height can only be read after layout. The listener waits for a positive
                // measured height, removes itself so it acts once, and then sets the peek to the
                // collapsed view's height.
                mCollapsableView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getCollapsableView(BaseActivity.this).getMeasuredHeight() > 0) {
                            getCollapsableView(BaseActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int measuredHeight = getCollapsableView(BaseActivity.this).getMeasuredHeight();
                            getBottomSheetBehaviour(BaseActivity.this).setPeekHeight(measuredHeight);
                        }
                    }
                });

                // Fields from the previous alert are cleared first, so anything this alert leaves
                // empty does not show old text.
                bIsLiveTVNotification = false;
                isSecDeeplinkOnSwipe = false;
                mBreakingSseBottomLayout.setVisibility(View.GONE);
                mBreakingSSEHeadingTextView.setText("");
                mBreakingSSETitleTextView.setText("");
                mBreakingSSEReadBtn.setText("");
                isExpanded = false;
                mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);


                if (!TextUtils.isEmpty(title)) {
                    //link title
                    mBreakingSSETitleTextView.setText(title);
                    mBreakingSSETitleTextView.setVisibility(View.VISIBLE);
                } else {
                    mBreakingSSETitleTextView.setVisibility(View.GONE);
                }


                String sseButtonText;
                // Links containing the videos or live TV title string get the video button label.
                // Every other link gets the normal label.
                if (link.contains(getResources().getString(R.string.videos_title)) || link.contains(getResources().getString(R.string.live_tv_title)))
                    sseButtonText = getResources().getString(R.string.open_video_text);
                else
                    sseButtonText = getResources().getString(R.string.open_normal_text);

                if (TextUtils.isEmpty(breakingHeading))
                    mBreakingSSEHeadingTextView.setText(R.string.non_sse_breaking_heading);
                else
                    mBreakingSSEHeadingTextView.setText(breakingHeading);

                // A color string that Color.parseColor cannot read throws
                // IllegalArgumentException, which the catch below does not handle.
                if (TextUtils.isEmpty(breakingHeadingTextColor))
                    mBreakingSSEHeadingTextView.setBackgroundColor(Color.parseColor("#FFDE32"));
                else
                    mBreakingSSEHeadingTextView.setBackgroundColor(Color.parseColor(breakingHeadingTextColor));

                mBreakingSSEReadBtn.setText(sseButtonText);

                // The message is rendered as HTML, so markup in it is interpreted rather than
                // shown.
                mBreakingSSEAlerTextView.setText(Html.fromHtml(message));

                if (!TextUtils.isEmpty(imageLink)) {
                    //link image
                    mBreakingSSEImgView.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext())
                            .load(imageLink)
                            .apply(new RequestOptions().transform(new RoundedCorners(18))
                                    .placeholder(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_place_holder)))
                            .into(mBreakingSSEImgView);
                } else {
                    mBreakingSSEImgView.setVisibility(View.GONE);
                }

                // The listeners are replaced on every call, so each tap acts on the newest alert's
                // message, link and position.
                mBreakingSSEHeadingTextView.setOnClickListener(view -> onBreakingAlertTapA(message,  link, position,view));
                mBreakingSSEReadBtn.setOnClickListener(view -> onBreakingAlertTapB(message, link,  position, view));
                mBreakingSSEImgView.setOnClickListener(view -> onBreakingAlertTapC(message, link, position, view));
                mBreakingSSEAlerTextView.setOnClickListener(view -> onBreakingAlertTapD(message, link, position, view));

                // dismiss the alert after the expiry timeout if it is still collapsed
                if (mAlertHandler == null) {
                    // The handler and the runnable are created once and then reused for later
                    // alerts.
                    mAlertHandler = new Handler();
                }

                if (mAlertRunnable == null) {
                    mAlertRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Auto-dismiss happens only while the sheet is still collapsed, and
                            // only when the stored bottom alert id differs from the key.
                            if (getBottomSheetBehaviour(BaseActivity.this).getState() == BottomSheetBehavior.STATE_COLLAPSED){
                                if (!PreferencesManager.getInstance(BaseActivity.this).getBottomAlertStringId().equalsIgnoreCase(link+"_"+message)){
                                    hidePodcastPlayer();
                                    performOnClickSseDismiss(link,message);
                                }
                            }
                        }
                    };
                }
                // Each shown alert posts another delayed run of mBreakingExpiryTimeOut ms, which
                // is 60000 by default.
                mAlertHandler.postDelayed(mAlertRunnable, mBreakingExpiryTimeOut);

                mBreakingDragDismiss.setOnClickListener(view -> {
                    onSseDismissClicked( link, message,view);

                });

                // The sheet is collapsed before it is made visible, so it first appears at the
                // peek height.
                if (mBottomSheetBehaviour.getState() != BottomSheetBehavior.STATE_COLLAPSED)
                    mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
                mBreakingSseBottomLayout.setVisibility(View.VISIBLE);

                alertNotificationExpendedDeeplinkHandling(link, message, imageLink);


            } else {
                LogUtils.LOGD("BaseActivity", " **********  BaseExtendedServer generateNotifications null **********  :");
            }
        } catch (IllegalStateException e) {
            LogUtils.LOGE("BaseActivity", e.getMessage());
        }
    }
    public final void initBookFlipCube() {
        mBookFlipCube = findViewById(R.id.book_container);
        // Layouts without book_container skip all of this, including the analytics launch event.
        if (mBookFlipCube != null) {
            // The pager is hidden so the web view takes its place inside the cube container.
            mPager = findViewById(R.id.id_container);
            mPager.setVisibility(View.GONE);
            mBookFlipCube.setVisibility(View.VISIBLE);
            mBookFlipCube.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout mCubeContainer = findViewById(R.id.cube_container);
            if (mCubeContainer != null) {
                mCubeContainer.setVisibility(View.VISIBLE);
            }
            if (PreferencesManager.getInstance(this) != null) {
                PreferencesManager.getInstance(this).setCubeVisibility(true);
            }
            // Custom size applies only when both height and width are non-empty. Both values are
            // in dp and are converted to pixels. Integer.parseInt throws NumberFormatException for
            // non-numeric text.
            if (!TextUtils.isEmpty(ConfigManager.getInstance().getCustomApiObj("flipcube").getHeight()) && !TextUtils.isEmpty(ConfigManager.getInstance().getCustomApiObj("flipcube").getWidth())) {
                ViewGroup.LayoutParams params = mBookFlipCube.getLayoutParams();
                mBookCubeHeight = UiUtil.convertDpTOPixel(Integer.parseInt(ConfigManager.getInstance().getCustomApiObj("flipcube").getHeight()), this);
                mBookCubeWidth = UiUtil.convertDpTOPixel(Integer.parseInt(ConfigManager.getInstance().getCustomApiObj("flipcube").getWidth()), this);
                params.height = mBookCubeHeight;
                params.width = mBookCubeWidth;
                mBookFlipCube.setLayoutParams(params);
            }
            Animation bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
            mBookFlipCube.startAnimation(bounceAnimation);
            setUpWebView(mBookFlipCube);
            String url = null;
            // Only the first cube face URL is loaded. With no feed, no cube or an empty face list,
            // the web view stays blank.
            if (mCubeFeed != null) {
                if (mCubeFeed.cube != null) {
                    if (!mCubeFeed.cube.cubeface.isEmpty()) {
                        url = mCubeFeed.cube.cubeface.get(0).url;
                        mBookFlipCube.loadUrl(url);
                    }
                }
            }
            // Touches on the cube are handled by this activity's onTouch.
            mBookFlipCube.setOnTouchListener(this);

            GAAnalyticsHandler.INSTANCE.cubeLaunchDismissEvents(this, "Live Cube", "Launch", "live_cube_launch", "Live Cube");
        }
    }


    /**
     * Commons method to compare the value
     *
     * @param action
     * @return true if the value is "1"
     */
    public final boolean isFlagEnabled(String action) {
        // This is true only for "1", ignoring case. Null, "0" and any other text give false.
        return  "1".equalsIgnoreCase(action);
    }

    /*
     * Enable chartbeat setting
     */
    public void applyChartBeatSetting() {
        // The preference is written before initChartBeat is called. Any status other than "1"
        // disables it.
        PreferencesManager.getInstance(this).setChartBeatEnabled("1".equalsIgnoreCase(ConfigManager.getInstance().getCustomApiStatus("chartbeat")));
        initChartBeat();
    }

    public void launchComments() {
        if (NetworkUtil.isInternetOn(this))
        {
            Fragment fragment = null;
            // The comment flag is set before the container fragment is looked up.
            setIsComment(true);
            // container is preferred over play_container. If neither exists, a null fragment is
            // passed on.
            if (findViewById(R.id.container) != null)
                fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            else if (findViewById(R.id.play_container) != null)
                fragment = getSupportFragmentManager().findFragmentById(R.id.play_container);
            CommentUtil.launchComments(fragment, getSupportFragmentManager());
        }
        else
        {
            Toast.makeText(BaseActivity.this, R.string.feature_disabled_alert, Toast.LENGTH_SHORT).show();
        }
    }

    public void launchCube() {
            if (NetworkUtil.isInternetOn(getApplicationContext())) {
                loadCubeFeed();
            } else {
                showFeatureDisabledAlert();
            }
    }

    public void launchCubeFromSticky()
    {
        if (NetworkUtil.isInternetOn(getApplicationContext()))
        {
            // Visibility and dismiss flags are reset before launchCube, which checks connectivity
            // again. The first-launch flag is set only after it.
            PreferencesManager.getInstance(BaseActivity.this).setCubeVisibility(true);
            PreferencesManager.getInstance(BaseActivity.this).setCubeDismiss(false);
            launchCube();
            PreferencesManager.getInstance(this).setCubeFirstLaunch(true);
        }
        else
        {
            showFeatureDisabledAlert();
        }
    }
    /**
     * @param deeplinkUrl
     * @param nodetitle
     * @param fromNotification
     * @param fromBreaking
     * @param deepLinkPos
     */
    public void launchDeepLinkingListingPage(String deeplinkUrl, String nodetitle, boolean fromNotification,
                                             boolean fromBreaking, int deepLinkPos, boolean isfromTrending,boolean isInlineClicked) {
        hideLoader();


        String deeplinkSubCategory = "";
        String deeplinkCategory = "";
        String deeplinkMicrotab = "";

        // Search tag links bypass navigation lookup entirely and go to the category redirect.
        if (!TextUtils.isEmpty(deeplinkUrl) && deeplinkUrl.contains("searchtag")) {
            redirectOnCategoryDeeplink(deeplinkUrl, true);
            return;
        }

        // When the URL is empty, the node title serves as the category.
        if (!TextUtils.isEmpty(deeplinkUrl))
            deeplinkCategory = ConfigManager.getInstance().getDeeplinkCategory(deeplinkUrl);
        else
            deeplinkCategory = nodetitle;

        // A "&tab=" link also carries a micro tab, so the subcategory is read with the micro
        // variant.
        if (deeplinkUrl.contains("&tab=")) {
            deeplinkSubCategory = ConfigManager.getInstance().getDeeplinkMicroSubcategory(deeplinkUrl);
            deeplinkMicrotab = ConfigManager.getInstance().getDeeplinkMicroTab(deeplinkUrl);
        } else {
            deeplinkSubCategory = ConfigManager.getInstance().getDeeplinkSubcategory(deeplinkUrl);
        }
        LogUtils.LOGD("Deeplink Url : " + deeplinkUrl, "Micro TAb launchDeepLinkingListingPage:" + deeplinkMicrotab + " : Subcategory :" + deeplinkSubCategory);
        ConfigManager configManager = ConfigManager.getInstance();
        int navPosition = -1;
        int sectionPosition;
        String type;
        // Nothing is opened when no category can be resolved.
        if(deeplinkCategory!=null && !TextUtils.isEmpty(deeplinkCategory)&& configManager != null) {
            navPosition = configManager.getNavigationIndexBasedOntitle(deeplinkCategory);
            // A negative index means the category is not a top-level navigation item, so the
            // config map is searched instead.
            if (navPosition >= 0) {
                type = configManager.getNavigationTypeBasedOnIndex(navPosition);
                // Player navigation opens live TV with request code 333. Detail and album screens
                // finish so back does not return to them.
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("player")) {
                    // Deeplinking for Live TV
                    Intent startIntent = new Intent(this, LiveTvActivity.class);
                    Bundle args = new Bundle();
                    args.putInt("navigation_position", navPosition);
                    if (!TextUtils.isEmpty(deeplinkSubCategory))
                        args.putString("live_tv_name", deeplinkSubCategory);
                    startIntent.putExtras(args);
                    hideLoader();
                    startActivityForResult(startIntent, 333);
                    if (this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity)
                        this.finish();
                    return;
                } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("language")) {
                    String languageId = "";
                    if(deeplinkUrl.contains("&id="))
                        languageId = ConfigManager.getDeeplinkingId(deeplinkUrl);
                    Fragment fragment = LanguageListFragment.Companion.newInstance(navPosition, false, languageId,"");
                    updateNavigationIndex(navPosition);
                    unselectBototmMenuTab();
                    addContentFragment(fragment);
                    return;
                } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("settings") && !TextUtils.isEmpty(deeplinkSubCategory)) {
                    int sectionPos = configManager.getSectionPositionBasedOntitle(this, deeplinkSubCategory, navPosition);
                    if (sectionPos != -1) {
                        //Check if the deeplink category is a language settings
                        Navigation navigation = ConfigManager.getInstance().getNavigation(navPosition);
                        // The bounds check keeps get(sectionPos) within the section list.
                        if (navigation != null && navigation.getSections() != null && navigation.getSections().size() > 0 && (navigation.getSections().size() - 1) >= sectionPos && ((Section) navigation.getSections().get(sectionPos)).type.equalsIgnoreCase("language")) {
                            String languageId = "";
                            if(deeplinkUrl.contains("&id="))
                                languageId = ConfigManager.getDeeplinkingId(deeplinkUrl);
                            Fragment fragment = MaterialsSettingsFragment.newInstance(navPosition, true, languageId);
                            updateNavigationIndex(navPosition);
                            unselectBototmMenuTab();
                            addContentFragment(fragment);
                            return;
                        }
                    }
                }
                sectionPosition = configManager.getSectionPositionBasedOntitle(this, deeplinkSubCategory, navPosition);
                // An unknown section with a list URL is downloaded first and then opened.
                // Otherwise the launch proceeds with the found position, which may be -1.
                if (sectionPosition == -1 && !TextUtils.isEmpty(ConfigManager.getInstance().getNavigation(navPosition).getList())){
                    downloadSectionAndOpen(deeplinkUrl, navPosition, deeplinkCategory, deeplinkSubCategory, deeplinkMicrotab, configManager, fromBreaking, isfromTrending, isInlineClicked);
                } else {
                    launchSectionFromDeeplink(deeplinkUrl, sectionPosition, navPosition, deeplinkCategory, deeplinkSubCategory, deeplinkMicrotab, configManager, fromBreaking, isfromTrending, isInlineClicked);
                }
            } else {
                // If navigation item does not exist, check in config map
                Navigation navigation = ConfigManager.getInstance().getNavigationBasedOnNavigationItemList(deeplinkCategory);
                if(navigation != null && !TextUtils.isEmpty(navigation.getList())) {
                    LogUtils.LOGD("List url:" + navigation.getList(), "navPosition :" + deepLinkPos);
                    // The flag is set before the download starts, so the download path can tell it
                    // came from a deeplink.
                    ConfigManager.getInstance().isFromDeeplinkNavigation = true;
                    downloadSectionForNotification(navigation.getList(), deepLinkPos, deeplinkCategory, "", "", "", deeplinkSubCategory, navigation);
                    return;
                }
            }
            // The widget flags are cleared only on paths that do not return early.
            mIsFromFloatingWidget = false;
            mIsFromGenericFloatingWidget = false;
        }
    }

    /*
     * Opens the live TV screen for a deeplink
     */
    public void launchDeepLinkingLiveTV(String deeplinkUrl, int sectionpos, int subSecPos, boolean fromNotification,
                                        boolean fromBreaking, boolean fromTrending, boolean isFromInline, boolean fromLineUp, String gaType, int position,
                                        String movedNode, String navtitle, String imageUrl) {

        String deeplinkSubCategory = "";
        String deeplinkCategory = "";
        deeplinkCategory = ConfigManager.getInstance().getDeeplinkCategory(deeplinkUrl);
        deeplinkSubCategory = ConfigManager.getInstance().getDeeplinkSubcategory(deeplinkUrl);
        int navPosition = -1;

        // navPosition stays -1 when the URL yields no category.
        if (!TextUtils.isEmpty(deeplinkCategory)) {
            navPosition = ConfigManager.getInstance().getNavigationIndexBasedOntitle(deeplinkCategory);
        }

        Gson gson = new Gson();
        Node node = null;
        String nodetype = movedNode;
        // movedNode is parsed as Node JSON. If parsing throws, nodetype stays the raw string. If
        // it yields null, nodetype is "-".
        try {
            node = gson.fromJson(movedNode, Node.class);
            nodetype = node != null ? node.getType() : "-";
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.LOGD("Channel BaseActivity launchDeepLinkingLiveTV", nodetype);
        Intent startIntent = new Intent(this, LiveTvActivity.class);
        Bundle args = new Bundle();
        args.putString("live_tv_name", deeplinkSubCategory);
        args.putBoolean("is_fromDeepLinking", true);
        args.putInt("navigation_position", navPosition);
        args.putInt("section_position", subSecPos);
        args.putBoolean("from_notification", fromNotification);
        args.putBoolean("from_breaking", fromBreaking);
        args.putBoolean("from_trending", fromTrending);
        args.putBoolean("isFromInline", isFromInline);
        args.putBoolean("from_top_stories_lineup", fromLineUp);
        // ga_type is added only for inline launches.
        if(isFromInline)
        {
            args.putString("ga_type", "Inline Player");
        }
        args.putInt("deep_link_pos", position);
        args.putString("nodetype",nodetype );
        startIntent.putExtras(args);

        hideLoader();
        // Request code 333 matches the live TV launch in launchDeepLinkingListingPage.
        startActivityForResult(startIntent, 333);
        if (this instanceof Detailactiivity || this instanceof DeeplinkingAlbumActivity)
            this.finish();
    }


}
