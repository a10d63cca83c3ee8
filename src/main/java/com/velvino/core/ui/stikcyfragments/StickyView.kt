package com.velvino.core.ui.stikcyfragments

/**
 * Shows the sticky screenshot whose image name a [StickyPresenter] fetched, or hides it on error.
 */
interface StickyView {
    fun updateScreenShotView(stickyShotImageUrl: String?)
    fun onResponseScreenShotError()
}
