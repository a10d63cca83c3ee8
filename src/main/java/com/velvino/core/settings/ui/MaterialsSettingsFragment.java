/*
 * Shows the settings screen for one navigation entry. Its sections come from the configuration at
 * the given navigation position, a few types are filtered out, and an adapter lists the rest above
 * the app version text. Tapping a row calls createFragmentForSection, which either builds a child
 * screen or acts in place and returns null. A child screen is handed to the host activity through
 * SettingsFragmentListener.onSettingsResult. A deep-link flag makes onCreate hand over the
 * language screen at once. onPause, onResume and onDestroyView share flags that shape the
 * screen-view and settings-changed analytics events.
 */
package com.velvino.core.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Section;
import com.velvino.core.language.LanguageListFragment;
import com.velvino.core.settings.adapter.SettingsAdapter;
import com.velvino.core.subscription.ui.AdsFreeNew;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.NewsDetailWebFragment;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.views.WrapContentLinearLayoutManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MaterialsSettingsFragment extends BaseFragment implements SettingsAdapter.SettingsItemClickListener {

    /**
     * These argument keys are read back in onCreate; NAVIGATION_POSITION is also passed on to
     * child screens.
     */
    private static final String NAVIGATION_POSITION = "navigation_position";
    private static final String DEEPLINK_ACTION = "deep_link_language";
    private static final String ITEM_ID = "item_id";
    private final String SHARE_INTENT_TYPE = "text/message";
    private SettingsFragmentListener mListener;
    private List<Section> mSectionsList;
    private SettingsAdapter mSettingsAdapter;
    private int mNavigationPosition;
    private TextView mAppVersionText;
    private Navigation mNavigation;
    /**
     * This is set when the notifications screen is opened, so onDestroyView skips the settings
     * event; onResume clears it.
     */
    private boolean isNotificationScreen;
    private Fragment fragment;
    /**
     * This is true when the activity was in STARTED state during onPause. It is passed to the GA4
     * screen view in onResume and then reset.
     */
    private boolean isOnPauseCalled = false;
    private boolean isDeeplinkLanguage = false;
    /**
     * This is the item id from the deep link, passed to the language list; it is empty when none
     * was given.
     */
    private String deepLinkedLanguageID = "";
    /**
     * @return A new instance of MaterialsSettingsFragment.
     */
    public static MaterialsSettingsFragment newInstance(int position, boolean isDeep, String itemId) {
        // isDeep makes onCreate open the language screen straight away, and itemId goes to that
        // screen.
        MaterialsSettingsFragment fragment = new MaterialsSettingsFragment();
        Bundle args = new Bundle();
        args.putInt(NAVIGATION_POSITION, position);
        args.putBoolean(DEEPLINK_ACTION, isDeep);
        args.putString(ITEM_ID, itemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_material_settings, null, false);
        // This relies on mSettingsAdapter, which onCreate builds before the view is created.
        setupViews(view);
        return view;
    }

    /**
     * Returns null for a position past the list end, for unknown types, and for feedback and font
     * size, which act in place.
     */
    public final Fragment createFragmentForSection(int position) {
        Fragment mFragment = null;
        boolean isEPaper = false;
        String url = "";
        if (mSectionsList != null && mSectionsList.size() > position) {
            if ("page".equalsIgnoreCase(mSectionsList.get(position).type)) {
                if (mNavigation != null) {
                    url = ConfigManager.getInstance().getDefaultWebUrl();
                }
                if (TextUtils.isEmpty(url)) {
                    url = ConfigManager.getInstance().getDefaultWebUrl();
                }
                // The screen name is the navigation title, " - " and the section title.
                String screenName = mNavigation.title + " - " + mSectionsList.get(position).getTitle();
                GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(requireContext(),
                        screenName,
                        "NewsDetailWebFragment",
                        mSectionsList.get(position).getSectionUrl(),
                        false);
                mFragment = NewsDetailWebFragment.newInstance(mSectionsList.get(position).getSectionUrl(), position, mSectionsList.get(position).getTitle(), mNavigationPosition, true, isEPaper, false, false, url);

                // The page-view name ends with the first tab's title when the section has tabs;
                // otherwise it ends with an empty part after the last separator.
                if (mSectionsList.get(position).getTabList() != null && mSectionsList.get(position).getTabList().size() > 0) {
                    ((NewsDetailWebFragment) mFragment).setPageView(mNavigation.title + " - " + mSectionsList.get(position).getTitle() + " - " + mSectionsList.get(position).getTabList().get(0).getTitle());
                } else {
                    ((NewsDetailWebFragment) mFragment).setPageView(mNavigation.title + " - " + mSectionsList.get(position).getTitle() + " - " + "");
                }
            } else if ("notifications".equalsIgnoreCase(mSectionsList.get(position).type)) {
                // This flag keeps onDestroyView from sending the settings-changed event while
                // notifications are shown.
                isNotificationScreen = true;
                mFragment = new NotificationFragmentNew();
                Bundle args = new Bundle();
                args.putString("section_title", mSectionsList.get(position).getTitle());
                args.putInt(NAVIGATION_POSITION, mNavigationPosition);
                mFragment.setArguments(args);
            } else if ("feedback".equalsIgnoreCase(mSectionsList.get(position).type)) {
                // Feedback needs a network connection; without one, a dialog is shown instead and
                // no fragment is returned.
                if (NetworkUtil.isInternetOn(getActivity())) {
                    ApplicationUtils.postFeedBack(true, getString(R.string.feedback_subject), getActivity());
                } else {
                    showNoNetworkDialog();
                }
            } else if ("fontsize".equals(mSectionsList.get(position).type)) {
                // Counts an extra interaction on a BaseActivity host, on top of the one
                // onItemClicked already recorded.
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    ((BaseActivity)getActivity()).setInteractionCount();
                }
                // The font dialog is shown as a child of this fragment; no fragment is returned,
                // so the host is not told.
                FontSelectionDialog.newInstance(mSectionsList.get(position).getItems()).show(getChildFragmentManager(), null);
            } else if ("videosettings".equals(mSectionsList.get(position).type)) {
                mFragment = new VideoSettingsFragment();
                Bundle args = new Bundle();
                args.putString("title", mNavigation.title);
                args.putInt(NAVIGATION_POSITION, mNavigationPosition);
                mFragment.setArguments(args);
            } else if ("subscription".equals(mSectionsList.get(position).type)) {
                mFragment = AdsFreeNew.newInstance(ConfigManager.getInstance().getConfiguration().getWebUrl(mNavigationPosition),mNavigation.title);
                PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).launchSubscriptionFromDrawer(false);
            } else if ("offlinereading".equals(mSectionsList.get(position).type)) {
                mFragment = new OfflineSettingsFragment();
                Bundle args = new Bundle();
                args.putString("section_title", mSectionsList.get(position).getTitle());
                args.putInt(NAVIGATION_POSITION, mNavigationPosition);
                // The raw cast to ArrayList requires getOfflineItems to return an ArrayList, or a
                // ClassCastException is thrown.
                args.putParcelableArrayList("offline_sections", (ArrayList) mSectionsList.get(position).getOfflineItems());
                mFragment.setArguments(args);
            } else if ("language".equalsIgnoreCase(mSectionsList.get(position).type)) {
                // An empty item id is passed here, unlike the deep-link path in onCreate, which
                // passes the linked id.
                mFragment = LanguageListFragment.Companion.newInstance(mNavigationPosition,true,"",mSectionsList.get(position).getTitle());
            }
        }
        return mFragment;
    }

    public final void setupViews(View root) {
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.list_settings);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // The adapter reports taps back through onItemClicked on this fragment.
        mSettingsAdapter.setListener(this);
        recyclerView.setAdapter(mSettingsAdapter);
        mAppVersionText = (TextView) root.findViewById(R.id.app_version_text);
        String appVersionName = ApplicationUtils.getVersionName(getActivity().getApplicationContext());
        // The version name fills the placeholder in the app_version_text string.
        mAppVersionText.setText(MessageFormat.format(getActivity().getString(R.string.app_version_text), appVersionName));
    }

    public final void showNoNetworkDialog() {
        // A dialog already under the same tag is dismissed first so only one stays. Allowing state
        // loss lets the dismissal go through even after state has been saved.
        Fragment existing = getChildFragmentManager().findFragmentByTag("noNetworkDlg");
        if (existing != null) {
            ((NoNetworkDialog) existing).dismissAllowingStateLoss();
        }
        NoNetworkDialog dialog = new NoNetworkDialog();
        if (!dialog.isVisible()) {
            dialog.show(getChildFragmentManager(), "noNetworkDlg");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity does not implement the listener, the cast fails, the trace is printed
        // and mListener stays null, so taps that build a screen open nothing.
        try {
            mListener = (SettingsFragmentListener) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check; newInstance always sets them.
        mNavigationPosition = getArguments().getInt(NAVIGATION_POSITION);
        isDeeplinkLanguage = getArguments().getBoolean(DEEPLINK_ACTION);
        // The adapter is created here, before onCreateView, which setupViews depends on.
        mSettingsAdapter = new SettingsAdapter(getActivity(), mNavigationPosition);
        mNavigation = ConfigManager.getInstance().getNavigation(mNavigationPosition);
        deepLinkedLanguageID = getArguments().getString(ITEM_ID, "");
        mSectionsList = mNavigation.getSections();
        // Remove sections that are not shown in settings.
        if (mSectionsList != null && mSectionsList.size() > 0) {
            // Removal goes through the iterator, so the list can be changed while it is being
            // looped over.
            for (Iterator<Section> iterator = mSectionsList.iterator(); iterator.hasNext(); ) {
                Section section = iterator.next();
                if ("list-other-apps".equalsIgnoreCase(section.type) || "signin".equalsIgnoreCase(section.type) || "backgroundplay".equalsIgnoreCase(section.type)) {
                    iterator.remove();
                } else if(PreferencesManager.getInstance(getActivity()).isForceDMEnabled() && "darkmode".equalsIgnoreCase(section.type)) {
                    iterator.remove();
                }
            }
        }
        String sectionTitle = "";
        // This runs only on first creation; after recreation savedInstanceState is non-null, so
        // the language screen is not handed over again.
        if (isDeeplinkLanguage && savedInstanceState == null) {
            if (mSectionsList != null && mSectionsList.size() > 0) {
                for (int i = 0; i < mSectionsList.size(); i++) {
                    // The first language section gives the title; if there is none, the title
                    // stays empty.
                    if (mSectionsList.get(i).type.equalsIgnoreCase("language")) {
                        sectionTitle = mSectionsList.get(i).title;
                        break;
                    }
                }
            }
            fragment = LanguageListFragment.Companion.newInstance(mNavigationPosition, true, deepLinkedLanguageID, sectionTitle);
            // mListener comes from onAttach, which runs before onCreate.
            if (mListener != null && fragment != null) {
                mListener.onSettingsResult(fragment);
            }
        }
        mSettingsAdapter.setSections(mSectionsList);

        // The changed flag is cleared on entry, so onDestroyView reports only changes made after
        // this point.
        PreferencesManager.getInstance(getActivity()).setSettingsChanged(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The event is sent once and the flag cleared; it is skipped while the notifications
        // screen replaced this one.
        if (PreferencesManager.getInstance(requireActivity()).isSettingsChanged() && !isNotificationScreen) {
            PreferencesManager.getInstance(requireActivity()).setSettingsChanged(false);
            AppUtilsKt.sendGA4SettingsEvent(requireContext());
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClicked(int position) {
        // The interaction is counted on a BaseActivity host before the tap is handled.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).setInteractionCount();
        }
        // The built fragment is kept in the shared field, replacing any earlier one.
        fragment = createFragmentForSection(position);
        if (mListener != null && fragment != null) {
            mListener.onSettingsResult(fragment);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is recorded only if the activity's lifecycle is in STARTED state at this
        // point.
        if (getActivity() != null && getActivity().getLifecycle().getCurrentState().equals(Lifecycle.State.STARTED)) {
            isOnPauseCalled = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisibilyStickyScreenShotGone();
        // The title is set only for a BaseActivity host when the navigation title is non-empty;
        // the options menu is then rebuilt.
        if (!TextUtils.isEmpty(mNavigation.getTitle()) && getActivity() != null && getActivity() instanceof BaseActivity) {
            getActivity().setTitle(mNavigation.getTitle());
            getActivity().invalidateOptionsMenu();
        }
        GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), "Settings", "");
        String screenName = "Settings";
        GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), screenName, "MaterialsSettingsFragment", "Settings", isOnPauseCalled);

        // The ChartBeat view is sent only when a default web URL is configured, and that URL is
        // reported as the page.
        if (!TextUtils.isEmpty(ConfigManager.getInstance().getDefaultWebUrl())) {
            ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), ConfigManager.getInstance().getDefaultWebUrl(), "Settings");
        }

        // Both flags are reset after the views are sent, so each pause or notifications visit
        // affects only the next resume or destroy.
        isOnPauseCalled = false;
        isNotificationScreen = false;
    }

    /**
     * Nothing happens when the host is not a BaseActivity or has no sticky screenshot view.
     */
    public final void setVisibilyStickyScreenShotGone() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.getStickyScreenShot() != null) {
                baseActivity.getStickyScreenShot().setVisibility(View.GONE);
            }
        }
    }
}
