/*
 * Acts as the process-wide Application: on creation it restores locale and theme preferences,
 * installs crash handling and starts the analytics, recommendation and ad SDKs, then registers
 * itself with the process lifecycle to track foreground state. It is also its own Google Play
 * Billing listener: setupBillingClient connects, onBillingSetupFinished queries subscriptions, and
 * both the query and update callbacks feed processPurchases, which writes subscription flags into
 * PreferencesManager and acknowledges purchased items. Configuration changes go through
 * onConfigurationChanged, which refreshes home-screen widgets and, when the app follows the system
 * theme, stores the new night mode and schedules a relaunch of HomeActivity. Getters at the end
 * assemble the subscription repository from getInstance calls that share one AppExecutors.
 */
package com.velvino.core;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.MRAIDPolicy;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.ComscoreHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.fcm.FcmUtility;
import com.velvino.core.homewidget.BaseWidgetProvider;
import com.velvino.core.homewidget.MediumNdtvWidgetProvider;
import com.velvino.core.homewidget.NdtvWidgetProvider;
import com.velvino.core.subscription.AppExecutors;
import com.velvino.core.subscription.billing.BillingClientLifecycle;
import com.velvino.core.subscription.data.DataRepository;
import com.velvino.core.subscription.data.disk.AppDatabase;
import com.velvino.core.subscription.data.disk.LocalDataSource;
import com.velvino.core.subscription.data.network.WebDataSource;
import com.velvino.core.subscription.data.network.firebase.FakeServerFunctions;
import com.velvino.core.subscription.data.network.firebase.ServerFunctions;
import com.velvino.core.theme.ThemeChangeHelper;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.utils.LocaleHelper;
import com.velvino.core.utils.LocaleManager;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;

import java.util.List;

/**
 * Implementing the billing interfaces here lets one instance receive connection, query and
 * purchase-update callbacks, while LifecycleObserver lets ProcessLifecycleOwner drive the
 * foreground flag.
 */
public class NdtvApplication extends Application implements LifecycleObserver, PurchasesResponseListener, PurchasesUpdatedListener, BillingClientStateListener {

    public static final String CRASHLYTICS_KEY_CRASHES = "are_crashes_enabled";
    /**
     * Reference to the application instance
     */
    private static NdtvApplication appInstance;
    private static final String TAG =
            LogUtils.makeLogTag(NdtvApplication.class);
    public static String statusColor = "";

    public static NewsItems newsItemsTemp = new NewsItems();

    /**
     * Read and written only through needsRefresh and setNeedsRefresh; nothing in this class sets
     * it on its own.
     */
    private boolean triggerRefresh = false;

    
    /**
     * Holds the default handler that was installed before initCrashlytics replaced it, so the
     * custom handler can still forward crashes to it.
     */
    private Thread.UncaughtExceptionHandler mdefaultUEH;
    private final boolean mPromoApplied = false;
    /**
     * Night-mode baseline for both configuration handlers, taken at the end of onCreate and
     * replaced after a handled theme switch; it must be set before either handler runs, because
     * both read its uiMode.
     */
    protected Configuration mOldConfig;
    @Nullable
    public boolean pendingFlag  = false;
    /**
     * Starts false and is toggled by the ON_START and ON_STOP process lifecycle callbacks below.
     */
    public boolean foreground  = false;

    /**
     * Created only in setupBillingClient; queryPurchases, acknowledgePurchase and
     * disposeBillingClient dereference it, so setupBillingClient has to run before any of them.
     */
    private BillingClient billingClient ;


    /**
     * One executor set shared by the local and web data sources that the getters below build.
     */
    private final AppExecutors executors = new AppExecutors();

    /**
     * Logs the exception and records it with Crashlytics, passes it to the saved default handler,
     * and then ends the process with killProcess followed by System.exit(2).
     */
    private final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler(){
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            LogUtils.LOGE(getLogTag(), "UncaughtException", ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
            getUncaughtHandler(NdtvApplication.this).uncaughtException(thread, ex);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(2);

        }
    };

    /**
     * Callback target for acknowledgePurchase; only the purchase's SKUs and the response code are
     * logged.
     */
    public static void logAcknowledgeResult(Purchase purchase, BillingResult result) {
        final int responseCode = result.getResponseCode();
        final String debugMessage = result.getDebugMessage();
        LogUtils.LOGE(TAG,"Acknowledge : "+ purchase.getSkus() + " " + responseCode);
    }

    /**
     * Skips purchases that Play already reports as acknowledged; otherwise it sends the purchase
     * token, and the asynchronous result is only logged, so a failed acknowledgement is not
     * retried here.
     */
    public void acknowledgePurchase(Purchase purchase) {
        if (purchase.isAcknowledged()) {
            LogUtils.LOGE(TAG,"Acknowledge already done for " + purchase.getSkus());
        } else {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

             billingClient.acknowledgePurchase(params, (BillingResult result) -> logAcknowledgeResult(purchase, result));
        }
    }

    /**
     * set locale.
     *
     * @param base - current context.
     */
    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context in the stored locale before the application uses it;
        // MultiDex.install then loads the secondary dex files before onCreate runs.
        super.attachBaseContext(LocaleManager.INSTANCE.setLocale(base));
        MultiDex.install(this);
    }

    /**
     * Listen to configuration changes
     *
     * @param config - New configuration settings
     */
    public void configurationChanged(Configuration config) {
        // Acts only above API 28 and only while forced dark mode is off, so a forced dark theme is
        // never overridden by the system setting.
        if (Build.VERSION.SDK_INT > 28 && !PreferencesManager.getInstance(this).isForceDMEnabled()) {
            Log.d("Theme is ","Inside on config");
            // Only the night-mode bits are compared, so a rotation or locale change alone leaves
            // the theme alone. Example: a baseline of UI_MODE_NIGHT_NO against a new
            // UI_MODE_NIGHT_YES differs, and the branch runs.
            if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) !=
                    (mOldConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
                // Applies only while the user follows the system theme; UI_MODE_NIGHT_UNDEFINED
                // matches neither case and leaves the stored preference unchanged.
                if (PreferencesManager.getInstance(getApplicationContext()).getIsSystemTheme("system_theme")) {
                    switch (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            PreferencesManager.getInstance(this).setNightModeSettings("NIGHT_MODE_ENABLE_v1", false);
                            Log.d("Theme is ","Theme Light");
                            break;
                            case Configuration.UI_MODE_NIGHT_YES:
                                Log.d("Theme is ","Theme Dark");
                            // Night mode is active, we're using dark theme
                            PreferencesManager.getInstance(this).setNightModeSettings("NIGHT_MODE_ENABLE_v1", true);
                            break;
                    }
                    // The baseline is updated before the theme is reapplied, so the next change is
                    // measured against the mode just handled; the relaunch then recreates the UI
                    // with the new theme.
                    mOldConfig = new Configuration(config);
                    ThemeChangeHelper.Companion.changeTheme();
                    restartApp();
                }
            }
        }
    }

    public final void initAdRegistration() {
        // Registers the ad SDK with its app key and declares support for MRAID versions 1.0, 2.0
        // and 3.0 under a custom policy.
        AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", this);
        AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
    }

    public void disposeBillingClient() {
        // Ends the connection only while the client is ready, so calling this on a disconnected
        // client does nothing.
        if (billingClient.isReady()) {
            LogUtils.LOGE(TAG,"BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }
    public final void initChartBeat() {
        // Tracking starts only when the preference enables it; it receives the static instance,
        // which onCreate has already assigned by the time this runs.
        if(PreferencesManager.getInstance(this).isChartBeatEnabled()){
            Log.d("ChartBeatAnalytics","initChartBeat");
            ChartBeatAnalyticsHandler.INSTANCE.initCbHandler(getApplication());
        }
    }

    /**
     * The current default handler has to be saved before the custom one is installed: the custom
     * handler forwards to the saved one, and saving it afterwards would make it forward to itself.
     */
    public final void initCrashlytics() {
            CrashlyticsHandler.Companion.getInstance();
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            mdefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
    }

    public final void initAnalytics(Context context) {

        // Google Analytics always starts; Comscore starts only when its preference flag is set.
        GAAnalyticsHandler.INSTANCE.initGaHandler(context);
        if(PreferencesManager.getInstance(this).isComscoreEnabled()){
            ComscoreHandler.initializeComscore(context);
        }
    }
    public final void initTaboola(){
        // The publisher name and API key both come from string resources.
        Taboola.init(new TBLPublisherInfo(getString(R.string.publisher))
                .setApiKey(getString(R.string.api_key)));
    }

    public boolean isServiceRunning(String serviceClassName) {
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Passing Integer.MAX_VALUE removes the cap on how many services are returned; the loop
        // then matches the class name case-insensitively and returns on the first hit.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (runningServiceInfo.service.getClassName().equalsIgnoreCase(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Query Google Play Billing for existing purchases.
     * <p>
     * New purchases will be provided to the PurchasesUpdatedListener.
     * You still need to check the Google Play Billing API to know when purchase tokens are removed.
     */
    public final void queryPurchases() {
        // When the client is not ready, a connection is started with this object as the listener,
        // and the query below is still issued; its result arrives in onQueryPurchasesResponse.
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
            billingClient.startConnection(this);
        }
        // Only subscription purchases are requested.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, this);
    }

    /**
     * Turns a purchase list into subscription preference flags. A null or empty list clears every
     * flag. A non-empty list with no PURCHASED entries changes nothing, so pending purchases keep
     * the previous state.
     */
    public final void processPurchases(List<Purchase> purchases) {
        PreferencesManager pm = PreferencesManager.getInstance(getApplication());

        if (purchases != null && !purchases.isEmpty()) {
            String purchaseIds;
            LogUtils.LOGE(TAG,"PurchaseList : " +purchases.size() +" purchase(s)");
            for (Purchase purchase : purchases) {

                List<String> sku = purchase.getProducts();
                LogUtils.LOGE(TAG,"Purchase with sku: " + sku);
                LogUtils.LOGE("Purchase State ",""+purchase.getPurchaseState());
                // Each purchased entry with products marks the user as subscribed and is
                // acknowledged, even if none of its product IDs matches a known plan; unknown IDs
                // leave the plan flags as they were.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if(!sku.isEmpty()) {
                        pm.setIsSubscribedUser(true);
                        acknowledgePurchase(purchase);
                        // Each known ID sets its own plan flag and clears the others, so the last
                        // matching ID wins. Example: products [monthly.subscription.1,
                        // yearly.subscription.1] first set monthly, then yearly overwrites it,
                        // leaving only the yearly flag true.
                        for (int i = 0; i < sku.size(); i++) {
                            purchaseIds = sku.get(i);

                            switch (purchaseIds) {
                                case "yearly.subscription.1":
                                    LogUtils.LOGE(TAG, "YEARLY SUBSCRIPTIONS");
                                    pm.setIsMonthlySubscribed(false);
                                    pm.setIsHalfYearlySubscribed(false);
                                    pm.setIsYearlySubscribed(true);
                                    pm.setIsTestYearlySubscribed(false);
                                    break;

                                case "halfyearly.subscription.1":
                                    LogUtils.LOGE(TAG, "HALF YEARLY SUBSCRIPTIONS");
                                    pm.setIsMonthlySubscribed(false);
                                    pm.setIsHalfYearlySubscribed(true);
                                    pm.setIsYearlySubscribed(false);
                                    pm.setIsTestYearlySubscribed(false);
                                    break;

                                case "monthly.subscription.1":
                                    LogUtils.LOGE(TAG, "MONTHLY SUBSCRIPTIONS");
                                    pm.setIsMonthlySubscribed(true);
                                    pm.setIsHalfYearlySubscribed(false);
                                    pm.setIsYearlySubscribed(false);
                                    pm.setIsTestYearlySubscribed(false);

                                    break;
                            }
                        }
                    }
                }
            }
        }
        else{
            // No purchases means no active subscription, so the subscribed flag and every plan
            // flag, including the test yearly one, are reset.
            LogUtils.LOGE(TAG,"PurchaseList : Null or Empty no purchases");
            pm.setIsSubscribedUser(false);
            pm.setIsMonthlySubscribed(false);
            pm.setIsHalfYearlySubscribed(false);
            pm.setIsYearlySubscribed(false);
            pm.setIsTestYearlySubscribed(false);
        }
    }

    public final void updateWidgets() {
        // One Intent carrying the theme-change action is reused and its component swapped, so each
        // broadcast targets exactly one provider whose enabled preference is set.
        Intent intent = new Intent();
        intent.setAction(BaseWidgetProvider.Companion.getAPPWIDGET_UPDATE_ON_THEME_CHANGE());
        if (PreferencesManager.getInstance(this).isWidgetEnabled("widget_enabled")) {
            intent.setComponent(new ComponentName(getApplicationContext(), NdtvWidgetProvider.class));
            sendBroadcast(intent);
        }

        if (PreferencesManager.getInstance(this).isWidgetEnabled("medium_widget_enabled")) {
            intent.setComponent(new ComponentName(getApplicationContext(), MediumNdtvWidgetProvider.class));
            sendBroadcast(intent);
        }
    }

    public final void unregisterFcmToken(String token){
        LogUtils.LOGI("GCM", "App version changed and unregister called =" + token);
        // Unregistration runs in the background; both success and failure are only logged, with
        // the token included.
        FcmUtility.unregisteInBackGround(getApplication(), token, true, new FcmUtility.FCMListener() {
            @Override
            public void onGCMActionSucces() {
                LogUtils.LOGD("newToken unregister success",token);
            }
            @Override
            public void onGCMActionFailed() {
                LogUtils.LOGD("newToken unregister ", "failed = "+token);
            }
        });
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // After a successful setup it queries subscriptions and then calls disposeBillingClient; a
        // setup result other than OK is ignored and not retried.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            LogUtils.LOGE(TAG,"BILLING SETUP DONE");
            queryPurchases();
            disposeBillingClient();
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the stored locale to this context whenever the configuration changes.
        LocaleManager.INSTANCE.setLocale(this);
        // Widgets are refreshed only when the night-mode bits differ from the baseline and at
        // least one widget preference is enabled; configurationChanged runs afterwards in every
        // case and applies its own checks.
        if ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) !=
                (mOldConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) &&
                (PreferencesManager.getInstance(this).isWidgetEnabled("widget_enabled") ||
                PreferencesManager.getInstance(this).isWidgetEnabled("medium_widget_enabled"))) {
            updateWidgets();
        }
        configurationChanged(newConfig);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getApplication works for the init calls below, for example
        // initChartBeat and processPurchases.
        appInstance = this;

        // On the first launch after install, above API 28, the app defaults to following the
        // system theme, and the first-launch marker is cleared so this happens only once.
        if (PreferencesManager.getInstance(getApplicationContext()).isAppLaunchFirstTimeAfterInstall() && Build.VERSION.SDK_INT > 28) {
            PreferencesManager.getInstance(getApplicationContext()).setIsSystemTheme("system_theme",true);
            PreferencesManager.getInstance(getApplicationContext()).setAppLaunchFirstTimeAfterInstall(false);
        }

        // Syncs the night-mode preference with the current system mode before the theme is applied
        // on the next line.
        if (PreferencesManager.getInstance(getApplicationContext()).getIsSystemTheme("system_theme")
                && !PreferencesManager.getInstance(this).isForceDMEnabled()) {
            updatePreferencesBasedOnMode();
        }
        ThemeChangeHelper.Companion.changeTheme();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        String token = FcmUtility.getToken(getApplicationContext());
        // A stored FCM token is unregistered only when the app version changed, the current
        // version code equals 500000542, and the token is non-empty.
        if ( FcmUtility.isAppVersionChanged(getApplicationContext()) && FcmUtility.getAppVersion( getApplicationContext()) == 500000542 &&
                !TextUtils.isEmpty(token) ) {
            unregisterFcmToken(token);
        }

        // Crash handling is installed before the other SDKs, so exceptions thrown during their
        // setup reach the custom handler.
        initCrashlytics();
        initAnalytics(this);
        initTaboola();
        initAdRegistration();
        initChartBeat();
        try {
            // Loads the AsyncTask class on the startup thread; any failure is logged and startup
            // continues.
            Class.forName("android.os.AsyncTask");
        }catch(Throwable e){
            LogUtils.LOGD(TAG,e.getMessage());
        }

        if(null != PreferencesManager.getInstance(this)) {
            PreferencesManager.getInstance(this).setCubeVisibility(false);
        }
        PreferencesManager.getInstance(this).setIsFromSplash(true);
        // Registers for the process-level start and stop events that drive the foreground flag.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        LocaleHelper localeHelper = new LocaleHelper();
        // The baseline is taken last, after the theme and locale work above, and both
        // configuration handlers compare against it.
        mOldConfig = new Configuration(getResources().getConfiguration());
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
         final int responseCode = billingResult.getResponseCode();
         final String debugMessage = billingResult.getDebugMessage();
        LogUtils.LOGE(TAG,"PurchasesUpdatedListener : ResponseCode DebugMessage "+responseCode +" "+ debugMessage);
        // Only an OK result is processed. A null list is passed on as null, which makes
        // processPurchases clear all subscription flags; cancelled or failed updates leave the
        // stored flags unchanged.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if(null == list) {
                LogUtils.LOGE(TAG,"PurchasesUpdated: null purchase list");
                processPurchases(null);
            }else{
                LogUtils.LOGE(TAG,"PurchasesUpdated: Purchase list");
                processPurchases(list);
            }
        }
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        // A successful query reports the full current set of subscriptions, so an empty list here
        // clears the flags; a failed query leaves them as they were.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            processPurchases(list);
        }else {
            LogUtils.LOGE(TAG,"QueryPurchases: null purchase result ="+billingResult.getResponseCode());
        }
    }

    public void restartApp(){
        Intent intent = new Intent(getApplication().getBaseContext(), HomeActivity.class);
        // Clears the existing task and starts a new one, so the relaunched HomeActivity is the
        // only activity in it.
        int PENDING_INTENT_FLAGS = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.addFlags(PENDING_INTENT_FLAGS);
        PendingIntent activity = PendingIntent.getActivity(getApplication().getBaseContext(), 0, intent, intent.getFlags());
        AlarmManager alarmService = (AlarmManager) getApplication().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm fires 20 ms from now and launches HomeActivity through the pending intent;
        // RTC does not wake a sleeping device.
        alarmService.set(AlarmManager.RTC, System.currentTimeMillis() + 20, activity);
    }

    public void setupBillingClient() {
        // Builds the client with pending purchases enabled and this object as the purchase
        // listener; setup completion arrives in onBillingSetupFinished.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(this);
    }


    public void updatePreferencesBasedOnMode() {
        // Mirrors the current system night mode into the NIGHT_MODE_ENABLE_v1 preference; an
        // undefined mode leaves the preference unchanged.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                PreferencesManager.getInstance(this).setNightModeSettings("NIGHT_MODE_ENABLE_v1",false);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                PreferencesManager.getInstance(this).setNightModeSettings("NIGHT_MODE_ENABLE_v1",true);
                break;
        }
    }


    /**
     * @return TAG
     */
    public static String getLogTag() {
        return TAG;
    }

    public static Thread.UncaughtExceptionHandler getUncaughtHandler(NdtvApplication ndtvApplication){
        // Returns the handler saved by initCrashlytics; the field stays null until that method
        // runs.
        return ndtvApplication.mdefaultUEH;
    }
    /**
     * @return appInstance
     */
    public static NdtvApplication getApplication() {
        return appInstance;
    }

    /** Reports to the Akamai SDK's log that media playback starts for the given item image. */
    public void startMapSdkEvent(String mediaImage) {
        com.akamai.android.sdk.Logger.d("MapSdk", "media event started for " + mediaImage);
    }

    /**
     * ProcessLifecycleOwner sends these events for the app as a whole rather than per activity, so
     * the flag shows whether any activity of the process is started.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void appInBackground() {
        foreground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void appInForeground() {
        foreground = true;
    }

    public BillingClientLifecycle getBillingClientLifecycle() {
         // Each getter calls getInstance on every call; getRepository combines the database-backed
         // local source, the web source and the billing lifecycle.
         return BillingClientLifecycle.getInstance(this);
    }
    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this);
    }

    public LocalDataSource getLocalDataSource() {
        return LocalDataSource.getInstance(executors, getDatabase());
    }

    public DataRepository getRepository() {
        return DataRepository.getInstance(
                getLocalDataSource(),
                getWebDataSource(),
                getBillingClientLifecycle());
    }

    public ServerFunctions getServerFunctions() {
        // The web data source below wraps what FakeServerFunctions.getInstance returns, together
        // with the shared executors.
        return FakeServerFunctions.getInstance();
    }
    public WebDataSource getWebDataSource() {
        return WebDataSource.getInstance(executors, getServerFunctions());
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean needsRefresh() {
        return triggerRefresh;
    }


    @Override
    public void onBillingServiceDisconnected() {
       // A disconnect is only logged; a later queryPurchases call starts a new connection when it
       // finds the client not ready.
       LogUtils.LOGE(TAG,"onBillingServiceDisconnected");
    }

    public void setNeedsRefresh(boolean triggerRefresh) {
        this.triggerRefresh = triggerRefresh;
    }




}
