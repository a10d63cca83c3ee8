package com.velvino.core.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.io.response.ExternalNews;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.SpaceItemDecoration;
import java.util.List;

/**
 * A list of news rows whose views are chosen per widget type. Several rows fetch their sub-items
 * remotely and rebind when they arrive.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TaboolaDFPAdsManager.AdsClickListner {

    private final List<NewsItems> mNewsList;
    protected Context mContext;
    protected BaseFragment.OnClickOfNewsWidget mOnClickOfNewsWidget_trending;
    private final String mNavTitle;
    private String mSecTitle;
    
    protected boolean bIsHideTopAd;
    private final FragmentActivity mActivity;
    public MultiTabFragmentManager multiTabFragmentManager;

    public final void bindTopAds(TopAdsViewHolder viewHolder, int position) {

        // The top ad is always taken from the first list item. It is shown only when the layout
        // exists, bIsHideTopAd is set and that item carries a publisherAdView; otherwise the
        // layout is hidden.
        if (TopAdsViewHolder.getTopAdsLayout(viewHolder) != null && bIsHideTopAd
                && mNewsList.get(0).publisherAdView != null) {
            // The holder may be recycled with an earlier ad view still attached, so the layout is
            // emptied before the current one is added.
            TopAdsViewHolder.getTopAdsLayout(viewHolder).removeAllViews();
            TopAdsViewHolder.getTopAdsLayout(viewHolder).setVisibility(View.VISIBLE);
            // A view can have only one parent, and addView throws IllegalStateException if it
            // already has one. The shared ad view may still sit in the layout of an earlier
            // holder, so it is detached from there first.
            if (mNewsList.get(0).publisherAdView != null && mNewsList.get(0).publisherAdView.getParent() != null) {
                ((ViewGroup) mNewsList.get(0).publisherAdView.getParent()).removeView(mNewsList.get(0).publisherAdView);
            }
            TopAdsViewHolder.getTopAdsLayout(viewHolder).addView(mNewsList.get(0).publisherAdView);
        } else {
            TopAdsViewHolder.getTopAdsLayout(viewHolder).setVisibility(View.GONE);
        }
    }

    /**
     * On success the image is also made visible and its padding cleared. If an exception is
     * thrown, only the image call is repeated, and visibility and padding stay as they were.
     */
    public final void setImageResourceSafely(ImageView imageView, int imgResourceId) {
        try {
            imageView.setImageResource(imgResourceId);
            imageView.setVisibility(View.VISIBLE);
            imageView.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
            imageView.setImageResource(imgResourceId);
        }
    }

    public final void addItemAt(int index, NewsItems item) {
        mNewsList.add(index, item);
        notifyItemInserted(index);
        // Every row after the insertion point moves down by one. Holders store their position in
        // tags and click lambdas, so those rows are rebound from index onward.
        notifyItemRangeChanged(index, mNewsList.size());
    }

    /**
     * ************************************************************
     * SCENARIO : BREAKING ITEM
     * ************************************************************
     */


    public final void bindBreakingWidget(BreakingViewHolder holder, int position) {

        holder.itemView.setTag(position);

        // The nested adapter is rebuilt only when none is set or its list no longer equals this
        // row's sublist by List.equals. Otherwise the existing adapter and its scroll state are
        // kept.
        if (BreakingViewHolder.getRecyclerView(holder).getAdapter() == null ||
                (BreakingViewHolder.getRecyclerView(holder).getAdapter() != null &&
                        !(((BreakingWidgetAdapter) BreakingViewHolder.getRecyclerView(holder).getAdapter()).getBreakingNewsList()).equals(mNewsList.get(position).sublist))) {
            BreakingViewHolder.getRecyclerView(holder).setAdapter(new BreakingWidgetAdapter(mNewsList.get(position).sublist, BreakingViewHolder.getBreakingClickListener(holder), mActivity, mNewsList));
            BreakingViewHolder.getRecyclerView(holder).requestTransparentRegion(BreakingViewHolder.getRecyclerView(holder));
        }

        // Side padding and item spacing apply only to more than one item. With clipToPadding off,
        // items scroll through the padding instead of being cut at it.
        if (mNewsList.get(position).sublist.size() > 1) {
            BreakingViewHolder.getRecyclerView(holder).setClipToPadding(false);
            BreakingViewHolder.getRecyclerView(holder).setPadding(16, 0, 16, 0);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10);
            BreakingViewHolder.getRecyclerView(holder).addItemDecoration(itemDecoration);

        }

    }


    /**
     * ************************************************************
     * SCENARIO : ONE Image + TWO LIST SECTION Widget
     * ************************************************************
     */
    public final void onOnePlusTwoItemClick(int position, int index) {
        // Nothing happens when the list is empty or this row has no sub-items.
        if (mNewsList.size() > 0 && mNewsList.get(position).sublist.size() > 0) {
            NewsItems item = mNewsList.get(position).sublist.get(index);

            // The click is delegated before any analytics work, so an analytics failure cannot
            // stop the navigation. Exceptions below are only logged.
            mOnClickOfNewsWidget_trending.onClickOfOnePlusTwo(mNewsList.get(position).title, mNewsList.get(position).sublist, item, mNewsList.get(position).widgetType, null, position, mNewsList.get(position).type);
            try {

                // The type is trimmed and lower-cased so " Story " matches "story". A null or
                // empty type falls through to the default name.
                String type = "";
                if (!TextUtils.isEmpty(item.type)) {
                    type = item.type.trim().toLowerCase();
                }

                // Example: row title "Top", item title "Headline", id 12, identifier "x" gives " -
                // Oneplustwo-widget - Top - Headline - 12 - x".
                String dimension = " - Oneplustwo-widget - " +
                        mNewsList.get(position).title + " - " +
                        item.title + " - " +
                        item.id + " - " +
                        item.identifier;

                GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click",
                        "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(position).title,
                        "widget_title", mNewsList.get(position).type,
                        "widget_position", "" + index);

                String fullTargetScreenName;

                // A story then gives "News Article - Oneplustwo-widget - Top - Headline - 12 - x".
                // The livetv name leaves the dimension out and uses only the section title.
                fullTargetScreenName = switch (type) {
                    case "story" ->
                            "News Article" + dimension;
                    case "photo" ->
                            "Photo Album - " + mSecTitle + dimension + " - " + item.category;
                    case "video" ->
                            "Video Detail " + dimension + " - " + item.getMediaCategory();
                    case "livetv" ->
                            "Live TV Detail - " + mSecTitle;
                    case "custom" ->
                            "custom" + dimension;
                    default ->
                            "default" + dimension;
                };
                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, fullTargetScreenName, "");
            } catch (Exception e) {
                CrashlyticsHandler.Companion.getInstance().logException(e);
            }

        }
    }


    public final void loadExternalNewsThenBindOnePlusTwo(OnePlusTwoWidgetHolder holder, int position) {
        // A remote fetch is made only when morelink is non-empty and feed_type equals "external",
        // ignoring case. Every other row binds from the data it already has.
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            // The callback runs after the request finishes and uses the position captured when it
            // was made. If addItemAt inserts a row before then, that index may point at a
            // different row or past the end.
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    try {
                        // The old sub-items are cleared before the new ones are added, so a
                        // response replaces them instead of appending. An empty or null response
                        // leaves the sublist cleared and skips the rebind.
                        if (mNewsList != null && mNewsList.size() > 0 && mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() > 0) {
                            mNewsList.get(position).sublist.clear();
                        }
                        if (newsItemsList != null && newsItemsList.size() > 0 && mNewsList != null && mNewsList.size() > 0) {
                            mNewsList.get(position).sublist.addAll(newsItemsList);
                            NewsListAdapter.rebindOnePlusTwoWidget(NewsListAdapter.this, holder, position);
                        }
                    } catch (ArrayIndexOutOfBoundsException ae) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("pos :" + position + "newslist size :" + mNewsList.size() + " Throwable : " + ae.getMessage());
                    }


                }

                @Override
                public void onError(Exception throwable) {
                    CrashlyticsHandler.Companion.getInstance().logCrash("pos :" + position + "newslist size :" + mNewsList.size() + " Throwable : " + throwable.getMessage());
                }
            });
        } else {
            bindTrendingWidget(holder, position);
        }
    }

    public final void loadExternalNewsThenBindTwoImage(TwoImageWidgetHolder holder, int position) {
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    try {
                        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() > 0) {
                            mNewsList.get(position).sublist.clear();
                        }
                        if (newsItemsList != null && newsItemsList.size() > 0) {
                            mNewsList.get(position).sublist.addAll(newsItemsList);
                            NewsListAdapter.rebindTwoImageWidget(NewsListAdapter.this, holder, position);
                        }
                    } catch (Exception ae) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("setTwoImageNewsWidget on error external news link");
                    }
                }

                @Override
                public void onError(Exception e) {
                    CrashlyticsHandler.Companion.getInstance().logCrash("setTwoImageNewsWidget on error external news link");
                }
            });
        } else {
            bindTwoImageWidget(holder, position);
        }
    }


    public final void loadExternalNewsThenBindTwoNHalfImage(TwoNHalfImageWidgetHolder holder, int position) {

        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    try {
                        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() > 0) {
                            mNewsList.get(position).sublist.clear();
                        }
                        if (newsItemsList != null && newsItemsList.size() > 0) {
                            mNewsList.get(position).sublist.addAll(newsItemsList);
                            NewsListAdapter.rebindTwoNHalfImageWidget(NewsListAdapter.this, holder, position);
                        }

                    } catch (Exception e) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("setTwoNHalfImageNewsWidget on error external news link");
                    }
                }

                @Override
                public void onError(Exception throwable) {
                    CrashlyticsHandler.Companion.getInstance().logCrash("setTwoNHalfImageNewsWidget on error external news link");
                }
            });
        } else {
            bindTwoNHalfImageWidget(holder, position);
        }

    }

    public final void loadExternalNewsThenBindNHalfImage(NHalfImageWidgetHolder holder, int position) {

        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    try {
                        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() > 0) {
                            mNewsList.get(position).sublist.clear();
                        }
                        if (newsItemsList != null && newsItemsList.size() > 0) {
                            mNewsList.get(position).sublist.addAll(newsItemsList);
                            NewsListAdapter.rebindNHalfImageWidget(NewsListAdapter.this, holder, position);
                        }

                    } catch (Exception e) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("setTwoNHalfImageNewsWidget on error external news link");
                    }
                }

                @Override
                public void onError(Exception throwable) {
                    CrashlyticsHandler.Companion.getInstance().logCrash("setTwoNHalfImageNewsWidget on error external news link");
                }
            });
        } else {
            // A non-external row falls back to the alternate two-and-a-half binder. The crash
            // messages in this loader reuse the two-and-a-half image labels.
            bindTwoNHalfImageAltWidget(holder, position);
        }

    }

    // Inline-link rows let the web view handle touches itself; other rows route clicks to the holder.
    @SuppressLint("ClickableViewAccessibility")
    public final void setupWebPageListeners(WebPageHolder holder, int position) {
        // Inline rows keep only the touch listener and clear both click listeners, so taps reach
        // the page itself.
        if (mNewsList.get(position).isInlineLinkEnabled()) {
            WebPageHolder.prepareInlineLink(holder);
            holder.webView.setOnTouchListener(holder.onTouchListener);
            holder.webPageButton.setOnClickListener(null);
            holder.webView.setOnClickListener(null);
        } else {
            // Standard rows send clicks from the button, the web view and the row itself to the
            // same holder listener.
            holder.webPageButton.setOnClickListener(holder.onClickListener);
            holder.webView.setOnClickListener(holder.onClickListener);
            holder.webView.setOnTouchListener(holder.onTouchListener);
            WebPageHolder.prepareStandardLink(holder);
            holder.itemView.setOnClickListener(holder.onClickListener);
        }
    }

    /**
     * The web view is recycled across rows, so its cache and history are cleared on every bind
     * before the new link loads.
     */
    public final void bindWebPageWidget(WebPageHolder holder, int position) {
        applyCellHeightWithMinimum(holder.itemView, mNewsList.get(position).height);
        holder.webView.getSettings().setJavaScriptEnabled(true);
        holder.webView.clearCache(true);
        holder.webView.clearHistory();
        // These settings are applied only for the "livetvhtml" applink and nothing here reverts
        // them. A recycled holder keeps them for later rows.
        if (!TextUtils.isEmpty(mNewsList.get(position).applink) && mNewsList.get(position).applink.equalsIgnoreCase("livetvhtml")) {
            holder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            holder.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            holder.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            holder.webView.getSettings().setAllowContentAccess(true);
            holder.webView.getSettings().setDatabaseEnabled(true);
            holder.webView.getSettings().setDomStorageEnabled(true);
            holder.webView.setWebChromeClient(new WebChromeClient());
            holder.webView.getSettings().setSupportZoom(true);
            holder.webView.getSettings().setUseWideViewPort(true);
            holder.webView.setVerticalScrollBarEnabled(false);
        }
        // The position is stored on all three views so that shared listeners can tell which row
        // was touched.
        holder.itemView.setTag(position);
        holder.webPageButton.setTag(position);
        holder.webView.setTag(position);
        holder.webPageContainer.setVisibility(View.VISIBLE);
        holder.webView.setVisibility(View.VISIBLE);
        // Dark mode is applied before loadUrl, so the page is loaded with it already set.
        AppUtilsKt.setWebViewDarkMode(holder.webView);
        holder.webView.loadUrl(mNewsList.get(position).link);
        LogUtils.LOGD(mNewsList.get(position).title_position + mNewsList.get(position).getTitle() + "Custom Widget ***** ",
                mNewsList.get(position).link);
        // Rules for title_position: "top" puts a centred title above the page, and "left" puts a
        // left-aligned title above it. Anything else, including empty or null, puts it below.
        if (!TextUtils.isEmpty(mNewsList.get(position).title_position) && (mNewsList.get(position).title_position
                .equalsIgnoreCase("top") || mNewsList.get(position).title_position.equalsIgnoreCase("left"))) {
            WebPageHolder.getNewsWebviewTextTop(holder).setGravity(mNewsList.get(position).title_position.equalsIgnoreCase("top") ? Gravity.CENTER : Gravity.LEFT);
            WebPageHolder.getNewsWebviewTextTop(holder).setVisibility(View.VISIBLE);
            WebPageHolder.getNewsWebviewTextBottom(holder).setVisibility(View.GONE);
            WebPageHolder.getNewsWebviewTextTop(holder).setText(mNewsList.get(position).getTitle());
        } else {
            WebPageHolder.getNewsWebviewTextTop(holder).setVisibility(View.GONE);
            WebPageHolder.getNewsWebviewTextBottom(holder).setVisibility(View.VISIBLE);
            WebPageHolder.getNewsWebviewTextBottom(holder).setText(mNewsList.get(position).getTitle());
        }
    }

    /**
     * A widgetType other than the two handled below gets no nested adapter, but its title and more
     * link are still bound.
     */
    public final void bindListWidget(String widgetType, CategoryListHolder holder, int position) {
        if (widgetType.equalsIgnoreCase("CategoryList-widget")) {
            holder.itemView.setTag(position);
            if (CategoryListHolder.getRecyclerView(holder).getAdapter() == null || CategoryListHolder.getRecyclerView(holder).getAdapter() == null
                    || !((CategoryListWidgetAdapter) CategoryListHolder.getRecyclerView(holder).getAdapter()).getNumberListList().equals(mNewsList.get(position).sublist)) {
                CategoryListHolder.getRecyclerView(holder).setAdapter(new CategoryListWidgetAdapter(mNewsList.get(position).sublist, mNewsList.get(position).morelink,
                        CategoryListHolder.getClickListener(holder), mActivity));
                CategoryListHolder.getRecyclerView(holder).requestTransparentRegion(CategoryListHolder.getRecyclerView(holder));
                CategoryListHolder.getRecyclerView(holder).setNestedScrollingEnabled(false);
            }
        } else if (widgetType.equalsIgnoreCase("Discovery-widget")) {
            holder.itemView.setTag(position);
            if (CategoryListHolder.getRecyclerView(holder).getAdapter() == null || CategoryListHolder.getRecyclerView(holder).getAdapter() == null
                    || !((DiscoveryWidgetAdapter) CategoryListHolder.getRecyclerView(holder).getAdapter()).getNumberListList().equals(mNewsList.get(position).sublist)) {
                CategoryListHolder.getRecyclerView(holder).setAdapter(new DiscoveryWidgetAdapter(mNewsList.get(position).sublist, mNewsList.get(position).morelink,
                        CategoryListHolder.getClickListener(holder), mActivity));
                CategoryListHolder.getRecyclerView(holder).requestTransparentRegion(CategoryListHolder.getRecyclerView(holder));
                CategoryListHolder.getRecyclerView(holder).setNestedScrollingEnabled(false);
            }
        }
        if (!TextUtils.isEmpty(mNewsList.get(position).title)) {
            CategoryListHolder.getTitleView(holder).setVisibility(View.VISIBLE);
            CategoryListHolder.getTitleView(holder).setText(mNewsList.get(position).title);
        } else {
            CategoryListHolder.getTitleView(holder).setVisibility(View.GONE);
        }
        //More link
        if (!TextUtils.isEmpty(mNewsList.get(position).sectionlink)) {
            CategoryListHolder.getMoreTextView(holder).setVisibility(View.VISIBLE);
            CategoryListHolder.getMoreTextView(holder).setText(mNewsList.get(position).moretext);
            // The title opens "see all" only while a sectionlink exists.
            CategoryListHolder.getTitleView(holder).setOnClickListener(view -> openCategorySeeAllFromTitle(position, view));
        } else {
            CategoryListHolder.getMoreTextView(holder).setVisibility(View.GONE);
        }
        // The more-text listener is set even when the view is hidden. A GONE view receives no
        // clicks, so it has no effect then.
        CategoryListHolder.getMoreTextView(holder).setOnClickListener(view -> openCategorySeeAllFromMore(position, view));
    }

    /**
     * Same rebuild rule as the breaking widget: a new adapter is created only when none is set or
     * the sublist no longer equals the current one.
     */
    public final void bindNumberListWidget(NumberListHolder holder, int position) {
        holder.itemView.setTag(position);
        if (NumberListHolder.getRecyclerView(holder).getAdapter() == null || NumberListHolder.getRecyclerView(holder).getAdapter() == null
                || !((NumberListWidgetAdapter) NumberListHolder.getRecyclerView(holder).getAdapter()).getNumberListList().equals(mNewsList.get(position).sublist)) {
            NumberListHolder.getRecyclerView(holder).setAdapter(new NumberListWidgetAdapter(mNewsList.get(position).sublist, mNewsList.get(position).morelink,
                    NumberListHolder.getClickListener(holder), mActivity));
            NumberListHolder.getRecyclerView(holder).requestTransparentRegion(NumberListHolder.getRecyclerView(holder));
            NumberListHolder.getRecyclerView(holder).setNestedScrollingEnabled(false);
        }
        if (!TextUtils.isEmpty(mNewsList.get(position).getTitle())) {
            NumberListHolder.getTitleView(holder).setVisibility(View.VISIBLE);
            NumberListHolder.getTitleView(holder).setText(mNewsList.get(position).getTitle());
        } else {
            NumberListHolder.getTitleView(holder).setVisibility(View.GONE);
        }
        //More link
        if (!TextUtils.isEmpty(mNewsList.get(position).sectionlink)) {
            NumberListHolder.getMoreTextView(holder).setVisibility(View.VISIBLE);
            NumberListHolder.getMoreTextView(holder).setText(mNewsList.get(position).moretext);
            NumberListHolder.getTitleView(holder).setOnClickListener(view -> openNumberListSeeAllFromTitle(position, view));
        } else {
            NumberListHolder.getMoreTextView(holder).setVisibility(View.GONE);
        }
        NumberListHolder.getMoreTextView(holder).setOnClickListener(view -> openNumberListSeeAllFromMore(position, view));
    }

    /**
     * Holds the container that bindTopAds fills with the first item's ad view.
     */
    public static class TopAdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private final LinearLayout mTopAdsLayout;
        private View.OnClickListener mTopAdsLayoutClickListener;

        public TopAdsViewHolder(View view) {
            super(view);

            mTopAdsLayout = (LinearLayout) view.findViewById(R.id.top_ads_layout);

            // The holder registers itself as the row's click listener, but onClick is empty, so
            // taps on the row do nothing.
            view.setOnClickListener(this);
        }

        public static LinearLayout getTopAdsLayout(TopAdsViewHolder holder) {
            return holder.mTopAdsLayout;
        }

        @Override
        public void onClick(View view) {

        }
    }
}
