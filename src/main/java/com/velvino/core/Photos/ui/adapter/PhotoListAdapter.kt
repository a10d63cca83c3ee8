/*
 * Adapter for a RecyclerView that mixes photo gallery entries with three kinds of ad rows.
 * getItemViewType maps each PhotoFeedItem to one of four row kinds, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder works out the kind again to bind the item
 * at that position. Photo rows report taps to the click listener and log a screen view. Taboola
 * rows call back into this adapter, which logs load success or failure and forwards ad clicks.
 * Every DFP list holder receives the same adViewMap.
 */
package com.velvino.core.Photos.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.velvino.core.NdtvApplication
import com.velvino.core.Photos.dto.PhotoFeedItem
import com.velvino.core.R
import com.velvino.core.ads.dfp.DFPTopDetailAds
import com.velvino.core.ads.dfp.DfpListAdViewHolder
import com.velvino.core.ads.taboola.PhotoVideoAdsItemHolder
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.databinding.ViewDfpListAdBinding
import com.velvino.core.ui.RecyclerViewFragment
import com.velvino.core.utils.UiUtil
import com.velvino.core.views.fonts.RobotoRegularTextView
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import java.net.MalformedURLException
import java.net.URL

class PhotoListAdapter(
    private val mPhotoItemList: List<PhotoFeedItem>?,
    private val mSecTitle: String?,
    private val mContext: Context?,
    private val mItemClickListner: RecyclerViewFragment.ListItemClickListner?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TaboolaDFPAdsManager.AdsClickListner {

    /** Banner views by position, shared by this list's ad holders. */
    private val adViewMap = HashMap<Int, View?>()

    init {
        // Stable ids come from getItemId, which returns the position, so an id belongs to a slot
        // rather than to an item: inserting or removing items changes the ids of all later items.
        setHasStableIds(true)
    }

    companion object {
        private const val VIEW_TYPE_PHOTO = 0
        private const val VIEW_TYPE_TABOOLA = 1
        private const val VIEW_TYPE_TOP_DFP = 2
        /**
         * These are view-type codes used only inside this adapter; they differ from the itemType
         * values (2, 3) that getItemViewType reads from the feed items.
         */
        private const val TYPE_DFP_LIST_AD_ITEM = 3
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so the !! uses below only run for a valid position in a
        // non-null list.
        return mPhotoItemList?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_PHOTO) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.photo_list_item, parent, false)
            holder = PhotoListHolder(itemView)
        } else if (viewType == VIEW_TYPE_TOP_DFP) {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.top_ads_dfp_layout, parent, false)
            holder = TopDfpAdHolder(itemView)
        } else if (viewType == TYPE_DFP_LIST_AD_ITEM) {
            // Every DFP list holder gets the same adViewMap instance, so the holders share one map
            // of banner views.
            holder = DfpListAdViewHolder(
                parent.context, ViewDfpListAdBinding.inflate(
                    LayoutInflater.from(mContext),
                    parent,
                    false
                ), adViewMap
            )
        } else {
            // Any other view type, which in practice means VIEW_TYPE_TABOOLA, lands here; the
            // adapter passes itself as the holder's AdsClickListner.
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.taboola_dfp_ads_in_photo_video_list, parent, false)
            holder = PhotoVideoAdsItemHolder(itemView, this)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The checks run in order: itemType 2 gives a photo row and itemType 3 gives the top DFP
        // row, whatever the contentType. Only then does contentType "dfp_list_ad_item" give a list
        // ad. Everything else becomes a Taboola row, so an item with itemType 2 and that
        // contentType still shows as a photo.
        return if (mPhotoItemList!![position].itemType == 2) {
            VIEW_TYPE_PHOTO
        } else if (mPhotoItemList[position].itemType == 3) {
            VIEW_TYPE_TOP_DFP
        } else if (mPhotoItemList[position].contentType == "dfp_list_ad_item") {
            TYPE_DFP_LIST_AD_ITEM
        } else {
            VIEW_TYPE_TABOOLA
        }
    }

    override fun onBindViewHolder(
        vhReceiver: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The type comes from the model at this position rather than from the holder, so the casts
        // below rely on onCreateViewHolder having built a holder from the same mapping.
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_PHOTO) {
            // The position is kept in the tag because PhotoListHolder.onClick reads it back to
            // find the tapped item; it is rewritten on each bind, so a recycled view always
            // carries its latest position.
            vhReceiver.itemView.tag = position
            val holder = vhReceiver as PhotoListHolder
            bindPhotoItem(holder, mPhotoItemList!![position], position)
        } else if (viewType == VIEW_TYPE_TOP_DFP) {
            val holder = vhReceiver as TopDfpAdHolder
            // displayAds and pubMaticListAdUrl both fall back to an empty string.
            holder.loadAds(
                mPhotoItemList?.get(position)?.displayAds ?: "",
                mPhotoItemList?.get(position)?.pubMaticListAdUrl ?: ""
            )
        } else if (viewType == TYPE_DFP_LIST_AD_ITEM) {
            (vhReceiver as DfpListAdViewHolder).setData(
                position,
                mPhotoItemList?.get(position)?.dfpListAdUrl ?: "",
                mPhotoItemList?.get(position)?.pubMaticListAdUrl ?: "",
                mPhotoItemList?.get(position)?.apsSlotID ?: ""
            )
        } else {
            // Marks the model as a Taboola item. Since 1003 is neither 2 nor 3, later calls to
            // getItemViewType still choose the Taboola row.
            mPhotoItemList!![position].itemType = 1003
            val vh = vhReceiver as PhotoVideoAdsItemHolder
            bindTaboolaAd(vh, mPhotoItemList[position], position)
        }
    }

    fun bindPhotoItem(holder: PhotoListHolder, photoItem: PhotoFeedItem, position: Int) {
        val imgTitle = UiUtil.getFromHtml(photoItem.getTitle())
        holder.title.setText(imgTitle.toString())

        if (photoItem.count != null) {
            // count is trimmed and parsed, so a non-numeric value throws NumberFormatException.
            // For example, "1" gives "1 " plus total_image, and "12" gives "12 " plus
            // total_images. The shown text uses the untrimmed count.
            val num = photoItem.count.trim { it <= ' ' }.toInt()
            if (num == 1) holder.noOfImage.text =
                photoItem.count + " " + mContext?.getString(R.string.total_image) else holder.noOfImage.text =
                photoItem.count + " " + mContext?.getString(R.string.total_images)
        }

        // When mContext is null, Glide and the placeholder lookup fall back to the application
        // context. The image gets 18-pixel rounded corners and shows ic_place_holder while it
        // loads.
        Glide.with(mContext?: NdtvApplication.getApplication())
            .load(photoItem.fullimage)
            .apply(RequestOptions().transforms(RoundedCorners(18)).placeholder(
                ContextCompat.getDrawable(
                    mContext ?: NdtvApplication.getApplication(), R.drawable.ic_place_holder
                )
            ))
            .into(holder.image)
    }

    fun bindTaboolaAd(holder: PhotoVideoAdsItemHolder, photoFeedItem: PhotoFeedItem, position: Int) {
        holder.setTaboolaAds(mContext, photoFeedItem, position)
    }

    override fun onTaboolaAdLoaded() {
        GAAnalyticsHandler.pushTapEventAction(
            mContext,
            "adsuccess",
            "TaboolaBottom - PhotosTaboolaAd",
            "",
            "",
            "",
            ""
        )
    }

    /**
     * Clicks on DFP custom format ads are ignored by this adapter.
     */
    override fun onDFBAdItemClicked(customTemplateAd: NativeCustomFormatAd, content: String) {}
    override fun onTaboolaAdClicked(itemPos: Int, adPos: Int, url: String) {
        // Passes the item position and URL to the fragment listener, with an empty id; adPos is
        // not forwarded.
        mItemClickListner?.onItemClicked(itemPos, "", null, url)
    }

    override fun onTaboolaAdFailedToLoad() {
        GAAnalyticsHandler.pushTapEventAction(
            mContext,
            "adfail",
            "TaboolaBottom - PhotosTaboolaAd",
            "",
            "",
            "",
            ""
        )
    }

    /**
     * Inner class so that onClick can reach the adapter's item list, listener and context.
     */
    inner class PhotoListHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal var title: RobotoRegularTextView = itemView.findViewById(R.id.item_title)
        internal var noOfImage: RobotoRegularTextView = itemView.findViewById(R.id.no_of_photos_tv)
        internal var image: ImageView = itemView.findViewById(R.id.item_thumbnail)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val adapterPosition = v.tag as Int
            if (mItemClickListner != null) {
                // The bounds check stops a tag from an older bind from indexing past the current
                // list.
                if (adapterPosition >= 0 && adapterPosition < mPhotoItemList!!.size) {
                    mItemClickListner.onItemClicked(adapterPosition, mPhotoItemList[adapterPosition].id, null, null)
                    val item = mPhotoItemList[adapterPosition]
                    // With title "A", id "7" and category "News", this builds " - A - 7 - News".
                    val screenView = " - " + item.title + " - " + item.id + " - " + item.category
                    TextUtils.isEmpty(item.category)
                    GAAnalyticsHandler.pushScreenView(
                        mContext,
                        screenView,
                        ""
                    )
                }
            }

        }

    }

    /**
     * Nested rather than inner, so it has no access to adapter state and gets everything it needs
     * through loadAds.
     */
    class TopDfpAdHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        // DFP TOP
        private var mDfpTopLayout: ConstraintLayout? = null
        private var pobTopRectBanner: POBBannerView? = null

        init {
            setupViews()
        }

        /**
         * Looks up the banner views once per holder. It also sets the OpenWrapSDK application info
         * each time a holder is created, because OpenWrapSDK.setApplicationInfo is a static call.
         */
        fun setupViews() {
            mDfpTopLayout = itemView.findViewById(R.id.dfp_top_layout)
            pobTopRectBanner = itemView.findViewById(R.id.pobTopRectBanner)
            val applicationInfo = POBApplicationInfo()
            try {
                applicationInfo.storeURL =
                    URL(itemView.context.getString(R.string.app_store_url))
            } catch (e: MalformedURLException) {
                // If app_store_url is malformed, the application info is still set, just without a
                // store URL.
                e.printStackTrace()
            }
            OpenWrapSDK.setApplicationInfo(applicationInfo)
        }

        /**
         * Both ids may be empty strings when the feed item lacks them. The layout's context is
         * passed, so if dfp_top_layout was not found, the call receives a null context.
         */
        fun loadAds(adUnit: String, pubMaticAdId : String) {
            DFPTopDetailAds.loadTopDetailPOBAds(
                mDfpTopLayout?.context,
                pobTopRectBanner,
                0,
                0,
                adUnit,
                pubMaticAdId,
                1,
                mDfpTopLayout
            )
        }
    }

}
