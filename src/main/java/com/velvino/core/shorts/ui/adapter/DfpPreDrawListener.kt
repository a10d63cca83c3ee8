package com.velvino.core.shorts.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Makes a list ad row span every column of a staggered grid, once, just before its first draw.
 * In a list that is not a staggered grid the row is left as it is.
 */
class DfpPreDrawListener(private val adView: View, private val parent: ViewGroup) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val layoutParams = adView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
            adView.layoutParams = layoutParams
            ((parent as? RecyclerView)?.layoutManager as? StaggeredGridLayoutManager)?.invalidateSpanAssignments()
        }
        adView.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
