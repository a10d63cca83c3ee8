package com.velvino.core.video.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.velvino.core.R
import com.velvino.core.fcm.FcmRegisterUtil
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.PipActivity
import com.velvino.core.utils.FragmentHelper
import com.velvino.core.utils.LifecycleUtil
import com.velvino.core.video.videoplayerutil.VideoFragment

/**
 * Full view of a video that was playing in a list row: it continues the video (the extras carry
 * its path and the position reached) in [InLineVideoDetailFragment], with a back button and
 * picture-in-picture like the video screen.
 */
class InLineVideoDetailActivity : PipActivity(), BaseFragment.GCMListener {

    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play)
        findViewById<View>(R.id.bottom_navigation)?.visibility = View.GONE
        toolbar = findViewById(R.id.toolbar_actionbar)
        toolbar?.let {
            it.title = ""
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        setIsDetailPage(true)
        // On re-creation the fragment manager restores the detail fragment.
        if (savedInstanceState == null) {
            FragmentHelper.replaceFragment(this, R.id.play_container, InLineVideoDetailFragment.getInstance(intent.extras ?: Bundle()))
        }
    }

    private fun playerFragment(): VideoFragment? =
        supportFragmentManager.findFragmentById(R.id.play_container)
            ?.childFragmentManager?.findFragmentById(R.id.video_container) as? VideoFragment

    override fun onBackPressed() {
        val player = playerFragment()
        // In full screen, back only leaves full screen.
        if (player != null && player.isFullscreen) {
            player.toggleFullscreen()
            return
        }
        (supportFragmentManager.findFragmentById(R.id.play_container) as? InLineVideoDetailFragment)?.releaseVideoPlayer()
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape gives the player the whole screen.
        toolbar?.visibility = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        LifecycleUtil.setCurrentActivity(InLineVideoDetailActivity::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        LifecycleUtil.setCurrentActivity(null)
    }

    /** New push sections were picked: the server gets the token with them. */
    override fun registerGCM() = FcmRegisterUtil.updateGcmToNdtvServer()

    /** Nothing is unregistered from this screen, as on the video screen. */
    override fun unregisterGCM() {}
}
