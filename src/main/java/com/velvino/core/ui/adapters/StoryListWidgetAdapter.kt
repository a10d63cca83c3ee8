/*
 * Adapts a list of NewsItems to a RecyclerView that mixes story rows with two kinds of ad rows,
 * picking the row kind from each item's contentType. getItemViewType chooses the kind,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it again for that same
 * kind. Story rows load a thumbnail with Glide, fill the stype label and byline from the item's
 * nodes, and dim their texts once a content-provider lookup says the item was read. Story clicks
 * mark the item read and notify the trending listener. Taboola ad clicks come back through
 * onTaboolaAdClicked and go to the list item listener.
 */
package com.velvino.core.ui.adapters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.google.gson.Gson
import com.velvino.core.R
import com.velvino.core.ads.dfp.DfpListAdViewHolder
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager
import com.velvino.core.ads.taboola.TaboolaItemHolder
import com.velvino.core.config.model.NewsItems
import com.velvino.core.config.model.Node
import com.velvino.core.databinding.ViewDfpListAdBinding
import com.velvino.core.provider.util.ContentProviderUtils
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.RecyclerViewFragment
import com.velvino.core.utils.TimeUtils
import com.velvino.core.utils.UiUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Acts as the Taboola holders' AdsClickListner, so ad clicks come back here with the clicked
 * item's position.
 */
class StoryListWidgetAdapter(
    dataList: List<NewsItems>,
    morelink: String,
    mDiscoverWidgetClickListener: BaseFragment.OnTrendingItemClickListner,
    val mActivity: FragmentActivity,
    widgetType: String?,
    val mSecTitle: String?,
    val mItemClickListner: RecyclerViewFragment.ListItemClickListner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TaboolaDFPAdsManager.AdsClickListner {
    /**
     * The activity doubles as the Context for inflation, content-provider calls and colour
     * lookups.
     */
    val mContext: Context = mActivity
    /**
     * Nullable although the constructor argument is not; bind and count code dereferences it with
     * !!.
     */
    val mDataList: List<NewsItems>? = dataList
    private val mMoreLink: String = morelink
    private val mWidgetType: String? = widgetType
    private val mOnDiscoverWidgetItemClickListener: BaseFragment.OnTrendingItemClickListner? = mDiscoverWidgetClickListener
    /** Banner views by position, shared by this list's ad holders. */
    private val adViewMap = HashMap<Int, View?>()

    fun getDiscoverDataList(): List<NewsItems>? {
        return mDataList
    }

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; only their distinctness matters.
     */
    companion object {
        private const val TYPE_STORY_LIST = 1
        private const val TYPE_TABOOLA_AD_ITEM = 2
        private const val TYPE_DFP_LIST_AD_ITEM = 3
    }

    /**
     * Uses the passed adapter only for its context; the listener receives just the position, with
     * null as its second argument.
     */
    fun onStoryClicked(
        newsItem: NewsItems,
        adapter: StoryListWidgetAdapter,
        pos: Int,
        view: View
    ) {
        // A null or empty id skips the read-status write, but the listener is still notified.
        if (!TextUtils.isEmpty(newsItem.id)) {
            ContentProviderUtils.updateReadStatus(adapter.mContext, newsItem.id)
        }
        if (mOnDiscoverWidgetItemClickListener != null)
            mOnDiscoverWidgetItemClickListener.onTrendingItemClciked(pos, null)
    }


    /**
     * Shows nodes.stype.t as a label coloured by stype.tc, which goes through Color.parseColor
     * (e.g. "#D32F2F"); the view is hidden when nodes or stype is missing.
     */
    fun bindStypeLabel(newsItem: NewsItems?, byLineTextView: TextView) {
        if (newsItem!!.nodes != null) {
            // Serialising and then parsing again turns whatever object nodes holds into a typed
            // Node.
            val json = Gson().toJson(newsItem.nodes)
            val node: Node? = Gson().fromJson(json, Node::class.java)
            if (node != null && node.stype != null) {
                byLineTextView.setVisibility(View.VISIBLE)
                if (!TextUtils.isEmpty(node.stype!!.t)) {
                    byLineTextView.setText(node.stype!!.t)
                } else {
                    // An empty t leaves the label visible but blank, so it still takes up its
                    // place in the row.
                    byLineTextView.setText("")

                }
                if (!TextUtils.isEmpty(node.stype!!.tc)) {
                    byLineTextView.setTextColor(Color.parseColor(node.stype!!.tc))
                }
            } else {
                byLineTextView.setVisibility(View.GONE)
            }

        } else {
            byLineTextView.setVisibility(View.GONE)
        }
    }

    /**
     * Byline precedence: stype.tb in stype.tc colour first, then the relative publish time in the
     * dateline colour, else the view is hidden. Each nodes/stype branch ends in that same date
     * fallback.
     */
    fun bindByLine(newsItem: NewsItems?, byLineTextView: TextView) {
        if (newsItem!!.nodes != null) {
            val json = Gson().toJson(newsItem.nodes)
            val node: Node? = Gson().fromJson(json, Node::class.java)
            if (node != null && node.stype != null) {
                byLineTextView.setVisibility(View.VISIBLE)
                if (!TextUtils.isEmpty(node.stype!!.tb)) {
                    byLineTextView.setText(node.stype!!.tb)
                    if (!TextUtils.isEmpty(node.stype!!.tc)) {
                        byLineTextView.setTextColor(Color.parseColor(node.stype!!.tc))
                    }
                } else if (newsItem.getPubDatePublishDate() != null) {
                    byLineTextView.setTextColor(
                        UiUtil.getColorWrapper(
                            mActivity,
                            R.color.news_listing_dateline
                        )
                    )
                    val pubDate =
                        TimeUtils.getRelativeTime(mActivity, newsItem.getPubDatePublishDate().getTime())
                    byLineTextView.setText(pubDate)
                } else {
                    byLineTextView.setText("")
                    // Hidden as well as cleared, so a row with neither tb nor date drops the
                    // byline line.
                    byLineTextView.setVisibility(View.GONE)
                }
            } else {
                if (newsItem.getPubDatePublishDate() != null) {
                    byLineTextView.setTextColor(
                        UiUtil.getColorWrapper(
                            mActivity,
                            R.color.news_listing_dateline
                        )
                    )
                    val pubDate =
                        TimeUtils.getRelativeTime(mActivity, newsItem.getPubDatePublishDate().getTime())
                    byLineTextView.setText(pubDate)
                } else {
                    byLineTextView.setText("")
                    byLineTextView.setVisibility(View.GONE)
                }
            }
        } else {
            if (newsItem.getPubDatePublishDate() != null) {
                byLineTextView.setTextColor(
                    UiUtil.getColorWrapper(
                        mActivity,
                        R.color.news_listing_dateline
                    )
                )
                val pubDate =
                    TimeUtils.getRelativeTime(mActivity, newsItem.getPubDatePublishDate().getTime())
                byLineTextView.setText(pubDate)
            } else {
                byLineTextView.setText("")
                byLineTextView.setVisibility(View.GONE)
            }
        }
    }


    /**
     * Binds one story row. The text colours are reset to the holder's defaults before the stype,
     * byline and read-status steps recolour them, because recycled holders keep colours from
     * earlier items.
     */
    fun bindStoryItem(holder: CustomViewHolder, position: Int) {
        // Case-insensitive, so "Video" and "VIDEO" both count as video.
        val isVideo = mDataList?.get(position)?.type?.equals(
            "video",
            ignoreCase = true
        )!!
        // Video items use the media thumbnail and others use thumb_image; the placeholder shows
        // until loading ends, and corners are rounded with an 18 px radius.
        Glide.with(mActivity).load(
            if (isVideo) mDataList!![position].getMediaThumbnail() else mDataList!![position].thumb_image
        )
            .apply(
                RequestOptions()
                    .placeholder(ContextCompat.getDrawable(mActivity, R.drawable.ic_place_holder))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            )
            .apply(RequestOptions().transforms(RoundedCorners(18)))
            .into(holder.mStoryImage)
        holder.mStoryTitle.setText(
            UiUtil.getFromHtml(
                mDataList!![position].title
            ) ?: ""
        )
        // Without this reset, a dimmed or tc-coloured slug from a recycled row would carry over to
        // this item.
        holder.mOpinionSlugTop.setTextColor(holder.mOpinionSlugDefaultColors)
        bindStypeLabel(mDataList!![position], holder.mOpinionSlugTop)
        // "games" widgets never show a byline, whatever the item holds.
        if (!TextUtils.isEmpty(mWidgetType) && (mWidgetType == "games")) {
            holder.mByLineTitle.setVisibility(View.GONE)
        } else {
            holder.mByLineTitle.setVisibility(View.VISIBLE)
            holder.mByLineTitle.setTextColor(holder.mByLineDefaultColors)
            bindByLine(mDataList!![position], holder.mByLineTitle)
        }

        // The play indicator shows for "livetv" and "video" types, case-insensitively.
        if (mDataList!![position].type.equals("livetv", ignoreCase = true) ||
            mDataList!![position].type.equals("video", ignoreCase = true)
        ) {
            holder.mWidgetIndication.setVisibility(View.VISIBLE)
        } else {
            holder.mWidgetIndication.setVisibility(View.GONE)
        }
        updateReadStatus(
            mContext,
            holder.mStoryTitle,
            holder.mByLineTitle,
            holder.mOpinionSlugTop,
            mDataList!![position].id
        )
    }


    /**
     * Matches contentType exactly and case-sensitively; null or any other value, e.g.
     * "Taboola_ad_item", falls back to a story row.
     */
    override fun getItemViewType(position: Int): Int {
        if (mDataList?.get(position)?.contentType != null && mDataList!!.get(position)?.contentType.equals(
                "taboola_ad_item"
            )
        ) {
            return TYPE_TABOOLA_AD_ITEM;
        } else if (mDataList?.get(position)?.contentType != null && mDataList!!.get(position)?.contentType.equals(
                "dfp_list_ad_item"
            )
        ) {
            return TYPE_DFP_LIST_AD_ITEM
        }

        return TYPE_STORY_LIST;
    }

    /**
     * DFP holders all receive the same adViewMap, and Taboola holders receive this adapter for
     * click callbacks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_TABOOLA_AD_ITEM) {
            val templateView = LayoutInflater.from(parent.context)
                .inflate(R.layout.taboola_ad_item_story_list, parent, false)
            holder = TaboolaItemHolder(templateView, this)
        } else if (viewType == TYPE_DFP_LIST_AD_ITEM) {
            // Returns directly instead of assigning holder.
            return DfpListAdViewHolder(
                mContext,
                ViewDfpListAdBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                adViewMap
            )
        } else {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.story_list_item, parent, false)
            holder = CustomViewHolder(view)
        }


        return holder
    }

    /**
     * Looks up the row's views once per inflated layout and keeps them for every rebind.
     */
    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val mContainer: ViewGroup
        internal val mStoryImage: ImageView
        internal val mStoryTitle: TextView
        internal val mOpinionSlugTop: TextView
        internal val mByLineTitle: TextView
        internal val mWidgetIndication: ImageView

        init {
            mContainer = itemView.findViewById(R.id.listing_layout)
            mStoryImage = itemView.findViewById(R.id.item_thumbnail)
            mStoryTitle = itemView.findViewById(R.id.item_title)
            mOpinionSlugTop = itemView.findViewById(R.id.news_item_opinion)
            mByLineTitle = itemView.findViewById(R.id.news_item_subline)
            mWidgetIndication = itemView.findViewById(R.id.widget_type_indicator)
        }

        /**
         * Declared after init because Kotlin runs initialisers in order, so the text views are
         * already assigned when their layout colours are read here.
         */
        internal val mOpinionSlugDefaultColors = mOpinionSlugTop.textColors
        internal val mByLineDefaultColors = mByLineTitle.textColors
    }

    /**
     * The casts below rely on onCreateViewHolder having built the holder for the same view type
     * this position reports now.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: NewsItems = mDataList!!.get(position)
        if (getItemViewType(position) == TYPE_TABOOLA_AD_ITEM) {
            (holder as TaboolaItemHolder).setTaboolaAdsInNewsList(
                mDataList.get(position),
                position,
                mContext,
                mSecTitle
            )
        } else if (getItemViewType(position) == TYPE_DFP_LIST_AD_ITEM) {
            (holder as DfpListAdViewHolder).setData(
                position,
                item.dfpListAdUrl,
                item.pubMaticListAdUrl,
                item.apsSlotID
            )
        } else {
            val customViewHolder = holder as CustomViewHolder
            // The click lambda captures item and position at bind time, so they stay correct only
            // until the data changes without a rebind.
            customViewHolder.mContainer.setOnClickListener { view ->
                onStoryClicked(
                    item,
                    this,
                    position,
                    view
                )
            }
            bindStoryItem(customViewHolder, position)
        }
    }

    /**
     * Count of all items, ads included, since ads are entries in the same list.
     */
    override fun getItemCount(): Int {
        return mDataList!!.size
    }

    /**
     * Forwards the clicked position, that item's id and the ad url to the list listener. Any
     * exception, such as an out-of-range itemPos, is printed and swallowed.
     */
    override fun onTaboolaAdClicked(itemPos: Int, adPos: Int, url: String?) {
        try {
            if (mDataList != null && !mDataList.isEmpty() && mDataList.get(itemPos) != null) {
                if (mItemClickListner != null) {
                    mItemClickListner.onItemClicked(
                        itemPos, mDataList.get(itemPos)?.id,
                        null, url
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTaboolaAdLoaded() {
    }

    override fun onTaboolaAdFailedToLoad() {
    }

    /**
     * A null ad does nothing; otherwise content is passed to the ad's performClick.
     */
    override fun onDFBAdItemClicked(customTemplateAd: NativeCustomFormatAd?, content: String?) {
        customTemplateAd?.performClick(content!!)
    }

    // Dims the texts of an item that has already been read.
    fun updateReadStatus(mContext: Context, title: TextView?, subTitle: TextView?, opinionTitle: TextView?, itemId: String?) {
        // Set inside the coroutine and read only in the completion handler, which runs after the
        // lookup has finished.
        var isRead = false
        // The lookup runs on the main dispatcher, and the colours are applied once it completes.
        GlobalScope.launch(Dispatchers.Main) {
            isRead = ContentProviderUtils.IsItemRead(mContext, itemId)
        }.invokeOnCompletion {
            // Read items get body_text_3 on all three texts.
            if (isRead) {
                title?.setTextColor(UiUtil.getColorWrapper(mContext, R.color.body_text_3))
                subTitle?.setTextColor(UiUtil.getColorWrapper(mContext, R.color.body_text_3))
                opinionTitle?.setTextColor(UiUtil.getColorWrapper(mContext, R.color.body_text_3))
            } else {
                // Unread items reset only the title; the byline and slug keep the colours
                // bindStoryItem gave them.
                title?.setTextColor(UiUtil.getColorWrapper(mContext, R.color.body_text_1))
            }
        }
    }
}
