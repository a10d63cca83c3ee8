package com.velvino.core.webstory.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velvino.core.R
import com.velvino.core.utils.TimeUtils
import com.velvino.core.utils.pagerutils.SlideIndicator
import com.velvino.core.views.StyledTextView
import com.velvino.core.webstory.adapter.WebStoriesAdapter
import java.text.MessageFormat

/**
 * A web-story card (item_web_stories_layout): cover image, title, and the update date with the
 * number of slides. In a horizontal strip the card keeps the given width; in the listing grid it
 * fills its column.
 */
class WebStoriesHolder(
    private val mContext: Context,
    itemView: View,
    private val mRecyclerView: RecyclerView
) : RecyclerView.ViewHolder(itemView) {

    private val mRootView: CardView = itemView.findViewById<CardView>(R.id.cv_webs_root)!!
    private val mImageView: ImageView = itemView.findViewById<ImageView>(R.id.iv_webs)!!
    private val mTitle: StyledTextView = itemView.findViewById<StyledTextView>(R.id.tv_webs_title)!!
    private val mPubDate: StyledTextView = itemView.findViewById<StyledTextView>(R.id.tv_webs_pub_date)!!
    private val mIndicator: SlideIndicator = itemView.findViewById<SlideIndicator>(R.id.indicator_webs)!!

    fun getRootView(): View = mRootView

    /**
     * link is the story's web address; the adapter opens it through its click listener, so the
     * card does not use it itself.
     */
    fun setRequiredData(
        thumbImage: String?, storyDetails: String?, updatedAt: String?, link: String?,
        slides: String?, cardWidthPx: Int, adapter: WebStoriesAdapter
    ) {
        val horizontal = (mRecyclerView.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        val params = mRootView.layoutParams
        if (params != null) {
            params.width = if (horizontal) cardWidthPx else ViewGroup.LayoutParams.MATCH_PARENT
            mRootView.layoutParams = params
        }
        mTitle.text = storyDetails
        mIndicator.visibility = View.GONE
        val date = if (TextUtils.isEmpty(updatedAt)) "" else TimeUtils.getLastUpdatedTime(updatedAt) ?: ""
        val slideCount = slides?.trim()?.toIntOrNull() ?: 0
        val dateLine = if (slideCount > 0) {
            MessageFormat.format(mContext.getString(R.string.web_story_slides), date, slideCount)
        } else date
        mPubDate.text = dateLine
        mPubDate.visibility = if (TextUtils.isEmpty(dateLine)) View.GONE else View.VISIBLE
        Glide.with(mContext).load(thumbImage).placeholder(R.drawable.ic_place_holder).centerCrop().into(mImageView)
        mRootView.contentDescription = storyDetails
    }
}
