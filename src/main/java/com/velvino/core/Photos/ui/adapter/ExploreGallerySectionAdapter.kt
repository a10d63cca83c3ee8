/*
 * RecyclerView adapter that shows photo gallery sections as a single list of cards, each with a
 * title, a rounded image and a photo count. Every row uses one layout and one holder. bindItemView
 * stores the row's position in the item view's tag, and the holder's click handler reads it back
 * to log screen views to Google Analytics and Chartbeat before passing the position to the
 * caller's listener.
 */
package com.velvino.core.Photos.ui.adapter

import android.app.Activity
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.velvino.core.Photos.dto.PhotoFeedItem
import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.UiUtil
import com.velvino.core.views.HtmlTextview
import com.velvino.core.views.fonts.RobotoRegularTextView

class ExploreGallerySectionAdapter(
    newsList: List<PhotoFeedItem>,
    private val mContext: Activity,
    private val mClickListener: BaseFragment.OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The PhotoFeedItem list is held as NewsItems, which compiles only because PhotoFeedItem is a
     * NewsItems type; the list is kept as given, not copied.
     */
    private val mNewsListItems: List<NewsItems> = newsList

    init {
        // Stable ids let RecyclerView keep views bound to the same ids across
        // notifyDataSetChanged; here each id is simply the position.
        setHasStableIds(true)
    }

    public override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_section, parent, false)

        return NewsListHolder(itemView)
    }

    public override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindItemView(holder as NewsListHolder, position)
    }

    override fun getItemCount(): Int {
        if (!mNewsListItems.isEmpty()) {
            return mNewsListItems.size
        }
        return 0
    }

    fun bindItemView(holder: NewsListHolder, position: Int) {
        // The click handler reads this tag back as the position, so it must be set on every bind.
        holder.itemView.tag = position
        UiUtil.applyDynamicFontSize(holder.mNewsTitle, holder.mDuration)
        val newsListItem = mNewsListItems[position]
        if (!TextUtils.isEmpty(newsListItem.title)) {
            // Titles may hold HTML markup, which is rendered in compact mode.
            holder.mNewsTitle.text = Html.fromHtml(newsListItem.title, Html.FROM_HTML_MODE_COMPACT)
        } else {
            holder.mNewsTitle.text = ""
        }

        // Falls back to thumb_image when fullimage is null or empty.
        val mImageUrl =
            if (newsListItem.fullimage.isNullOrEmpty()) newsListItem.thumb_image else newsListItem.fullimage
        // A placeholder shows while the image loads, and corners are rounded with a radius of 18.
        Glide.with(mContext)
            .load(mImageUrl)
            .apply(
                RequestOptions().placeholder(
                    ContextCompat.getDrawable(mContext, R.drawable.ic_place_holder)
                )
            )
            .apply(RequestOptions().transforms(RoundedCorners(18)))
            .into(holder.mNewsThumb)
        // The duration view from the shared layout is always hidden in this list.
        holder.mDuration.visibility = View.GONE
        if (!TextUtils.isEmpty(newsListItem.count)) {
            holder.mPhotoCount.visibility = View.VISIBLE
            // "0" and "1" take the singular label, so "1" shows as 1 plus total_image, while "12"
            // shows as 12 plus total_images.
            if (newsListItem.count == "1" || newsListItem.count == "0") {
                holder.mPhotoCount.text =
                    newsListItem.count + " " + holder.mPhotoCount.context.resources.getString(com.velvino.core.R.string.total_image)
            } else {
                holder.mPhotoCount.text =
                    newsListItem.count + " " + holder.mPhotoCount.context.resources.getString(com.velvino.core.R.string.total_images)
            }
        } else {
            holder.mPhotoCount.visibility = View.GONE
        }
    }

    inner class NewsListHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var mNewsTitle: RobotoRegularTextView = itemView.findViewById(R.id.item_title)
        var mNewsThumb: ImageView = itemView.findViewById(R.id.item_thumbnail)
        var mDuration: RobotoRegularTextView = itemView.findViewById(R.id.duration)
        var mPhotoCount: RobotoRegularTextView = itemView.findViewById(R.id.photoCount)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The position comes from the tag set in bindItemView, not from the holder's adapter
            // position.
            val position = view.tag as Int
            // For example, title "Sunset", id "42" and identifier "x" give "Photo Detail - Sunset
            // - 42 - x"; an empty identifier drops the last part.
            var screen =
                "Photo Detail - " + mNewsListItems[position].title + " - " + mNewsListItems[position].id
            if (!TextUtils.isEmpty(mNewsListItems[position].identifier)) {
                screen += " - " + mNewsListItems[position].identifier
            }
            GAAnalyticsHandler.pushScreenView(mContext, screen, "")
            // The Chartbeat view is sent only when the configuration is loaded, because the web
            // link is built from it.
            if (ConfigManager.getInstance().configuration != null &&
                mNewsListItems[position] != null
            ) {
                // A throwaway HtmlTextview is created only to pull author names out of byLineHtml.
                val htmlTextview =
                    HtmlTextview(mContext)
                ChartBeatAnalyticsHandler.pushScreenView(
                    mContext,
                    ConfigManager.getInstance().configuration.getWebLink(mNewsListItems[position]),
                    mNewsListItems[position].title,
                    mNewsListItems[position].category,
                    htmlTextview.getAuthorList(mNewsListItems[position].byLineHtml)
                )
            }

            // The listener is called after analytics have been sent, whether or not the Chartbeat
            // view was pushed.
            mClickListener.onItemClick(position, view)
        }
    }
}
