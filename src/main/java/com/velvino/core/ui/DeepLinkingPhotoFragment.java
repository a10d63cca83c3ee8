/*
 * Shows a deep-linked photo album as a swipeable pager of photos and forwards inline-link taps to
 * the host activity. Arguments are read in onCreate. The views and pager are built in
 * onCreateView, and a banner ad is requested after a delay. populateAlbums then fills the pager
 * from an Albums result, either right after view creation (if setAlbums ran earlier) or when a
 * caller passes the data in. Paging analytics fire each time a swipe settles. The host activity is
 * cast to the ad, WAP-link and native-inline-link listener interfaces, and each callback here
 * returns quietly when its listener is null.
 */
package com.velvino.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvino.core.NdtvApplication;
import com.velvino.core.Photos.dto.Photos;
import com.velvino.core.Photos.ui.adapter.AlbumPagerAdapter;
import com.velvino.core.R;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.config.model.Albums;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.dto.Videos;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as a list-item click target and as the inline-link handler for the photo detail
 * screen, delegating the actual navigation to the hosting activity.
 */
public class DeepLinkingPhotoFragment extends BaseFragment implements
        RecyclerViewFragment.ListItemClickListner, BaseFragment.OnInlinelinkClickListner {

    private ViewPager mViewPager;
    public Albums mAlbums;
    /**
     * mCurrentSelectedItemId starts as the "photo_id" argument but is replaced by the album id
     * once populateAlbums runs, and findSelectedIndex matches against whichever value it holds.
     */
    private String albumUrl, mSecTitle, mPhotoTitle, mPhotoId, mCurrentSelectedItemId = null;
    private int mCurItemPos, mNavigationPos;

    private boolean isIndicatorVisible = false;
    private int mSectionPos;
    private int mClickedPos = 0;
    private boolean mIsFromInline, mIsFromNotificationHub, mIsFromBreaking, mIsFromTrending,
            mIsFromTopStories, bIsFromNotification, bIsFromSwipe;

    /**
     * All three listeners are the host activity itself, assigned in onAttach; they stay null when
     * the activity lacks the matching interface.
     */
    private BannerAdFragment.AdListener mAdUpdateListener;
    private WapLinkClickedListener mWapLinkListener;
    private OnNativeInlineLinkListener mNativeInlineListener;
    private String gaWidgetType;
    private static final String LOG_TAG = "DeeplinkPhotos";
    private TabLayout tabLayout;
    private FrameLayout indicatorLayout;
    /**
     * Holds the result of AdUtils.isBannerAdEnabled(); loadBannerAd2 proceeds only when it is
     * true.
     */
    private boolean mIsBannerAdsDisabled;
    private AlbumPagerAdapter albumPagerAdapter;
    /**
     * Rebuilt on every populateAlbums call; each entry is tagged with item type 2 and a 1-based
     * position.
     */
    public List<Photos> photos;

    /**
     * Returns the item type of the photo at mCurItemPos as a string, for example "2" after
     * populateAlbums; it returns null before the adapter exists, when the list is empty, or when
     * the stored position is past the end.
     */
    public String getPhotoItemType() {

        if (this.albumPagerAdapter != null && photos != null && photos.size() > 0) {
            if (getCurrentItemPostion() < photos.size()) {
                    return photos.get(getCurrentItemPostion()).getItemType() + "";
            }
        }
        return null;
    }

    public final void hideIndicator() {
        if (indicatorLayout != null)
            indicatorLayout.setVisibility(View.GONE);
    }

    /**
     * Must run before any view setup, because bIsFromSwipe decides whether onCreate and setupViews
     * change the activity's menu and back button. Missing keys fall back to Bundle defaults: null,
     * false or 0.
     */
    public final void loadArguments() {
        if (getArguments() != null) {
            albumUrl = getArguments().getString("deep_link_url");
            mNavigationPos = getArguments().getInt("navigation_position");
            mSectionPos = getArguments().getInt("section_position");
            mIsFromNotificationHub = getArguments().getBoolean("from_notification");
            mIsFromBreaking = getArguments().getBoolean("from_breaking");
            mIsFromTrending = getArguments().getBoolean("from_trending");
            mIsFromInline = getArguments().getBoolean("isFromInline");
            mIsFromTopStories = getArguments().getBoolean("from_top_stories_lineup");
            mSecTitle = getArguments().getString("section_name");

            bIsFromNotification = getArguments().getBoolean("from_deeplinked_notification");
            mPhotoTitle = getArguments().getString("push_msg");

            // Both fields start from the same argument, but only mCurrentSelectedItemId is
            // overwritten later.
            mPhotoId = mCurrentSelectedItemId = getArguments().getString("photo_id");

            bIsFromSwipe = getArguments().getBoolean("from_swipe");
            gaWidgetType = getArguments().getString("widget_type");
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Swipe-hosted instances leave the activity title unchanged, as they do the menu and back
        // button.
        if (getActivity() != null && !TextUtils.isEmpty(mSecTitle) && !bIsFromSwipe)
            getActivity().setTitle(mSecTitle);
    }

    @Override
    public void onAlbumInlineLinkClicked(Albums video) {
        if (mNativeInlineListener == null)
            return;

        mNativeInlineListener.onAlbumInlineLinkClicked(video);
    }

    /**
     * The three casts share one try block, so a failed cast leaves that listener and every later
     * one null. The null checks in the click callbacks make them no-ops in that case.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            try {
                mAdUpdateListener = (BannerAdFragment.AdListener) getActivity();
                mWapLinkListener = (WapLinkClickedListener) getActivity();
                mNativeInlineListener = (OnNativeInlineLinkListener) getActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments load first so that bIsFromSwipe is known for the menu check below.
        loadArguments();

        if (getActivity() != null && getActivity() instanceof BaseActivity && !bIsFromSwipe)
            getActivity().invalidateOptionsMenu();

        mIsBannerAdsDisabled = AdUtils.isBannerAdEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status bar is styled before setupViews runs; setupViews assigns mViewPager, which
        // populateAlbums needs.
        View v = inflater.inflate(R.layout.photo_fragment_detail, container, false);

        setupStatusBar();
        setupViews(v);
        return v;
    }

    @Override
    public void onDeeplinkStoryClicked(String inlineURl) {
    }

    /**
     * Opens the linked story as an in-app native detail fragment through the host, tagged with
     * this class's name.
     */
    @Override
    public void onDeviceLinkClicked(String title, String url, NewsItems newsItem) {
        if (mNativeInlineListener == null)
            return;
        mNativeInlineListener.onLoadNativeWebStory(DeeplinkingNewsDetailFragment.newInstance(title, url, newsItem, true), getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEmbedLinkClicked(String embedLinkURL) {
        openExternalLinks(embedLinkURL);
    }

    /**
     * Counts the tap as an interaction, then treats the gaLabel argument as the target URL.
     */
    @Override
    public void onItemClicked(int position, String itemId, View view, String gaLabel) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setInteractionCount();
        }

        showInAppContent(gaLabel);
    }

    @Override
    public void onNativeInlineLinkClicked(NewsItems card) {
        if (mNativeInlineListener == null)
            return;

        mNativeInlineListener.onLoadNativeInlineStory(card);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without loaded album results there is nothing to report, so the screen view is skipped.
        if (mAlbums == null || mAlbums.getResults() == null)
            return;

        ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(),
                mAlbums.getResults().getLink(), mAlbums.getResults().getTitle(),
                mAlbums.getResults().getCategory(),
                new ArrayList<String>());
    }

    @Override
    public void onVideoInlineLinkClicked(Videos video) {
        if (mNativeInlineListener == null)
            return;
        mNativeInlineListener.onVideoInlineLinkClicked(video);
    }

    /**
     * Covers albums supplied through setAlbums before the view existed; mViewPager is non-null
     * here because onCreateView has already run.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mAlbums != null)
            populateAlbums(mAlbums);
    }

    /**
     * Wraps the tapped URL in a new detail fragment with an empty NewsItems and this screen's
     * navigation position.
     */
    @Override
    public void onWapStoryLinkClicked(String inlineURl) {
        if (mWapLinkListener == null)
            return;

        mWapLinkListener.onWapLinkClicked(DeeplinkingNewsDetailFragment.newInstance(inlineURl, true, new NewsItems(),
                mNavigationPos), getClass().getName());
    }

    /**
     * The tab layout and indicator belong to the activity, not this fragment's view, so they are
     * looked up on the activity. The indicator stays hidden until populateAlbums finds more than
     * one photo.
     */
    @SuppressLint("RestrictedApi")
    public final void setupViews(View v) {
        if (getActivity() != null && getActivity() instanceof BaseActivity && !bIsFromSwipe)
            ((BaseActivity) getActivity()).enableBackButton(true);

        mViewPager = (ViewPager) v.findViewById(R.id.photo_gallery_pager);

        if (getActivity() != null) {
            tabLayout = getActivity().findViewById(R.id.tab_layout);
            indicatorLayout = getActivity().findViewById(R.id.indicatorLayout);
            hideIndicator();
        }

        // Banner ad is requested shortly after the views are set up
        new Handler().postDelayed(this::onDelayedSetup, 300);
    }

    private void onDelayedSetup() {
        loadBannerAd2();
    }


    /**
     * Stops early for subscribed users, when no ad listener is attached, or when banner ads were
     * reported off. It also does nothing if the host's cast to the ad listener failed.
     */
    public final void loadBannerAd2() {

        PreferencesManager preferenceManager = PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext());
        if (preferenceManager.getIsSubscribedUser())
            return;

        if (mAdUpdateListener == null)
            return;

        if (!mIsBannerAdsDisabled)
            return;

        // Uses the first photo's link as the ad's page URL, or an empty string when the album has
        // no photos yet. This can happen if the delayed call runs before populateAlbums.
        String storyLink = "";
        if (mAlbums != null && mAlbums.getResults() != null && mAlbums.getResults().getPhotos() != null
                && !mAlbums.getResults().getPhotos().isEmpty()) {
            storyLink = mAlbums.getResults().getPhotos().get(0).getLink();
        }

        mAdUpdateListener.loadBannerAd(
                mNavigationPos,
                mSectionPos,
                storyLink,
                true,
                0,
                false,
                false,
                false);
    }

    /**
     * Stores the album, rebuilds the photo list and adapter, and wires the tab indicator and swipe
     * analytics. It dereferences mViewPager, so it must run after onCreateView.
     */
    public final void populateAlbums(Albums albums) {
        mAlbums = albums;

        if (mAlbums == null || mAlbums.getResults() == null)
            return;

        // From here on, the album id replaces the deep-linked photo id as the selection key.
        mCurrentSelectedItemId = mAlbums.getResults().getId();
        photos = new ArrayList<>();

        // The null check sits in the loop condition, so an album with no photo list yields an
        // empty pager instead of throwing.
        for (int counter=0;mAlbums.getResults().getPhotos() != null && counter<mAlbums.getResults().getPhotos().size();counter++) {
            Photos item = mAlbums.getResults().getPhotos().get(counter);
            item.setItemType(2);
            item.setPosition(counter + 1);
            photos.add(item);
        }
        albumPagerAdapter = new AlbumPagerAdapter(getChildFragmentManager(),
                photos, mAlbums.getResults().getTitle(),
                mAlbums.getResults().getCategory(), mAlbums.getResults().getId(),
                mAlbums.getResults().getPubDate(), mAlbums.getResults().getLink(),
                mNavigationPos, mSectionPos, mAlbums.getResults().getCount(), false, false);

        mViewPager.setAdapter(albumPagerAdapter);

        // This bound check uses the position stored before setCurrentPosition below updates it.
        if(getActivity()!=null && getActivity() instanceof BaseActivity && photos != null && photos.size()>getCurrentItemPostion())
            ((BaseActivity) getActivity()).setSelectedNewsId(mCurrentSelectedItemId);
        // Only records the index in mCurItemPos; the pager itself is not moved to it.
        setCurrentPosition(findSelectedIndex());

        // Tabs are shown only for two or more photos; a single photo keeps the indicator hidden.
        if (tabLayout != null && photos.size() > 1) {
            isIndicatorVisible = true;
            showIndicator();
            tabLayout.setupWithViewPager(mViewPager);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state, so one event fires each time a swipe settles,
                // not on every scroll frame.
                if (state == 0) {
                    String gcatPhoto = "";
                    // With category "Sports" and id "123" this builds "Photo - Sports - 123"; an
                    // empty category gives "Photo - 123".
                    if (!TextUtils.isEmpty(mAlbums.getResults().getCategory())) {
                        gcatPhoto = "Photo - " + mAlbums.getResults().getCategory() + " - " + mAlbums.getResults().getId();
                    } else {
                        gcatPhoto = "Photo - " + mAlbums.getResults().getId();
                    }

                    if (getActivity() != null && getActivity() instanceof BaseActivity)
                        ((BaseActivity) getActivity()).setInteractionCount();

                    // The label joins the zero-based page index and the album title, for example
                    // "2 - Title" on the third photo.
                    GA4AnalyticsHandler.INSTANCE.swipeStoryEvent(requireContext(), "photo_swipe_next",
                            (getViewPager(DeepLinkingPhotoFragment.this).getCurrentItem())+" - "+mAlbums.getResults().getTitle(),
                            gcatPhoto,
                            mAlbums.getResults().getPubDate(),
                            mAlbums.getResults().getId(),
                            null);

                }

            }
        });
    }

    /**
     * Supported domains are converted to the inline story API URL and handled in-app; every other
     * URL goes to openExternalLinks.
     */
    public final void showInAppContent(String gaLabel) {
        LogUtils.LOGD(TAG, "DeepLinkingPhotoFragment showInAppContent  --- :" + gaLabel);
        if (UrlUtils.isDomainSupported(gaLabel)) {
            String url = UrlUtils.getInlineStoryAPI(gaLabel);
            LogUtils.LOGD(TAG, "URL showInAppContent :" + url);
            handleStoryInlineLinks(gaLabel, url, "TABOOLA OC TAP ");

        } else {
            openExternalLinks(gaLabel);
        }
    }

    public final void showIndicator() {
        if (indicatorLayout != null && isIndicatorVisible)
            indicatorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requires an attached activity, since requireActivity and requireContext throw otherwise.
     */
    public final void setupStatusBar() {
        Window window = requireActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.live_tv_background));
        View decorView = requireActivity().getWindow().getDecorView();

        // Passing 0 clears every system UI visibility flag set earlier on this window.
        decorView.setSystemUiVisibility(0);
    }

    public static ViewPager getViewPager(DeepLinkingPhotoFragment activity) {
        return activity.mViewPager;
    }

    public String getAlbumID() {
        return mCurrentSelectedItemId;
    }

    public Albums getAlbums() {
        return mAlbums;
    }

    public int getCurrentItemPostion() {
        return mCurItemPos;
    }

    public int getNavigationPos() {
        return mNavigationPos;
    }


    /**
     * Returns the index of the first photo whose id equals the selected id, ignoring case. If
     * nothing matches, or the id is null, it falls back to mClickedPos, which stays 0 in this
     * class.
     */
    public final int findSelectedIndex() {

        for (int counter = 0; counter < photos.size(); counter++) {
            if (mCurrentSelectedItemId != null && mCurrentSelectedItemId.equalsIgnoreCase(photos.get(counter).getId()))
                return counter;
        }
        return mClickedPos;
    }


    public void setAlbums(Albums albums) {
        mAlbums = albums;
    }

    /**
     * Stores the index only; callers that need the pager moved must call setCurrentItem on the
     * ViewPager themselves.
     */
    public void setCurrentPosition(int position) {
        mCurItemPos = position;
    }


}
