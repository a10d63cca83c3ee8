/*
 * Runs the notification settings screen: a master push switch, switches for night notifications,
 * sound and app refresh, and a list of notification categories fetched from a configured URL. The
 * switches and row clicks land in onCheckedChanged, onClick and onItemClick, which update the
 * boolean fields and mark mShouldUpdateServer; onPause then writes those fields to
 * PreferencesManager and asks the host's GCMListener to register again. onResume restores the
 * switches from preferences, and onStart fetches the category list whenever the RecyclerView has
 * no adapter yet. The host activity must implement GCMListener, and initViews must run before any
 * method that touches the views.
 */
package com.velvino.core.settings.ui;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.R;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.NotificationItems;
import com.velvino.core.fcm.FcmUtility;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.settings.adapter.NewNotificationAdapter;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.fonts.RobotoRegularTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NotificationFragmentNew extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, BaseFragment.OnItemClickListener {
    /**
     * Used only on Android O and later, where the sound row opens the system channel settings
     * instead of toggling the pre-O sound switch.
     */
    private final View.OnClickListener onSoundAndVibrateLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openChannelSettings(v);
        }
    };
    /**
     * isOnFirstCall is true from onCreate until the first list is shown, so switch changes made
     * while the screen is being set up do not count as user interactions. isOnPauseCalled records
     * a pause while the activity was STARTED, is reported with the next screen view, then cleared.
     */
    private boolean isAppRefreshEnable, isNotificationSound,
            isNotificationAtNight, isOnPauseCalled = false,
            isOnFirstCall = false;
    private SwitchCompat mEnableNotification, mAppRefreshBtn, mNightNotificationBtn, mSoundBtn;
    private RelativeLayout mNightNotification, mNotificationSound;
    private ProgressBar mProgressBar;
    private GCMListener mGCMListener;
    private RelativeLayout rlMain, rlListContainer;
    private Disposable disposable1;
    private RecyclerView notificationRecyclerView;
    private NestedScrollView scrollContainer;
    private PreferencesManager preferencesManager;
    private List<NotificationItems.Notification> notificationItemList;
    private Map<String, Boolean> notificationMap;
    /**
     * Set by toggle and list changes that onPause must persist; cleared once it saves so each
     * batch of changes is written one time.
     */
    private boolean mShouldUpdateServer;
    private String navigation;
    private int mNavigationPosition;
    private String section;

    /**
     * Opens the settings page for the channel with id "india" only; if the notification manager or
     * that channel is null, or the OS is older than O, nothing is started.
     */
    private void openChannelSettings(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);

            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());

            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel("india");

                if (notificationChannel != null) {
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Identity mapping used by the Rx map step in fetchNotificationList; it declares Throwable so
     * it matches the RxJava 3 Function signature.
     */
    public static NotificationItems mapItems(NotificationItems notificationItems) throws Throwable {
        return notificationItems;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting context does not implement
        // GCMListener, so this fragment can only be attached to such an activity.
        mGCMListener = (GCMListener) context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (!isOnFirstCall && getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setInteractionCount();
        }

        // Each switch is told apart by the Integer tag set in initViews: 401 night, 602 master
        // push, 501 pre-O sound, 701 app refresh.
        switch ((Integer) buttonView.getTag()) {
            case 401:
                isNotificationAtNight = isChecked;
                mShouldUpdateServer = true;
                trackToggleEvent("Notifications at night", isChecked, "NIGHT_NOTIFICATION");
                break;
            // The master switch saves its own state through setPushEnabled, so it clears
            // mShouldUpdateServer instead of leaving the save to onPause. Turning it on goes
            // through the runtime permission check first.
            case 602:
                PreferencesManager.getInstance(getActivity()).setSettingsChanged(true);
                mShouldUpdateServer = false;
                if (isChecked)
                    requestPushPermission();
                else
                    this.setPushEnabled(false);
                trackToggleEvent("Notifications", isChecked, "TOGGLE_NOTIFICATION");
                break;
            case 501:
                isNotificationSound = isChecked;
                mShouldUpdateServer = true;
                break;
            case 701:
                isAppRefreshEnable = isChecked;
                mShouldUpdateServer = true;
                break;
            case 603:
                isAppRefreshEnable = isChecked;
                mShouldUpdateServer = true;
                UiUtil.showToastS("TEST NOTIFICATION");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the testing row is handled here; the switches also use this click listener, but
        // their changes arrive through onCheckedChanged.
        if (v.getId() == R.id.notification_testing) {
            mShouldUpdateServer = false;
            showTestToast(true);
            trackToggleEvent("Test Notifications", true, "TESTING");
        }
    }

    /**
     * Sends the same tap to two GA calls, with the state as "On" or "Off" and the tag naming which
     * control changed.
     */
    public final void trackToggleEvent(String tracker, boolean check, String tag) {
        GAAnalyticsHandler gaAnalyticsHandler = GAAnalyticsHandler.INSTANCE;
        gaAnalyticsHandler.pushTapEventAction(getContext(), tracker, check ? "On" : "Off", tag,
                "", "", "");
        gaAnalyticsHandler.pushArticleDetails(getContext(), tracker, check ? "On" : "Off", tag);

    }

    /**
     * Registered as a field initializer so registration happens while the fragment is constructed,
     * before it reaches CREATED, which the Activity Result API requires.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> onPermissionResult(isGranted));

    /**
     * A null result counts as a denial. On denial the switch is turned back off with the listener
     * detached, so onCheckedChanged does not run again and call setPushEnabled(false).
     */
    private void onPermissionResult(Boolean isGranted) {
        if (Boolean.TRUE.equals(isGranted)) {
            setPushEnabled(true);
        } else if (mEnableNotification != null) {
            mEnableNotification.setOnCheckedChangeListener(null);
            mEnableNotification.setChecked(false);
            mEnableNotification.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnFirstCall = true;
        // Without arguments, section stays null and the navigation position defaults to 0 for the
        // title lookup below.
        Bundle args = getArguments();
        if (args != null) {
            section = args.getString("section_title");
            mNavigationPosition = args.getInt("navigation_position");
        }
        navigation = ConfigManager.getInstance().getConfiguration().getNavTilte(mNavigationPosition);
        requireActivity().invalidateOptionsMenu();

        notificationItemList = new ArrayList<>();
        preferencesManager = PreferencesManager.getInstance(getActivity());
        // The saved selection map is loaded once here; applyPreselectedValues merges config
        // defaults into it and onItemClick persists it.
        notificationMap = preferencesManager.getHashMap("default_selected_values");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() != null && getActivity() instanceof HomeActivity) {

            ((HomeActivity) getActivity()).enableBackButton(true);
        }
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_notification_settings, container, false);

        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).enableBackButton(false);
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // Any adapter click marks the settings for saving in onPause, even when the clicked view
        // is not the checkbox.
        mShouldUpdateServer = true;
        if (view.getId() == R.id.checkbox) {

            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setInteractionCount();
            }
            PreferencesManager.getInstance(getActivity()).setSettingsChanged(true);
            // Persists notificationMap, the same map object passed to the adapter in
            // showNotificationList, under the key it was loaded from.
            preferencesManager.saveHashMap(notificationMap, "default_selected_values");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShouldUpdateServer) {
            mShouldUpdateServer = false;
            saveNotificationSettings();
        }
        // Only a pause while the activity is still STARTED sets the flag that the next onResume
        // reports to GA4.
        if (getActivity() != null && getActivity().getLifecycle().getCurrentState().equals(Lifecycle.State.STARTED)) isOnPauseCalled = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisibilyStickyScreenShotGone();
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            getActivity().setTitle(section);
        }
        PreferencesManager prefManager = PreferencesManager.getInstance(this.getActivity().getApplicationContext());
        // Preferences can only turn these switches on here, never off. Because the listeners are
        // already attached, a switch that actually changes runs onCheckedChanged and marks
        // mShouldUpdateServer, so the next onPause writes the same values back.
        if (mNightNotificationBtn != null) {
            if (prefManager.getNotificationSettings("notification_at_night")) {
                mNightNotificationBtn.setChecked(true);
                isNotificationAtNight = true;
            }
        }
        if (mSoundBtn != null) {
            if (prefManager.getNotificationSettings("enable_default_sound")) {
                mSoundBtn.setChecked(true);
                isNotificationSound = true;
            }
        }
        if (mAppRefreshBtn != null) {
            if (prefManager.getNotificationSettings("app_refresh_enable")) {
                mAppRefreshBtn.setChecked(true);
                isAppRefreshEnable = true;
            }
        }
        getNotificationAdapter();
        // Category rows and the night and sound options follow the master switch each time the
        // screen resumes.
        if (mEnableNotification.isChecked())
            showNotificationOptions();
        else
            hideNotificationOptions();

        if (getActivity() != null) {
            // The page title joins the two labels with " - "; for example navigation "Home" and
            // section "Alerts" give "Home - Alerts".
            String pageTitle = navigation + " - " + section;
            GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), pageTitle, "");
            GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), pageTitle, "NotificationFragmentNew", navigation, isOnPauseCalled);
            if (ConfigManager.getInstance() != null) {
                ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), ConfigManager.getInstance().getDefaultWebUrl(), pageTitle);
            }
        }
        isOnPauseCalled = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches whenever the current view has no list yet, including for a new view or after an
        // interrupted request.
        if (getNotificationAdapter() == null)
            fetchIfConfigured();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing here drops an in-flight list request; onStart fetches again while no list is
        // shown.
        if (disposable1 != null && !disposable1.isDisposed())
            disposable1.dispose();
    }

    public final void requestPushPermission() {
        // From API 33 (TIRAMISU) POST_NOTIFICATIONS is a runtime permission. When it is already
        // granted, or on older versions or with no context, push is enabled directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getContext() != null) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                setPushEnabled(true);
            } else {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
            setPushEnabled(true);
        }
    }


    public final void fetchNotificationList() {

        // An empty URL means no request is made and the list stays absent, so each onStart tries
        // again.
        String url = ConfigManager.getInstance().getNotificationSettingsUrl();
        if (!TextUtils.isEmpty(url)) {
            NotificationFragmentNew fragment = this;
            // The request runs on the IO scheduler and delivers on the main thread, where
            // showNotificationList touches the RecyclerView. The Disposable is kept so onStop can
            // cancel it.
            disposable1 = RetrofitInstance.getRetrofitInstance().create(ApiService.class)
                    .getNotificationList(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(NotificationFragmentNew::mapItems)
                    .subscribe(fragment::showNotificationList, fragment::onNotificationListError);
        }
    }

    /**
     * @param items
     * @desc display notification list
     */public final void showNotificationList(NotificationItems items) {
     // A null or empty response leaves the RecyclerView without an adapter, which makes onStart
     // fetch again next time.
     if (items != null && !items.getNotifications().isEmpty()) {
         // Replaces any earlier items, since the list can be fetched again for a new view.
         notificationItemList.clear();
         notificationItemList.addAll(items.getNotifications());
         // Selection flags are set on the items before the adapter is built, so the first bind
         // already shows the saved and preselected choices.
         applyPreselectedValues();
         NewNotificationAdapter notificationAdapter = new NewNotificationAdapter(notificationItemList, this, notificationMap);
         notificationRecyclerView.setAdapter(notificationAdapter);
         // From here on, switch changes count as user interactions in onCheckedChanged.
         isOnFirstCall = false;
     }
 }

    public final void onNotificationListError(Throwable throwable) {
        // Only logs; with no adapter set, the next onStart retries the fetch.
        LogUtils.LOGD(TAG, "notification list fetching failed");
    }

    public final void applyPreselectedValues() {

        // The config value is a comma-separated id list. Ids are not trimmed, so "12, 34" yields
        // "12" and " 34".
        String preselectedNotificationValue = ConfigManager.getInstance().getPreselectedValue(getContext());
        String[] preselected;
        List<String> selected = new ArrayList<>();
        if (TextUtils.isEmpty(preselectedNotificationValue)) {
            return;
        } else {
            preselected = preselectedNotificationValue.split(",");
        }

        Collections.addAll(selected, preselected);

        // Config defaults only add ids the map lacks, so a user's saved false is kept. Example:
        // saved {"12": false} with config "12,34" becomes {"12": false, "34": true}; an empty map
        // simply receives every preselected id as true.
        for (String preselectedId : selected) {
            if (notificationMap != null) {
                if (notificationMap.isEmpty()) {
                    notificationMap.put(preselectedId, true);
                    continue;
                }
                if (notificationMap.containsKey(preselectedId)) {
                    continue;
                }
                notificationMap.put(preselectedId, true);

            }
        }
        // Only entries whose value is true count as selected when the item flags are set below.
        List<String> preselectedIds = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : notificationMap.entrySet()) {

            if (entry.getValue()) {
                preselectedIds.add(entry.getKey());
            }
        }

        for (NotificationItems.Notification notification : notificationItemList) {

            if (notification.getList() != null && !notification.getList().isEmpty())
                for (NotificationItems.Notification.NotificationItem notificationItem : notification.getList()) {
                    notificationItem.setSelected(isItemSelected(preselectedIds, notificationItem));
                }

        }

        // The more/less control is shown only for categories with more than five items: six items
        // show it, five do not.
        for (NotificationItems.Notification notification : notificationItemList) {
            notification.setMoreLessVisible(notification.getList() != null && !notification.getList().isEmpty() && notification.getList().size() > 5);
        }
        // The merged map is saved so the config defaults become part of the stored selection.
        PreferencesManager.getInstance(getActivity()).saveHashMap(notificationMap, "default_selected_values");
    }

    /**
     * set selected flag to show checked or unchecked radio button
     */
    public final boolean isItemSelected(List<String> preselectedIds, NotificationItems.Notification.NotificationItem notificationItem) {
        // Linear scan with an exact equals match; empty ids are skipped, and an empty list returns
        // false.
        for (String id : preselectedIds) {
            if (!TextUtils.isEmpty(id)) {

                if (id.equals(notificationItem.getId())) {
                    LogUtils.LOGD(TAG, "ids    " + notificationItem.getId());
                    return true;
                }
            }

        }


        return false;
    }

    public final void fetchIfConfigured() {
        // The fetch waits until a configuration has been stored in preferences, since the list URL
        // comes from ConfigManager.
        if (PreferencesManager.getInstance(getActivity()) != null && PreferencesManager.getInstance(getActivity()).getConfig() != null)
            fetchNotificationList();
    }

    public final void setVisibilyStickyScreenShotGone() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            BaseActivity mBaseActivity = (BaseActivity) getActivity();
            if (mBaseActivity.getStickyScreenShot() != null) {
                mBaseActivity.getStickyScreenShot().setVisibility(View.GONE);
            }
        }
    }


    public final void setPushEnabled(boolean pushState) {
        if (getActivity() == null)
            return;
        // With no network nothing is saved; the else branch puts the switch back to its state
        // before the change.
        if (NetworkUtil.isInternetOn(getActivity().getApplicationContext())) {
            PreferencesManager prefManager = PreferencesManager.getInstance(this.getActivity().getApplicationContext());
            final String regId = FcmUtility.getRegistrationId(this.getActivity().getApplicationContext());
            // The push status is stored before the branch and stored again at the end of each
            // branch, so the final value always matches pushState.
            prefManager.setPushStatus(pushState);
            // Logs only whether a registration id exists, never the id itself.
            LogUtils.LOGI("GCM", "in settings the regid is " + (TextUtils.isEmpty(regId) ? "empty" : "set"));
            if (pushState) {
                rlListContainer.setVisibility(View.VISIBLE);
                showNotificationOptions();
                // Custom section flags, FCM registration and the switch update happen only when
                // Play Services are available; the list container and options are shown either
                // way.
                if (FcmUtility.checkPlayServices(this.getActivity().getApplicationContext(), getActivity())) {
                    setCustomPushEnabled(true);
                    FcmUtility.registerInBackground(this.getActivity().getApplicationContext(), regId, new FcmUtility.FCMListener() {
                        @Override
                        public void onGCMActionFailed() {
                            if (getActivity() != null)
                                UiUtil.showToastS(getString(R.string.no_network_msg));
                        }

                        @Override
                        public void onGCMActionSucces() {
                        }
                    });

                    // When the switch is already on this changes nothing and fires no listener
                    // callback.
                    mEnableNotification.setChecked(pushState);
                }
                prefManager.setPushStatus(true);

            } else {
                rlListContainer.setVisibility(View.GONE);
                // Disabling also clears every custom section flag and unregisters the current FCM
                // id in the background; failure is reported with the no-network toast.
                setCustomPushEnabled(false);
                FcmUtility.unregisteInBackGround(this.getActivity().getApplicationContext(), FcmUtility.getRegistrationId(this.getActivity().getApplicationContext()), false, new FcmUtility.FCMListener() {
                    @Override
                    public void onGCMActionFailed() {
                        if (getActivity() != null)
                            UiUtil.showToastS(getString(R.string.no_network_msg));
                    }

                    @Override
                    public void onGCMActionSucces() {
                    }
                });

                // Called with the listener attached, so it fires onCheckedChanged only when the
                // switch was still on.
                mEnableNotification.setChecked(false);
                hideNotificationOptions();
                prefManager.setPushStatus(false);
            }
        } else {
            // revert the switch without re-triggering this handler
            mEnableNotification.setOnCheckedChangeListener(null);
            mEnableNotification.setChecked(!pushState);
            mEnableNotification.setOnCheckedChangeListener(this);
            UiUtil.showToastS(getString(R.string.no_network_msg));
        }

    }

    public final void setCustomPushEnabled(boolean value) {
        // The section keys come from the custom_push_section_list resource, filtered through
        // FcmUtility; each key is set to the same value, and a null result skips the write.
        List<String> sectionList = FcmUtility.getCustomPushList(Arrays.asList(getActivity().getResources().getStringArray(R.array.custom_push_section_list)));
        if (sectionList != null) {
            PreferencesManager prefManager = PreferencesManager.getInstance(getActivity().getApplicationContext());

            for (int i = 0; i < sectionList.size(); i++) {
                prefManager.setNotificationSettings(sectionList.get(i), value);
            }

        }

        // Rebinds the category rows so they reflect the changed section flags.
        if (getNotificationAdapter() != null) {
            refreshAdapter();
        }
    }

    public final void saveNotificationSettings() {
        if (getActivity() != null) {
            PreferencesManager prefManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
            prefManager.setNotificationSettings("enable_default_sound", isNotificationSound);
            prefManager.setNotificationSettings("notification_at_night", isNotificationAtNight);
            // notification_inverse is always written as false, whatever was stored before.
            prefManager.setNotificationSettings("notification_inverse", false);
            prefManager.setNotificationSettings("app_refresh_enable", isAppRefreshEnable);

            // Re-registration through the host runs only once the category list has been shown.
            if (getNotificationAdapter() != null) {
                if (mGCMListener != null)
                    mGCMListener.registerGCM();
            }
        }
    }

    public final void showTestToast(Boolean flag) {
        // The toast appears only when an FCM registration id exists.
        if (flag && !TextUtils.isEmpty(FcmUtility.getRegistrationId(this.getActivity()))) {
            UiUtil.showToastS(getString(R.string.notification_testing_toast));
        }
    }

    public final void initViews(ViewGroup rootView) {

        NestedScrollView scrollView;

        rlMain = (RelativeLayout) rootView.findViewById(R.id.cv_notification_list);
        rlListContainer = (RelativeLayout) rootView.findViewById(R.id.rl_list_container);
        scrollView = rootView.findViewById(R.id.scroll_container);
        scrollContainer = scrollView;
        notificationRecyclerView = (RecyclerView) rootView.findViewById(R.id.notification_list);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mProgressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(rootView.getContext(),
                        R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        LinearLayout llNotificationContainer = (LinearLayout) rootView.findViewById(R.id.ll_notification_container);

        LinearLayout llEnableNotification = (LinearLayout) rootView.findViewById(R.id.ll_enable_notification);
        RobotoRegularTextView enableTitle = llEnableNotification.findViewById(R.id.notification_title);
        enableTitle.setText(getString(R.string.notification));
        mEnableNotification = llEnableNotification.findViewById(R.id.checkbox);
        mEnableNotification.setTag(602);
        // The master switch starts on only when the permission check passes and push status is
        // stored as on; the category container is shown or hidden to match.
        if (AppUtilsKt.checkNotificationPermission() && PreferencesManager.getInstance(this.getActivity().getApplicationContext()).getPushStatus()) {
            mEnableNotification.setChecked(true);
            rlListContainer.setVisibility(View.VISIBLE);
        } else {
            mEnableNotification.setChecked(false);
            rlListContainer.setVisibility(View.GONE);
        }
        // The listener is attached after the initial setChecked, so setting the initial state does
        // not run onCheckedChanged.
        mEnableNotification.setOnCheckedChangeListener(this);
        mEnableNotification.setOnClickListener(this);

        RelativeLayout rlNotificationTesting = (RelativeLayout) llNotificationContainer.findViewById(R.id.notification_testing);
        StyledTextView notificationTestingTitle = rlNotificationTesting.findViewById(R.id.section_title);
        notificationTestingTitle.setText(getString(R.string.notification_testing));
        // The testing row is tagged and wired to onClick but hidden here.
        rlNotificationTesting.setTag(603);
        rlNotificationTesting.setOnClickListener(this);
        rlNotificationTesting.setVisibility(View.GONE);
        mNightNotification = (RelativeLayout) llNotificationContainer.findViewById(R.id.notification_night);

        StyledTextView nightTitle = (StyledTextView) mNightNotification.findViewById(R.id.setting_title);
        nightTitle.setText(getString(R.string.notifications_at_night));
        StyledTextView subTitle = (StyledTextView) mNightNotification.findViewById(R.id.sub_title);
        subTitle.setVisibility(View.VISIBLE);
        mNightNotificationBtn = (SwitchCompat) mNightNotification.findViewById(R.id.checkbox);
        mNightNotificationBtn.setTag(401);
        mNightNotificationBtn.setOnCheckedChangeListener(this);
        mNightNotificationBtn.setOnClickListener(this);

        mNotificationSound = (RelativeLayout) llNotificationContainer.findViewById(R.id.notification_sound);
        StyledTextView notificationTitle = (StyledTextView) mNotificationSound.findViewById(R.id.setting_title);
        notificationTitle.setText(getString(R.string.notification_sound));

        mSoundBtn = mNotificationSound.findViewById(R.id.checkbox);

        // From Android O sound is set per channel, so the switch is hidden and the row opens the
        // channel settings; before O it is an ordinary tagged toggle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mSoundBtn.setVisibility(View.INVISIBLE);
            TextView notificationSummary = mNotificationSound.findViewById(R.id.sub_title);
            notificationSummary.setText(getString(R.string.label_manage_notification_sound));
            notificationSummary.setVisibility(View.VISIBLE);
            mNotificationSound.setOnClickListener(onSoundAndVibrateLayoutClickListener);

        } else {
            mSoundBtn.setTag(501);
            mSoundBtn.setOnCheckedChangeListener(this);
            mSoundBtn.setOnClickListener(this);
        }

        RelativeLayout rlAppRefresh = (RelativeLayout) llNotificationContainer.findViewById(R.id.refresh_app);
        StyledTextView refreshTitle = (StyledTextView) rlAppRefresh.findViewById(R.id.refresh_title);
        refreshTitle.setText(getString(R.string.app_refresh));
        StyledTextView refreshSubTitle = (StyledTextView) rlAppRefresh.findViewById(R.id.sub_title);
        refreshSubTitle.setVisibility(View.VISIBLE);
        mAppRefreshBtn = (SwitchCompat) rlAppRefresh.findViewById(R.id.checkbox);
        mAppRefreshBtn.setTag(701);
        mAppRefreshBtn.setOnCheckedChangeListener(this);
        mAppRefreshBtn.setOnClickListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        notificationRecyclerView.setLayoutManager(llm);
        notificationRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The progress bar is tinted above but hidden here, and no other code in this class shows
        // it.
        mProgressBar.setVisibility(View.GONE);

        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).hideLatestStoryPill();
        }
    }

    public final void showNotificationOptions() {
        mNightNotification.setVisibility(View.VISIBLE);
        mNotificationSound.setVisibility(View.VISIBLE);
        NewNotificationAdapter notificationAdapter = getNotificationAdapter();
        // Enables the adapter's rows when a list is already shown.
        if (getNotificationAdapter() != null) {
            notificationAdapter.enableNotification(true);
        }
    }

    public final void hideNotificationOptions() {
        mNightNotification.setVisibility(View.GONE);
        mNotificationSound.setVisibility(View.GONE);
        NewNotificationAdapter notificationAdapter = getNotificationAdapter();
        if (notificationAdapter != null) {
            // Disables the adapter's rows in the same way when push is off.
            notificationAdapter.disableNotification(false);
        }
    }

    public final NewNotificationAdapter getNotificationAdapter() {
        // Returns null until showNotificationList has set an adapter, which onStart and several
        // callers use to tell whether the list has loaded.
        return (NewNotificationAdapter) notificationRecyclerView.getAdapter();
    }

    public final void refreshAdapter() {
        NewNotificationAdapter notificationAdapter = getNotificationAdapter();
        if (notificationAdapter != null) {
            // Rebinds every row, since the section flags behind them may all have changed.
            notificationAdapter.notifyDataSetChanged();
        }
    }


}
