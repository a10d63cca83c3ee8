package com.velvino.core.nativedetail.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.nativedetail.io.NativeVideoUtils;

/**
 * A story page template: the scrolling story layout (header, headline, byline, image, body and
 * the widgets around it) that NativeDetailFragment fills, plus the strip ad above the story.
 * Subclasses add what their template shows beyond that in {@link #onTemplateViews(View)}.
 */
public abstract class NativeStoryTemplateFragment extends NativeDetailFragment {

    /** The arguments NativeDetailFragment.readArguments reads. */
    static Bundle storyArguments(NewsItems item, boolean isFromTopStories, int navPos, int secPos,
                                 boolean fromHighlight, boolean fromNotification, boolean fromBreaking,
                                 boolean fromTrending, boolean fromInline, String scheme, boolean fromSwipe) {
        Bundle args = new Bundle();
        args.putParcelable("news_item", item);
        args.putBoolean("is_top_stories", isFromTopStories);
        args.putInt("navigation_position", navPos);
        args.putInt("section_position", secPos);
        args.putBoolean("from_highlight", fromHighlight);
        args.putBoolean("from_deeplinked_notification", fromNotification);
        args.putBoolean("from_breaking", fromBreaking);
        args.putBoolean("trending", fromTrending);
        args.putBoolean("isFromInline", fromInline);
        args.putString("scheme", scheme);
        args.putBoolean("from_swipe", fromSwipe);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NestedScrollView scrollView = new NestedScrollView(inflater.getContext());
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View story = inflater.inflate(R.layout.news_detail_native_fragment, scrollView, false);
        scrollView.addView(story);
        initViews(story);
        initStoryImageHeaderViews(story);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mNewsItem != null) {
            setStoryImageHeaderData();
            onTemplateViews(view);
        }
    }

    /** Called once the header shows the story, for the views only this template has. */
    protected void onTemplateViews(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNewsItem != null) {
            NativeVideoUtils.showTopAds(getActivity(), this, isAdsEnabled(), mNewsItem.category);
        }
    }

    /** Hides the strip ad slot above the story (no ad, or the ad failed). */
    public void hideTopAd() {
        if (getActivity() != null && mTopAdLayout != null) {
            mTopAdLayout.setVisibility(View.GONE);
        }
    }

    /** Shows a loaded strip ad above the story, in place of any earlier one. */
    public void showTopAd(AdManagerAdView bannerAd) {
        if (getActivity() != null && mTopAdLayout != null && bannerAd != null) {
            mTopAdLayout.removeAllViews();
            if (bannerAd.getParent() != null) {
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
            }
            mTopAdLayout.setVisibility(View.VISIBLE);
            mTopAdLayout.addView(bannerAd);
        }
    }
}
