/*
 * Feeds a RecyclerView with a mixed list of web story items and ad slots. getItemViewType reads
 * each item's contentType to pick one of three view types. onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder dispatches to bindTaboolaAd, bindStory or the
 * DFP holder's loader. A story click sends widget click analytics, then trackStoryView, then hands
 * the list and the tapped item to the OnClickOfNewsWidget listener. The AdsClickListner callbacks
 * are empty.
 */
package com.velvino.core.webstory.adapter

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.velvino.core.R
import com.velvino.core.ads.dfp.DfpListAdItemHolder
import com.velvino.core.ads.taboola.PhotoVideoAdsItemHolder
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.ui.BaseFragment
import com.velvino.core.views.HtmlTextview
import com.velvino.core.webstory.holder.WebStoriesHolder

import java.util.Collections

import kotlin.math.roundToInt

class WebStoriesAdapter(
    webStoriesList: List<NewsItems?>, context: Activity,
    itemClickListener: BaseFragment.OnClickOfNewsWidget,
    navTitle: String?,
    activity: Context,
    recyclerView: RecyclerView,
    secTitle: String?,
    toolbarTitle: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    TaboolaDFPAdsManager.AdsClickListner {
    /**
     * The three view type ids must differ; the two ad types come from contentType, and every other
     * item falls back to TYPE_WEB_STORIES.
     */
    private val VIEW_TYPE_TABOOLA = 16
    private val VIEW_TYPE_DFP_MID_AD = 17
    private val TYPE_WEB_STORIES = 29
    /**
     * Collections.synchronizedList wraps the caller's list instead of copying it, so writes
     * through this field reach that same list.
     */
    private var mWebStoriesList: MutableList<NewsItems?>? = null
    private var mContext: Activity
    private val mRecyclerView: RecyclerView
    private val mItemClickListener: BaseFragment.OnClickOfNewsWidget
    private val mActivity: FragmentActivity
    private val mNavTitle: String?
    private val mSecTitle: String?
    private var isVisible: Boolean? = null
    private var mWidgetTitle: String? = null

    init {
        mWebStoriesList = Collections.synchronizedList(webStoriesList)
        mContext = context
        mItemClickListener = itemClickListener
        mNavTitle = navTitle
        // The activity argument is cast to FragmentActivity; any other Context type throws
        // ClassCastException at construction.
        mActivity = activity as FragmentActivity
        mRecyclerView = recyclerView
        mSecTitle = secTitle
        // toolbarTitle becomes the widget title used in click analytics and passed to the click
        // listener.
        mWidgetTitle = toolbarTitle
    }

    /**
     * Clear News List from the adapter
     *
     * @param itemsList List of NewsItems that has to be removed from the list
     */
    fun clearNewsList(itemsList: MutableList<NewsItems?>) {
        // The size is read before clearing so the removal notice covers the old count, e.g. 5
        // items gives notifyItemRangeRemoved(0, 5).
        val listSize: Int = itemsList.size
        itemsList.clear()
        notifyItemRangeRemoved(0, listSize)
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry yields a null contentType and is treated as a web story.
        val contentType: String? = mWebStoriesList?.get(position)?.contentType
        if (contentType == "taboola_ad_bottom") {
            return VIEW_TYPE_TABOOLA
        } else if (contentType == "dfp_list_ad_item") {
            return VIEW_TYPE_DFP_MID_AD
        }
        return TYPE_WEB_STORIES
    }

    /**
     * Analytics tracking for the viewed story
     *
     * @param currentItem - selected webstory item
     * @param mContext    - activity context
     */
    fun trackStoryView(currentItem: NewsItems, mContext: Context) {
        // Shared suffix for both GA screen names, e.g. title "Rain", id 7, identifier "x" give " -
        // WebStory-widget - Rain - 7 - x".
        val defaultName =
            " - WebStory-widget - " + currentItem.title + " - " + currentItem.id + " - " + currentItem.identifier
        // A null nav or section title is rendered as the text "null" by string templates.
        val screenName = "$mNavTitle - $mSecTitle"
        // The ChartBeatAnalyticsHandler view is sent only when a configuration is loaded, because
        // the web link comes from it; author names are pulled from the byline HTML through a
        // temporary HtmlTextview.
        if (ConfigManager.getInstance().getConfiguration() != null) {
            val htmlTextview = HtmlTextview(mContext)
            ChartBeatAnalyticsHandler.pushScreenView(
                mContext,
                ConfigManager.getInstance().getConfiguration().getWebLink(currentItem),
                currentItem.title,
                currentItem.category,
                htmlTextview.getAuthorList(currentItem.byLineHtml)
            )
        }

        GA4AnalyticsHandler.pushGA4ListScreenView(
            mContext,
            screenName,
            "WebStoriesAdapter",
            if (currentItem.link != null) currentItem.link else currentItem.device,
            false
        )
        // Items of type "story" are reported as "News Article", and any other type is reported
        // under its own type string.
        if (currentItem.type == "story") {
            GAAnalyticsHandler.pushScreenView(
                mContext,
                "News Article" + defaultName,
                ""
            );
        } else {
            GAAnalyticsHandler.pushScreenView(
                mContext,
                currentItem.type + defaultName,
                ""
            );
        }
    }

    /**
     * Populates the holder with the story at the given position
     *
     * @param holder   recycler view holder
     * @param position position of the story in the list
     */
    fun bindStory(holder: WebStoriesHolder, position: Int) {
        // The dimension is a float in pixels and is rounded to whole pixels, e.g. 120.6 becomes
        // 121.
        val cardWidthPx =
            mContext.getResources().getDimension(R.dimen.webstory_card_width_short).roundToInt()
        val thumb_image = mWebStoriesList!![position]!!.thumb_image
        val story_details: String =
            Html.fromHtml(mWebStoriesList!![position]!!.getTitle(), 0).toString()
        val updatedAt = mWebStoriesList!![position]!!.updatedAt
        val link = mWebStoriesList!![position]!!.link
        val slides: String = mWebStoriesList!![position]!!.slides
        holder.setRequiredData(
            thumb_image,
            story_details,
            updatedAt,
            link,
            slides,
            cardWidthPx,
            this
        )
        // The bind-time position is captured and used again when the click fires to re-read the
        // item from the list.
        holder.getRootView().setOnClickListener {
            // The widget click event is sent only when a widget title exists, with the position
            // reported as a string.
            if (!TextUtils.isEmpty(mWidgetTitle)) GA4AnalyticsHandler.ga4ClickEvent(
                holder.getRootView().getContext(),
                "widget_click",
                "screen_name",
                "$mNavTitle - $mSecTitle - $mWidgetTitle",
                "widget_title",
                "webstories",
                "widget_position",
                position.toString()
            )
            trackStoryView(
                mWebStoriesList!![position]!!,
                holder.getRootView().getContext()
            )
            // The listener receives the whole list plus the tapped item, its widgetType and
            // position, so it can work with stories beyond the one tapped.
            mItemClickListener.onClickOfWebStoryWidget(
                mWidgetTitle,
                mWebStoriesList!!,
                mWebStoriesList!![position],
                mWebStoriesList!![position]!!.widgetType,
                null,
                position
            )
        }
    }

    /**
     * Binds the item at the given position to its holder.
     *
     * @param holder   recycler view holder
     * @param position position of the item in the list
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, which lines up with the holder built for each view type in
        // onCreateViewHolder.
        if (holder is PhotoVideoAdsItemHolder) {
            bindTaboolaAd(holder, mWebStoriesList?.get(position)!!, position)
        } else if (holder is WebStoriesHolder) {
            bindStory(holder as WebStoriesHolder, position)
        } else if (holder is DfpListAdItemHolder) {
            // Both ad URLs are passed as read from the item and may be null.
            holder.loadDfpAdsInList(
                mContext,
                position,
                mWebStoriesList?.get(position)?.getDfpListAdUrl(),
                mWebStoriesList?.get(position)?.getPubMaticListAdUrl()
            )
        }
    }

    /**
     * Creates the holder for the given view type.
     *
     * @param viewGroup parent view group
     * @param viewType  type of the item view
     * @return holder for the view type
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_TABOOLA) {
            val itemView: View =
                LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.taboola_dfp_ads_in_photo_video_list, viewGroup, false
                )
            PhotoVideoAdsItemHolder(itemView, this)
        } else if (viewType == VIEW_TYPE_DFP_MID_AD) {
            val dfpListAdView = LayoutInflater.from(
                viewGroup.context
            ).inflate(R.layout.dfp_listing_ad, viewGroup, false)
            // Layout params from the parent's layout manager are in place by the first pre-draw,
            // so the span is adjusted there and the listener then removes itself to run only once.
            dfpListAdView.getViewTreeObserver().addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Let the ad take the full width of a staggered grid
                        val layoutParams = dfpListAdView.layoutParams
                        // In a staggered grid, full span lets the ad cover every column;
                        // invalidateSpanAssignments makes the manager recompute where later items
                        // fall.
                        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                            layoutParams.isFullSpan = true
                            dfpListAdView.setLayoutParams(layoutParams)
                            val layoutManager: StaggeredGridLayoutManager? =
                                (viewGroup as RecyclerView).getLayoutManager() as StaggeredGridLayoutManager?
                            layoutManager?.invalidateSpanAssignments()
                        }
                        dfpListAdView.getViewTreeObserver().removeOnPreDrawListener(this)
                        // Returning true lets the current frame draw.
                        return true
                    }
                })
            DfpListAdItemHolder(dfpListAdView)
        } else {
            val webStoriesView: View =
                LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_web_stories_layout, viewGroup, false
                )
            WebStoriesHolder(mContext, webStoriesView, mRecyclerView)
        }
    }

    /**
     * Update News List from the adapter
     *
     * @param itemsList List of NewsItems that replaces the current list
     */
    fun updateNewsList(itemsList: List<NewsItems?>?) {
        // itemsList must not be null. It is copied first so that passing getWebstoryList() itself
        // does not lose its items when the adapter list is cleared.
        val listItems: Collection<NewsItems?> = itemsList!!
        val list: MutableList<NewsItems?> = java.util.ArrayList(listItems)
        mWebStoriesList!!.clear()
        mWebStoriesList?.removeAll(listItems)
        mWebStoriesList?.addAll(list)
        list.clear()
        // A full refresh is used since the new list can differ in size and order.
        notifyDataSetChanged()
    }

    fun bindTaboolaAd(
        taboolaAdHolder: PhotoVideoAdsItemHolder,
        newsItem: NewsItems,
        position: Int,
    ) {
        taboolaAdHolder.setTaboolaAds(mContext, newsItem, position)
    }

    /**
     * Returns the item count
     *
     * @return size
     */
    override fun getItemCount(): Int {
        // With no list the adapter shows zero rows.
        return if (mWebStoriesList != null) mWebStoriesList!!.size else 0
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the hash of the item's id string; a null item or id makes the !!
        // throw. RecyclerView uses it only when stable ids are enabled.
        return mWebStoriesList?.get(position)?.id?.hashCode()?.toLong()!!
    }

    /**
     * Returns the live synchronized list, not a copy, so callers can edit adapter content
     * directly.
     */
    fun getWebstoryList(): MutableList<NewsItems?>? {
        return mWebStoriesList
    }

    /**
     * The adapter takes no action on ad load, load failure or either ad click callback.
     */
    override fun onTaboolaAdLoaded() {
    }

    override fun onTaboolaAdFailedToLoad() {
    }

    override fun onTaboolaAdClicked(itemPos: Int, adPos: Int, url: String?) {
    }

    override fun onDFBAdItemClicked(customTemplateAd: NativeCustomFormatAd?, content: String?) {
    }

    /**
     * Sets the visibility flag
     *
     * @param visibility whether the list is visible
     */
    fun setIsVisible(visibility: Boolean) {
        isVisible = visibility
    }
}
