package com.velvino.core.ui.adapters;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.io.response.ExternalNews;
import com.velvino.core.shorts.ui.adapter.ShortsAdapter;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.utils.CustomSnapHelper;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.WrapContentLinearLayoutManager;
import com.velvino.core.webstory.adapter.WebStoriesAdapter;
import java.util.List;

/**
 * Adapter for the news list; several row types host their own nested horizontal list, title and
 * "more" link, all read from getNewsList(this) by adapter position.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TaboolaDFPAdsManager.AdsClickListner {

    public MultiTabFragmentManager multiTabFragmentManager;
    protected Context mContext;
    private final RecyclerView mRecyclerView;

    /**
     * Supplies the FragmentManager that multi-tab rows use for their pages.
     */
    public interface MultiTabFragmentManager {
        FragmentManager getFragmentManagerForMultiTab();
    }

    /**
     * Row with a horizontal list of shorts; getNewsList(this).get(position).sublist feeds the
     * inner adapter.
     */
    public class ShortsVideoHolder extends RecyclerView.ViewHolder {
        private final RecyclerView mRecyclerView;
        private final TextView mTrendindMoreTextView;
        private final TextView shortsTitle;
        public BaseFragment.OnClickOfNewsWidget widgetListener;

        public ShortsVideoHolder(@NonNull View itemView, BaseFragment.OnClickOfNewsWidget widgetListener) {
            super(itemView);
            this.widgetListener = widgetListener;
            WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            shortsTitle = itemView.findViewById(R.id.trending_title);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mTrendindMoreTextView = itemView.findViewById(R.id.widget_more);
            CustomSnapHelper snapHelper = new CustomSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);
        }

        /**
         * Binds target through holder's methods, so a caller outside the holder can bind a row
         * with one static call.
         */
        public static void bindItemFor(ShortsVideoHolder holder, int position, ShortsVideoHolder target) {
            holder.bindItem(position, target);
        }

        public static void bindSubItemsFor(ShortsVideoHolder holder, ShortsVideoHolder target, int position) {
            holder.bindSubItems(target, position);
        }

        public void clearAnimation() {
            this.mRecyclerView.clearAnimation();
        }

        /**
         * The analytics screen_name joins four parts with " - ": nav "Home", section "Top", title
         * "Shorts" and more text "See all" give "Home - Top - Shorts - See all".
         */
        private void onMoreClick(int position, View view) {
            if (mContext != null && mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).setInteractionCount();
            }

            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped" , "screen_name",getNavTitle(NewsListAdapter.this)+ " - "+getSecTitle(NewsListAdapter.this)+" - "+getNewsList(NewsListAdapter.this).get(position).title+" - "+getNewsList(NewsListAdapter.this).get(position).moretext,
                    "widget_title",getNewsList(NewsListAdapter.this).get(position).type,"screen_title",getNewsList(NewsListAdapter.this).get(position).sectionlink);
            ((BaseActivity) mContext).launchDeepLinkingListingPage(getNewsList(NewsListAdapter.this).get(position).sectionlink, "", false, false, 0, false, false);
        }

        /**
         * Tags the row with its position and sets up the inner list, the "more" label and its
         * click handler.
         */
        public final void bindSubItems(final ShortsVideoHolder holder, final int position) {
            holder.itemView.setTag(position);

            // The inner adapter is created only when the holder has none yet; later binds keep the
            // adapter already set.
            if (holder.mRecyclerView.getAdapter() == null) {
                ShortsAdapter shortsAdapter = new ShortsAdapter(getNewsList(NewsListAdapter.this).get(position).sublist, getActivity(NewsListAdapter.this), widgetListener, getNewsList(NewsListAdapter.this).get(position).title, true, getNavTitle(NewsListAdapter.this), getSecTitle(NewsListAdapter.this));
                holder.mRecyclerView.setAdapter(shortsAdapter);
                holder.mRecyclerView.requestTransparentRegion(holder.mRecyclerView);
                // Nested scrolling is off so the horizontal inner list does not feed scroll into
                // the outer list.
                holder.mRecyclerView.setNestedScrollingEnabled(false);
            }

            // The "more" label is shown only when the row has a sectionlink; its text comes from
            // moretext.
            if (!TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).sectionlink)) {
                holder.mTrendindMoreTextView.setVisibility(View.VISIBLE);
                holder.mTrendindMoreTextView.setText(getNewsList(NewsListAdapter.this).get(position).moretext);
            } else {
                holder.mTrendindMoreTextView.setVisibility(View.GONE);
            }

            // The listener is set again on every bind so the lambda captures the current position.
            holder.mTrendindMoreTextView.setOnClickListener(view -> onMoreClick(position, view));

        }

        /**
         * Sets the title, then binds the sub-items now or after an external fetch; the animation
         * starts without waiting for the fetch.
         */
        public final void bindItem(final int position, final ShortsVideoHolder holder) {
            // An empty title leaves whatever text the holder already shows.
            if (!TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).getTitle())) {
                holder.shortsTitle.setText(getNewsList(NewsListAdapter.this).get(position).getTitle());
            }
            if (!TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).sectionlink)) {
               
                GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped" , "screen_name",  getNavTitle(NewsListAdapter.this)+ " - "+getSecTitle(NewsListAdapter.this)+" - "+getNewsList(NewsListAdapter.this).get(position).title+" - "+getNewsList(NewsListAdapter.this).get(position).moretext,
                        "widget_title",getNewsList(NewsListAdapter.this).get(position).type,"screen_title",getNewsList(NewsListAdapter.this).get(position).sectionlink);

                ((BaseActivity) mContext).launchDeepLinkingListingPage(getNewsList(NewsListAdapter.this).get(position).sectionlink, "", false, false, 0, false, false);
            }

            // Only a row with a non-empty morelink and a feed_type of "external", in any case, is
            // fetched from morelink; every other row binds its existing sublist at once.
            if (getNewsList(NewsListAdapter.this).size() > 0 && getNewsList(NewsListAdapter.this).get(position).morelink != null && !TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).morelink) && !TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).feed_type) && getNewsList(NewsListAdapter.this).get(position).feed_type.equalsIgnoreCase("external")) {
                //if the more section is external then we need to load the data
                //from the url present here
                ExternalNews external = new ExternalNews();
                external.getExternalNews(getNewsList(NewsListAdapter.this).get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                    @Override
                    public void onSuccess(List<NewsItems> listNewsItems) {
                        // position was captured at bind time, so it is checked against the current
                        // list size before use.
                        if (!getNewsList(NewsListAdapter.this).isEmpty() && getNewsList(NewsListAdapter.this).size() > position) {
                            if (getNewsList(NewsListAdapter.this).get(position).sublist != null) {
                                getNewsList(NewsListAdapter.this).get(position).sublist.clear();
                            }
                        }
                        // An empty or null result leaves the sublist cleared and does not bind the
                        // row again.
                        if (listNewsItems != null && listNewsItems.size() > 0 && getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > position) {
                            getNewsList(NewsListAdapter.this).get(position).sublist.addAll(listNewsItems);
                            bindSubItems(holder, position);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        // A failed fetch is only logged; the row keeps the content it already
                        // shows.
                        CrashlyticsHandler.Companion.getInstance().logException(exception);
                    }
                });
            } else {
                bindSubItems(holder, position);
            }

            startItemAnimation(NewsListAdapter.this, holder.mRecyclerView, position);
        }

    }

    /**
     * Row with a horizontal list of web stories that also decides, per touch move, whether the
     * parent list may scroll.
     */
    public class WebStoriesViewHolder extends RecyclerView.ViewHolder implements RecyclerView.OnItemTouchListener {
        private final RecyclerView mRecyclerView;
        private final TextView webStories_title;
        private final TextView mTrendindMoreTextView;
        public BaseFragment.OnClickOfNewsWidget widgetListener;
        /**
         * Vertical movement in one event must exceed 10 px before the parent may take the gesture
         * back.
         */
        private final float Y_BUFFER = 10;
        private float preX = 0;
        private float preY = 0;

        public WebStoriesViewHolder(@NonNull View itemView, BaseFragment.OnClickOfNewsWidget widgetListener) {
            super(itemView);
            this.widgetListener = widgetListener;
            WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            webStories_title = itemView.findViewById(R.id.trending_title);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mTrendindMoreTextView = itemView.findViewById(R.id.widget_more);
            CustomSnapHelper snapHelper = new CustomSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);
            // The holder is its own touch listener so it sees every event before the inner list
            // handles it.
            mRecyclerView.addOnItemTouchListener(this);
        }

        public static void bindItemFor(WebStoriesViewHolder holder, int position, WebStoriesViewHolder target) {
            holder.bindItem(position, target);
        }

        public static void bindSubItemsFor(WebStoriesViewHolder holder, WebStoriesViewHolder target, int position) {
            holder.bindSubItems(target, position);
        }

        public void clearAnimation() {
            this.mRecyclerView.clearAnimation();
        }

        private void onMoreClick(int position, View view) {
            if (mContext != null && mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).setInteractionCount();
            }
            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped" , "screen_name",getNavTitle(NewsListAdapter.this)+ " - "+getSecTitle(NewsListAdapter.this)+" - "+getNewsList(NewsListAdapter.this).get(position).title+" - "+getNewsList(NewsListAdapter.this).get(position).moretext,
                    "widget_title",getNewsList(NewsListAdapter.this).get(position).type,"screen_title",getNewsList(NewsListAdapter.this).get(position).sectionlink);

            ((BaseActivity) mContext).launchDeepLinkingListingPage(getNewsList(NewsListAdapter.this).get(position).sectionlink, "", false, false, 0, false, false);
        }

        public final void bindSubItems(final WebStoriesViewHolder holder, final int position) {
            holder.itemView.setTag(position);

            // The adapter is rebuilt when there is none or when its list no longer equals the
            // row's sublist, by List.equals element comparison; an equal list keeps the current
            // adapter.
            if (holder.mRecyclerView.getAdapter() == null
                    || (holder.mRecyclerView.getAdapter() != null && !((WebStoriesAdapter) holder.mRecyclerView.getAdapter()).getWebstoryList().equals(getNewsList(NewsListAdapter.this).get(position).sublist))) {
                WebStoriesAdapter webStoriesAdapter = new WebStoriesAdapter(getNewsList(NewsListAdapter.this).get(position).sublist, getActivity(NewsListAdapter.this), widgetListener, getNavTitle(NewsListAdapter.this), mContext, mRecyclerView, getSecTitle(NewsListAdapter.this), getNewsList(NewsListAdapter.this).get(position).title);
                holder.mRecyclerView.setAdapter(webStoriesAdapter);
                holder.mRecyclerView.requestTransparentRegion(holder.mRecyclerView);
                holder.mRecyclerView.setNestedScrollingEnabled(false);
            }

            if (!TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).sectionlink)) {

                holder.mTrendindMoreTextView.setVisibility(View.VISIBLE);
                holder.mTrendindMoreTextView.setText(getNewsList(NewsListAdapter.this).get(position).moretext);
            } else {
                holder.mTrendindMoreTextView.setVisibility(View.GONE);
            }

            holder.mTrendindMoreTextView.setOnClickListener(view -> onMoreClick(position, view));

        }

        public final void bindItem(final int position, final WebStoriesViewHolder holder) {
            if (!TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).getTitle())) {
                holder.webStories_title.setText(getNewsList(NewsListAdapter.this).get(position).getTitle());
            }

            // api call for sublist items
            if (getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > 0 && getNewsList(NewsListAdapter.this).get(position).morelink != null && !TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).morelink) && !TextUtils.isEmpty(getNewsList(NewsListAdapter.this).get(position).feed_type)) {
                if (getNewsList(NewsListAdapter.this).get(position).feed_type.equalsIgnoreCase("external")) {
                    //if the more section is external then we need to load the data
                    //from the url present here
                    ExternalNews external = new ExternalNews();
                    external.getExternalNews(getNewsList(NewsListAdapter.this).get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                        @Override
                        public void onSuccess(List<NewsItems> listNewsItems) {
                            // Guards against the list having shrunk or emptied while the request
                            // was running.
                            if (getNewsList(NewsListAdapter.this) != null && !getNewsList(NewsListAdapter.this).isEmpty() && position < getNewsList(NewsListAdapter.this).size()) {
                                if (getNewsList(NewsListAdapter.this).get(position).sublist != null) {
                                    getNewsList(NewsListAdapter.this).get(position).sublist.clear();
                                }
                            }
                            // Sub-items are replaced only by a non-empty result; an empty result
                            // leaves the sublist cleared.
                            if (listNewsItems != null && listNewsItems.size() > 0 && getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > position) {
                                getNewsList(NewsListAdapter.this).get(position).sublist.addAll(listNewsItems);
                                bindSubItems(holder, position);

                            }
                        }

                        @Override
                        public void onError(Exception exception) {
                            CrashlyticsHandler.Companion.getInstance().logException(exception);
                        }
                    });
                } else {
                    bindSubItems(holder, position);
                }
            } else {
                bindSubItems(holder, position);
            }

            startItemAnimation(NewsListAdapter.this, holder.mRecyclerView, position);
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Deltas are measured from the previous event, not from ACTION_DOWN, because preX
                // and preY are updated on every event.
                float vX = Math.abs(event.getX() - preX);
                float vY = Math.abs(event.getY() - preY);

                // A mostly horizontal move keeps the parent out: from (100,200) to (112,205),
                // vX=12 > vY=5. A move to (103,215) gives vY=15 > 10 and hands the gesture back.
                if (vX > vY) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (Math.abs(event.getY() - preY) > Y_BUFFER) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            preX = event.getX();
            preY = event.getY();
            // Returning false never steals the gesture, so the inner list still handles every
            // event itself.
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

    }

    public class ThreeImageVideoViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView mTextView1;
        public final TextView mTextView2;
        public final TextView mTextView3;
        public final AppCompatImageView mThumbImage1;

        public final AppCompatImageView mThumbImage2;
        public final AppCompatImageView mThumbImage3;

        public ThreeImageVideoViewHolder(View view) {
            super(view);
            mView = view;
            mTextView1 = view.findViewById(R.id.txt1);
            mThumbImage1 = view.findViewById(R.id.img1);
            mTextView2 = view.findViewById(R.id.txt2);
            mThumbImage2 = view.findViewById(R.id.img2);
            mTextView3 = view.findViewById(R.id.txt3);
            mThumbImage3 = view.findViewById(R.id.img3);
        }

    }

    /**
     * Row with a titled inner list that snaps one item per fling; its divider is always shown and
     * its "more" label always hidden.
     */
    public class OnePlusListViewHolder extends RecyclerView.ViewHolder {

        private final StyledTextView mOnePlusListTitle;
        private final TextView mTrendindMoreTextView;
        private final RecyclerView mOnePlusListRecyclerView;
        private final View divider;
        private final float Y_BUFFER = 10;
        private float preX = 0;
        private float preY = 0;

        public OnePlusListViewHolder(View itemView) {
            super(itemView);
            mOnePlusListTitle = itemView.findViewById(R.id.trending_title);
            mOnePlusListRecyclerView = itemView.findViewById(R.id.recycler_view);
            // The layout manager is built from the adapter's context, not from the item view's.
            WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(mContext);
            mTrendindMoreTextView = itemView.findViewById(R.id.widget_more);
            divider = itemView.findViewById(R.id.one_plus_divider);
            divider.setVisibility(View.VISIBLE);
            mTrendindMoreTextView.setVisibility(View.GONE);
            mOnePlusListRecyclerView.setLayoutManager(mLayoutManager);
            PagerSnapHelper helper = new PagerSnapHelper();
            // PagerSnapHelper settles the list on one item per fling.
            helper.attachToRecyclerView(mOnePlusListRecyclerView);
        }

        public static StyledTextView getListTitle(OnePlusListViewHolder holder) {
            return holder.mOnePlusListTitle;
        }

        public static RecyclerView getListRecyclerView(OnePlusListViewHolder holder) {
            return holder.mOnePlusListRecyclerView;
        }

    }

    /**
     * Tab row whose TabLayout and ViewPager2 are set up by the caller through these static
     * getters.
     */
    public class MultitabsHolder extends RecyclerView.ViewHolder {

        private final StyledTextView multiTabsTitle;

        private final TabLayout mSlidingTab;

        private final ViewPager2 mViewPager;
        /**
         * Public state the caller uses to remember the selected tab across binds.
         */
        public boolean hasSelectedPage = false;
        public String lastSelectedTitle = "";

        public MultitabsHolder(@NonNull View view) {
            super(view);
            multiTabsTitle = view.findViewById(R.id.trending_title);
            mSlidingTab = view.findViewById(R.id.sliding_tab);
            mViewPager = view.findViewById(R.id.view_pager);
        }

        public static TabLayout getSlidingTab(MultitabsHolder holder) {
            return holder.mSlidingTab;
        }

        public static StyledTextView getTabsTitle(MultitabsHolder holder) {
            return holder.multiTabsTitle;
        }

        public static ViewPager2 getViewPager(MultitabsHolder holder) {
            return holder.mViewPager;
        }

    }

    /**
     * Static, so the holder keeps no reference to the adapter; the ad container is filled by the
     * caller.
     */
    public static class TopAdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private final LinearLayout mTopAdsLayout;
        private View.OnClickListener mTopAdsLayoutClickListener;

        public TopAdsViewHolder(View view) {
            super(view);
            
            mTopAdsLayout = view.findViewById(R.id.top_ads_layout);

            // Registering the holder as the click listener makes the whole row clickable.
            view.setOnClickListener(this);
        }

        public static LinearLayout getTopAdsLayout(TopAdsViewHolder holder) {
            return holder.mTopAdsLayout;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Row that shows web content between a top and a bottom text; the bound NewsItems is kept in
     * mNewsItem.
     */
    public class WebPageHolder extends RecyclerView.ViewHolder {

        private NewsItems mNewsItem;


        private final StyledTextView news_webview_text_top;
        private final StyledTextView news_webview_text_bottom;

        public static StyledTextView getTopText(WebPageHolder holder) {
            return holder.news_webview_text_top;
        }

        public static StyledTextView getBottomText(WebPageHolder holder) {
            return holder.news_webview_text_bottom;
        }

        public static NewsItems getNewsItem(WebPageHolder holder) {
            return holder.mNewsItem;
        }

        /**
         * Returns the item it stores, so a caller can set and use it in one expression.
         */
        public static NewsItems setNewsItem(WebPageHolder holder, NewsItems newsItem) {
            holder.mNewsItem = newsItem;
            return newsItem;
        }

        public static void loadWebViewFor(WebPageHolder holder, String data, WebView webView, NewsItems items, int position, int extra) {
            holder.loadWebView(data, webView, items, position, extra);
        }

        // Lets the outer list intercept touches again.
        private boolean onWebViewTouch(View view, MotionEvent motionEvent) {
            getRecyclerView(NewsListAdapter.this).getParent().requestDisallowInterceptTouchEvent(false);
            // Returning false leaves the touch to the WebView itself.
            return false;
        }

        private void onClickView(View view) {
            handleClick(view);
        }

        private boolean onTouchView(View view, MotionEvent motionEvent) {
            return handleTouchEvent(view, motionEvent);
        }
    }

}
