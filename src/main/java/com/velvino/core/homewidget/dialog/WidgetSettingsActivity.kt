/*
 * Lets the user pick the widget's section. It downloads the section list on a background thread,
 * shows the titles in a plain ListView, and on a tap saves that section and broadcasts
 * SECTION_SELECTED to each widget provider whose enabled flag is set. The result is preset to
 * canceled, so leaving without a pick reports RESULT_CANCELED; a pick replaces it with RESULT_OK.
 */
package com.velvino.core.homewidget.dialog

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import com.velvino.core.R
import com.velvino.core.homewidget.BaseWidgetProvider
import com.velvino.core.homewidget.HomeWidgetManager
import com.velvino.core.homewidget.MediumNdtvWidgetProvider
import com.velvino.core.homewidget.NdtvWidgetProvider
import com.velvino.core.homewidget.WidgetSection
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.PreferencesManager

/**
 * Opened by the widget's settings button: lists the sections of the widget config and makes the
 * one the user taps the widget's section. The widgets are then told SECTION_SELECTED and reload.
 */
class WidgetSettingsActivity : Activity() {

    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private var sections: List<WidgetSection> = emptyList()
    private lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        setResult(RESULT_CANCELED, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        title = getString(R.string.ndtv_widget)
        listView = ListView(this)
        setContentView(listView)
        // Taps before the list arrives find sections empty and do nothing.
        listView.setOnItemClickListener { _, _, position, _ -> sections.getOrNull(position)?.let { select(it) } }
        Thread {
            val loaded = try {
                HomeWidgetManager.downloadSections(applicationContext)
            } catch (e: Exception) {
                LogUtils.LOGE(BaseWidgetProvider.TAG, "widget config failed", e)
                emptyList()
            }
            runOnUiThread { show(loaded) }
        }.start()
    }

    private fun show(loaded: List<WidgetSection>) {
        // The download can end after the user has left, and a finishing activity is left
        // untouched.
        if (isFinishing) return
        if (loaded.isEmpty()) {
            Toast.makeText(this, R.string.no_network_message, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        sections = loaded
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, loaded.map { it.title })
    }

    private fun select(section: WidgetSection) {
        HomeWidgetManager.saveSelection(this, section)
        val prefs = PreferencesManager.getInstance(this)
        // Keys are the enabled flags each provider stores on enable and disable. A provider whose
        // flag is off gets no broadcast.
        val providers = mapOf("widget_enabled" to NdtvWidgetProvider::class.java,
            "medium_widget_enabled" to MediumNdtvWidgetProvider::class.java)
        for ((enabledKey, provider) in providers) {
            if (!prefs.isWidgetEnabled(enabledKey)) continue
            // An explicit component means only that provider receives the broadcast, carrying the
            // widget id this activity was opened with.
            sendBroadcast(
                Intent(BaseWidgetProvider.SECTION_SELECTED)
                    .setComponent(ComponentName(this, provider))
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            )
        }
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }
}
