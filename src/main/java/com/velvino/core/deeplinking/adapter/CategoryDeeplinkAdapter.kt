/*
 * Adapter that shows a deep-linked news list in which ordinary articles are mixed with several
 * kinds of ad rows. getItemViewType maps each NewsItems' contentType to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back and hands it the item. Plain articles are bound by bindNewsItem, which stores the
 * row position in the item view's tag so that NewsListHolder.onClick can find the item again.
 * Article taps go to the shared click listener and push an analytics screen view. Taboola ad
 * clicks arrive through the AdsClickListner callbacks and reach the same listener.
 */
package com.velvino.core.deeplinking.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.velvino.core.R
import com.velvino.core.ads.dfp.AppInstallDfpAdHolder
import com.velvino.core.ads.dfp.DFPTopDetailAds
import com.velvino.core.ads.dfp.DfpListAdItemHolder
import com.velvino.core.ads.dfp.NativeContentDFPItemHolder
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager
import com.velvino.core.ads.taboola.TaboolaItemHolder
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.model.NewsItems
import com.velvino.core.ui.RecyclerViewFragment
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.TimeUtils
import com.velvino.core.utils.UiUtil
import com.velvino.core.views.fonts.RobotoRegularTextView
import com.pubmatic.sdk.openwrap.banner.POBBannerView

/**
 *
 * This is the adapter used to populate the new list being shown in deeplinking cases
 */
class CategoryDeeplinkAdapter(
    newsList: List<NewsItems>,
    activity: Activity,
    itemClickListner: RecyclerViewFragment.ListItemClickListner,
    mAuthorName: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TaboolaDFPAdsManager.AdsClickListner {
    /**
     * Backing list read by every type, bind, count and click lookup, so positions in it are the
     * positions the RecyclerView uses.
     */
    private val mNewsListItems: List<NewsItems>
    private val mContext: Activity
    private val mClickListener: RecyclerViewFragment.ListItemClickListner
    /**
     * When it is non-empty, this value prefixes the analytics tracking string built in
     * NewsListHolder.onClick.
     */
    private val authorName: String?

    init {
        mNewsListItems = newsList
        mContext = activity
        mClickListener = itemClickListner
        authorName = mAuthorName

        // Works together with getItemId, which returns the position itself as the stable id.
        setHasStableIds(true)
    }

    /**
     * Bind news item.
     *
     * @param holder   the holder
     * @param position the position
     */
    @SuppressLint("SimpleDateFormat")
    fun bindNewsItem(
        holder: NewsListHolder,
        position: Int
    ) {

        // The tag must be reset on every bind because holders are recycled, and onClick reads it
        // to find which item was tapped.
        holder.itemView.tag = position
        val newsItem: NewsItems = mNewsListItems[position]

        // The title is rendered as HTML in compact mode, and an empty or null title clears the
        // text so a recycled row keeps no old headline.
        if (!TextUtils.isEmpty(newsItem.title)) {
            holder.mNewsTitle.text = Html.fromHtml(
                newsItem.title, Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            holder.mNewsTitle.text = ""
        }

        // With nodes present, the opinion label and subline come from stype. Without nodes, or
        // with a null stype, the subline falls back to the publish date and the label is hidden.
        if (newsItem?.nodes != null) {
            // An unrecognised colour string falls back to a default colour rather than throwing,
            // so the rest of this block is still applied for this bind.
            try {
                val stype = newsItem.nodes?.stype

                if(stype != null) {
                    // A non-empty stype.t shows the label with that text. tc, when present,
                    // recolours it, and an unparsable tc keeps the label's current colour.
                    if (!TextUtils.isEmpty(stype.t)) {
                        holder.newsOpinionTitle.visibility = View.VISIBLE
                        holder.newsOpinionTitle.text = stype.t

                        if (!TextUtils.isEmpty(stype.tc)) {
                            holder.newsOpinionTitle.setTextColor(
                                parseColorOr(stype.tc, holder.newsOpinionTitle.currentTextColor)
                            )
                        }

                    } else {
                        holder.newsOpinionTitle.text = ""
                        holder.newsOpinionTitle.visibility = View.GONE
                    }

                    // A non-empty tb replaces the date in the subline. It shares the same tc
                    // colour, and an unparsable tc falls back to the dateline colour.
                    if (!TextUtils.isEmpty(stype.tb)) {
                        holder.newsSubLine.text = newsItem.nodes.stype!!.tb

                        if (!TextUtils.isEmpty(stype.tc)) {
                            holder.newsSubLine.setTextColor(
                                parseColorOr(
                                    stype.tc,
                                    UiUtil.getColorWrapper(mContext, R.color.news_listing_dateline)
                                )
                            )
                        }
                    } else {
                        // With no tb, the subline shows the relative time of pubDatePublishDate in
                        // the dateline colour, or is emptied when there is no date.
                        if (newsItem.pubDatePublishDate != null) {
                            LogUtils.LOGD(
                                "Time :",
                                TimeUtils.getRelativeTime(
                                    mContext,
                                    newsItem.pubDatePublishDate.time
                                )
                            )
                            holder.newsSubLine.setTextColor(
                                UiUtil.getColorWrapper(
                                    mContext,
                                    R.color.news_listing_dateline
                                )
                            )
                            holder.newsSubLine.text =
                                TimeUtils.getRelativeTime(mContext, newsItem.pubDatePublishDate.time)
                        } else {
                            holder.newsSubLine.text = ""
                        }
                    }
                }else{
                    // stype is missing, so this uses the same date fallback and hides the opinion
                    // label.
                    if (newsItem.pubDatePublishDate != null) {
                        LogUtils.LOGD(
                            "Time :",
                            TimeUtils.getRelativeTime(mContext, newsItem.pubDatePublishDate.time)
                        )
                        holder.newsSubLine.setTextColor(
                            UiUtil.getColorWrapper(
                                mContext,
                                R.color.news_listing_dateline
                            )
                        )
                        holder.newsSubLine.text =
                            TimeUtils.getRelativeTime(mContext, newsItem.pubDatePublishDate.time)
                    } else {
                        holder.newsSubLine.text = ""
                    }
                    holder.newsOpinionTitle.visibility = View.GONE
                }
            } catch (e: Exception) {}
        }else{
            // nodes is missing, so this uses the same date subline and hidden label as the
            // null-stype case.
            if (newsItem.pubDatePublishDate != null) {
                LogUtils.LOGD(
                    "Time :",
                    TimeUtils.getRelativeTime(mContext, newsItem.pubDatePublishDate.time)
                )
                holder.newsSubLine.setTextColor(UiUtil.getColorWrapper(mContext, R.color.news_listing_dateline))
                holder.newsSubLine.text =
                    TimeUtils.getRelativeTime(mContext, newsItem.pubDatePublishDate.time)
            } else {
                holder.newsSubLine.text = ""
            }
            holder.newsOpinionTitle.visibility = View.GONE
        }



        // videourl is preferred, then thumb_image, and each is skipped when empty or "-". For
        // example, videourl "-" with thumb_image "a.jpg" loads "a.jpg", and if both are skipped
        // the URL stays empty.
        var imageUrl: String? = ""
        if (!TextUtils.isEmpty(newsItem.videourl) && !newsItem.videourl.equals("-", ignoreCase = true)) {
            imageUrl = newsItem.videourl
        } else if(!TextUtils.isEmpty(newsItem.thumb_image) && !newsItem.thumb_image.equals("-", ignoreCase = true)) {
            imageUrl = newsItem.thumb_image
        }


        // RoundedCorners takes its radius in pixels, so the corner size does not scale with screen
        // density.
        Glide.with(mContext).load(imageUrl)
                .apply(
                    RequestOptions().placeholder(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_place_holder
                        )
                    ))
                .apply(RequestOptions().transforms(RoundedCorners(18))).into(holder.mNewsThumb)
    }


    /**
     * Matching is case-insensitive. A position past the end, a null contentType or an unknown
     * string all yield TYPE_NEWS. The string "3" maps to VIEW_TYPE_TOP_DFP (5), not to the
     * constant valued 3. "dfp_ad_item" splits on whether nativeContentAd is set.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < mNewsListItems.size && mNewsListItems[position].contentType != null) {
            if (mNewsListItems[position].contentType.equals("taboola_ad_item", true)) {
                return TYPE_TABOOLA_AD_ITEM
            } else if (mNewsListItems[position].contentType.equals("3", true)) {
                return VIEW_TYPE_TOP_DFP

            } else if (mNewsListItems[position].contentType.equals("dfp_ad_item", true)) {
                return if (mNewsListItems[position].nativeContentAd != null) {
                    TYPE_NATIVE_CONTENT_DFP_AD

                } else {
                    TYPE_APP_INSTALL_DFP_AD
                }
            }else if (mNewsListItems[position].contentType.equals("dfp_list_ad_item", true)) {

                return TYPE_DFP_LIST_AD_ITEM


            }
        }
        return TYPE_NEWS
    }

    /**
     * Each cast relies on onCreateViewHolder having built the holder class that matches the same
     * view type. A top DFP item must carry both displayAds and pubMaticListAdUrl, since the !!
     * operators throw NullPointerException on null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_TABOOLA_AD_ITEM) {
            (holder as TaboolaItemHolder).setTaboolaAdsInNewsList(
                mNewsListItems[position],
                position,
                mContext,
                "News"
            )
        } else if (getItemViewType(position) == TYPE_NATIVE_CONTENT_DFP_AD) {
            (holder as NativeContentDFPItemHolder).populateContentAdView(
                mNewsListItems[position], position
            )

        } else  if (getItemViewType(position) == VIEW_TYPE_TOP_DFP) {
            (holder as TopDfpAdHolder).loadTopDetailAds(mNewsListItems[position].displayAds!!
           , mNewsListItems[position].pubMaticListAdUrl!!)
        } else if (getItemViewType(position) == TYPE_APP_INSTALL_DFP_AD) {
            (holder as AppInstallDfpAdHolder).populateAppInstallAdView(
                mNewsListItems[position], position
            )
        }else if (getItemViewType(position) == TYPE_DFP_LIST_AD_ITEM) {
            (holder as DfpListAdItemHolder).loadDfpAdsInList(mContext,
                position,mNewsListItems[position].dfpListAdUrl,mNewsListItems[position].pubMaticListAdUrl)
        }else {
            // Reached for TYPE_NEWS, so the holder is the NewsListHolder created in the else
            // branch below.
            bindNewsItem(holder as NewsListHolder, position)
        }
    }

    /**
     * Each view type has exactly one layout and holder class, and any unlisted type falls to the
     * article layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            TYPE_TABOOLA_AD_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.taboola_ad_item, parent, false)
                // The adapter passes itself as the listener, so clicks and load results from this
                // holder come back to the overrides below.
                TaboolaItemHolder(view, this)
            }

            TYPE_NATIVE_CONTENT_DFP_AD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.native_contnet_dfp_ad, parent, false)
                // The native ad layouts must have a NativeAdView as their root, or this cast
                // throws ClassCastException.
                val holderView = view as NativeAdView
                NativeContentDFPItemHolder(holderView)
            }


            TYPE_APP_INSTALL_DFP_AD                                                          -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.app_install_dfp_ad, parent, false)
                val holderView = view as NativeAdView
                AppInstallDfpAdHolder(holderView)
            }

            VIEW_TYPE_TOP_DFP -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.top_ads_dfp_layout, parent, false)
                TopDfpAdHolder(view)

            }

           TYPE_DFP_LIST_AD_ITEM -> {

               val view = LayoutInflater.from(parent.context)
                   .inflate(R.layout.dfp_listing_ad, parent, false)
               DfpListAdItemHolder(view)

           }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_list, parent, false)
                NewsListHolder(view)
            }
        }
        return holder
    }

    /**
     * No adapter state depends on whether a Taboola ad loaded or failed.
     */
    override fun onTaboolaAdLoaded() {
        //do nothing
    }

    override fun onTaboolaAdFailedToLoad() {
        //do nothing
    }

    /**
     * A Taboola click is reported as a click on the hosting list item, using that item's id and
     * the ad's url, with no view attached.
     */
    override fun onTaboolaAdClicked(
        itemPos: Int,
        adPos: Int,
        url: String
    ) {
        // An itemPos outside the list throws an indexing exception, which the catch turns into a
        // no-op.
        try {
            if (mNewsListItems != null && mNewsListItems.isNotEmpty() && mNewsListItems[itemPos] != null) {
                mClickListener.onItemClicked(
                    itemPos,
                    mNewsListItems[itemPos].id, null,
                    url
                )
            }
        } catch (e: Exception) {
        }
    }

    override fun getItemCount(): Int {
        return mNewsListItems.size
    }

    /**
     * Ids equal positions, for example position 4 has id 4, so an id follows the slot rather than
     * the article.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot read. For example,
     * "#FF0000" returns the red colour int, while "notacolour" returns the fallback.
     */
    private fun parseColorOr(colour: String?, fallback: Int): Int {
        return try {
            Color.parseColor(colour)
        } catch (e: IllegalArgumentException) {
            fallback
        }
    }

    /**
     * Reports a click on the named asset of the custom-format ad to the ads library.
     */
    override fun onDFBAdItemClicked(
        customTemplateAd: NativeCustomFormatAd,
        content: String
    ) {
        customTemplateAd.performClick(content)
    }
        

    /**
     * The Class NewsListHolder.
     */
    inner class NewsListHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * These four views are looked up once in init and then refilled on every bindNewsItem.
         */
        var mNewsTitle: RobotoRegularTextView
        var newsSubLine: RobotoRegularTextView
        var mNewsThumb: ImageView
        var newsOpinionTitle: TextView

        /**
         * The position comes from the tag that bindNewsItem set. The listener receives the item's
         * id, the tapped view and the item's link. The tracking string is, for example, "Sports -
         * News Article - title - id - identifier" when authorName is "Sports", and drops the
         * prefix when authorName is empty.
         */
        @SuppressLint("CutPasteId")
        override fun onClick(view: View) {
            val position = view.tag as Int
            mClickListener.onItemClicked(
                position, mNewsListItems[position].id, view, mNewsListItems[position].link
            )
            var trackingString: String? = ""
            trackingString = if (!TextUtils.isEmpty(authorName)) {
                "$authorName - News Article - " + mNewsListItems[position].title + " - " + mNewsListItems[position].id + " - " + mNewsListItems[position].identifier
            } else {
                "News Article - " + mNewsListItems[position].title + " - " + mNewsListItems[position].id + " - " + mNewsListItems[position].identifier
            }
            GAAnalyticsHandler.pushScreenView(mContext, trackingString, "")
        }

        init {
            mNewsTitle = itemView.findViewById(R.id.item_title)
            newsSubLine = itemView.findViewById(R.id.news_item_subline)
            mNewsThumb = itemView.findViewById(R.id.item_thumbnail)
            newsOpinionTitle = itemView.findViewById(R.id.opinion_title)

            // The whole row is the click target, and this holder handles the click itself.
            itemView.setOnClickListener(this)
        }

    }

    /**
     * Holder for the top display ad row that is chosen for contentType "3".
     */
    class TopDfpAdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mDfpTopLayout: ConstraintLayout = itemView.findViewById(R.id.dfp_top_layout)!!
        private val pobTopRectBanner: POBBannerView = itemView.findViewById(R.id.pobTopRectBanner)

        /// start top detail page open wrap

        fun loadTopDetailAds(adUnit:String,pubMaticAdUrl:String) {
            // Loading is left wholly to DFPTopDetailAds, and the holder's layout supplies both the
            // context and the container.
            DFPTopDetailAds.loadTopDetailPOBAds(
                mDfpTopLayout.context, pobTopRectBanner, 0,0, adUnit,
                pubMaticAdUrl,1,mDfpTopLayout
            )

        }




        //// end top detail page open wrap

    }



    /**
     * The view type values must stay distinct because getItemViewType returns them and
     * onCreateViewHolder matches on them.
     */
    companion object {

        /** The Constant TYPE_NEWS.  */
        const val TYPE_NEWS = 1

        /** The Constant TYPE_TABOOLA_AD_ITEM.  */
        const val TYPE_TABOOLA_AD_ITEM = 2


        /** The Constant TYPE_NATIVE_CONTENT_DFP_AD.  */
        const val TYPE_NATIVE_CONTENT_DFP_AD = 3


        /** The Constant TYPE_APP_INSTALL_DFP_AD.  */
        const val TYPE_APP_INSTALL_DFP_AD = 4

        private const val VIEW_TYPE_TOP_DFP = 5

        /** The Constant TYPE_DFP_LIST_AD_ITEM.  */
        const val TYPE_DFP_LIST_AD_ITEM = 6


    }
}
