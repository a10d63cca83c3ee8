package com.velvino.core.ui.adapters;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.io.NewsManager;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.WrapContentLinearLayoutManager;
import java.util.List;

@SuppressWarnings("UnnecessaryResourceCheck")
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TaboolaDFPAdsManager.AdsClickListner {
    /**
     * This is sent as the event parameter with every GA4 screen view pushed from these holders.
     */
    private static final String SCREEN_NAME_EVENT_PARAM = "NewsListAdapter";
    protected Context mContext;
    /**
     * Every holder sends its taps through this callback, so it must be set before any click
     * reaches a holder.
     */
    protected BaseFragment.OnClickOfNewsWidget mOnClickOfNewsWidget_trending;

    /**
     * StoryListWidgetHolder class handles clicks for stories rendered within the Story List
     * widget.
     */
    public class StoryListWidgetHolder extends RecyclerView.ViewHolder {

        private final StyledTextView mStoryWidgetTitle;
        private final RecyclerView mStoryRecyclerView;
        /**
         * The listener is a per-holder method reference, so every inner tap resolves against this
         * holder's current adapter position.
         */
        private final BaseFragment.OnTrendingItemClickListner mStoryListWidgetClickListener = this::forwardStoryClick;
        private final TextView mStroryListMoreTextView;

        public StoryListWidgetHolder(View view) {
            super(view);
            mStoryWidgetTitle = (StyledTextView) view.findViewById(R.id.widget_title);
            mStoryRecyclerView = (RecyclerView) view.findViewById(R.id.story_recycler_view);
            // Clearing the pool and allowing zero recycled views of view type 0, RecyclerView's
            // default type, means the inner list never reuses those item views. Each one is
            // inflated fresh.
            mStoryRecyclerView.getRecycledViewPool().clear();
            mStoryRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
            mStroryListMoreTextView = (TextView) view.findViewById(R.id.widget_more);
            // The layout manager reads the outer adapter's mContext, so mContext must be set
            // before any holder is constructed.
            mStoryRecyclerView.setLayoutManager(
                    new LinearLayoutManager(mContext));
        }

        private void forwardStoryClick(int position,List<NewsItems> storylist) {
            handleStoryClick(position, storylist);
        }

        public final void handleStoryClick(int position, List<NewsItems> storylist) {


            // getAdapterPosition() is -1 (NO_POSITION) while this holder is unbound or its row is
            // being removed, and the outer list may have shrunk since binding. Both bounds are
            // checked before any get() on the outer list.
            if (getAdapterPosition() >= 0 && getAdapterPosition() < getNewsList(NewsListAdapter.this).size()) {
                // A position at or past the end of the widget's sublist is handled as the widget's
                // "See all" tap. Smaller positions are taps on the item at that index.
                if (position >= ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.size()) {
                    // For "See all" the callback receives a blank NewsItems that carries only the
                    // widget's morelink. When morelink is empty it is not copied, so the field
                    // keeps the NewsItems default.
                    NewsItems storyListItem = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink)) {
                        storyListItem.morelink = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink;
                    }
                    // The flag is set before the callback runs, so the handler reads the current
                    // value.
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    // In the "See all" branch the sixth argument is the inner tap position. The
                    // item branch below passes the outer row from getAdapterPosition() in the same
                    // slot.
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                            .get(getAdapterPosition())).sublist, storyListItem, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, position, storylist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);

                    // For example, sec title "Home" and widget title "Top" give "Home -
                    // CategoryList-widget-Top-See all".
                    String categoryStr = getSecTitle(NewsListAdapter.this) +
                            " - " + "CategoryList-widget" + "-"
                            + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-See all";
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, categoryStr, "tap", "", "", "", "");
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryStr, "");
                    // Unlike categoryStr, the GA4 name uses the widget's type field. Type
                    // "story_list" gives "Home - story_list-Top-See all".
                    String screenName = getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type
                            + "-" + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-" + "See all";
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mContext, screenName, SCREEN_NAME_EVENT_PARAM, getSecTitle(NewsListAdapter.this), "", "", "", "", false);
                } else {
                    if (getNewsList(NewsListAdapter.this) != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position) != null) {
                        NewsManager.getInstance().setIsTrendingMoreClicked(true);
                        mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                                .get(getAdapterPosition())).sublist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position), ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, getAdapterPosition(), storylist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                        // Only the analytics calls sit inside the try, after navigation has
                        // already happened. A failure here is logged to Crashlytics and does not
                        // undo or block the tap.
                        try {
                            String articleType = "";
                            NewsItems trendingItems = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);
                            if (!TextUtils.isEmpty(trendingItems.type)) {
                                    articleType = trendingItems.type.trim().toLowerCase();
                            }
                            // Java string concatenation writes a null title, id or identifier as
                            // "null" rather than throwing. Example: " - StoryList-Widget - Top -
                            // Headline - 123 - abc".
                            String storyTitle = " - " + "StoryList-Widget" + " - " +
                                    ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title + " - " +
                                    trendingItems.title + " - " + trendingItems.id + " - " + trendingItems.identifier;

                            String categoryStr = "News Article" + storyTitle;
                            GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryStr, "");
                            String screenName = getNavTitle(NewsListAdapter.this) + " - " + getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title;
                            // widget_position is the index inside the widget, sent as a string. It
                            // is not the outer row.
                            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click", "screen_name",screenName,
                                    "widget_title",((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type, "widget_position", position+"");

                        } catch (Exception e) {
                            CrashlyticsHandler.Companion.getInstance().logException(e);
                        }
                    }

                }

            }
        }

    }

    /**
     * CategoryListHolder class handles clicks for category rendered within the Category List
     * widget.
     */
    public class CategoryListHolder extends RecyclerView.ViewHolder {

        private final RecyclerView mCategoryListRecyclerView;
        private final BaseFragment.OnCategoryListItemClickListner mCategoryListClickListener = this::forwardCategoryClick;
        private final StyledTextView mCategoryListTitle;
        private final TextView mTrendindMoreTextView;

        /**
         * widgetType must be non-null because equalsIgnoreCase is called on it. For any type other
         * than the two below, no layout manager is set and the divider keeps its layout
         * visibility.
         */
        public CategoryListHolder(String widgetType, View view) {
            super(view);

            mCategoryListTitle = (StyledTextView) view.findViewById(R.id.categoryList_title);
            mCategoryListRecyclerView = (RecyclerView) view.findViewById(R.id.categorylist_recycler_view);
            View v = view.findViewById(R.id.category_divider);
            mTrendindMoreTextView = (TextView) view.findViewById(R.id.widget_more);
            if (widgetType.equalsIgnoreCase("CategoryList-widget")) {
                mCategoryListRecyclerView.setLayoutManager(
                        new WrapContentLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
                v.setVisibility(View.GONE);
            } else if (widgetType.equalsIgnoreCase("Discovery-widget")) {
                // The Discovery widget lays out its items in a vertical grid of three columns.
                mCategoryListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3
                        , GridLayoutManager.VERTICAL, false));
                v.setVisibility(View.GONE);
            }
        }

        private void forwardCategoryClick(String categoryName, int position) {
            handleCategoryClick(categoryName, position);
        }

        /**
         * toLowerCase() below uses the device's default locale, which this annotation accepts.
         */
        @SuppressLint("DefaultLocale")
        public final void handleCategoryClick(String categoryName, int position) {
            if (getAdapterPosition() >= 0 && getAdapterPosition() < getNewsList(NewsListAdapter.this).size()) {
                if (position >= ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.size()) {
                    NewsItems storyListItem = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink)) {
                        storyListItem.morelink = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink;
                    }
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    // The category widget passes null where the other widgets pass the inner story
                    // list.
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                            .get(getAdapterPosition())).sublist, storyListItem, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, position, null, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                    // The label comes from the categoryName argument, not a fixed widget name.
                    // Example: "Home - Sports-Top-See all". The same string is used for both the
                    // GA tap and the GA4 screen view.
                    String categoryStr = getSecTitle(NewsListAdapter.this) +
                            " - " + categoryName + "-"
                            + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-" + "See all";
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, categoryStr, "tap", "", "", "", "");
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mContext, categoryStr, SCREEN_NAME_EVENT_PARAM, getSecTitle(NewsListAdapter.this), "", "", "", "", false);
                } else {
                    if (getNewsList(NewsListAdapter.this) != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position) != null) {
                        NewsManager.getInstance().setIsTrendingMoreClicked(true);
                        mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                                .get(getAdapterPosition())).sublist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position), ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, getAdapterPosition(), null, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                        try {
                            NewsItems categoryListItem = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);
                            String articleType = "";
                            if (!TextUtils.isEmpty(categoryListItem.type)) {
                                    articleType = categoryListItem.type.trim().toLowerCase();
                            }
                            String screenName = getNavTitle(NewsListAdapter.this) + " - " + getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title;
                            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click", "screen_name",screenName,
                                    "widget_title", ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type, "widget_position", position + "");


                        } catch (Exception e) {
                            CrashlyticsHandler.Companion.getInstance().logException(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * NumberListHolder class handles clicks for stories rendered within the Number List
     * widget.
     */
    public class NumberListHolder extends RecyclerView.ViewHolder {

        private final RecyclerView mNumberListRecyclerView;
        private final BaseFragment.OnTrendingItemClickListner mNumberListClickListener = this::forwardNumberClick;
        private final StyledTextView mNumberListTitle;
        private final TextView mTrendindMoreTextView;

        public NumberListHolder(View view) {
            super(view);
            mNumberListTitle = (StyledTextView) view.findViewById(R.id.numberlist_title);
            mNumberListRecyclerView = (RecyclerView) view.findViewById(R.id.numberlist_recycler_view);

            // WrapContentLinearLayoutManager is used here, while the story list uses a plain
            // LinearLayoutManager.
            WrapContentLinearLayoutManager rvLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mTrendindMoreTextView = (TextView) view.findViewById(R.id.widget_more);

            mNumberListRecyclerView.setLayoutManager(rvLayoutManager);
        }

        private void forwardNumberClick(int position,List<NewsItems> storylist) {
            handleNumberClick(position, storylist);
        }

        public final void handleNumberClick(int position,List<NewsItems> storylist) {

            if (getAdapterPosition() >= 0 && getAdapterPosition() < getNewsList(NewsListAdapter.this).size()) {

                if (position >= ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.size()) {
                    NewsItems storyListItem = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink)) {
                        storyListItem.morelink = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).morelink;
                    }
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                            .get(getAdapterPosition())).sublist, storyListItem, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, position, storylist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                    // Example: sec title "Home" and widget title "Top" give "Home -
                    // NumberList-widget-Top-See all". The same text is pushed as a tap event and
                    // as a screen view.
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, getSecTitle(NewsListAdapter.this) +
                            " - " + "NumberList-widget" + "-"
                            + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-" + "See all", "tap", "", "", "", "");
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getSecTitle(NewsListAdapter.this) +
                            " - " + "NumberList-widget" + "-"
                            + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-" + "See all", "");
                    String screenName = getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type
                            + "-" + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-" + "See all";
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mContext, screenName, SCREEN_NAME_EVENT_PARAM, getSecTitle(NewsListAdapter.this), "", "", "", "", false);
                } else {
                    if (getNewsList(NewsListAdapter.this) != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position) != null) {
                        // Unlike the story and category item branches, a number-list item tap sets
                        // the flag to false. Only its "See all" tap sets it to true.
                        NewsManager.getInstance().setIsTrendingMoreClicked(false);
                        mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) getNewsList(NewsListAdapter.this)
                                .get(getAdapterPosition())).sublist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position), ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, getAdapterPosition(), storylist, ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                        String articleType;
                        try {
                            NewsItems trendingItems = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);

                            articleType = "";
                            if (!TextUtils.isEmpty(trendingItems.type)) {
                                articleType = trendingItems.type.trim().toLowerCase();
                            }
                            // This uses getTitle() for both the widget and the item, while the
                            // story list reads the title fields directly.
                            String storyTitle = " - " + "NumberList-widget" +

                                    " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                                    + " - " + trendingItems.getTitle() + " - " + trendingItems.id + " - " +
                                    trendingItems.identifier;

                            // The GA4 screen name joins nav title, sec title and widget title, as
                            // in "Main - Home - Top".
                            String screenName = getNavTitle(NewsListAdapter.this) + " - " + getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title;
                            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click", "screen_name",screenName,
                                    "widget_title",((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type, "widget_position", position+"");

                            // Only story items are tracked as article screen views
                            if ("story".equals(articleType)) {
                                String trendingMoviesStr = "News Article" + storyTitle;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, trendingMoviesStr, "");
                            }


                        } catch (Exception e) {
                            CrashlyticsHandler.Companion.getInstance().logException(e);
                        }
                    }
                }

            }
        }

    }
}
