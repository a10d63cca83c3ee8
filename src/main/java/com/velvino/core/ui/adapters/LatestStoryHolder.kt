/*
 * Binds one row of a news list that holds its own nested vertical list of stories taken from the
 * row item's sublist. bind wires a StoryListWidgetAdapter whose item clicks go to
 * handleTrendingClick, and sets the title and dismiss button. handleTrendingClick checks that this
 * holder is still bound to a valid position, marks the click on NewsManager, forwards it to the
 * OnClickOfNewsWidget callback, and then sends GA, GA4 and ChartBeat events. setData only
 * delegates to bind on the holder it is given.
 */
package com.velvino.core.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.io.NewsManager
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.RecyclerViewFragment
import com.velvino.core.utils.CrashlyticsHandler
import com.velvino.core.views.HtmlTextview
import com.velvino.core.views.StyledTextView
import com.velvino.core.views.fonts.RobotoBoldTextView

class LatestStoryHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Inflates the row without attaching it to the parent, as RecyclerView requires for item
     * views.
     */
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(
            R.layout.layout_story_list,
            parent,
            false
        )
    )

    /**
     * mContext must be a FragmentActivity, because the adapter is built with that cast and throws
     * ClassCastException otherwise.
     */
    fun bind(mContext: Context,mNavTitle: String?,mSecTitle:String?,newsItem : NewsItems,mNewsList: List<NewsItems>,mOnClick: BaseFragment.OnClickOfNewsWidget,mItemClickListner:RecyclerViewFragment.ListItemClickListner) {
        itemView.tag = newsItem
        val btnDismiss = itemView.findViewById<View>(R.id.btnDismiss) as RobotoBoldTextView
        val widgetTitle = itemView.findViewById<View>(R.id.widget_title) as StyledTextView
        val mRecyclerView = itemView.findViewById<View>(R.id.story_recycler_view) as RecyclerView

        // Clearing the pool and capping view type 0 at zero stops the nested list from keeping
        // views from an earlier bind, so each bind inflates fresh child views.
        mRecyclerView.recycledViewPool.clear()
        mRecyclerView.recycledViewPool.setMaxRecycledViews(0, 0)
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(itemView.context)
        mRecyclerView.layoutManager = mLayoutManager

        // The lambda captures this bind's arguments, so a later click uses the lists from the most
        // recent bind.
        val mOnClickOfNewsWidget_trending= BaseFragment.OnTrendingItemClickListner { trendingPos: Int, mainNewsItemsList: List<NewsItems> ->
            handleTrendingClick(mContext,mNavTitle,mSecTitle,trendingPos, mainNewsItemsList, mNewsList, mOnClick)
        }
        val lstadapter= StoryListWidgetAdapter(
            newsItem.sublist,
            "",
            mOnClickOfNewsWidget_trending,
            mContext as FragmentActivity,
            newsItem.widgetType,
            mSecTitle, mItemClickListner
        )
        mRecyclerView.adapter =lstadapter
        mRecyclerView.requestTransparentRegion(mRecyclerView)
        // With nested scrolling off, the inner list moves with the outer list instead of scrolling
        // on its own.
        mRecyclerView.isNestedScrollingEnabled = false
        if (!TextUtils.isEmpty(newsItem.title)) {
            widgetTitle.visibility = View.VISIBLE
            widgetTitle.text = newsItem.title
        } else {
            widgetTitle.visibility = View.GONE
        }
        // The dismiss button is shown only when there are sub-stories to dismiss.
        if (newsItem.sublist == null || newsItem.sublist.isEmpty() || newsItem.sublist.size <= 0
        ) {
            btnDismiss.visibility = View.GONE
        } else {
            btnDismiss.visibility = View.VISIBLE
        }
        // Each bind replaces the previous listener, so a recycled row never calls an older
        // callback.
        btnDismiss.setOnClickListener { 	mOnClick.onClickDismiss() }
    }

    fun handleTrendingClick(mContext: Context,mNavTitle: String?,mSecTitle:String?,
                            trendingPos: Int,
                            mainNewsItemsList: List<NewsItems>, mNewsList: List<NewsItems>, mOnClickOfNewsWidget_trending: BaseFragment.OnClickOfNewsWidget
    ) {
        // bindingAdapterPosition is -1 when the holder is not bound to the adapter, so this range
        // check drops clicks that arrive after a rebind or removal. The item is read from
        // mNewsList at the current position, not from the newsItem given to bind.
        if (bindingAdapterPosition >= 0 && bindingAdapterPosition < mNewsList.size
            && (mNewsList[bindingAdapterPosition].sublist != null && mNewsList[bindingAdapterPosition].sublist[trendingPos] != null)
        ) {
            // The flag is set before the callback, so code reached through onClickOfNewsTrending
            // can read it.
            NewsManager.getInstance().setIsTrendingMoreClicked(true)
            mOnClickOfNewsWidget_trending.onClickOfNewsTrending(
                mSecTitle,mNewsList[
                        bindingAdapterPosition].sublist, mNewsList[
                        bindingAdapterPosition].sublist[
                        trendingPos], mNewsList[
                        bindingAdapterPosition].widgetType, null, bindingAdapterPosition, mainNewsItemsList,
                mNewsList[bindingAdapterPosition].type)
            // The navigation callback has already run, so an exception from the analytics calls is
            // only logged and the click still goes through.
            try {
                val widgetItem = mNewsList[bindingAdapterPosition].sublist[trendingPos]
                // With title "Budget", id 42 and identifier "x", the tag becomes "News Article -
                // Latest-widget - Budget - 42 - x".
                val gtmTagString = " - Latest-widget - " + widgetItem.title + " - " + widgetItem.id + " - " + widgetItem.identifier
                val articleTag = "News Article$gtmTagString"
                GAAnalyticsHandler.pushScreenView(mContext, articleTag, "")
                if (mContext is BaseActivity) {
                    (mContext).setInteractionCount()
                }
                // The position is sent as text, so a click on the third sub-story gives "2".
                GA4AnalyticsHandler.ga4ClickEvent(
                    mContext,"widget_click", "screen_name",
                    "$mNavTitle - $mSecTitle - Latest Stories", "widget_title",
                    "latestlist", "widget_position", trendingPos.toString() + ""
                )
                // ChartBeat runs only once the configuration exists, because the web link is built
                // from it; the author names come from parsing the item's byline HTML.
                if (ConfigManager.getInstance().configuration != null) {
                    val mHtmlTextView = HtmlTextview(mContext)
                    val sHID = ConfigManager.getInstance().configuration.getWebLink(widgetItem)
                    val sTitle = widgetItem.title
                    val strCat = widgetItem.category
                    val authorName = mHtmlTextView.getAuthorList(widgetItem.byLineHtml)
                    ChartBeatAnalyticsHandler.pushScreenView(mContext, sHID, sTitle, strCat,authorName)
                }
            } catch (ex: Exception) {
                CrashlyticsHandler.getInstance().logException(ex)
            }
        }
    }



    fun setData(
        mContext: Context,
        mNavTitle: String?,
        mSecTitle: String?,
        latestStoryHolder: LatestStoryHolder,
        newsItem: NewsItems,
        mNewsList: List<NewsItems>,
        mOnClick: BaseFragment.OnClickOfNewsWidget,
        mItemClickListner:RecyclerViewFragment.ListItemClickListner
    ) {
        // Works on the holder passed in rather than on this instance, so a call on any holder
        // binds the one given.
        latestStoryHolder.bind(mContext,mNavTitle,mSecTitle,newsItem,mNewsList,mOnClick,mItemClickListner)
    }


}
