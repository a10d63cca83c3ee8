/*
 * Hosts a detail screen that shows one of several things chosen from the launch intent extras: a
 * story pager, a web story, a photo album, a cube link or a deeplinked item. onCreate first
 * restores a saved news list, then reads the extras into fields, builds the views and navigation,
 * and finally lets showInitialContent place one fragment in R.id.container by checking flags in a
 * fixed priority. A back press goes first to the visible fragment, or to the page inside a
 * DetailFragment. Only when none of them consumes it are the starting and current positions
 * returned with result code 1111 before default back handling runs. The NewsManager news list is
 * copied to preferences on save, restored on recreate and cleared on destroy.
 */
package com.velvino.core.nativedetail.ui;

import android.app.assist.AssistContent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velvino.core.R;
import com.velvino.core.Photos.ui.AlbumDetailFragment;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.deeplinking.ui.CategoryDeeplinkFragment;
import com.velvino.core.io.NewsManager;
import com.velvino.core.nativedetail.io.NativeStoryManager;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.ElasticDragDismissFrameLayout;
import com.velvino.core.ui.NewsDetailWebFragment;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LifecycleUtil;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.views.fonts.RobotoBoldTextView;
import com.velvino.core.webstory.WebStoriesDetailFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the fragment listener interfaces so fragments can ask it to add photo detail pages,
 * open a full photo, or take part in messaging registration.
 */
public class Detailactiivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener,
        BaseFragment.OnFullPhotoViewFragmentListener, BaseFragment.GCMListener, BaseFragment.OnPhotoDetailFragmentListener {
    private static final String TAG = "DetailActivity";
    /**
     * Set from the "widget_title" extra, and used as the activity title only for home widget and
     * trending launches.
     */
    private String mWidgetTitle = "";
    private boolean bIsNews;
    private int mActiveBottomTabPos;
    private boolean bIsFromSearch;
    private boolean isPortraitImage;
    private boolean isPhotoDetailFromMicroTab;
    private Bundle bundleExtra;
    private boolean isFromPhoto;
    private boolean mTrendingNewsBool;
    private boolean mCubeBool;
    private boolean mCubeContentBool;
    private String mCubeUrl;
    private boolean mIsFromInLineBool;
    private boolean mIsHighLightsBool;
    private boolean mIsNotificationBool;
    /**
     * Position the caller opened the detail at; it is returned unchanged with the result and is
     * the fallback current position when no pager fragment is shown.
     */
    private int mStartingPosition;
    private int mSecPos;
    private NewsItems mNewsItem;
    private boolean isWebStory;
    /**
     * Both start empty; setAssistContent fills them, and when the URL is still empty
     * onProvideAssistContent falls back to the news item link.
     */
    private String assistUrl = "", assistTitle = "";

    /**
     * Requires readIntentExtras to have set bundleExtra, which this reads without a null check;
     * the branch in showInitialContent that calls it checks for null first.
     */
    public final void showAlbumDetailFragment() {
        // The section name comes from the nested bundle, so the album fragment gets the same
        // bundle plus that name as a separate argument.
        String sectionName = bundleExtra.getString("section_name");
        Fragment albumDetailFragment = AlbumDetailFragment.Companion.newInstance(bundleExtra, sectionName);
        addContentFragmentWithAnimation(albumDetailFragment,
                R.anim.zoom_in, 0,
                R.anim.slide_in_from_left, R.anim.settings_anim_exit);
    }

    /**
     * Checks launch flags in priority order, so when several are set only the first wins, e.g.
     * is_news beats is_web_story and cube_face_clicked. When none match, or a trending item has no
     * usable applink, template or story node, nothing is added to the container.
     */
    public final void showInitialContent() {

        if (bIsNews) {
            // The token request runs asynchronously and its callback stores the token on the
            // NativeStoryManager singleton; the fragment is added right away without waiting for
            // it.
            fetchFacebookToken();
            showDetailFragment();
        } else if (isWebStory) {
            fetchFacebookToken();
            showWebStoriesFragment();
        } else if (mIsFromHomeWidget) {
            // An applink of "-" counts as no applink, so such an item falls through to the
            // template and node checks.
            if (!TextUtils.isEmpty(mNewsItem.applink) && !mNewsItem.applink.equalsIgnoreCase("-")) {
                launchDeeplinkByCategory(false, false, false, false, false, false);
            } else if (!TextUtils.isEmpty(mNewsItem.template) && mNewsItem.template.equalsIgnoreCase("webkit")) {
                launchWebKitPage(mNewsItem, -1, -1, false, false, true);
            } else if (mNewsItem.nodes != null && mNewsItem.nodes.toString().contains("story")) {
                launchNewsDeeplink(false);
            } else {
                // Fallback for home widget items: even with no template match, the item opens as a
                // web page.
                launchWebKitPage(mNewsItem, -1, -1, false, false, mIsFromHomeWidget);
            }
        } else if (mTrendingNewsBool) {
            // The trending path has no final fallback, unlike the home widget path above.
            breakingNewsClicked();
            if (!TextUtils.isEmpty(mNewsItem.applink) && !mNewsItem.applink.equalsIgnoreCase("-")) {
                // The loader is shown only for the applink route here, because that route resolves
                // a category through ConfigManager before showing content.
                showLoader();
                launchDeeplinkByCategory(mIsHighLightsBool, mIsNotificationBool, false, mIsFromInLineBool, true, false);
            } else if (!TextUtils.isEmpty(mNewsItem.template) && mNewsItem.template.equalsIgnoreCase("webkit")) {
                launchWebKitPage(mNewsItem, -1, -1, false, true, false);
            } else if (mNewsItem.nodes != null && mNewsItem.nodes.toString().contains("story")) {
                launchNewsDeeplink(true);

            }
        } else if (mCubeBool) {
            // cube_content means the cube URL is a page to render directly; otherwise it is
            // treated as a listing deeplink.
            if (mCubeContentBool) {

                NewsDetailWebFragment newsDetailWebFragment = NewsDetailWebFragment
                        .newInstance(mCubeUrl, -1, "", -1,
                                false, false, false,
                                false, mNewsItem != null ? mNewsItem.applink : null);
                // Only home widget and trending launches read a news item; a cube face brings its link.
                if (mNewsItem != null) newsDetailWebFragment.setPageView(mNewsItem.title);
                addContentFragment(newsDetailWebFragment);
            } else {
                // Opens the listing for the cube URL at navigation position 0, whatever navigation
                // position the intent carried.
                launchDeepLinkingListingPage(mCubeUrl, "", false, true, 0, false, false);

                // Marks that the bottom tab selection must be handled on the next tab change, as
                // onCreate also does when no bottom tab was active.
                mHandleTabChange = true;
            }
        } else if ((isPhotoDetailFromMicroTab || bIsFromSearch || isFromPhoto) && bundleExtra != null) {
            showAlbumDetailFragment();
        }

    }


    /**
     * Passes every intent extra to the pager fragment, which reads the positions and flags it
     * needs from them; without extras it gets no arguments.
     */
    public final void showDetailFragment() {
        Fragment detailFragment = new DetailFragment();
        if (getIntent() != null && getIntent().getExtras() != null)
            detailFragment.setArguments(getIntent().getExtras());
        FragmentHelper.replaceFragment(this, R.id.container, detailFragment);
    }

    public final void showWebStoriesFragment() {
        Fragment detailFragment = new WebStoriesDetailFragment();
        if (getIntent() != null && getIntent().getExtras() != null)
            detailFragment.setArguments(getIntent().getExtras());
        FragmentHelper.replaceFragment(this, R.id.container, detailFragment);
    }

    /**
     * Picks the position to report: the page index from DetailFragment or WebStoriesDetailFragment
     * when one is in the container, else the starting position. For example, opened at 3 and
     * swiped to 5 in a DetailFragment gives "starting position" 3 and "current position" 5.
     */
    public final void setPositionResult() {
        int position;
        if (getCurrentFragment() != null
                && getCurrentFragment() instanceof DetailFragment)
            position = ((DetailFragment) getCurrentFragment()).getCurrentViewPostion();
        else if(getCurrentFragment() != null && getCurrentFragment() instanceof WebStoriesDetailFragment) {
            position = ((WebStoriesDetailFragment)getCurrentFragment()).getCurrentViewPosition();
        } else {
            position = mStartingPosition;
        }
        Intent intent = new Intent();
        intent.putExtra("starting position", mStartingPosition);
        intent.putExtra("current position", position);
        // Also forwards the message and default navigation values kept by the base activity, so
        // the caller receives them together with the positions.
        intent.putExtra("message", getSSEMessage());
        intent.putExtra("Notification Hub", getSSEDefaultNav());
        System.out.println("BaseExtendedServer Data Set " + getSSEDefaultNav() + "_" + getSSEMessage());
        // 1111 is the custom result code the caller is expected to check; onBackPressed sets it
        // before default back handling runs.
        setResult(1111, intent);
    }

    /**
     * Builds a news deeplink from the item's web link and id, then opens it through the base
     * activity. A link or id that is null or empty does nothing.
     */
    public final void launchNewsDeeplink(boolean fromTrending) {
        // Default subcategory, kept when the link matches none of the host checks.
        String category = "ndtv";
        String link = mNewsItem.link;
        String storyId = mNewsItem.id;
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(storyId)) {
            // Hosts are tested in order and the first substring match wins. The generic site
            // domain comes last because every subdomain link also contains it. For example, a
            // sports host link with id 123 gives subcategory=sports&id=123.
            if (link.contains("profit.velvino.com"))
                category = "profit";
            else if (link.contains("sports.velvino.com"))
                category = "sports";
            else if (link.contains("gadgets.velvino.com"))
                category = "gadgets";
            else if (link.contains("food.velvino.com"))
                category = "cooks";
            else if (link.contains("khabar.velvino.com") || link.contains("ndtv.in"))
                category = "khabar";
            else if (link.contains("auto.velvino.com"))
                category = "auto";
            else if (link.contains("swachhindia"))
                category = "swachhindia";
            else if (link.contains("movies.velvino.com")) {
                category = "movies";
                // Within the movies host only, an item whose category is "movies-review", compared
                // without regard to case, gets the review subcategory.
                if (mNewsItem.category.equalsIgnoreCase("movies-review")) {
                    category = "movies-review";
                }
            } else if (link.contains("velvino.com/business"))
                category = "profit";
            else if (link.contains("swachhindia.velvino.com"))
                category = "swachhindia";
            else if(link.contains("swirlster.velvino.com"))
                category = "swirlster";
            else if(link.contains("doctor.velvino.com"))
                category = "doctor";
            else if (link.contains("velvino.com"))
                category = "ndtv";

            String deeplink = "ndtv://category=news&subcategory=" + category + "&id=" + storyId;
            // Passes -1 for both navigation and section positions, so the deeplink opens without a
            // drawer or section context.
            launchDeeplinkNews(mNewsItem, deeplink, -1, -1, storyId, false, false, fromTrending, false);
        }
    }

    /**
     * Requests an encrypted token from the configured custom API; onTokenDecrypted stores a
     * non-null result on the singleton, while a failure is only logged.
     */
    public final void fetchFacebookToken() {
        NativeStoryManager nativeStoryManager = NativeStoryManager.getInstance();
        nativeStoryManager.getFBaccessToken(this, ConfigManager.getInstance().getCustomApiUrl("gurutuAPI"),
                new BaseFragment.FacebookTokenListener() {

                    @Override
                    public void onTokenDecrypted(String token) {

                        if (token != null) {
                            LogUtils.LOGD("FB Token", token);
                            nativeStoryManager.setFBAccessToken(token);
                        }
                    }

                    @Override
                    public void onTokenDecryptFailed(String data) {

                        LogUtils.LOGD("FB Token", data);

                    }
                });

    }

    /**
     * Does nothing when the intent has no extras, so every field keeps its default: bIsNews false,
     * mActiveBottomTabPos 0 rather than -1, and mNewsItem null.
     */
    public final void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mStartingPosition = getIntent().getIntExtra("starting position", 0);
            mNavigationPos = getIntent().getIntExtra("navigation_position", 0);
            mSelectedDrawerPos = getIntent().getIntExtra("current_drawer_pos", 0);
            mSecPos = getIntent().getIntExtra("section_position", 0);
            bIsNews = getIntent().getBooleanExtra("is_news", false);
            mIsFromHomeWidget = getIntent().getBooleanExtra("from_homewidget", false);
            // -1 means the screen was not opened from the bottom menu, which onCreate uses to
            // decide whether to unselect the bottom tab.
            mActiveBottomTabPos = getIntent().getIntExtra("selected_bottom_nav_pos", -1);
            getIntent().getBooleanExtra("bool_frm_search", false);
            isPortraitImage = getIntent().getBooleanExtra("is_portrait_story", false);
            mTrendingNewsBool = getIntent().getBooleanExtra("trending", false);
            mWidgetTitle = getIntent().getStringExtra("widget_title");
            mCubeBool = getIntent().getBooleanExtra("cube_face_clicked", false);
            mCubeContentBool = getIntent().getBooleanExtra("cube_content", false);
            mCubeUrl = getIntent().getStringExtra("cubeapplink");

            isWebStory = getIntent().getBooleanExtra("is_web_story", false);

            // A news item is expected only for home widget and trending launches, parcelled inside
            // the "bundle" extra under "newsItem".
            if (mIsFromHomeWidget || mTrendingNewsBool) {
                bIsWidget = true;
                setTitle(mWidgetTitle);
                mNewsItem = getIntent().getBundleExtra("bundle").getParcelable("newsItem");
            } else {
                bIsWidget = false;
            }
            mIsHighLightsBool = getIntent().getBooleanExtra("from_highlight", false);
            mIsNotificationBool = getIntent().getBooleanExtra("from_notification", false);
            mIsFromInLineBool = getIntent().getBooleanExtra("isFromInline", false);
            // The same nested bundle carries the photo flags, and when present its navigation and
            // section positions replace the top-level extras read above.
            bundleExtra = getIntent().getBundleExtra("bundle");

            if (bundleExtra != null) {
                isPhotoDetailFromMicroTab = bundleExtra.getBoolean("is_from_micro_tab", false);
                bIsFromSearch = bundleExtra.getBoolean("is_from_search", false);
                isFromPhoto = bundleExtra.getBoolean("is_from_photo", false);
                mNavigationPos = bundleExtra.getInt("navigation_position", 0);
                mSecPos = bundleExtra.getInt("section_position", 0);
            }
        }
    }


    /**
     * Resolves the item's applink to a category through ConfigManager and opens the matching
     * screen. A null category aborts, and any category not listed falls back to a listing page.
     */
    public final void launchDeeplinkByCategory(boolean fromHighlights, boolean fromNotification, boolean fromSearch, boolean fromInLine, boolean fromTrending, boolean fromWidget) {

        String category = ConfigManager.getInstance().getDeeplinkCategory(mNewsItem.applink);
        if (category == null)
            return;

        // Categories are matched against English labels and the other listed labels, some compared
        // without regard to case and some exactly.
        if (category.equalsIgnoreCase("News") || category.equalsIgnoreCase("\u0916\u093c\u092c\u0930\u0947\u0902")) {
            ConfigManager mConfigManager = ConfigManager.getInstance();
            String storyId = mConfigManager.getDeeplinkingId(mNewsItem.applink);
            launchDeeplinkNews(mNewsItem, mNewsItem.applink, mNavigationPos, mSecPos, storyId, fromHighlights, fromNotification, fromSearch, fromInLine);
        } else if (category.equals("video") || category.equals("videos") || category.equals("\u0935\u0940\u0921\u093f\u092f\u094b")) {
            String videoId = "";
            // The video id is the text after the first "id=". For example, "...&id=55" gives parts
            // ["...&", "55"] and the id "55"; with no "id=" the id stays empty.
            String[] applinkParts = mNewsItem.applink.split("id=");
            if (applinkParts.length > 1 && applinkParts[1] != null) {
                videoId = applinkParts[1];
            }
            String title = mNewsItem.title != null ? mNewsItem.title : "";
            String videoUrl = UrlUtils.getVideoUrl(videoId, this);

            launchVideoDetailBasedOnType(videoUrl, mNewsItem, mNewsItem.applink, mNavigationPos, mSecPos, fromNotification, fromSearch, fromTrending, fromInLine, fromWidget, -1, fromNotification, title, videoId, mNewsItem.media_ads, mNewsItem.show);

        } else if (category.equalsIgnoreCase("photo") || category.equals("photos") || category.equals("फोटो")) {
            launchDeeplinkningPhoto(mNewsItem, mNewsItem.applink, mNavigationPos, mSecPos, fromNotification, fromSearch, fromTrending, fromInLine, fromWidget, null, null);
        } else if (category.equalsIgnoreCase("Live TV") || category.equals("लाइव टीवी")) {
            launchDeepLinkingLiveTV(mNewsItem.applink, mNavigationPos, mSecPos, fromNotification, fromSearch, fromTrending, fromInLine, fromWidget, mNewsItem.link, -1, new Gson().toJson(mNewsItem.nodes), mNewsItem.thumb_image, mNewsItem.asset_key);
        } else if (category.equalsIgnoreCase("News Beeps") || category.equals("\u0928\u094d\u092f\u0942\u091c\u093c \u092c\u094d\u0930\u0940\u092b")) {
            // Passes the activity's own notification flag rather than the fromNotification
            // parameter.
            launchDeeplinkingNewsBeeps(mNewsItem.applink, mIsNotificationBool);
        } else
            launchDeepLinkingListingPage(mNewsItem.applink, "", fromNotification, false, mNavigationPos, mIsFromHomeWidget, false);

    }


    /**
     * Makes the drag-dismiss container visible and sizes the main container, content container and
     * background image to the screen for portrait-image stories.
     */
    public final void resizeForPortraitImage() {
        flDragDismissContainer.setVisibility(View.VISIBLE);
        int statusBarHeight = ApplicationUtils.getStatusBarHeight(this);
        int height;
        // A status bar taller than 24dp is treated as already outside the screen height, so the
        // full height is used. Otherwise it is subtracted: a 2000px screen with a 60px bar at
        // density 3, where 24dp is 72px, gives 1940px.
        if (statusBarHeight > ApplicationUtils.convertDpToPixel(24.0F, this))
            height = ApplicationUtils.getScreenHeight(this);
        else height = ApplicationUtils.getScreenHeight(this) - statusBarHeight;
        int width = ApplicationUtils.getScreenWidth(this);
        rlContainerMain.getLayoutParams().height = height;
        rlContainerMain.getLayoutParams().width = width;
        rlContainerMain.requestLayout();
        rlContainer.getLayoutParams().height = height;
        rlContainer.getLayoutParams().width = width;
        rlContainer.requestLayout();
        ivBackground.getLayoutParams().height = height;
        ivBackground.getLayoutParams().width = width;

    }

    /**
     * Portrait-image stories return early and leave the indicator as it is; any fragment other
     * than DetailFragment hides the indicator layout.
     */
    public void handleIndicatorVisibility() {
        if (isPortraitImage) return;
        FragmentManager fragManager = getSupportFragmentManager();
        Fragment fragment = fragManager.findFragmentById(R.id.container);
        if (fragment instanceof DetailFragment)
            ((DetailFragment) fragment).showIndicator();
        else {
            hideIndicatorLayout();
        }
    }

    public void hideIndicatorLayout() {
        FrameLayout indiLayout = (FrameLayout) findViewById(R.id.indicatorLayout);
        if (indiLayout != null)
            indiLayout.setVisibility(View.GONE);
    }

    public final void hideLatestStoryPill() {
        RobotoBoldTextView txtLatestStory = (RobotoBoldTextView) findViewById(R.id.txtLatestStory);
        if (txtLatestStory != null)
            txtLatestStory.setVisibility(View.GONE);

    }

    /**
     * Adds 30 pixels of top and bottom padding, which replaces any padding the toolbar had before.
     */
    public void increaseToolbarPadding() {
        if (getToolBar() != null)
            getToolBar().setPadding(0, 30, 0, 30);
    }

    /**
     * Hides the progress bar before showing content; title is parsed as HTML with flag 0, the
     * legacy mode, and the image URL loads asynchronously into the background view.
     */
    public void loadData(String title, String url) {
        progressBar.setVisibility(View.INVISIBLE);
        tvHeadline.setText(Html.fromHtml(title, 0));
        Glide.with(this).load(url).into(ivBackground);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 999 is forwarded when the result is RESULT_OK or 0 (RESULT_CANCELED), and only
        // to a NewsDetailNativeFragment that is the current page of a DetailFragment.
        if (requestCode == 999 && (resultCode == RESULT_OK || resultCode == 0)) {
            FragmentManager fragManager = getSupportFragmentManager();
            Fragment fragment = fragManager.findFragmentById(R.id.container);

            if (fragment != null && fragment instanceof DetailFragment) {
                Fragment currentFragment = ((DetailFragment) fragment).getCurrentFragment();
                if (currentFragment instanceof NewsDetailNativeFragment)
                    currentFragment.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The nested page inside a DetailFragment gets the first chance to consume back; when a
        // directly shown native or web fragment returns true, the activity does nothing more.
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof DetailFragment) {
            Fragment currentFragment = ((DetailFragment) fragment).getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof NativeDetailFragment) {
                NativeDetailFragment detailFragment = (NativeDetailFragment) currentFragment;
                if (detailFragment.handelBackPress())
                    return;
            } else if (currentFragment != null && currentFragment instanceof NewsDetailWebFragment) {
                NewsDetailWebFragment newsDetailWebFragment = (NewsDetailWebFragment) currentFragment;
                if (newsDetailWebFragment.handleBackPress()) {
                    return;
                }

            }
        } else if (fragment != null && fragment instanceof NativeDetailFragment) {
            NativeDetailFragment detailFragment = (NativeDetailFragment) fragment;
            if (detailFragment.handelBackPress())
                return;
        } else if (fragment != null && fragment instanceof NewsDetailWebFragment) {
            NewsDetailWebFragment newsDetailWebFragment = (NewsDetailWebFragment) fragment;
            if (newsDetailWebFragment.handleBackPress()) {
                return;
            }
        }
        // Runs only when no fragment consumed the press, so the caller gets the positions before
        // the back stack pops or the activity finishes.
        setPositionResult();
        super.onBackPressed();
    }

    @Override
    public void onBackStackChanged() {
        // Refreshes the toolbar title for fragments that set their own when they come back to the
        // top; any exception is printed and ignored.
        try {
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                if (fragment instanceof CategoryDeeplinkFragment) {
                    ((CategoryDeeplinkFragment) fragment).setToolBarTitle();
                }
                if (fragment instanceof DetailFragment) {
                    ((DetailFragment) fragment).setToolBarTitle();
                }
                LogUtils.LOGD("BackStackChanged", "currentFragment = " + fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickOfPhoto(String url) {
        // Counts the interaction before opening the full-screen image viewer with the tapped URL.
        setInteractionCount();
        Intent intent = new Intent(this, ImageDisplayActivity.class);
        intent.putExtra("IMG_URL", url);
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // On recreation, the news list saved to preferences in onSaveInstanceState is loaded back
        // into NewsManager, so pagers relying on it have data again.
        if (savedInstanceState != null && savedInstanceState.containsKey("detail_save_instance") && savedInstanceState.getBoolean("detail_save_instance")) {
            if (PreferencesManager.getInstance(this).getNewsList() != null) {
                NewsManager.getInstance().saveNewsList(PreferencesManager.getInstance(this).getNewsList());
                LogUtils.LOGD("Callack", "onRestore =" + NewsManager.getInstance().getNewsList());
            }
        }
        // The preferences copy is cleared on every create, whether or not it was restored, so it
        // can only be reused once.
        PreferencesManager.getInstance(this).clearNewsList();
        // Extras must be read before initViews and showInitialContent, since the flags and
        // mNewsItem chosen here decide the layout sizing and the fragment shown.
        readIntentExtras();
        initViews();

        flElasticDragDismiss.addListener(new ElasticDragDismissFrameLayout.ElasticDragDismissCallback() {
            @Override
            public void onDragDismissed() {
                super.onDragDismissed();
                // After the drag dismisses, the container is hidden through the static accessor
                // and the pager indicator is shown again if a DetailFragment is in the container.
                Detailactiivity.getDragDismissContainer(Detailactiivity.this).setVisibility(View.INVISIBLE);
                FragmentManager fragManager = getSupportFragmentManager();
                Fragment fragment = fragManager.findFragmentById(R.id.container);
                if (fragment instanceof DetailFragment)
                    ((DetailFragment) fragment).showIndicator();
            }

            @Override
            public void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset,
                               float rawOffsetPixels) {
                super.onDrag(elasticOffset, elasticOffsetPixels, rawOffset, rawOffsetPixels);
            }
        });

        if (isPortraitImage) {
            resizeForPortraitImage();
        }

        setIsDetailPage(true);

        ConfigManager configInstance = ConfigManager.getInstance();
        // Navigation is built from the current configuration before content is added, so bottom
        // tab selection below works on the built menu.
        launchNavigation(configInstance.getConfiguration(), true);
        if (mActiveBottomTabPos == -1) {// If not invoked from Bottom menu
            unselectBototmMenuTab();
            mHandleTabChange = true;
        } else {
            selectBottomBarItem(mActiveBottomTabPos);

        }

        showInitialContent();

        enableBackButton(true);
        invalidateOptionsMenu();
        // The back stack listener is registered last, after the first fragment is added.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.LOGD("Callack", "Detail Destroyed");

        // Clears the shared news list when this screen is destroyed; a recreated instance reloads
        // it from preferences instead.
        NewsManager.getInstance().clearNewsList();
        LifecycleUtil.setCurrentActivity(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.LOGD("Callack", "Detail Paused");

    }

    /**
     * The assistant integration it overrides needs API 23, matching the annotation.
     */
    @RequiresApi(api = 23)
    @Override
    public void onProvideAssistContent(AssistContent outContent) {
        super.onProvideAssistContent(outContent);
        if (TextUtils.isEmpty(assistUrl)) {
            if (mNewsItem != null)
                assistUrl = mNewsItem.link;
        }

        // With no URL from setAssistContent or the news item, no web URI or structured data is
        // provided.
        if (TextUtils.isEmpty(assistUrl)) return;
        outContent.setWebUri(Uri.parse(assistUrl));

        String structData = null;
        try {
            // Builds schema-style JSON of type Article with the stored title and the URI just set;
            // if building fails, structData stays null and is passed on as null.
            structData = new JSONObject().put("@type", "Article").put("name", assistTitle).put("url", outContent.getWebUri()).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        outContent.setStructuredData(structData);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.LOGD("Callack", "Detail Resumed");
        hideLatestStoryPill();
        // Records this class as the current activity; onDestroy resets it to null.
        LifecycleUtil.setCurrentActivity(getClass());
        hideStcikyFromToolBar();
        hidePIPMenu();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the news list to preferences is wrapped so a failure while serializing it cannot
        // break state saving; the flag written first tells onCreate to restore it.
        try {
            outState.putBoolean("detail_save_instance", true);
            PreferencesManager.getInstance(this).saveNewsList(NewsManager.getInstance().getNewsList());
        } catch (Exception e) {
            //Avoiding Crash
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.LOGD("Callack", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.LOGD("Callack", "Detail Stopped");
    }

    /**
     * Lets fragments supply the URL and title reported to the assistant, overriding the news item
     * link fallback.
     */
    public void setAssistContent(String url, String title) {
        assistUrl = url;
        assistTitle = title;
    }

    @Override
    public void setStatusBarParams() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.live_tv_background));
        // Resetting system UI visibility to 0 clears any flags set earlier, such as fullscreen or
        // light status bar, while the status bar takes the live TV background color.
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    @Override
    public void finishAfterTransition() {
        super.finishAfterTransition();
    }

    @Override
    public Fragment getCurrentFragment() {
        FragmentManager fragManager = getSupportFragmentManager();
        Fragment fragment = fragManager.findFragmentById(R.id.container);
        return fragment;
    }

    public void scheduleStartPostponedTransition(final View sharedElement) {
    }

    @Override
    public void unregisterGCM() {

    }

    /**
     * Static accessor used by the drag-dismiss callback to reach the container field of this
     * activity.
     */
    public static FrameLayout getDragDismissContainer(Detailactiivity activity) {
        return ((Detailactiivity) activity).flDragDismissContainer;
    }

    @Override
    public void onAddPhotoDetailFragment(Fragment newFragment, String tagForBackstack) {

        // Album pages zoom in when added and slide in from the left when popped, the same
        // animations showAlbumDetailFragment uses.
        addContentFragmentWithAnimation(newFragment,
                R.anim.zoom_in, 0,
                R.anim.slide_in_from_left, R.anim.settings_anim_exit);

    }
}
