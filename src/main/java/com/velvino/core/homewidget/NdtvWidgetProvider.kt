/*
 * Drives a home-screen news widget by turning broadcasts into RemoteViews updates, click handling
 * and data fetch requests. onReceive handles its own actions: refresh, section choice, theme or
 * language change, settings, and story and more-stories taps. Every other action goes to
 * onDataFetched, and the intent is then passed to AppWidgetProvider so the overrides below still
 * get standard broadcasts. Content comes from JSON stored in PreferencesManager under
 * "home_widget_list" and "setting_for_widget", parsed with Gson and cached in HomeWidgetApi.
 * onUpdate picks a screenshot, breaking-story or scrolling-list layout for each widget and wires
 * its buttons to broadcasts back to this class, while fetches run through HomeWidgetManager.
 */
package com.velvino.core.homewidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvino.core.R
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.homewidget.dialog.WidgetSettingsActivity
import com.velvino.core.ui.HomeActivity
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.NetworkUtil
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UiUtil
import java.util.ArrayList
import java.util.Arrays

class NdtvWidgetProvider: BaseWidgetProvider() {
    /**
     * Widget ID read from EXTRA_APPWIDGET_ID at the start of onReceive, or 0 when the extra is
     * absent. Refresh, settings and fetch requests use it. The system creates a new receiver
     * instance for each broadcast it delivers, so this field and dataDownloaded only carry state
     * within one onReceive call.
     */
    var widgetId = 0
    /**
     * Sets the progress bar in the three view builders: true hides the spinner and false shows it.
     * Refresh and section selection set it false before redrawing. onDataFetched and onEnabled set
     * it true.
     */
    private var dataDownloaded:Boolean = false
    /**
     * Finds every instance of this provider on the home screen and redraws them all through
     * onUpdate. The context must be non-null.
     */
    fun updateAllWidgets(context: Context?) {
        val thisAppWidget = ComponentName(context!!.packageName, NdtvWidgetProvider::class.java.name)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget)
        onUpdate(context, appWidgetManager, widgetIds)
    }


    /**
     * Blanks the selected-section JSON and the section title, and clears the refresh flag. While
     * the selected data is empty, onUpdate skips every widget until a section is chosen again.
     */
    fun clearWidgetPreferences(context: Context) {

        val preferencesManager = PreferencesManager.getInstance(context)
        if (preferencesManager != null) {
            preferencesManager.setSelectedWidgetData("setting_for_widget", "")
            preferencesManager.setSelectedWidgetSection("title_for_widget", "")
            preferencesManager.saveIsRefresh(false)
        }
    }


    /**
     * Points the view widgetNewsShare at a broadcast back to this provider with the given action.
     * PendingIntent identity ignores extras, so FLAG_UPDATE_CURRENT lets the latest call overwrite
     * the widget ID and is_refresh for the same action and requestCode. For this reason the
     * requestCode must be unique per button.
     */
    fun setClickIntent(context: Context, appWidgetId: Int, remoteViews: RemoteViews, actionString: String, requestCode: Int, widgetNewsShare: Int, isRefreshClicked: Boolean) {
        val intent = Intent(context, NdtvWidgetProvider::class.java)
        intent.action = actionString
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.putExtra("is_refresh",isRefreshClicked)
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(widgetNewsShare, pendingIntent)
    }

    /**
     * Builds the click bundle for the breaking layout from the first cached item. It returns an
     * empty Bundle when the cache is null or empty, and launchHomeWithBundle then derives a null
     * section from that bundle.
     */
    fun getFirstNewsBundle(): Bundle {
        var b = Bundle()
        if (HomeWidgetApi.get() != null) {
            val homeWidgetNewsListArray = HomeWidgetApi.get()
            if (homeWidgetNewsListArray != null && !homeWidgetNewsListArray.isEmpty()) {
                val homeWidgetNewsList = homeWidgetNewsListArray.get(0)
                b.putString("app_links", homeWidgetNewsList.appLink)
                b.putString("title", homeWidgetNewsList.title)
            }
        }
        return b
    }

    /**
     * Copies three fields of the user's selected section into a Bundle under "title", "app_links"
     * and "type". componentN are positional data-class accessors, so which field lands under which
     * key follows the declaration order of HomeWidgetNewsList's constructor. Empty stored data
     * yields an empty Bundle.
     */
    fun getSelectedWidgetBundle(context: Context): Bundle {
        var selectedWidgetData: String? = PreferencesManager.getInstance(context).getSelectedWidgetData("setting_for_widget")
        if (!TextUtils.isEmpty(selectedWidgetData)) {
            val gson = Gson()
            val homeWidgetNewsList = gson.fromJson(selectedWidgetData, HomeWidgetNewsList::class.java)
            val widgetTitle = homeWidgetNewsList.component1()
            val mAppLink = homeWidgetNewsList.component6()
            val mType = homeWidgetNewsList.component9()
            var b = Bundle()
            b.putString("app_links", mAppLink)
            b.putString("title", widgetTitle)
            b.putString("type", mType)
            return b
        }
        return Bundle()
    }

    /**
     * Drops the stored news list and the in-memory cache, and resets widgetId to 0. It is called
     * on delete and on disable.
     */
    fun clearWidgetData(context: Context) {
        val preferencesManager = PreferencesManager.getInstance(context)
        preferencesManager.clearHomeWidgetData("home_widget_list")
        HomeWidgetApi.clear()
        widgetId = 0
    }


    /**
     * Called for APPWIDGET_DELETED. It looks up the instances still present for the intent's
     * component and, when none are left, records the widget as disabled. super.onReceive still
     * calls onDeleted afterwards.
     */
    fun disableWidgetIfUnused(context: Context, intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids = appWidgetManager.getAppWidgetIds(intent.component)
        if (ids.isEmpty()) {
            val preferencesManager = PreferencesManager.getInstance(context)
            preferencesManager.setWidgetEnabled("widget_enabled", false)
        }
    }

    /**
     * Handles every action that onReceive does not name. It rebuilds HomeWidgetApi from the stored
     * JSON list. Only DATA_FETCHED, APPWIDGET_UPDATE and LOAD_BREAKING_WIDGET redraw the widgets;
     * other actions just refresh the cache. When nothing is stored, it starts an immediate fetch
     * instead of drawing.
     */
    fun onDataFetched(context: Context, intent: Intent) {
        // Set first so any views built during this call hide the spinner.
        dataDownloaded = true
        val gson = Gson()
        val preferencesManager = PreferencesManager.getInstance(context)
        val widgetListData = preferencesManager.getHomeWidgetList("home_widget_list")
        Log.d(TAG, " onReceive DataFetched :$widgetListData")
        if (!TextUtils.isEmpty(widgetListData)) {
            // TypeToken keeps the generic element type at runtime, so Gson builds
            // HomeWidgetNewsList objects rather than generic maps.
            val list = gson.fromJson<ArrayList<HomeWidgetNewsList>>(widgetListData, object : TypeToken<ArrayList<HomeWidgetNewsList>>() {}.type)
            HomeWidgetApi.set(list)
            Log.d(TAG, " HomeWidgetApi.listItemList Post :" + HomeWidgetApi.get().size)
            if (!TextUtils.isEmpty(intent.action) && context != null) {
                LogUtils.LOGD(TAG, " :onReceive ---  " + dataDownloaded + " - action - " + intent.action)
                val type = intent.getStringExtra("customExtras")
                val tabId = intent.getStringExtra("customInfo")
                val widgetTitle = intent.getStringExtra(WIDGET_TITLE)
                LogUtils.LOGD(TAG, " AppWidgetId --- " + widgetId + " Type :" + type + " TabId " + tabId + " WidgetTitle " + widgetTitle)
                if (intent.action == DATA_FETCHED || intent.action == APPWIDGET_UPDATE || intent.action == LOAD_BREAKING_WIDGET) {
                    LogUtils.LOGE(TAG, " Action ---  DATA_FETCHED " + widgetId + " Type " + type)
                    updateAllWidgets(context)
                    var preferenceManager = PreferencesManager.getInstance(context)
                    // Once fresh data has been drawn, the user-started refresh counts as done, so
                    // the flag set by refreshWidget is cleared here.
                    if (preferenceManager!=null && preferenceManager.getIsRefresh()) {
                        preferencesManager.saveIsRefresh(false)
                    }
                }
            }

        } else {
            var homeWidgetManager: HomeWidgetManager = HomeWidgetManager()
            homeWidgetManager.runHomeWidgetRequestNow();
        }
    }

    /**
     * Opens a story tapped in the widget. When offline it only shows a toast. When online it adds
     * a "type" from the app link's deeplink category if ConfigManager exists, logs analytics, and
     * launches HomeActivity with this same bundle, which is modified in place. A missing
     * "position" reads as 0.
     */
    fun handleStoryClick(context: Context, bundle: Bundle?) {
        if (NetworkUtil.isInternetOn(context)) {
            if (bundle != null) {
                val appLink = bundle.getString("app_links")
                val title = bundle.getString("title")
                val position = bundle.getInt("position")
                val sectionName = bundle.getString("section_name")
                if (ConfigManager.getInstance() != null) {
                    bundle.putString("type", ConfigManager.getInstance().getDeeplinkCategory(appLink))
                }
                sendEventToGA(context, context.getString(R.string.ndtv_widget), "Story Click", title)
               // The screen name joins section and title with " - ", so section "India" and title
               // "Budget" give "India - Budget". A missing value appears as "null" through the
               // string template.
               GA4AnalyticsHandler.ga4ClickEvent(context, "widget_click", "screen_name", "${sectionName} - ${title}","widget_title","Home Widget - Large","widget_position",position.toString())
                sendPageView(context, context.getString(R.string.ndtv_widget) + " - " + title)
                launchHomeWithBundle(context, bundle)
            }
        } else {
            UiUtil.showToastS(context.getString(R.string.feature_disabled_alert))
        }
    }

    /**
     * Marks a user-started refresh and requests a fetch for the current widgetId. When offline the
     * tap is ignored with no message, unlike refreshIfOnline.
     */
    fun refreshWidget(context: Context) {
        if (NetworkUtil.isInternetOn(context)) {
            val preferencesManager = PreferencesManager.getInstance(context)
            if (preferencesManager!=null) {
                preferencesManager.saveIsRefresh(true)
            }
            requestWidgetUpdate(widgetId)
        }
    }

    /**
     * Starts an immediate fetch bound to the given widget ID through a new HomeWidgetManager.
     */
    fun requestWidgetUpdate(appWidgetId: Int) {
        val homeWidgetManager: HomeWidgetManager = HomeWidgetManager()
        homeWidgetManager.setAppWidgetId(appWidgetId);
        homeWidgetManager.runHomeWidgetRequestNow();
    }

    /**
     * Wipes the stored list, the cache and the selection whenever any instance is removed, even if
     * other instances remain, then lets the base class finish.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        LogUtils.LOGE(TAG, "onDeleted")
        sendEventToGA(context, context.getString(R.string.ndtv_widget), "Delete", "")
        clearWidgetData(context)
        clearWidgetPreferences(context)
        dataDownloaded = false
        super.onDeleted(context, appWidgetIds)
    }

    /**
     * Cancels the unique background work named after the app_name string and prunes finished work
     * records. It then clears data and selection and marks the widget disabled.
     */
    override fun onDisabled(context: Context) {
        LogUtils.LOGE(TAG, "onDisabled")
        dataDownloaded = false
        WorkManager.getInstance(context).cancelUniqueWork(context.resources.getString(R.string.app_name))
        WorkManager.getInstance(context).pruneWork()
        clearWidgetData(context)
        clearWidgetPreferences(context)
        val preferencesManager = PreferencesManager.getInstance(context)
        preferencesManager.setWidgetEnabled("widget_enabled", false)
        super.onDisabled(context)
    }

    /**
     * Marks the widget enabled and starts an immediate fetch tied to the current widgetId field.
     */
    override fun onEnabled(context: Context) {
        LogUtils.LOGE(TAG, "onEnabled")
        dataDownloaded = true
        sendEventToGA(context, context.getString(R.string.ndtv_widget), "Enable", "")
        val preferencesManager = PreferencesManager.getInstance(context)
        preferencesManager.setWidgetEnabled("widget_enabled", true)
        val homeWidgetManager: HomeWidgetManager = HomeWidgetManager()
        homeWidgetManager.setAppWidgetId(widgetId);
        homeWidgetManager.runHomeWidgetRequestNow();
        super.onEnabled(context)
    }

    /**
     * The widget ID is read first because the refresh, settings and fetch branches rely on the
     * field. Only one branch runs, and anything unmatched goes to onDataFetched. super.onReceive
     * always runs last so AppWidgetProvider can dispatch update, delete, enable and disable
     * broadcasts to the overrides here.
     */
    override fun onReceive(context: Context, intent: Intent) {
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        LogUtils.LOGD(TAG, "appWidgetId.......  $widgetId    intent action${intent.action}")
        val action = intent.action
        // Refresh redraws first with dataDownloaded false so the spinner shows, then requests new
        // data.
        if (action == ACTION_REFRESH) {
            dataDownloaded = false
            updateAllWidgets(context)
            refreshWidget(context)
        } else if (action == SECTION_SELECTED) {
            // A section change fetches first, or shows a toast when offline, then redraws with the
            // spinner visible.
            dataDownloaded = false
            refreshIfOnline(context)
            updateAllWidgets(context)
        } else if (action == APPWIDGET_UPDATE_ON_THEME_CHANGE) {
            refreshIfOnline(context)
        } else if (action == APPWIDGET_UPDATE_ON_LANGUAGE_CHANGE) {
            // Clears the selection, the stored list and the cache before downloading the widget
            // config again. It passes BaseWidgetProvider.widgetId rather than the ID just read
            // into this instance.
            clearWidgetPreferences(context)
            val preferencesManager = PreferencesManager.getInstance(context)
            preferencesManager.clearHomeWidgetData("home_widget_list")
            HomeWidgetApi.clear()
            downloadHomeWidgetConfig(context, BaseWidgetProvider.widgetId)

        } else if (action == AppWidgetManager.ACTION_APPWIDGET_DELETED) {
            disableWidgetIfUnused(context, intent)

        } else if (action == ACTION_SETTING) {
            openSettings(context)
        } else if (action == ACTION_MORE_STORIES || action == ACTION_SCREENSHOT_CLICK_STRING) {
            // More-stories and screenshot taps open the selected section, flagged with
            // is_from_more_stories. Both actions log the same GA4 event with the section's app
            // link as screen_title.
            if (NetworkUtil.isInternetOn(context)) {
                val bundle = getSelectedWidgetBundle(context)
                bundle.putBoolean("is_from_more_stories", true)
                val screenTitle = bundle.getString("app_links")
                if (intent.action == ACTION_SCREENSHOT_CLICK_STRING){
                    GA4AnalyticsHandler.ga4ClickEvent(context,"widget_click", "screen_name", "","widget_title","Home Widget - Large","screen_title",screenTitle)
                }else{
                    GA4AnalyticsHandler.ga4ClickEvent(context,"widget_click", "screen_name", "","widget_title","Home Widget - Large","screen_title",screenTitle)
                }
                launchHomeWithBundle(context, bundle)
            } else {
                UiUtil.showToastS(context.getString(R.string.feature_disabled_alert))
            }
        } else if (action == ACTION_BREAKING_WIDGET) {
            // A tap on the breaking layout treats the first cached item as the story.
            handleStoryClick(context, getFirstNewsBundle())
        } else if (action == ACTION_STORYCLICK_STRING) {
            // The template set in createNewsListViews carries no extras, so the story fields here
            // come from the fill-in intent of the tapped list row.
            handleStoryClick(context, intent.extras)
        } else {
            onDataFetched(context, intent)
        }
        super.onReceive(context, intent)
    }


    /**
     * Redraws each given widget. A widget is skipped, keeping its old views, when no section is
     * selected or the selection JSON parses to null.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        LogUtils.LOGD(TAG, "onUpdate method called " + Arrays.toString(appWidgetIds))
        for (widgetId in appWidgetIds) {
            val preferencesManager = PreferencesManager.getInstance(context)
            //selected widget
            val selectedWidgetItem = preferencesManager.getSelectedWidgetData("setting_for_widget")
            if (!TextUtils.isEmpty(selectedWidgetItem)) {
                val gson = Gson()
                val selectedWidgetNewsList = gson.fromJson(selectedWidgetItem, HomeWidgetNewsList::class.java)
                if (selectedWidgetNewsList == null) {
                    continue
                }
                // If the selection's type matches TYPE_SCREENSHOT ignoring case, the screenshot
                // layout is used. Otherwise the list is reloaded and the breaking layout is used
                // if the first item's type exactly equals TYPE_BREAKING_WIDGET. In any other case,
                // for example a TYPE_VIDEO selection, the list layout is used with the more-videos
                // label.
                val remoteViews: RemoteViews = if (!TextUtils.isEmpty(selectedWidgetNewsList.type) && selectedWidgetNewsList.type.equals(TYPE_SCREENSHOT, ignoreCase = true)) {
                    createScreenshotViews(context, widgetId)
                } else {
                    // The list is reloaded so the first-item check and the list builder see the
                    // latest stored data. Empty storage leaves the earlier cache in place.
                    val widgetListData = preferencesManager.getHomeWidgetList("home_widget_list")
                    if (!TextUtils.isEmpty(widgetListData)) {
                        val list = gson.fromJson<ArrayList<HomeWidgetNewsList>>(widgetListData, object : TypeToken<ArrayList<HomeWidgetNewsList>>() {}.type)
                        HomeWidgetApi.set(list)
                    }
                    if (HomeWidgetApi.get().size > 0 && !TextUtils.isEmpty(HomeWidgetApi.get()[0].type) && HomeWidgetApi.get()[0].type == TYPE_BREAKING_WIDGET) {
                        //breaking news
                        createBreakingWidgetViews(context)
                    } else {
                        //normal news list
                        createNewsListViews(context, widgetId, selectedWidgetNewsList.type)
                    }
                }
                if (PreferencesManager.getInstance(context)!=null)
                {
                    // The header shows the stored section title, which is blank after
                    // clearWidgetPreferences.
                    remoteViews.setTextViewText(R.id.tv_widget_title, PreferencesManager.getInstance(context).getSelectedWidgetSection("title_for_widget"))
                }
                // Request codes 101 to 105 give each button its own PendingIntent, and only
                // refresh carries is_refresh true. Intents are attached even to views that the
                // chosen layout hides.
                setClickIntent(context, widgetId, remoteViews, ACTION_SETTING, 101, R.id.imv_setting,false)
                setClickIntent(context, widgetId, remoteViews, ACTION_REFRESH, 102, R.id.imv_refresh,true)
                setClickIntent(context, widgetId, remoteViews, ACTION_MORE_STORIES, 103, R.id.tv_more_stories,false)
                setClickIntent(context, widgetId, remoteViews, ACTION_SCREENSHOT_CLICK_STRING, 104, R.id.imv_screenshot,false)
                setClickIntent(context, widgetId, remoteViews, ACTION_BREAKING_WIDGET, 105, R.id.breaking_widget_container,false)
                // notifyAppWidgetViewDataChanged makes the list's remote adapter reload its items,
                // so new data appears even when the outer views are unchanged.
                appWidgetManager.updateAppWidget(widgetId, remoteViews)
                appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_list_view)
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * Requests a fetch for the current widgetId, or shows a no-network toast when offline.
     */
    fun refreshIfOnline(context: Context) {
        if (NetworkUtil.isInternetOn(context)) {
            requestWidgetUpdate(widgetId)
        } else {
            UiUtil.showToastS(context.getString(R.string.no_network_message))
        }
    }

    /**
     * Opens the settings screen for the current widgetId. NEW_TASK is needed because a receiver
     * context has no activity task, and CLEAR_TASK replaces any existing task the screen would
     * join. A missing activity shows a toast; any other failure is only logged.
     */
    fun openSettings(context: Context) {
        try {
            run { // Intent to be fired when clicked on setting
                var intent: Intent? = null
                intent = Intent(context, WidgetSettingsActivity::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)

            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context.applicationContext, "There is a problem loading the application: ", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            LogUtils.LOGE("WidgetNdtv", e.message)
        }
    }

    /**
     * Starts HomeActivity explicitly with from="homewidget", a section and is_news. The section is
     * the deeplink category of app_links when present, otherwise the title: no app_links and title
     * "Sports" gives section "Sports". putExtras runs last and copies every bundle key, so bundle
     * values win on key clashes.
     */
    fun launchHomeWithBundle(context: Context, tBundle: Bundle) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val section = if (!TextUtils.isEmpty(tBundle.getString("app_links"))) {
            ConfigManager.getInstance().getDeeplinkCategory(tBundle.getString("app_links"))
        } else {
            tBundle.getString("title")
        }
        tBundle.putString("from", "homewidget")
        tBundle.putString("section", section)
        intent.putExtra("from", "homewidget")
        intent.putExtra("section", section)
        intent.putExtra("is_news", true)
        // NEW_TASK together with CLEAR_TASK opens the app in a fresh task, dropping screens
        // already open. NO_ANIMATION skips the transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtras(tBundle)
        // Setting an explicit component bypasses intent resolution, so the MAIN action and
        // LAUNCHER category do not choose the target.
        intent.component = ComponentName(context.packageName, HomeActivity::class.java.name)
        LogUtils.LOGD(TAG, "STORYCLICKED BUNDLE DATA$section   bundle $tBundle")
        context.startActivity(intent)
    }

    /**
     * Builds the single-story layout from the first stored item. It hides the list, dividers,
     * refresh, screenshot and settings, and shows the breaking container with title, category and
     * an optional thumbnail. An empty stored list triggers refreshIfOnline; both that case and
     * missing JSON return the layout untouched.
     */
    fun createBreakingWidgetViews(context: Context): RemoteViews {
        //for breaking news
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_news_item_layout)
        val gson = Gson()
        var preferencesManager = PreferencesManager.getInstance(context)
        val widgetListData = preferencesManager.getHomeWidgetList("home_widget_list")
        if (!TextUtils.isEmpty(widgetListData)) {
            val list = gson.fromJson<ArrayList<HomeWidgetNewsList>>(widgetListData, object : TypeToken<ArrayList<HomeWidgetNewsList>>() {}.type)
            HomeWidgetApi.set(list)
            if (!list.isEmpty()) {
                Log.d(TAG, " updateBreakingWidget  :  " + list[0].thumbImage)
                remoteViews.setViewVisibility(R.id.widget_list_view, View.GONE)
                remoteViews.setViewVisibility(R.id.divider, View.GONE)
                remoteViews.setViewVisibility(R.id.tv_more_stories, View.GONE)
                remoteViews.setViewVisibility(R.id.divider_bottom, View.GONE)
                remoteViews.setViewVisibility(R.id.imv_refresh, View.GONE)
                remoteViews.setViewVisibility(R.id.imv_screenshot, View.GONE)
                remoteViews.setViewVisibility(R.id.breaking_widget_container, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.imv_setting, View.GONE)
                remoteViews.setTextViewText(R.id.txv_breaking_title, list[0].title)
                remoteViews.setTextViewText(R.id.txv_bw_category, list[0].category)
                if (dataDownloaded) {
                    remoteViews.setViewVisibility(R.id.progress_bar, View.GONE)
                } else {
                    remoteViews.setViewVisibility(R.id.progress_bar, View.VISIBLE)
                }
                if (!TextUtils.isEmpty(list[0].thumbImage)) {
                    // The image is loaded with the widgetId field rather than an ID passed in as a
                    // parameter.
                    loadImage(context, remoteViews, widgetId, list[0].thumbImage, R.id.imv_breaking, false)
                }
            } else {
                refreshIfOnline(context)
            }
        }
        return remoteViews
    }

    /**
     * Builds the scrolling-list layout only when HomeWidgetApi already holds items, so callers
     * must fill the cache first, as onUpdate does. With an empty cache the layout is returned
     * unchanged.
     */
    fun createNewsListViews(context: Context, appWidgetId: Int, type: String?): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_news_item_layout)
        if (HomeWidgetApi.get().size > 0) {
            remoteViews.setViewVisibility(R.id.breaking_widget_container, View.GONE)
            remoteViews.setViewVisibility(R.id.imv_setting, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.widget_list_view, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.imv_screenshot, View.GONE)
            remoteViews.setViewVisibility(R.id.divider, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.tv_more_stories, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.divider_bottom, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.imv_refresh, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.tv_more_stories, View.VISIBLE)
            if (dataDownloaded) {
                remoteViews.setViewVisibility(R.id.progress_bar, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.progress_bar, View.VISIBLE)
            }
            // Picks the footer label from the selected type: TYPE_VIDEO and TYPE_PHOTO both use
            // more_videos_string, and anything else, including null, uses more_string.
            if (type == TYPE_VIDEO) {
                remoteViews.setTextViewText(R.id.tv_more_stories, UiUtil.getResStringLanguage(R.string.more_videos_string, context))
            } else if (type == TYPE_PHOTO) {
                remoteViews.setTextViewText(R.id.tv_more_stories, UiUtil.getResStringLanguage(R.string.more_videos_string, context))
            } else {
                remoteViews.setTextViewText(R.id.tv_more_stories, UiUtil.getResStringLanguage(R.string.more_string, context))
            }
            //for widget list view
            val adapterViewIntent = Intent(context, UpdateWidgetService::class.java)
            adapterViewIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            LogUtils.LOGD(TAG, "appwidget Id updateWidgetListView$appWidgetId")
            // Storing the intent's URI form as its data makes intents for different widget IDs
            // unequal under Intent.filterEquals, which ignores extras. Without this, the system
            // would share one adapter across all widgets.
            adapterViewIntent.data = Uri.parse(adapterViewIntent.toUri(Intent.URI_INTENT_SCHEME))
            remoteViews.setRemoteAdapter(R.id.widget_list_view, adapterViewIntent)
            //story click
            val adapterViewIntent2 = Intent(context, NdtvWidgetProvider::class.java)
            adapterViewIntent2.action = ACTION_STORYCLICK_STRING
            // FLAG_MUTABLE lets each row's fill-in intent add its story extras to this template.
            // Request code 0 is shared by every widget.
            val adapterClickPendingIntent = PendingIntent.getBroadcast(context, 0, adapterViewIntent2, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            remoteViews.setPendingIntentTemplate(R.id.widget_list_view, adapterClickPendingIntent)
        }
        return remoteViews
    }

    /**
     * Builds the screenshot layout, loading the first stored item's thumbnail into imv_screenshot
     * when that item's type is TYPE_SCREENSHOT and it has an image. Visibility changes apply only
     * when stored JSON exists; otherwise the bare layout is returned.
     */
    fun createScreenshotViews(context: Context, appWidgetId: Int): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_news_item_layout)
        val gson = Gson()
        val preferencesManager = PreferencesManager.getInstance(context)
        val widgetListData = preferencesManager.getHomeWidgetList("home_widget_list")
        Log.d(TAG, " updateWidgetScreenShot  :$widgetListData")
        if (!TextUtils.isEmpty(widgetListData)) {
            val list = gson.fromJson<ArrayList<HomeWidgetNewsList>>(widgetListData, object : TypeToken<ArrayList<HomeWidgetNewsList>>() {}.type)
            HomeWidgetApi.set(list)
            if (!list.isEmpty()) {
                if (!TextUtils.isEmpty(list[0].type) && list[0].type == TYPE_SCREENSHOT) {
                    if (!TextUtils.isEmpty(list[0].thumbImage)) {
                        loadImage(context, remoteViews, appWidgetId, list[0].thumbImage, R.id.imv_screenshot, false)
                    }
                }
            }
            remoteViews.setViewVisibility(R.id.widget_list_view, View.GONE)
            remoteViews.setViewVisibility(R.id.breaking_widget_container, View.GONE)
            remoteViews.setViewVisibility(R.id.imv_setting, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.imv_screenshot, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.divider, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.tv_more_stories, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.divider_bottom, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.imv_refresh, View.VISIBLE)
            // This later GONE call overrides the earlier VISIBLE one, so the more-stories footer
            // stays hidden in this layout.
            remoteViews.setViewVisibility(R.id.tv_more_stories, View.GONE)
            if (dataDownloaded) {
                remoteViews.setViewVisibility(R.id.progress_bar, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.progress_bar, View.VISIBLE)
            }
        }
        return remoteViews
    }
}
