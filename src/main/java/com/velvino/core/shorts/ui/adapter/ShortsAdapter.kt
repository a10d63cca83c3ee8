/*
 * Shows a list of NewsItems as short-video cards, Taboola ad rows or DFP ad rows, choosing each
 * row's type from the item's contentType. Every video row uses one of two layouts, chosen by
 * isFromWidget, which is fixed when the adapter is built. Tapping a video row counts an
 * interaction and pushes screen views to GA, GA4 and, once configuration has loaded, ChartBeat. It
 * then passes the whole list and the tapped item to the click listener. The list is replaced in
 * place by updateNewsList, which redraws every row.
 */
package com.velvino.core.shorts.ui.adapter

import android.app.Activity
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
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
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.TimeUtils
import com.velvino.core.utils.pagerutils.SlideIndicator
import com.velvino.core.views.HtmlTextview
import com.velvino.core.views.StyledTextView
import java.util.Collections

class ShortsAdapter(
    shortsVideoList: List<NewsItems>, private var mContext: Activity,
    private val mItemClickListener: BaseFragment.OnClickOfNewsWidget,
    private var mWidgetToolbarTitle: String?,
    private var isFromWidget: Boolean,
    private val mNavTitle: String?, private val mSecTitle: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>(), TaboolaDFPAdsManager.AdsClickListner {
    /**
     * Holds the synchronized wrapper built in init; every bind, count and click reads rows from it
     * by adapter position.
     */
    private var mShortsVideoList: MutableList<NewsItems>? = null

    /**
     * These view-type codes only need to differ from one another; getItemViewType returns them and
     * onCreateViewHolder branches on them.
     */
    private val VIEW_TYPE_TABOOLA = 16
    private val VIEW_TYPE_DFP_MID_AD = 17
    private val TYPE_SHORTS_VIDEO = 33
    private var isVisible: Boolean? = null

    init {
        // The wrapper writes through to the list passed in, so later clear and addAll calls change
        // the caller's list as well.
        this.mShortsVideoList = Collections.synchronizedList(shortsVideoList)

    }

    /**
     * Nothing is loaded when the URL is null; otherwise Glide ties the request to the activity's
     * lifecycle and reports results to ShortsLoadUrlListener.
     */
    fun loadImage(imageUrl: String?, imageView: ImageView) {
        if (imageUrl != null) {
            Glide.with(mContext).load(imageUrl).listener(ShortsLoadUrlListener()).into(imageView)
        }
    }

    /**
     * The size is read before clear() so the removal notice covers the old rows, for example 5
     * items gives range 0 to 4. The rows change only when the list passed in is the one behind
     * this adapter, such as the list from getWebstoryList.
     */
    fun clearNewsList(itemsList: MutableList<NewsItems>) {
        val size: Int = itemsList.size
        itemsList.clear()
        notifyItemRangeRemoved(0, size)
    }

    /**
     * Row holder for the widget layout, used when isFromWidget is true; the adapter sets the click
     * handling in bindShortsViewHolder.
     */
    inner class ShortsViewHolder(itemView: View, var onShortsClickListener: BaseFragment.OnClickOfNewsWidget) :
        RecyclerView.ViewHolder(itemView) {
        var shortsTitle: StyledTextView?
        var mRootLayout: CardView?
        var mPublishDate: StyledTextView?
        var mImageView: ImageView?

        init {
            // findViewById gives null when the layout lacks the id, so these fields are nullable
            // and the bind code checks them.
            shortsTitle = itemView.findViewById(R.id.tv_shorts_title)
            mRootLayout = itemView.findViewById(R.id.cv_shorts_root)
            mPublishDate = itemView.findViewById(R.id.tv_shorts_pub_date)
            mImageView = itemView.findViewById<ImageView>(R.id.iv_shorts)
        }
    }

    /**
     * Row holder for the item_web_stories_layout row; it crops images to fill and always hides the
     * slide indicator.
     */
    inner class ShortsListViewHolder(itemView: View, var onShortsClickListener: BaseFragment.OnClickOfNewsWidget) :
        RecyclerView.ViewHolder(itemView) {
        var shortsTitle: StyledTextView?
        var mRootLayout: CardView?
        var mPublishDate: StyledTextView?
        var mImageView: ImageView?

        init {
            shortsTitle = itemView.findViewById(R.id.tv_webs_title)
            mRootLayout = itemView.findViewById(R.id.cv_webs_root)
            mPublishDate = itemView.findViewById(R.id.tv_webs_pub_date)
            mImageView = itemView.findViewById<ImageView>(R.id.iv_webs)
            mImageView?.scaleType = ImageView.ScaleType.CENTER_CROP
            val mIndicator: SlideIndicator = itemView.findViewById<SlideIndicator>(R.id.indicator_webs)
            mIndicator.visibility = View.GONE
        }
    }

    /**
     * Shared by both video row types; position is the value captured when the row was bound.
     */
    fun handleItemClick(position: Int) {
        if (mContext is BaseActivity) {
            (mContext as BaseActivity).setInteractionCount()
        }
        trackVideoScreenView(mShortsVideoList!![position])
        mItemClickListener.onClickOfShortsVideoWidget(
            mWidgetToolbarTitle,
            mShortsVideoList!!,
            mShortsVideoList!![position],
            mShortsVideoList!![position].widgetType,
            null, position
        )
    }

    /**
     * Builds the screen names from the item. For example, title "Rain" and id "42" give the GA
     * name "Video Detail - Vertical Videos - Rain - 42 - Vertical Videos".
     */
    fun trackVideoScreenView(currentItem: NewsItems) {
        var mUniqueWebs = currentItem.id
        val mScreenName = ("Video Detail - Vertical Videos - "
                + currentItem.title + " - " + currentItem.id + " - Vertical Videos")
        GAAnalyticsHandler.pushScreenView(
            mContext,
            mScreenName, ""
        )
        var ga4ScreenName = "Vertical Video - $mUniqueWebs"
        // TextUtils.isEmpty treats null as empty. A mediaCategory of "News" gives "Vertical Video
        // - News - 42", while a null or empty one keeps "Vertical Video - 42".
        if (!TextUtils.isEmpty(currentItem.mediaCategory)) {
            ga4ScreenName =
                "Vertical Video - ${currentItem.mediaCategory} - $mUniqueWebs"
        }

        GA4AnalyticsHandler.pushGA4ScreenView(
            mContext,
            ga4ScreenName,
            "ShortsAdapter",
            currentItem.title,
            currentItem.by_line,
            currentItem.pubDate,
            currentItem.id,
            currentItem.mediaCategory, false
        )
        // ChartBeat is skipped until ConfigManager holds a configuration; a throwaway HtmlTextview
        // extracts the author list from byLineHtml.
        if (ConfigManager.getInstance().configuration != null) {
            val handler: HtmlTextview = HtmlTextview(mContext)
            ChartBeatAnalyticsHandler.pushScreenView(
                mContext,
                ConfigManager.getInstance().configuration!!.getWebLink(currentItem),
                currentItem.title,
                currentItem.category,
                handler.getAuthorList(currentItem.byLineHtml)
            )
        }
    }

    fun bindShortsViewHolder(holder: ShortsViewHolder, position: Int) {
        var mImageUrl = mShortsVideoList!![position].media_fullImage
        // The full image is preferred, and the thumbnail is used when it is null or empty.
        if (TextUtils.isEmpty(mImageUrl)) {
            mImageUrl = mShortsVideoList!![position].media_thumbnail
        }

        // Flag 0 means legacy mode: tags are dropped and entities are decoded, so "A &amp; B"
        // becomes "A & B".
        val title = Html.fromHtml(mShortsVideoList!![position].title, 0).toString()
        holder.shortsTitle?.text = title
        loadImage(mImageUrl, holder.mImageView!!)
        if (holder.mRootLayout != null) {
            // The GA4 screen_name joins three titles, for example "Home - Video - Shorts"; a null
            // title shows as "null" in the string.
            holder.mRootLayout?.setOnClickListener {

                GA4AnalyticsHandler.ga4ClickEvent(
                    holder.mRootLayout!!.context,
                    "widget_click", "screen_name",
                    mNavTitle + """ - $mSecTitle - $mWidgetToolbarTitle""",
                    "widget_title",
                    "shortvideo", "widget_position",
                    position.toString()
                )

                handleItemClick(position)
            }
        }
    }

    /**
     * Any other contentType, including null, is shown as a video row.
     */
    override fun getItemViewType(position: Int): Int {
        val layoutType: String? = mShortsVideoList?.get(position)?.contentType
        return if (layoutType == "taboola_ad_bottom") {
            VIEW_TYPE_TABOOLA
        } else {
            if (layoutType == "dfp_list_ad_item") VIEW_TYPE_DFP_MID_AD else TYPE_SHORTS_VIDEO
        }
    }

    /**
     * Unlike bindShortsViewHolder, this binds a publish date and sends no GA4 click event before
     * handleItemClick.
     */
    fun bindWebStoryViewHolder(holder: ShortsListViewHolder, position: Int) {
        var mImageUrl = mShortsVideoList!![position].media_fullImage
        if (TextUtils.isEmpty(mImageUrl)) {
            mImageUrl = mShortsVideoList!![position].media_thumbnail
        }

        val title = Html.fromHtml(mShortsVideoList!![position].title, 0).toString()
        holder.shortsTitle?.text = title
        val pubDate = mShortsVideoList!![position].pubDate
        // Visibility is set on both branches because a recycled holder may still carry the state
        // of its previous row.
        if (TextUtils.isEmpty(pubDate)) {
            holder.mPublishDate?.visibility = View.GONE
        } else {
            holder.mPublishDate?.visibility = View.VISIBLE
            holder.mPublishDate?.setText(TimeUtils.getLastUpdatedTime(pubDate))
        }
        loadImage(mImageUrl, holder.mImageView!!)
        if (holder.mRootLayout != null) {
            holder.mRootLayout?.setOnClickListener { handleItemClick(position) }
        }
    }

    /**
     * Dispatches on the holder class that onCreateViewHolder built for this row's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoVideoAdsItemHolder) {
            val newItem: NewsItems? = mShortsVideoList?.get(position)
            bindTaboolaAds(holder, newItem!!, position)
        } else if (holder is ShortsViewHolder) {
            bindShortsViewHolder(holder, position)
        } else if (holder is ShortsListViewHolder) {
            bindWebStoryViewHolder(holder, position)
        } else if (holder is DfpListAdItemHolder) {
            // The DFP holder gets both ad URLs of the item, either of which may be null.
            val dfpAdHolder: DfpListAdItemHolder = holder
            dfpAdHolder.loadDfpAdsInList(
                mContext,
                position,
                mShortsVideoList?.get(position)?.dfpListAdUrl,
                mShortsVideoList?.get(position)?.pubMaticListAdUrl
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_TABOOLA) {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.taboola_dfp_ads_in_photo_video_list, viewGroup, false)
            holder = PhotoVideoAdsItemHolder(view, this)
        } else if (viewType == VIEW_TYPE_DFP_MID_AD) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.dfp_listing_ad, viewGroup, false)
            view.viewTreeObserver.addOnPreDrawListener(DfpPreDrawListener(view, viewGroup))
            holder = DfpListAdItemHolder(view)
        } else {
            // isFromWidget picks one layout for every video row; the other row types ignore it.
            if (isFromWidget) {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_shorts_video_layout, viewGroup, false)
                holder = ShortsViewHolder(view, mItemClickListener)
            } else {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_web_stories_layout, viewGroup, false)
                holder = ShortsListViewHolder(view, mItemClickListener)
            }
        }
        return holder
    }

    /**
     * The items are copied first because itemsList may be this adapter's own list, for example
     * from getWebstoryList. Clearing it before copying would leave nothing to add back. A null
     * itemsList fails at the !! check.
     */
    fun updateNewsList(itemsList: List<NewsItems>?) {
        val mLatestNewsList: MutableList<NewsItems> = ArrayList(itemsList!!)
        mShortsVideoList!!.clear()
        mShortsVideoList?.removeAll(itemsList)
        mShortsVideoList?.addAll(mLatestNewsList)
        mLatestNewsList.clear()
        // Rows are redrawn as a whole, not by diff.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mShortsVideoList?.size ?: 0
    }

    /**
     * The id is the hash of the item's id string, so items with equal id strings get equal ids.
     */
    override fun getItemId(position: Int): Long {
        return mShortsVideoList?.get(position)?.id?.hashCode()?.toLong()!!
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the screen only after a
     * notify call.
     */
    fun getWebstoryList(): List<NewsItems>? {
        return mShortsVideoList
    }

    /**
     * The Taboola holder loads its own ad with the activity, the item and its position.
     */
    fun bindTaboolaAds(holder: PhotoVideoAdsItemHolder, newsItem: NewsItems, position: Int) {
        holder.setTaboolaAds(mContext, newsItem, position)
    }

    /**
     * Stores the flag given by the caller.
     */
    fun setIsVisible(visibility: Boolean) {
        isVisible = visibility
    }

    /**
     * The adapter is the listener passed to each PhotoVideoAdsItemHolder; these callbacks take no
     * action here.
     */
    override fun onTaboolaAdLoaded() {
    }

    override fun onTaboolaAdFailedToLoad() {
    }

    override fun onTaboolaAdClicked(itemPos: Int, adPos: Int, url: String?) {
    }

    override fun onDFBAdItemClicked(customTemplateAd: NativeCustomFormatAd?, content: String?) {
    }

}
