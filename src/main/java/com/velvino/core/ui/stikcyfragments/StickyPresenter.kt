package com.velvino.core.ui.stikcyfragments

/**
 * Loads the sticky screenshot for a [StickyView] and refreshes it on the configured interval.
 */
interface StickyPresenter {
    fun attachView(v: StickyView)
    fun enableAutoUpdate()
    fun loadSctickyData(url: String?)
    fun cleanUp()
}
