package com.velvino.core.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

/**
 * Adapter for the news list. The nested widget holders below read the list, titles and click
 * callback through this outer instance.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TaboolaDFPAdsManager.AdsClickListner {
    /**
     * Used by the holders to build their horizontal layout managers and to send analytics events.
     */
    protected Context mContext;
    /**
     * Receives every widget tap from both holders, whether a tile or the "See all" tile.
     */
    protected BaseFragment.OnClickOfNewsWidget mOnClickOfNewsWidget_trending;

    /**
     * Holder for the two-image widget: a title, a horizontal row of tiles and a "more" view. The
     * holder manages its own row's touch handling and its own clicks.
     */
    public class TwoImageWidgetHolder extends RecyclerView.ViewHolder implements
            RecyclerView.OnItemTouchListener {
        private final StyledTextView mTwoImageTitle;
        private final RecyclerView mTwoImageRecyclerView;
        private final BaseFragment.OnTrendingItemClickListner mTwoNHalfImageClickListener;

        private final TextView mTrendindMoreTextView;

        public TwoImageWidgetHolder(View itemView) {
            super(itemView);
            mTwoImageTitle = itemView.findViewById(R.id.twoimage_title);
            mTwoImageRecyclerView = itemView.findViewById(R.id.twoimage_recycler_view);

            // The row is horizontal inside a vertically scrolling list, so the gesture handling in
            // onInterceptTouchEvent decides which of the two scrolls.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);

            mTrendindMoreTextView = itemView.findViewById(R.id.widget_more);
            mTwoImageRecyclerView.setLayoutManager(layoutManager);

            // Bound once per holder, so the same listener instance is handed out for every bind of
            // this holder.
            mTwoNHalfImageClickListener = this::onTrendingItemClick;

            // The holder watches every touch on its row without consuming any.
            mTwoImageRecyclerView.addOnItemTouchListener(this);
        }

        /**
         * Static accessors that take the holder as an argument and return its views and listener.
         */
        public static RecyclerView getRecyclerView(TwoImageWidgetHolder viewHolder) {
            return viewHolder.mTwoImageRecyclerView;
        }

        public static BaseFragment.OnTrendingItemClickListner getClickListener(TwoImageWidgetHolder viewHolder) {
            return viewHolder.mTwoNHalfImageClickListener;
        }

        public static StyledTextView getTitleView(TwoImageWidgetHolder viewHolder) {
            return viewHolder.mTwoImageTitle;
        }

        public static TextView getMoreTextView(TwoImageWidgetHolder viewHolder) {
            return viewHolder.mTrendindMoreTextView;
        }

        /**
         * Minimum vertical movement, in pixels, between two events before the parent list may take
         * over the gesture.
         */
        private final float Y_BUFFER = 10;
        /**
         * Coordinates of the previous event. They are overwritten on every call, so each delta
         * covers one event step, not the distance from the touch-down.
         */
        private float preX = 0, preY = 0;

        /**
         * Never called, because onInterceptTouchEvent always returns false, and RecyclerView only
         * forwards the stream here after an intercept.
         */
        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Claim the gesture at touch-down, so the parent cannot steal it before the first move
            // shows a direction.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                rv.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // Keep horizontal swipes inside the row, hand vertical scrolls back to the parent
                if (Math.abs(e.getX() - preX) > Math.abs(e.getY() - preY)) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (Math.abs(e.getY() - preY) > Y_BUFFER) {
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Must run for every action, including DOWN, or the first MOVE would measure from a
            // stale or zero point.
            preX = e.getX();
            preY = e.getY();
            // Returning false lets the row's own RecyclerView keep scrolling normally; this
            // listener only steers the parent.
            return false;
        }

        /**
         * Required by the interface; disallow requests are not tracked here.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        private void onTrendingItemClick(int position, List<NewsItems> newsItemsList) {
            forwardWidgetClick(position, newsItemsList);
        }

        /**
         * Handles a tile tap. "position" is the index inside the row's sublist; the adapter
         * position picks the widget in the outer list.
         */
        public final void forwardWidgetClick(int position, List<NewsItems> newsItemsList) {
            // The adapter position is -1 while the holder is detached or a layout update is
            // pending, and the list may have shrunk since binding. Both cases drop the tap.
            if (getAdapterPosition() >= 0 && getAdapterPosition() < NewsListAdapter.getNewsList(NewsListAdapter.this).size()) {
                // A position past the end of the sublist means the "See all" tile was tapped
                if (position >= ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                        .get(getAdapterPosition())).sublist.size()) {
                    // "See all" has no backing item, so a blank item is built that carries only
                    // the widget's morelink, when one exists.
                    NewsItems newsItem = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                            .get(getAdapterPosition())).morelink)) {
                        newsItem.morelink = ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                                .get(getAdapterPosition())).morelink;
                    }
                    // Set before the callback runs, so anything reading the flag during navigation
                    // sees this tap's value.
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist,
                            newsItem,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType,
                            null,
                            position,
                            newsItemsList,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                    // The two event names differ only in the middle segment. One uses the fixed
                    // "Two-image-widget" label, the other the widget's type. For example, "Home -
                    // Two-image-widget-Top-See all" versus "Home - trending-Top-See all".
                    String getGA4EventStr = NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - Two-image-widget-"
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                            + "-See all";
                    String getGA4EventStrGA4 = NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - "
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type + "-"
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                            + "-See all";
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, getGA4EventStr, "tap", "", "", "", "");
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStr, "");
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(
                            mContext,
                            getGA4EventStrGA4,
                            "NewsListAdapter",
                            NewsListAdapter.getSecTitle(NewsListAdapter.this),
                            "",
                            "",
                            "",
                            "",
                            false);
                } else if (NewsListAdapter.getNewsList(NewsListAdapter.this) != null
                        && ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist != null
                        && ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist
                        .get(position) != null) {
                    // Reset here so an earlier "See all" tap does not leak into an ordinary tile
                    // tap.
                    NewsManager.getInstance().setIsTrendingMoreClicked(false);
                    // Unlike the "See all" branch, this call passes the outer adapter position in
                    // the position slot, not the tile index.
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist
                                    .get(position),
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType,
                            null,
                            getAdapterPosition(),
                            newsItemsList,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);
                    // Navigation has already been triggered above. Any exception from analytics
                    // building is logged here and does not undo or block it.
                    try {
                        NewsItems clickedItem = ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                                .get(getAdapterPosition())).sublist.get(position);
                        String type;
                        if (!TextUtils.isEmpty(clickedItem.type)) {
                            // Trimmed and lower-cased so values like " Video " still match the
                            // cases below. A null or empty type falls through to default.
                            type = clickedItem.type.trim().toLowerCase();
                        } else {
                            type = "";
                        }

                        // Starts with " - " because each case prepends its own screen label. For
                        // example, "News Article" + this gives "News Article - Two-image-widget -
                        // Top - Headline - 12 - abc".
                        String getGA4EventStr = " - Two-image-widget - "
                                + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                                + " - " + clickedItem.getTitle() + " - " + clickedItem.id + " - " + clickedItem.identifier;

                        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click",
                                "screen_name",
                                NewsListAdapter.getNavTitle(NewsListAdapter.this) + " - "
                                        + NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - "
                                        + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,
                                "widget_title",
                                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type,
                                "widget_position", "" + position);

                        // Each type gets its own screen-name prefix. Only "video" also sends a tap
                        // event with the item's identifier and id.
                        switch (type) {
                            case "story": {
                                String getGA4EventStrStory = "News Article" + getGA4EventStr;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrStory, "");
                                break;
                            }
                            case "photo": {
                                String getGA4EventStrPhoto = "Photo Album" + " - " + NewsListAdapter.getSecTitle(NewsListAdapter.this)
                                        + getGA4EventStr + " - " + clickedItem.category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrPhoto, "");
                                break;
                            }
                            case "video": {
                                String getGA4EventStrVideo = "Video Detail " + getGA4EventStr + " - "
                                        + clickedItem.getMediaCategory();
                                GAAnalyticsHandler.INSTANCE.pushTapEventAction(
                                        mContext,
                                        getGA4EventStrVideo,
                                        "tap",
                                        getGA4EventStrVideo,
                                        clickedItem.identifier,
                                        clickedItem.id,
                                        "");
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrVideo, "");
                                break;
                            }
                            case "livetv": {
                                String getGA4EventStrLiveTv = "Live TV Detail" + " - "
                                        + NewsListAdapter.getSecTitle(NewsListAdapter.this);
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrLiveTv, "");
                                break;
                            }
                            case "custom": {
                                String getGA4EventStrCustom = "custom" + getGA4EventStr;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrCustom, "");
                                break;
                            }
                            default: {
                                String getGA4EventStrDefault = "default" + getGA4EventStr;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrDefault, "");
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        CrashlyticsHandler.Companion.getInstance().logException(ex);
                    }
                }
            }
        }
    }

    /**
     * Holder for the two-and-a-half-image widget. Its layout and gesture handling match
     * TwoImageWidgetHolder, but taps go to the shorts-video callback.
     */
    public class NHalfImageWidgetHolder extends RecyclerView.ViewHolder implements RecyclerView.OnItemTouchListener {

        private final StyledTextView mTwonHalfTitle;
        private final RecyclerView mTwonhalfRecyclerView;
        private final BaseFragment.OnTrendingItemClickListner mTwoNHalfImageClickListener;
        private final TextView mTrendindMoreTextView;

        public NHalfImageWidgetHolder(View itemView) {
            super(itemView);
            mTwonHalfTitle = itemView.findViewById(R.id.twonhalf_title);
            mTwonhalfRecyclerView = itemView.findViewById(R.id.twonhalf_recycler_view);

            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);

            mTrendindMoreTextView = itemView.findViewById(R.id.widget_more);
            mTwonhalfRecyclerView.setLayoutManager(layoutManager);
            mTwoNHalfImageClickListener = this::onTrendingItemClick;

            mTwonhalfRecyclerView.addOnItemTouchListener(this);

        }

        public static RecyclerView getRecyclerView(NHalfImageWidgetHolder viewHolder) {
            return viewHolder.mTwonhalfRecyclerView;
        }

        public static BaseFragment.OnTrendingItemClickListner getClickListener(NHalfImageWidgetHolder viewHolder) {
            return viewHolder.mTwoNHalfImageClickListener;
        }

        public static StyledTextView getTitleView(NHalfImageWidgetHolder viewHolder) {
            return viewHolder.mTwonHalfTitle;
        }

        public static TextView getMoreTextView(NHalfImageWidgetHolder viewHolder) {
            return viewHolder.mTrendindMoreTextView;
        }

        private final float Y_BUFFER = 10;
        private float preX = 0, preY = 0;

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                rv.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // Keep horizontal swipes inside the row, hand vertical scrolls back to the parent
                if (Math.abs(e.getX() - preX) > Math.abs(e.getY() - preY)) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (Math.abs(e.getY() - preY) > Y_BUFFER) {
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            preX = e.getX();
            preY = e.getY();
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        private void onTrendingItemClick(int position, List<NewsItems> newsItemsList) {
            forwardWidgetClick(position, newsItemsList);
        }

        public final void forwardWidgetClick(int position, List<NewsItems> newsItemsList) {
            // This holder checks bounds with the absolute adapter position, which counts positions
            // across the whole RecyclerView, not only this adapter.
            if (getAbsoluteAdapterPosition() >= 0
                    && getAbsoluteAdapterPosition() < NewsListAdapter.getNewsList(NewsListAdapter.this).size()) {
                // A position past the end of the sublist means the "See all" tile was tapped
                if (position >= ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                        .get(getAbsoluteAdapterPosition())).sublist.size()) {
                    NewsItems newsItem = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                            .get(getAbsoluteAdapterPosition())).morelink)) {
                        newsItem.morelink = ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                                .get(getAbsoluteAdapterPosition())).morelink;
                    }
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    // The shorts callback takes no item list or type, so newsItemsList is not
                    // forwarded from here.
                    mOnClickOfNewsWidget_trending.onClickOfShortsVideoWidget(
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).title,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).sublist,
                            newsItem,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType,
                            null,
                            position);
                    String getGA4EventStr = NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - Twonhalf-image-widget-"
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                            + "-See all";
                    String getGA4EventStrGA4 = NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - "
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type + "-"
                            + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()
                            + "-See all";
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, getGA4EventStr, "tap", "", "", "", "");
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStr, "");
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(
                            mContext,
                            getGA4EventStrGA4,
                            "NewsListAdapter",
                            NewsListAdapter.getSecTitle(NewsListAdapter.this),
                            "",
                            "",
                            "",
                            "",
                            false);
                } else if (NewsListAdapter.getNewsList(NewsListAdapter.this) != null
                        && ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).sublist != null
                        && ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                        .get(getAbsoluteAdapterPosition())).sublist.get(position) != null) {
                    NewsManager.getInstance().setIsTrendingMoreClicked(false);
                    // Unlike the two-image holder, the tile index is passed here, not the adapter
                    // position.
                    mOnClickOfNewsWidget_trending.onClickOfShortsVideoWidget(
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).title,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).sublist,
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).sublist
                                    .get(position),
                            ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAbsoluteAdapterPosition())).widgetType,
                            null,
                            position);
                    try {
                        NewsItems clickedItem = ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                                .get(getAbsoluteAdapterPosition())).sublist.get(position);
                        String type;
                        if (!TextUtils.isEmpty(clickedItem.type)) {
                            type = clickedItem.type.trim().toLowerCase();
                        } else {
                            type = "";
                        }
                        String getGA4EventStr = " - Twonhalf-image-widget - "
                                + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this)
                                .get(getAbsoluteAdapterPosition())).getTitle()
                                + " - " + clickedItem.getTitle() + " - " + clickedItem.id + " - " + clickedItem.identifier;

                        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click",
                                "screen_name",
                                NewsListAdapter.getNavTitle(NewsListAdapter.this) + " - "
                                        + NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - "
                                        + ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,
                                "widget_title",
                                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type,
                                "widget_position", "" + position);

                        // Only "video" gets a dedicated "Vertical Videos" prefix. Every other
                        // type, including an empty one, is reported under "default".
                        switch (type) {
                            case "video": {
                                String getGA4EventStrVideo = "Vertical Videos" + getGA4EventStr + " - "
                                        + clickedItem.getMediaCategory();
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrVideo, "");
                                break;
                            }
                            default: {
                                String getGA4EventStrDefault = "default" + getGA4EventStr;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, getGA4EventStrDefault, "");
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        CrashlyticsHandler.Companion.getInstance().logException(ex);
                    }
                }
            }
        }
    }
}
