/*
 * Shows a news widget as an auto-advancing slider: bind fills a ViewPager2 from the item's
 * sublist, attaches a progress bar and a SliderTimer that moves both forward, and routes touches
 * through a GestureDetector because the pager's own swipe input is turned off. The companion
 * object holds one progress bar and timer shared by every holder, so binding a new slider hides
 * and cancels the previous one. A confirmed tap pauses auto-advance through the shared isPaused
 * flag, logs analytics and hands the tapped sub-item to the fragment's click callback.
 */
package com.velvino.core.ui.adapters

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.SliderProgressDrawable
import com.velvino.core.views.HtmlTextview

class SliderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Inflates widget_slider without attaching it to the parent, as RecyclerView requires.
     */
    constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.widget_slider, parent, false))

    companion object {

        // Progress bar and timer of the slider that is currently auto-advancing; they are static,
        // so one pair is shared by all holders.
        private var currentProgressBar: ProgressBar? = null
        private var currentTimer: CountDownTimer? = null
        // Shared by all holders; SliderTimer skips advancing while this is true, and a confirmed
        // tap sets it.
        var isPaused: Boolean = false;

        // Counts the interaction, logs a see_all_tapped event whose screen name joins the nav
        // title, section title, widget title and more-text with " - ", then opens the listing page
        // for the section link.
        fun onSeeAllClick(context: Context?, mNavTitle: String?, mSecTitle: String?, newsItem: NewsItems, view: View?) {
            if (context != null && context is BaseActivity) {
                context.setInteractionCount()
            }
            GA4AnalyticsHandler.ga4ClickEvent(
                context, "see_all_tapped", "screen_name", mNavTitle +
                        " - " + mSecTitle + " - " + newsItem.title + " - " + newsItem.moretext,
                "widget_title", newsItem.type, "screen_title", newsItem.sectionlink
            )
            (context as BaseActivity).launchDeepLinkingListingPage(
                newsItem.sectionlink, "", false, false, 0, false, false
            )
        }

        @JvmStatic
        fun handleTouch(gd: GestureDetector, view: View, event: MotionEvent): Boolean {
            // Feeds every event to the detector and returns false, so the touch is not consumed
            // and the view's own handling still runs.
            gd.onTouchEvent(event)
            return false
        }

        fun clearProgressbar() {
            currentProgressBar?.visibility = View.GONE
            currentTimer?.cancel()
        }

        // Hides the previous slider's bar and cancels its timer before recording the new pair, so
        // only the most recently bound slider keeps ticking.
        fun setCurrentValues(pb: ProgressBar, t: CountDownTimer) {
            clearProgressbar()
            currentProgressBar = pb
            currentTimer = t
            currentProgressBar?.visibility = View.VISIBLE
        }

        fun startTimer() {
            currentProgressBar?.visibility = View.VISIBLE
            currentTimer?.start()

        }
    }

    fun bind(context: Context?, newsItem: NewsItems, mOnClick: BaseFragment.OnClickOfNewsWidget, mNavTitle: String?, mSecTitle: String?) {

        itemView.setTag(newsItem)
        val pagerSlider = itemView.findViewById<View>(R.id.slider_pager) as ViewPager2
        val progressbar = itemView.findViewById<View>(R.id.slider_progress) as ProgressBar
        val title = itemView.findViewById<View>(R.id.slider_title) as TextView
        title.text = newsItem.title
        // The title works as a see-all link only when the item has a section link.
        if (!TextUtils.isEmpty(newsItem.sectionlink)) {
            title.setOnClickListener {
                onSeeAllClick(
                    context, mNavTitle, mSecTitle, newsItem, it
                )
            }

        }
        val adapter = SliderAdapter()
        adapter.setSubList(newsItem.sublist)
        pagerSlider.adapter = adapter
        val progressDrawable = SliderProgressDrawable(
            ContextCompat.getColor(itemView.context, R.color.slider_progress_selected),
            ContextCompat.getColor(itemView.context, R.color.slider_progress_unselected),
            adapter.itemCount
        )
        progressbar.progressDrawable = progressDrawable
        // Counts down 10 s in 15 ms ticks; each unpaused tick adds 1 to the progress and selects
        // page progress * count / max, progress wraps to 1 at the max, and onFinish restarts the
        // timer, so the slider loops.
        val timer = SliderTimer(10 * 1000L, 15, progressbar, pagerSlider, adapter.itemCount)
        setCurrentValues(progressbar, timer)
        timer.start()

        // Turns off ViewPager2's built-in swiping, so pages change only through the gesture
        // handlers below and the timer.
        pagerSlider.isUserInputEnabled = false
        pagerSlider.isClickable = true
        pagerSlider.isFocusable = true
        val listener = object : GestureDetector.SimpleOnGestureListener() {
            private val SWIPE_THRESHOLD = 20
            private val SWIPE_VELOCITY_THRESHOLD = 50
            // Time of the last handled gesture, starting at bind time, so gestures within 500 ms
            // of binding also go to the default handler.
            var eventTimestamp = System.currentTimeMillis()

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent, velocityX: Float, velocityY: Float
            ): Boolean {
                val xDelta = e1.x - e2.x
                val absDelta = Math.abs(xDelta)

                var currentPos = pagerSlider.currentItem
                // The timer is cancelled on every fling, even one the throttle below ignores, and
                // it is not restarted here.
                timer.cancel()
                // Only handle the event if the last handled one was more than half a second ago
                if (System.currentTimeMillis() - eventTimestamp > 500) {
                    eventTimestamp = System.currentTimeMillis()
                } else {
                    return super.onScroll(e1, e2, velocityX, velocityY)
                }


                // A fling needs at least 20 px of travel and more than 50 px/s; moving left (start
                // x greater than end x) goes to the next slide and moving right to the previous
                // one, clamped at both ends.
                if (absDelta >= SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (xDelta > 0) {
                        if (currentPos != adapter.itemCount - 1) {
                            currentPos++
                        }
                    } else {
                        if (currentPos != 0) {
                            currentPos--
                        }
                    }
                }
                // Progress jumps to the end of the chosen slide's share: with 4 slides at position
                // 1, (1 + 1) * 2000 / 4 = 1000.
                pagerSlider.currentItem = currentPos
                if (adapter.itemCount > 0) {
                    progressbar.progress = (currentPos + 1) * 2000 / adapter.itemCount
                }

                return true
            }

            // Runs repeatedly during a drag; the 500 ms throttle limits a continuous drag to at
            // most one step per half second, and unlike onFling no velocity is required.
            override fun onScroll(e1: MotionEvent, e2: MotionEvent, xDelta: Float, yDelta: Float): Boolean {
                val xDeltaC = e1.x - e2.x
                val absDelta = Math.abs(xDeltaC)

                var currentPos = pagerSlider.currentItem
                timer.cancel()
                // Only handle the event if the last handled one was more than half a second ago
                if (System.currentTimeMillis() - eventTimestamp > 500) {
                    eventTimestamp = System.currentTimeMillis()
                } else {
                    return super.onScroll(e1, e2, xDelta, yDelta)
                }

                // Example: a 30 px leftward drag on slide 2 of 5 moves to slide 3 and sets the
                // progress to 4 * 2000 / 5 = 1600.
                if (absDelta >= SWIPE_THRESHOLD) {
                    if (xDeltaC > 0) {
                        if (currentPos != adapter.itemCount - 1) {
                            currentPos++
                        }
                    } else {
                        if (currentPos != 0) {
                            currentPos--
                        }
                    }
                }
                pagerSlider.currentItem = currentPos
                if (adapter.itemCount > 0) {
                    progressbar.progress = (currentPos + 1) * 2000 / adapter.itemCount
                }
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // The pager position indexes the sublist directly, because the adapter was filled
                // from that list.
                val currentItem = newsItem.sublist[pagerSlider.currentItem]
                // Stops the running SliderTimer from advancing while the tapped article opens.
                isPaused = true
                GA4AnalyticsHandler.ga4ClickEvent(
                    itemView.context, "widget_click",
                    "screen_name", mNavTitle + " - " + mSecTitle + " - " + newsItem.title,
                    "widget_title", newsItem.type,
                    "widget_position",
                    pagerSlider.currentItem.toString()
                )
                // The screen views are pushed before the callback opens the item.
                trackArticleView(currentItem, pagerSlider.context, mNavTitle, mSecTitle)
                mOnClick.onClickOfNewsTrending(
                    newsItem.title, newsItem.sublist, currentItem,
                    newsItem.widgetType, null, 0, null, newsItem.type
                )
                return true
            }

        }
        // A new detector is made on each bind and captured by the touch listener, which replaces
        // any listener set by an earlier bind of this recycled view.
        val gd = GestureDetector(pagerSlider.context, listener)
        try {
            pagerSlider.setOnTouchListener { v, event ->
                handleTouch(gd, v, event)
            }

        } catch (e: Exception) {
            println("Exception is handled.")
        }
    }

    /**
     * Pushes a GA screen view named "News Article - Slider-widget - title - id - identifier" and,
     * when a configuration is loaded, a Chartbeat view with the item's web link, title, category
     * and authors.
     */
    private fun trackArticleView(
        currentItem: NewsItems, mContext: Context, mNavTitle: String?, mSecTitle: String?
    ) {

        var screenName = " - Slider-widget - " + currentItem.title + " - " + currentItem.id + " - " + currentItem.identifier
        screenName = "News Article" + screenName
        GAAnalyticsHandler.pushScreenView(mContext, screenName, "")

        //chartBeat analytics
        if (ConfigManager.getInstance().getConfiguration() != null) {
            // Used only to extract the author list from the item's byline HTML.
            val htmlTextView = HtmlTextview(mContext)
            ChartBeatAnalyticsHandler.pushScreenView(
                mContext,
                ConfigManager.getInstance().getConfiguration().getWebLink(currentItem),
                currentItem.title,
                currentItem.category,
                htmlTextView.getAuthorList(currentItem.getByLineHtml())
            )
        }
    }
}
