package com.velvino.core.homewidget

/**
 * In-memory copy of the widget's story list (the stored "home_widget_list"), shared by the
 * providers and the list service of this process.
 */
object HomeWidgetApi {

    private var items = ArrayList<HomeWidgetNewsList>()

    @Synchronized
    fun get(): ArrayList<HomeWidgetNewsList> = items

    @Synchronized
    fun set(list: ArrayList<HomeWidgetNewsList>?) {
        items = list ?: ArrayList()
    }

    @Synchronized
    fun clear() {
        items = ArrayList()
    }
}
