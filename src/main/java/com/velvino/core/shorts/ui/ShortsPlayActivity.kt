/*
 * Keeps the items that have a media path, one ViewPager2 page per item. Page selection, the first
 * display and the return to the screen all lead to playAt (or play), which moves one lazily built
 * ExoPlayer to the page's StyledPlayerView and starts the item from its beginning. mCurrentView
 * and mCurrentPos record which page holds the player. onViewRecycled clears them when that page's
 * view is recycled, so the next playAt binds again. A thumbnail covers each page until the player
 * reports its first frame. onStop pauses, onStart resumes and onDestroy releases the player.
 */
package com.velvino.core.shorts.ui

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velvino.core.R
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.io.DataRepository
import com.velvino.core.io.Result
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.share.ShareItem
import com.velvino.core.ui.uiUtil.ShareUtil
import kotlinx.coroutines.launch

/**
 * Plays short vertical videos one per page; swiping up or down moves to the next or previous one.
 * The list comes with the intent ("news_list", starting at "selected_pos"), or, when the shorts
 * navigation opens the player directly, from the navigation's feed. One player is moved to the
 * page on screen; it loops the video, and a tap pauses or resumes it.
 */
class ShortsPlayActivity : AppCompatActivity() {

    /**
     * Holds only the filtered items, so its indices match the pager positions.
     */
    private val mShorts = ArrayList<NewsItems>()
    private lateinit var mPager: ViewPager2
    private lateinit var mLoader: View
    private var mPlayer: ExoPlayer? = null
    private var mCurrentView: StyledPlayerView? = null
    /**
     * -1 means no page holds the player. playAt sets it, and it is reset when that page's view is
     * recycled.
     */
    private var mCurrentPos = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shorts_play)
        mPager = findViewById<ViewPager2>(R.id.shorts_pager)!!
        mLoader = findViewById<View>(R.id.shorts_loader)!!
        findViewById<View>(R.id.shorts_back)!!.setOnClickListener { finish() }
        // The adapter starts empty and is refreshed by showShorts once the list is known.
        mPager.adapter = ShortsPageAdapter()
        mPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The page's view holder may not exist yet when this fires; playAt then returns, and
            // the call posted from showShorts covers the first page.
            override fun onPageSelected(position: Int) {
                playAt(position)
            }
        })

        @Suppress("DEPRECATION")
        val list = intent.getParcelableArrayListExtra<NewsItems>("news_list")
        if (list != null) {
            showShorts(list, intent.getIntExtra("selected_pos", 0))
        } else {
            loadFromNavigation(intent.getIntExtra("navigation_position", -1))
        }
    }

    private fun loadFromNavigation(navPos: Int) {
        val navigation = ConfigManager.getInstance()?.getNavigation(navPos)
        // Uses the first section's URL when the navigation's own URL is null or empty.
        val url = navigation?.url?.takeIf { it.isNotEmpty() } ?: navigation?.getSections()?.firstOrNull()?.url
        if (url.isNullOrEmpty()) {
            // With no URL, the loader ends and the empty message shows.
            showShorts(emptyList(), 0)
            return
        }
        val repository = DataRepository(RetrofitInstance.getRetrofitInstance().create(ApiService::class.java))
        lifecycleScope.launch {
            // Loads only the first page at the default page size; no later pages are fetched here.
            val result = repository.getShortsVideoData(url, 1, ConfigManager.getInstance().getDeafaultPageSize())
            // Any failed result shows the same as an empty feed. The coroutine runs in
            // lifecycleScope, so it is cancelled if the activity is destroyed first.
            showShorts(if (result is Result.Success) result.data.results.orEmpty() else emptyList(), 0)
        }
    }

    private fun showShorts(list: List<NewsItems>, start: Int) {
        mLoader.visibility = View.GONE
        // Ad rows of the listing carry no video.
        mShorts.addAll(list.filter { !TextUtils.isEmpty(it.mediaFilePath) })
        findViewById<View>(R.id.shorts_empty)!!.visibility = if (mShorts.isEmpty()) View.VISIBLE else View.GONE
        // The list is appended to mShorts, not swapped in, so the pager is told the whole data set
        // changed.
        mPager.adapter?.notifyDataSetChanged()
        val selected = list.getOrNull(start)
        // start indexes the unfiltered list, and indexOf finds the same item among the kept ones.
        // Example: list [ad, A, B] with start 2 selects B, which sits at index 1 in [A, B]. A
        // start on an ad row or out of range gives -1, which is clamped to 0.
        val index = mShorts.indexOf(selected).coerceAtLeast(0)
        if (mShorts.isNotEmpty()) {
            mPager.setCurrentItem(index, false)
            // Posted so the pager lays out and creates the page holder first; playAt does nothing
            // without a holder.
            mPager.post { playAt(mPager.currentItem) }
        }
    }

    /**
     * Built on first use and then kept. REPEAT_MODE_ONE loops the current video.
     */
    private fun player(): ExoPlayer = mPlayer ?: ExoPlayer.Builder(this).build().also {
        it.repeatMode = Player.REPEAT_MODE_ONE
        it.addListener(object : Player.Listener {
            // The player view and the thumbnail share a parent, so the thumbnail is found through
            // the current view's parent.
            override fun onRenderedFirstFrame() {
                (mCurrentView?.parent as? View)?.findViewById<View>(R.id.shorts_thumb)?.visibility = View.GONE
            }

            override fun onPlayerError(error: PlaybackException) {
                // Only a toast is shown, so the page keeps showing its thumbnail.
                Toast.makeText(this@ShortsPlayActivity, R.string.shorts_play_error, Toast.LENGTH_SHORT).show()
            }
        })
        mPlayer = it
    }

    /** Moves the player to the page at position and starts its video from the beginning. */
    private fun playAt(position: Int) {
        // Selecting the same page again while it still holds the player does not restart the
        // video.
        if (position == mCurrentPos && mCurrentView?.player != null) return
        // The pager's first child is its internal RecyclerView. If the page is not laid out yet,
        // nothing happens.
        val holder = (mPager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(position) ?: return
        val item = mShorts.getOrNull(position) ?: return
        val player = player()
        // Detaches the player from the previous page and shows that page's thumbnail again,
        // because its video starts over if the user returns.
        mCurrentView?.player = null
        (mCurrentView?.parent as? View)?.findViewById<View>(R.id.shorts_thumb)?.visibility = View.VISIBLE
        mCurrentView = holder.itemView.findViewById(R.id.shorts_player_view)
        mCurrentView?.player = player
        mCurrentPos = position
        // Replacing the media item resets playback, so each page starts from the beginning.
        player.setMediaItem(MediaItem.fromUri(item.mediaFilePath))
        player.prepare()
        player.playWhenReady = true
        // A screen view is sent on each playAt call that gets past the guards.
        trackView(item)
    }

    private fun trackView(item: NewsItems) {
        val screenName = "Video Detail - Vertical Videos - ${item.title} - ${item.id} - Vertical Videos"
        GAAnalyticsHandler.pushScreenView(this, screenName, "")
        GA4AnalyticsHandler.pushGA4ScreenView(this, "Vertical Video - ${item.id}", "ShortsPlayActivity", item.title,
            item.by_line, item.pubDate, item.id, item.mediaCategory, false)
    }

    private fun share(item: NewsItems) {
        val shareItem = ShareItem()
        shareItem.title = item.title
        shareItem.link = item.link
        shareItem.itemID = item.id
        ShareUtil.shareVideoPLayItem(this, shareItem)
    }

    override fun onStart() {
        super.onStart()
        // mCurrentPos is at least 0 only while a page holds the player, so returning to the screen
        // resumes that video.
        if (mCurrentPos >= 0) mPlayer?.play()
    }

    override fun onStop() {
        super.onStop()
        mPlayer?.pause()
    }

    override fun onDestroy() {
        // The view is unbound before the player is released, so it no longer refers to a released
        // player.
        mCurrentView?.player = null
        mPlayer?.release()
        mPlayer = null
        super.onDestroy()
    }

    private inner class ShortsPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = mShorts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shorts_play, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = mShorts[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.shorts_title)!!.text = Html.fromHtml(item.title.orEmpty(), 0).toString()
            val thumb = view.findViewById<ImageView>(R.id.shorts_thumb)!!
            // The player may have hidden this recycled thumbnail on an earlier page, so each bind
            // shows it again.
            thumb.visibility = View.VISIBLE
            // Falls back to media_thumbnail when media_fullImage is null.
            Glide.with(thumb).load(item.media_fullImage ?: item.media_thumbnail).into(thumb)
            view.findViewById<View>(R.id.shorts_share)!!.setOnClickListener { share(item) }
            view.setOnClickListener {
                val player = mPlayer
                // position is captured at bind time. A tap toggles playback only on the page
                // holding the player and does nothing elsewhere.
                if (position == mCurrentPos && player != null) {
                    player.playWhenReady = !player.playWhenReady
                }
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            val playerView = holder.itemView.findViewById<StyledPlayerView>(R.id.shorts_player_view)
            // Recycling the page that holds the player detaches it and clears the record, so a
            // later playAt for that position binds again instead of returning early.
            if (playerView != null && playerView == mCurrentView) {
                playerView.player = null
                mCurrentView = null
                mCurrentPos = -1
            }
        }
    }
}
