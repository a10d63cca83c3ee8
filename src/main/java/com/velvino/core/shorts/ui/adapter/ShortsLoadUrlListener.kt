package com.velvino.core.shorts.ui.adapter

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velvino.core.utils.LogUtils

/**
 * Logs shorts thumbnails that fail to load. Both callbacks return false, so Glide still puts the
 * image (or its error drawable) into the view itself.
 */
class ShortsLoadUrlListener : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        LogUtils.LOGE(TAG, "Thumbnail load failed for $model: ${e?.message}")
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                 dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        return false
    }

    companion object {
        private const val TAG = "ShortsLoadUrlListener"
    }
}
