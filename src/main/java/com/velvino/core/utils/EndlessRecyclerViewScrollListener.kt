/*
 * Asks a subclass for the next page when the user scrolls down near the end of a RecyclerView.
 * onScrolled reads the last visible position from whichever layout manager is set and tracks
 * changes in item count to tell when a requested page has arrived. It calls onLoadMore only when
 * no load is pending, the pages loaded so far stay under the total given to setTotalCount, and the
 * last visible item sits within the final few positions. resetState restarts paging from the first
 * page.
 */
package com.velvino.core.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {
    
    /**
     * How far ahead of the end loading may start; the grid constructors multiply it by the span
     * count.
     */
    private var visibleThreshold = 10

    
    private var currentPage = 1

    
    private var previousTotalItemCount = 0

    
    /**
     * True while a page request is outstanding; cleared once the item count grows.
     */
    private var loading = true

    
    private val startingPageIndex = 1

    /**
     * Must be set before any scroll, since onScrolled dereferences it with !!.
     */
    var mLayoutManager: RecyclerView.LayoutManager? = null
    private var isListGoingUp = false
    /**
     * Starts equal to the unmultiplied threshold until setTotalCount replaces it.
     */
    private var totalPageCount = visibleThreshold
    private var isUserScrolling: Boolean = false

    constructor() : this(10)

    constructor(visibleThreshold: Int) {
        this.visibleThreshold = visibleThreshold
        totalPageCount = visibleThreshold
    }

    constructor(visibleThreshold: Int, layoutManager: LinearLayoutManager) : this(visibleThreshold) {
        mLayoutManager = layoutManager
    }

    constructor(visibleThreshold: Int, layoutManager: GridLayoutManager) : this(visibleThreshold) {
        mLayoutManager = layoutManager
        this.visibleThreshold = visibleThreshold * layoutManager.spanCount
    }

    constructor(visibleThreshold: Int, layoutManager: StaggeredGridLayoutManager) : this(visibleThreshold) {
        mLayoutManager = layoutManager
        this.visibleThreshold = visibleThreshold * layoutManager.spanCount
    }

    /**
     * Returns the largest position across all spans, e.g. [7, 9, 8] gives 9; an empty array gives
     * 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        val firstVisiblePositionsLength = lastVisibleItemPositions.size
        for (i in 0 until firstVisiblePositionsLength) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 1 is the value of RecyclerView.SCROLL_STATE_DRAGGING.
        val SCROLL_STATE_USER_INPUT = 1
        if (newState == SCROLL_STATE_USER_INPUT) {
            isUserScrolling = true
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        val totalItemCount = mLayoutManager!!.itemCount
        // Upward or zero scrolls return early, so item count changes are only noticed on downward
        // scrolls.
        isListGoingUp = dy <= 0
        if (isListGoingUp) {
            return
        }
        // GridLayoutManager extends LinearLayoutManager, so its branch must come before the linear
        // one.
        when (mLayoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions =
                    (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(
                        null
                    )
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
            }

            is GridLayoutManager -> {
                lastVisibleItemPosition =
                    (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
            }

            is LinearLayoutManager -> {
                lastVisibleItemPosition =
                    (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
        }

        // A shrunken list, such as after a refresh, restarts at page 1; an empty list stays
        // loading until items arrive.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }

        // Any growth in the count is taken as the pending page having arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        var enableLoadMore = false
        // Example with a page size of 10: on page 2 with a total of 50, 20 < 50 so more may load;
        // on page 5, 50 is not below 50 so loading stops.
        if (currentPage * UrlUtils.getDefaultPageSize() < totalPageCount) enableLoadMore = true
        // Example: 30 items, threshold 10, last visible 26: 26 >= 26 and 36 > 30, so the next page
        // is requested.
        if (!loading && enableLoadMore && lastVisibleItemPosition >= totalItemCount - 4 && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, recyclerView)
            // Set after the callback so later scrolls wait until the item count grows again.
            loading = true
        }
    }

    open fun resetState() {
        this.currentPage = startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)

    /**
     * The value is compared with currentPage times the page size, so it acts as a total item
     * count.
     */
    open fun setTotalCount(pageCount: Int) {
        totalPageCount = pageCount
    }
}
