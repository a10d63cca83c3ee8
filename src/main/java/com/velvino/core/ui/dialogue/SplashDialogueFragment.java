/*
 * Shows the splash dialog and, when stored preferences allow it, a banner ad image loaded with
 * Glide. onCreateView inflates the layout and binds views through initViews; loadSplashAd returns
 * early if the image view is not yet bound. showSplashAd marks the first launch, then tries the
 * ad. The ad loads only for non-subscribed users, on a valid date, when ads are enabled, an image
 * URL is set and the launch count is a multiple of the frequency. Success resets the launch count
 * and applies margins; failure hides the image and logs an analytics event.
 */
package com.velvino.core.ui.dialogue;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.TimeUtils;

public class SplashDialogueFragment extends DialogFragment {

    private ImageView mAdImage;
    private ProgressBar mProgressBar;
    /**
     * Set once a load starts and never reset in this class, so each instance starts at most one ad
     * load.
     */
    private boolean mIsBannerAlreadyLoading;

    public SplashDialogueFragment() {
    }

    public static SplashDialogueFragment newInstance() {
        SplashDialogueFragment fragment = new SplashDialogueFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the no-title style with the splash theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SplashTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash_dialogue, container, false);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {
        mAdImage = view.findViewById(R.id.splashAd);
        mProgressBar = view.findViewById(R.id.progress_bar);
    }

    public void showSplashAd() {
        // The first-launch flag is set before loading and stays set even when the ad is skipped.
        PreferencesManager.getInstance(getActivity()).setAppFirstLaunch(true);
        loadSplashAd();
    }

    public final void loadSplashAd() {
        if(PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()){
            return;
        }
        if (mIsBannerAlreadyLoading || mAdImage == null || getActivity() == null) {
            return;
        }
        final PreferencesManager preferences = PreferencesManager.getInstance(getActivity());
        boolean isValidDate = TimeUtils.isValidDate(getActivity());
        if (isValidDate && preferences.getAdStatus() && !TextUtils.isEmpty(preferences.getAdImage())) {
            // The frequency is stored as a string and parsed on each call; count 6 with frequency
            // "3" gives 0 and loads the ad, while count 7 hides it. A non-numeric frequency throws
            // NumberFormatException, and "0" throws ArithmeticException.
            if (preferences.getAppLaunchCount() % Integer.parseInt(preferences.getAdFrequency()) == 0) {
                mIsBannerAlreadyLoading = true;

                // Glide is bound to the application, so the request follows the application's
                // lifecycle rather than this fragment's.
                Glide.with(NdtvApplication.getApplication()).load(preferences.getAdImage())
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                mAdImage.setVisibility(View.INVISIBLE);
                                Log.i("Splash Bottom Ad , ", "Failed");

                                // Firing a custom event when Ad load fails to track number of times Ads fail to load
                                GAAnalyticsHandler analyticsHandler = GAAnalyticsHandler.INSTANCE;
                                analyticsHandler.taboolaInitSuccessFailEvents(getActivity(), "adfail", "Splash Ad  - Banner", preferences.getAdImage());
                                // Returning false lets Glide go on to its normal handling of the
                                // target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                mAdImage.setVisibility(View.VISIBLE);
                                // Resetting the count restarts the frequency cycle from the last
                                // displayed ad.
                                preferences.setAppLaunchCount(0);
                                setAdMarginsFor(mAdImage, preferences.getAdLocation());
                                LogUtils.LOGI("Splash Bottom Ad", "Displayed");
                                return false;
                            }
                        }).into(mAdImage);
                // The view event is sent when the load starts, before it is known whether the
                // image appears.
                trackSplashAdView(preferences.getAdImage());
                LogUtils.LOGD("AD", "Visible :" + preferences.getAdImage());
            } else {
                mAdImage.setVisibility(View.INVISIBLE);
                LogUtils.LOGD("AD", "InVisible1");
            }
        } else {
            mAdImage.setVisibility(View.INVISIBLE);
            LogUtils.LOGD("AD", "InVisible2");
        }

    }

    public final void trackSplashAdView(String adImageUrl) {
        if (getActivity() == null) {
            return;
        }
        GAAnalyticsHandler analyticsHandler = GAAnalyticsHandler.INSTANCE;
        analyticsHandler.pushTapEventAction(getActivity(), "SplashAd", "View Event", "", "", "", "");
        analyticsHandler.pushArticleDetails(getActivity(), "SplashAd", "View Event", "");
    }

    /**
     * The margin string is "left,top", so "10,20" sets a left margin of 10 and a top margin of 20
     * pixels, with right and bottom at 0. The params are cast to FrameLayout.LayoutParams, so the
     * ad view must sit inside a FrameLayout.
     */
    public final void setAdMarginsFor(ImageView imageView, String marginString) {
        if (!TextUtils.isEmpty(marginString)) {
            int left = Integer.parseInt(marginString.split(",")[0]);
            int top = Integer.parseInt(marginString.split(",")[1]);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAdImage.getLayoutParams();
            params.setMargins(left, top, 0, 0);
            imageView.setLayoutParams(params);
        }
    }
}
