/*
 * Shows one ad page inside a swipeable story or photo pager. It requests a native ad and, if none
 * arrives or the page becomes visible before one has loaded, shows a fallback image ad instead.
 * Arguments from newInstance are read in onCreate, onCreateView builds the views and shows the
 * loader, and onActivityCreated starts the download, whose callback either binds the ad into the
 * adView frame or falls back. mIsNativeAdsLoaded, set on a successful load, stops
 * setUserVisibleHint from loading the fallback, and mNativeAd holds the single bound ad, which is
 * destroyed when it is replaced or when the fragment detaches.
 */
package com.velvino.core.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.ads.util.NativeAdManager;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.nativedetail.ui.DetailFragment;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;

import java.util.List;

public class NativeAdFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = LogUtils.makeLogTag(NativeAdFragment.class);
    /**
     * Holds the "Ads_id" argument and is passed as the last argument to downloadNativeAd; it stays
     * null when no arguments were set.
     */
    private String mSwipeAdUrl = null;
    private FrameLayout mAdView;
    private ImageView mNdtvAdView;
    private ProgressBar mLoader;
    /**
     * Set only when the download callback delivers a non-null ad, so once true a later visibility
     * change no longer reloads the fallback image.
     */
    private boolean mIsNativeAdsLoaded = false;
    private boolean mIsFullScreen = false;
    /**
     * Last value given to setMenuVisibility while attached, which onPause and onResume use to
     * decide whether to set the ad page title.
     */
    private boolean mBoolVisible;
    /**
     * 0 styles the ad light for stories and 1 styles it dark for photos; any other value leaves
     * the inflated layout colours unchanged, and it also picks the analytics label.
     */
    private int mFragmentType;
    private TextView adDescription;
    private TextView mAdTitle;
    private View mNavieAdView;
    private RelativeLayout mMaggzineCotainer;
    private RelativeLayout mMainAdsLayoutContainer;
    /**
     * The ad this fragment owns; it is destroyed when a different ad is bound and in onDetach.
     */
    private NativeAd mNativeAd;

    /**
     * The argument keys must match those read in onCreate; this overload leaves out
     * "is_full_screen", so onCreate reads it as false.
     */
    public static NativeAdFragment newInstance(String ads_id, int fragmentType, int section_position) {
        Bundle b = new Bundle();
        b.putString("Ads_id", ads_id);
        b.putInt("Fragment_Type", fragmentType);
        b.putInt("section_position", section_position);
        NativeAdFragment fragment = new NativeAdFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Same as the other factory but also stores the full-screen flag under "is_full_screen".
     */
    public static NativeAdFragment newInstance(String ads_id, boolean is_full_screen, int fragmentType, int section_position) {
        Bundle b = new Bundle();
        b.putString("Ads_id", ads_id);
        b.putBoolean("is_full_screen", is_full_screen);
        b.putInt("Fragment_Type", fragmentType);
        b.putInt("section_position", section_position);
        NativeAdFragment fragment = new NativeAdFragment();
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling after destroy keeps bindNativeAd from destroying the same ad a second time if it
        // runs again later.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    public final void hideLoader() {
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
    }

    public final void initViews(View fragmentView) {
        mAdView = (FrameLayout) fragmentView.findViewById(R.id.adView);
        mMaggzineCotainer = (RelativeLayout) fragmentView.findViewById(R.id.magazine_ad_container);
        mMaggzineCotainer.setVisibility(View.VISIBLE);
        // Inside a DetailFragment the container takes the app background colour; bindNativeAd
        // later overrides this colour for fragment types 0 and 1.
        if (getActivity() != null && getParentFragment() != null && getParentFragment() instanceof DetailFragment) {
            mMaggzineCotainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background));
        }
        mNdtvAdView = (ImageView) fragmentView.findViewById(R.id.ndtv_adView);
        mLoader = (ProgressBar) fragmentView.findViewById(R.id.loader);
        // SRC_IN replaces the spinner's own colour with the primary colour while keeping its
        // shape.
        mLoader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(fragmentView.getContext(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadNativeAd();
    }


    @Override
    public void onClick(View view) {
        if (getActivity() == null) return;

        // The click target is the app's fallback link, not a link from the native ad, because this
        // listener is attached only to the fallback image in loadFallbackAd.
        String adurl = AdUtils.getNdtvAdFallbackUrl();
        LogUtils.LOGD(TAG, adurl);
        if (adurl != null) {
            Uri URI = Uri.parse(adurl);

            String clickUrl = adurl;
            if (clickUrl != null) {
                // A "market" link goes to a store app. Any other scheme goes to the host activity's
                // in-app web view through BaseActivity's hyperlink callback.
                if (URI.getScheme().equals("market")) {
                    launchMarketOrWebLink(clickUrl);
                } else {
                    ((BaseActivity) getActivity()).onHyperLinkTextClicked(DeeplinkingNewsDetailFragment.newInstance(clickUrl, false, null, 0), getClass().getName(), clickUrl);
                    LogUtils.LOGD(TAG, "Launching Webview" + clickUrl);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called and the detail menu items would
        // not be hidden on the ad page.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mSwipeAdUrl = getArguments().getString("Ads_id");
            mIsFullScreen = getArguments().getBoolean("is_full_screen");
            // A missing key reads as 0, so the fragment is styled as a story ad by default.
            mFragmentType = getArguments().getInt("Fragment_Type");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_detail, menu);
        // The detail menu is inflated and then its main group is hidden at once, so the ad page
        // shows none of those actions.
        showOverflowMenu(false, menu);
    }

    public void showOverflowMenu(boolean showMenu, Menu menu) {
        if (menu == null) return;
        menu.setGroupVisible(R.id.main_menu_group, showMenu);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.swipe_story_ads_layout, container, false);
        initViews(fragmentView);
        showLoader();
        return fragmentView;

    }


    @Override
    public void onPause() {
        super.onPause();
        // Sets the title again when the fragment is paused or resumed while it is the current
        // page, so the host keeps the ad title.
        if (mBoolVisible) {
            if (getActivity() == null) return;

            getActivity().setTitle(getResources().getString(R.string.swipe_ads_title));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBoolVisible) {
            if (getActivity() == null) return;
            getActivity().setTitle(getResources().getString(R.string.swipe_ads_title));
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The return comes before mBoolVisible is recorded, so a call made while detached leaves
        // the flag unchanged.
        if (getActivity() == null) return;

        mBoolVisible = menuVisible;
        if (menuVisible) {
            getActivity().setTitle(getResources().getString(R.string.swipe_ads_title));
        }
    }

    public final void hideNdtvAdView() {
        if (mNdtvAdView != null)
            mNdtvAdView.setVisibility(View.GONE);
    }

    public final void showNdtvAdView() {
        if (mNdtvAdView != null)
            mNdtvAdView.setVisibility(View.VISIBLE);
    }

    // Opens the market link; without a store app, shows the Play Store page in a web view instead.
    public final void launchMarketOrWebLink(String baseUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(baseUrl));
            ((Activity) getView().getContext()).startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            String googlePlayUrl;
            Uri openApp = Uri.parse(baseUrl);
            googlePlayUrl = "https://play.google.com/store/apps/" + openApp.getHost() + "?" + openApp.getQuery();

            ((BaseActivity) getActivity()).onHyperLinkTextClicked(DeeplinkingNewsDetailFragment.newInstance(googlePlayUrl, false, null, 0), getClass().getName(), googlePlayUrl);
            LogUtils.LOGD(TAG, "Launching Webview" + googlePlayUrl);
        }
    }

    public final void loadFallbackAd() {
        showLoader();
        String adurl = AdUtils.getNdtvAdFallbackImageUrl();
        LogUtils.LOGD(TAG, adurl);
        if (!TextUtils.isEmpty(adurl)) {
            // Glide is tied to the application context, so the request follows the application
            // lifecycle rather than this fragment's.
            Glide.with(NdtvApplication.getApplication()).load(adurl)
                    .placeholder(R.color.swipe_ad_placeholder).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    GAAnalyticsHandler.INSTANCE.taboolaInitSuccessFailEvents(getActivity(), "adfail", "fallbackad - Native", "Native");
                    // Returning false in both callbacks lets Glide go on to set the image or
                    // handle the failure as usual; the listener only adds the failure event.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(mNdtvAdView);
        }
        // The click listener is set and the view shown even when the URL is empty and no image was
        // requested.
        mNdtvAdView.setOnClickListener(this);
        // The fallback view is shown only while the device is online; otherwise it keeps its
        // current visibility.
        if (getActivity() != null && NetworkUtil.isInternetOn(getActivity()))
            showNdtvAdView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            // Hides the host activity's banner ad while this ad page is the one on screen.
            if (getActivity() instanceof Detailactiivity) {
                ((Detailactiivity) getActivity()).hideIMBannerAd();

            } else if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).hideIMBannerAd();
            }
            // Runs each time the page becomes visible until a native ad has loaded; if a native ad
            // binds later, bindNativeAd hides the fallback image again.
            if (!mIsNativeAdsLoaded)

                loadFallbackAd();
        }
    }


    public final void showLoader() {
        if (mLoader != null)
            mLoader.setVisibility(View.VISIBLE);

    }

    public final void loadNativeAd() {
        // This label is used only in the failure analytics event, for example "StoryNativeSwipe -
        // Native" when the fragment type is 0.
        String title = mFragmentType == 0 ? "StoryNativeSwipe" : "PhotoNativeSwipe";
        NativeAdManager.getNewInstance().downloadNativeAd(getActivity(), new NativeAdListener() {
            @Override
            public void onAdLoadSuccess(NativeAd nativeAd) {
                // A successful callback with no ad is handled like a failure: the fallback is
                // shown, the loader hidden and an "adfail" event sent.
                if (nativeAd == null) {
                    loadFallbackAd();
                    hideLoader();
                    GAAnalyticsHandler.INSTANCE.taboolaInitSuccessFailEvents(getActivity(), "adfail", title + " - Native", "Native");
                    return;
                }
                // Set before binding, so even if bindNativeAd falls back because the activity is
                // gone, the fallback will not be reloaded on visibility.
                mIsNativeAdsLoaded = true;
                hideLoader();

                bindNativeAd(nativeAd);
            }

        }, mSwipeAdUrl);

    }

    public final void bindNativeAd(NativeAd nativeAd) {
        // A null ad or a detached fragment hides the native frame and shows the fallback image
        // instead.
        if (nativeAd == null || getActivity() == null) {
            if (mAdView != null)
                mAdView.setVisibility(View.GONE);
            loadFallbackAd();
            hideLoader();
            return;
        }
        // Re-binding the same ad instance keeps it alive; only a different, older ad is destroyed.
        if (mNativeAd != null && mNativeAd != nativeAd)
            mNativeAd.destroy();
        mNativeAd = nativeAd;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The ad layout is inflated with no parent; the layout must declare
        // photo_detail_native_ad_content as a NativeAdView, because it is cast to one below.
        View adDetailView = inflater.inflate(R.layout.photo_detail_native_ad_layout, null);
        mNavieAdView = adDetailView.findViewById(R.id.photo_detail_native_ad_content);
        mMainAdsLayoutContainer = (RelativeLayout) adDetailView.findViewById(R.id.photo_detail_item_ad);
        // Kept hidden while colours are applied and shown again once styling is done.
        mMainAdsLayoutContainer.setVisibility(View.GONE);
        mAdTitle = (TextView) mNavieAdView.findViewById(R.id.adTitle);
        adDescription = (TextView) mNavieAdView.findViewById(R.id.adDescription);
        // Type 1 does not set a background on the main ad container, so the layout's own colour
        // stays there.
        switch (mFragmentType) {
            case 0:
                mNavieAdView.setBackgroundColor(Color.WHITE);
                mAdTitle.setTextColor(Color.BLACK);
                adDescription.setTextColor(Color.BLACK);
                adDescription.setBackgroundColor(Color.WHITE);
                mMaggzineCotainer.setBackgroundColor(Color.WHITE);
                mMainAdsLayoutContainer.setBackgroundColor(Color.WHITE);
                if(getActivity() != null)
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(getActivity(), "Story-ad", "Call", "", "", "", "");
                break;
            case 1:
                mNavieAdView.setBackgroundColor(Color.BLACK);
                mAdTitle.setTextColor(Color.WHITE);
                adDescription.setTextColor(Color.WHITE);
                adDescription.setBackgroundColor(Color.BLACK);
                mMaggzineCotainer.setBackgroundColor(Color.BLACK);
                if(getActivity() != null)
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(getActivity(), "Photo-ad", "Call", "", "", "", "");
                break;
        }

        mMainAdsLayoutContainer.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) mNavieAdView.findViewById(R.id.adThumbImage);
        View adTagImg = adDetailView.findViewById(R.id.ad_tag);
        adTagImg.setVisibility(View.VISIBLE);
        // The headline view is registered with the ad only when the headline is not empty, while
        // the body and image views are registered as shown below.
        if (mAdTitle != null && !TextUtils.isEmpty(nativeAd.getHeadline())) {
            mAdTitle.setText(nativeAd.getHeadline());
            ((NativeAdView) mNavieAdView).setHeadlineView(mAdTitle);
        }
        if (adDescription != null) {
            adDescription.setText(nativeAd.getBody());
        }

        ((NativeAdView) mNavieAdView).setBodyView(adDescription);


        // Only the first image is shown, and the image view is registered only when the ad has at
        // least one image.
        List<NativeAd.Image> nativeAdImg = nativeAd.getImages();
        if (nativeAdImg != null && nativeAdImg.size() > 0) {
            if (imageView != null) {
                imageView.setImageDrawable(nativeAdImg.get(0).getDrawable());
            }
            ((NativeAdView) mNavieAdView).setImageView(imageView);
        }


        // The expanded state is one shared preference, so it carries over between ads; collapsed
        // shows at most 3 lines ending in an ellipsis.
        if (PreferencesManager.getInstance(getActivity()).getIsExpanded("is_expanded")) {
            adDescription.setMaxLines(Integer.MAX_VALUE);
            adDescription.setEllipsize(null);
        } else {
            adDescription.setMaxLines(3);
            adDescription.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Each tap flips the saved state and applies it, for example from collapsed to full length
        // with no ellipsis, then back on the next tap.
        adDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferencesManager.getInstance(getActivity()).getIsExpanded("is_expanded") == false) {
                    adDescription.setMaxLines(Integer.MAX_VALUE);
                    adDescription.setEllipsize(null);
                    PreferencesManager.getInstance(getActivity()).setIsExpanded("is_expanded", true);
                } else {
                    adDescription.setMaxLines(3);
                    adDescription.setEllipsize(TextUtils.TruncateAt.END);
                    PreferencesManager.getInstance(getActivity()).setIsExpanded("is_expanded", false);
                }
            }
        });


        ((NativeAdView) mNavieAdView).setNativeAd(nativeAd);
        // Clearing the frame first means it holds only the newly bound ad view; the fallback image
        // and loader are then hidden so the native ad is shown alone.
        if (mAdView != null) {
            mAdView.removeAllViews();
            mAdView.setVisibility(View.VISIBLE);
            mAdView.addView(mNavieAdView);
        }
        hideNdtvAdView();
        hideLoader();

    }
}
