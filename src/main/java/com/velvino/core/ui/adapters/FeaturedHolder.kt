/*
 * The holder inflates its layout once and sets up a horizontal card strip in init. setData binds
 * the title and the "more" label and then builds a new TwoNHalfImageWidgetAdapter for the cards. A
 * tap the adapter reports at a position past the story list goes to openSection; any other tap is
 * logged to analytics and handed to the widget click callback together with the whole list.
 */
package com.velvino.core.ui.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvino.core.R
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.model.NewsItems
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.views.StyledTextView

/**
 * Feed row with the featured widget: a title over a sideways strip of featured story cards. A
 * card opens its story among the featured ones; the "more" label and a last "more" card open the
 * widget's section.
 */
class FeaturedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.fragment_news_trending, parent, false)
    )

    private val title = itemView.findViewById<View>(R.id.trending_title) as StyledTextView
    private val more = itemView.findViewById<View>(R.id.widget_more) as StyledTextView
    private val cards = itemView.findViewById<View>(R.id.recycler_view) as RecyclerView

    init {
        cards.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // The strip scrolls inside the vertical feed; with nested scrolling off, its scrolls are
        // not passed on to the feed as nested scroll.
        cards.isNestedScrollingEnabled = false
        itemView.findViewById<View>(R.id.one_plus_divider)?.visibility = View.GONE
    }

    /**
     * Views are set through the holder argument, while openSection works from this holder's own
     * itemView context.
     */
    fun setData(
        holder: FeaturedHolder,
        newsItem: NewsItems,
        mOnClick: BaseFragment.OnClickOfNewsWidget?,
        mNavTitle: String?,
        mSecTitle: String?
    ) {
        val context = holder.itemView.context
        holder.title.text = newsItem.getTitle()
        // A null or empty title hides the title view.
        holder.title.visibility = if (TextUtils.isEmpty(newsItem.getTitle())) View.GONE else View.VISIBLE
        val hasSection = !TextUtils.isEmpty(newsItem.sectionlink)
        holder.more.visibility = if (hasSection) View.VISIBLE else View.GONE
        holder.more.text = newsItem.moretext
        // The label is hidden when there is no section link, and openSection checks the link again
        // before acting.
        holder.more.setOnClickListener { openSection(newsItem) }

        // Without a FragmentActivity context the method returns before any card adapter is set.
        val activity = context as? FragmentActivity ?: return
        // A new adapter is built on each bind; the more card exists only with a non-empty
        // sectionlink and reports position == items.size, which the first branch sends to
        // openSection.
        holder.cards.adapter = TwoNHalfImageWidgetAdapter(newsItem.sublist, newsItem.sectionlink, { position, items ->
            if (position >= items.size) {
                openSection(newsItem)
            } else {
                // Label example: "Home - Top - Featured-widget-Editors - Headline".
                GAAnalyticsHandler.pushTapEventAction(
                    context, "$mNavTitle - $mSecTitle - Featured-widget-${newsItem.getTitle()} - ${items[position].getTitle()}",
                    "tap", "", "", "", ""
                )
                mOnClick?.onClickOfNewsTrending(
                    newsItem.getTitle(), items, items[position], newsItem.widgetType, null, position, null, newsItem.type
                )
            }
        }, activity)
    }

    private fun openSection(newsItem: NewsItems) {
        // Nothing happens unless the context is a BaseActivity and the widget has a section link.
        val activity = itemView.context as? BaseActivity ?: return
        if (TextUtils.isEmpty(newsItem.sectionlink)) return
        activity.setInteractionCount()
        activity.launchDeepLinkingListingPage(newsItem.sectionlink, "", false, false, 0, false, false)
    }
}
