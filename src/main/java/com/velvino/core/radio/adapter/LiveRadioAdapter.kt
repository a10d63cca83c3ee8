/*
 * Renders a list of Program entries in a RecyclerView, where each entry's type string picks one of
 * four row kinds: upcoming header, banner ad, bottom Taboola ad or radio program. getItemViewType
 * maps the type to a constant, onCreateViewHolder inflates the matching holder for it, and
 * onBindViewHolder dispatches on the same constant. Program rows past showMoreVisibilityCount stay
 * collapsed until the "show more" label is tapped, which sets isShowMoreClicked and rebinds every
 * row. Taboola ad clicks return through the AdsClickListner callbacks and go to the fragment's
 * listener with the Program at the clicked position.
 */
package com.velvino.core.radio.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.velvino.core.R
import com.velvino.core.ads.dfp.DfpListAdViewHolder
import com.velvino.core.ads.taboola.PhotoVideoAdsItemHolder
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager
import com.velvino.core.config.model.Section
import com.velvino.core.databinding.ViewDfpListAdBinding
import com.velvino.core.livetv.dto.Program
import com.velvino.core.radio.ui.LiveRadioFragment
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.UiUtil
import com.velvino.core.views.fonts.RobotoBoldTextView
import com.velvino.core.views.fonts.RobotoRegularTextView

class LiveRadioAdapter(
    private val mList: List<Program>,
    val mContext: Context,
    val mClickListner: BaseFragment.LiveTvItemClickListner?,
    val section: Section,
    val navTitle: String,
    var showMoreVisibilityCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TaboolaDFPAdsManager.AdsClickListner {
    /**
     * Nothing here sets this back to false, so once the label is tapped every later bind takes the
     * expanded branch in bindRadioListItem.
     */
    private var isShowMoreClicked = false
    /** Banner views by position, shared by this list's ad holders. */
    private val adViewMap = HashMap<Int, View?>()

    /**
     * These ids link getItemViewType to onCreateViewHolder and onBindViewHolder, so they must stay
     * distinct from one another.
     */
    companion object {
        val TYPE_DFP_LIST_AD_ITEM = 0
        val RADIO_LIST_ITEM = 1
        val BOTTOM_TABOOLA = 2
        val UPCOMING_LIST_HEADER = 3
    }

    /**
     * A full rebind is needed because the collapsed rows are already laid out as GONE and only
     * change when bound again; the view argument is not used.
     */
    fun onShowMoreClick(v: View) {
        isShowMoreClicked = true
        notifyDataSetChanged()

    }

    /**
     * The views are looked up once per holder, and the casts throw if the layout gives these ids
     * other view classes.
     */
    class RadioListViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        var mNewsTitle: RobotoRegularTextView
        var mNewsThumb: ImageView
        var mDuration: RobotoRegularTextView
        var showMore : RobotoBoldTextView
        var itemLayout: RelativeLayout

        init {
            mNewsTitle = itemView.findViewById(R.id.item_title) as RobotoRegularTextView
            mNewsThumb = itemView.findViewById(R.id.item_thumbnail) as ImageView
            mDuration = itemView.findViewById(R.id.duration) as RobotoRegularTextView
            showMore = itemView.findViewById(R.id.tv_more_less)
            itemLayout = itemView.findViewById(R.id.listing_layout)
        }
    }

    /**
     * The header layout is static, so this holder has nothing to bind.
     */
    class RadioUpcomingHeaderViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){

    }

    private fun bindRadioListItem(holder: RadioListViewHolder, position: Int) {
        holder.itemView.setTag(position)
        var program: Program
        UiUtil.applyDynamicFontSize(holder.mNewsTitle,holder.mDuration)
        program = mList!![position]
        if (!TextUtils.isEmpty(program.name)) {
            holder.mNewsTitle.text = Html.fromHtml(program.name, Html.FROM_HTML_MODE_COMPACT)
        } else {
            holder.mNewsTitle.text = ""
        }

        // The placeholder shows until the thumbnail loads, and the image is then drawn with
        // 18-pixel rounded corners.
        Glide.with(mContext).load(program.thumb)
            .apply(RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_place_holder)))
            .apply(RequestOptions().transforms( RoundedCorners(18)))
            .into(holder.mNewsThumb!!)

        // Visibility depends on showtimestamp, but the text shown comes from showTime.
        if (!TextUtils.isEmpty(program.showtimestamp)) {
            holder.mDuration.visibility = View.VISIBLE
            holder.mDuration.text = program.showTime
        } else {
            holder.mDuration.visibility = View.GONE
        }

        // Items past the threshold stay hidden until "show more" is tapped
        if (mList.size > showMoreVisibilityCount && position == showMoreVisibilityCount - 1 && !isShowMoreClicked) {
            // This is the last visible row, at position showMoreVisibilityCount - 1. For example,
            // with 10 items and a count of 3, position 2 shows the label and positions 3 to 9 are
            // hidden.
            holder.itemLayout.visibility = View.VISIBLE
            holder.showMore.apply {
            visibility = View.VISIBLE
            setOnClickListener { onShowMoreClick(it) }}
        } else if (mList.size > showMoreVisibilityCount && position >= showMoreVisibilityCount && !isShowMoreClicked) {
            // Hiding the whole listing layout collapses the row while it still counts toward
            // getItemCount.
            holder.showMore.visibility = View.GONE
            holder.itemLayout.visibility = View.GONE
        } else {
            // Holders are recycled, so this branch has to reset a label that an earlier bind may
            // have shown.
            holder.itemLayout.visibility = View.VISIBLE
            holder.showMore.visibility = View.GONE
        }
    }

    /**
     * A null, empty or unmatched type falls through to a program row.
     */
    override fun getItemViewType(position: Int): Int {
        if (!TextUtils.isEmpty(mList[position].type) && TextUtils.equals(mList[position].type, LiveRadioFragment.RADIO_UPCOMING_HEADER)) {
            return UPCOMING_LIST_HEADER
        } else if (!TextUtils.isEmpty(mList[position].type) && TextUtils.equals(mList[position].type, "Radio-listing-300x250")) {
            return TYPE_DFP_LIST_AD_ITEM
        } else if (!TextUtils.isEmpty(mList[position].type) && TextUtils.equals(mList[position].type, LiveRadioFragment.BOTTOM_TABOOLA)) {
            return BOTTOM_TABOOLA
        } else
            return RADIO_LIST_ITEM

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]
        // getItemViewType is evaluated again here, so each branch's cast matches the holder that
        // onCreateViewHolder built for the same type.
        if (getItemViewType(position) == TYPE_DFP_LIST_AD_ITEM) {
            // The ad-slot id from the string resource is passed along with the item's banner URLs.
            val id = mContext.resources.getString(R.string.aps_ron_300x250_atf)
            (holder as DfpListAdViewHolder).setData(position, item!!.dfpListAdUrl, item.pubMaticListAdUrl, id)
        } else if (getItemViewType(position) == BOTTOM_TABOOLA) {
            val adsItemHolder: PhotoVideoAdsItemHolder = holder as PhotoVideoAdsItemHolder
            // A new Program with a fixed type and itemType is built on every bind, instead of
            // passing the list entry.
            val program: Program = Program()
            program.type = "taboola_bottom_radio_new"
            program.itemType = 1003
            adsItemHolder.setTaboolaAds(adsItemHolder.itemView.context,program,position)
        } else if(getItemViewType(position) == UPCOMING_LIST_HEADER){
           // No data is bound, so the cast only confirms the holder kind.
           val holder : RadioUpcomingHeaderViewHolder= holder as RadioUpcomingHeaderViewHolder
        }else {
            bindRadioListItem(holder as RadioListViewHolder, position)
        }
    }

    /**
     * adViewMap is passed to every banner holder, so they all share one map of views keyed by
     * position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        LogUtils.LOGD("DFPTopAds", "onCreateViewHolder$viewType")
        if (viewType == TYPE_DFP_LIST_AD_ITEM) {
            holder = DfpListAdViewHolder(
                parent.context,
                ViewDfpListAdBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                adViewMap
            )
        }else if(viewType == UPCOMING_LIST_HEADER){
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_upcoming_header, parent, false)
            holder = RadioUpcomingHeaderViewHolder(view)
        } else if (viewType == BOTTOM_TABOOLA) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.taboola_dfp_ads_in_photo_video_list, parent, false)
            // The adapter itself is passed as the ads click listener, so Taboola clicks come back
            // to onTaboolaAdClicked.
            holder = PhotoVideoAdsItemHolder(view,this@LiveRadioAdapter)
        }  else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.list_item_radio, parent, false)
            holder = RadioListViewHolder(view)
        }
        return holder

    }

    /**
     * The count includes headers, ad rows and collapsed rows alike.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Load notifications are ignored.
     */
    override fun onTaboolaAdLoaded() {

    }

    /**
     * itemPos indexes mList directly, so an out-of-range value throws and is printed by the catch.
     * With no listener, nothing happens.
     */
    override fun onTaboolaAdClicked(itemPos: Int, adPos: Int, url: String?) {
        try {
            mClickListner?.apply {
                if (mList != null && mList.size > 0 && mList[itemPos] != null) {
                    onLiveTvItemClicked(null, mList[itemPos], url)
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Load failures are ignored.
     */
    override fun onTaboolaAdFailedToLoad() {

    }

    /**
     * Banner ad clicks are not handled here.
     */
    override fun onDFBAdItemClicked(customTemplateAd: NativeCustomFormatAd?, content: String?) {

    }

}
