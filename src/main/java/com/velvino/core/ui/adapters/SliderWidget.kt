/*
 * Fills a slider holder either directly from the item's sublist or, when the item has a more link,
 * from items loaded through ExternalNews. The holder is bound only after a non-empty load, and
 * load errors are logged without binding.
 */
package com.velvino.core.ui.adapters

import android.content.Context
import android.text.TextUtils

import com.velvino.core.config.model.NewsItems
import com.velvino.core.io.response.ExternalNews
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.CrashlyticsHandler

/**
 * Sets the slider widget data, loading the items from the more link first when one is set.
 *
 */
fun setData(context: Context?,
    sliderHolder: SliderHolder,
    newsItem: NewsItems,
    mOnClick: BaseFragment.OnClickOfNewsWidget,
    mNavTitle: String?,
    mSecTitle: String?) {
    if (newsItem.sublist == null) {
        newsItem.sublist = ArrayList()
    }
    // With no more link, the existing sublist is shown as it is.
    if (TextUtils.isEmpty(newsItem.morelink)) {
        sliderHolder.bind(context,newsItem, mOnClick, mNavTitle, mSecTitle)
        return
    }
    val externalNewsLoader = ExternalNews()
    externalNewsLoader.getExternalNews(
        newsItem.morelink,
        1,
        10, object : ExternalNews.ExternalNewsCallbacks {
            override fun onSuccess(value: List<NewsItems>?) {
                // Clearing first makes the loaded items replace the old ones instead of being
                // appended.
                if (newsItem.sublist != null && newsItem.sublist.size > 0) {
                    newsItem.sublist.clear();
                }
                // A null or empty result leaves the sublist cleared, and the holder is not bound.
                if (value != null && value.size > 0) {
                    newsItem.sublist.addAll(value);
                    sliderHolder.bind(context,newsItem, mOnClick, mNavTitle, mSecTitle)
                }
            }

            override fun onError(throwable: Exception) {
                CrashlyticsHandler.getInstance().logException(throwable)
                CrashlyticsHandler.getInstance().logCrash("Slider Widget on error external news link")
            }
        })
}
