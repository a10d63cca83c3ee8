/*
 * Hosts the match detail screen: a ViewPager2 with a scorecard page and a commentary page, linked
 * to a TabLayout. onViewCreated finds the views, and onActivityCreated then sets a title and
 * builds the pager. Selecting a tab updates the activity title, pushes an analytics screen view
 * and loads the banner ad again. Several methods cast the host to MatchDetailactivity, which
 * supplies the navigation positions and the analytics screen names.
 */
package com.velvino.core.cricket.cricketui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velvino.core.R;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.cricket.adapter.MatchDetailPagerAdapter;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.CrashlyticsHandler;

import java.util.ArrayList;

public class MatchDetailContainerFragment extends BaseFragment {

    public static final String SCORE_CARD_TITLE_TEXT = "Full Scorecard";
    public static final String COMMENTARY_TITLE_TEXT = "Commentary";
    public static final String CRICKET = "Cricket" + " - ";
    /**
     * Refilled in setPagerAdapter; list order is page order, with the scorecard at 0 and the
     * commentary at 1.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private TabLayout slidingTabsView;
    private ViewPager2 pagerView;
    /**
     * Filled from string resources before TabLayoutMediator attaches, because setTabTitle reads
     * them.
     */
    private final String[] mPageTitles = new String[2];
    private static final String AD_CONTENT_URL = "https://sports.example/cricket";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Returns the child fragment at the pager's current position in the child fragment manager's
     * list, or null before initViews has set pagerView.
     */
    public Fragment getCurrentVisibleChildFragment() {
        if (pagerView != null && getChildFragmentManager() != null && getChildFragmentManager().getFragments() != null) {
            return getChildFragmentManager().getFragments()
                    .get(pagerView.getCurrentItem());
        }
        return null;
    }

    public final void initViews(View root) {
        slidingTabsView = root.findViewById(R.id.sliding_tab);
        pagerView = root.findViewById(R.id.view_pager);
    }

    /**
     * Loads the banner only when neither navigation position from the host is -1.
     */
    public final void loadBanner() {
        if (getLifecycleActivity() != null && -1 != ((MatchDetailactivity) getLifecycleActivity()).getNavigationPos()
                && -1 != ((MatchDetailactivity) getLifecycleActivity()).getNavigationSectionPos()) {
            loadBannerAd(((MatchDetailactivity) getLifecycleActivity()).getNavigationPos(),
                    ((MatchDetailactivity) getLifecycleActivity()).getNavigationSectionPos(), AD_CONTENT_URL, false, -1, false, false, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A failure to set the title is logged to Crashlytics so that the pager is still built.
        try {
            getLifecycleActivity().setTitle("Match Detail");
        } catch (Exception e) {
            CrashlyticsHandler.Companion.getInstance().logException(e);
        }
        // pagerView must be set here; onViewCreated, which runs before onActivityCreated, finds
        // it.
        setPagerAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the banner on resume only when this fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            loadBanner();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Position 0 logs the scorecard screen name and position 1 the commentary name; any other
     * position logs nothing.
     */
    public final void trackPageView(int pos) {
        switch (pos) {
            case 0:
                String gaScScreenName = ((MatchDetailactivity) getLifecycleActivity()).getMatchNameWithNavAndScetion();
                GAAnalyticsHandler.INSTANCE.pushScreenView(getLifecycleActivity(), gaScScreenName,  "");
                break;
            case 1:
                String gaCommentaryScreenName = ((MatchDetailactivity) getLifecycleActivity()).getMatchNameWithNavAndScetionForCommentary();
                GAAnalyticsHandler.INSTANCE.pushScreenView(getLifecycleActivity(), gaCommentaryScreenName,  "");
                break;
        }
    }

    public final void setPagerAdapter() {
        // Adds a 1500 pixel gap between pages while swiping.
        pagerView.setPageTransformer(new MarginPageTransformer(1500));

        mPageTitles[0] = getLifecycleActivity().getString(R.string.tab_label_score_card);
        mPageTitles[1] = getLifecycleActivity().getString(R.string.tab_label_commentary);


        fragments.clear();
        fragments.add(new MatchesScorecardFragment());
        fragments.add(new MatchCommentaryFragment());

        MatchDetailPagerAdapter fragmentStateAdapter = new MatchDetailPagerAdapter(getChildFragmentManager(),
                getLifecycle(), fragments, getLifecycleActivity());
        pagerView.setAdapter(fragmentStateAdapter);

        // The mediator calls setTabTitle for each page, so mPageTitles must be filled before
        // attach().
        new TabLayoutMediator(slidingTabsView, pagerView, (tab, pos) ->
                setTabTitle(tab, pos)

        ).attach();

        pagerView.setCurrentItem(0);
        slidingTabsView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        getLifecycleActivity().setTitle(getResources().getString(R.string.cricket_full_scorecard));
                        trackPageView(0);
                        break;
                    case 1:
                        getLifecycleActivity().setTitle(getResources().getString(R.string.cricket_commentary));
                        trackPageView(1);
                        break;
                }

                loadBanner();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        getLifecycleActivity().setTitle(getResources().getString(R.string.cricket_full_scorecard));
    }

    private void setTabTitle(TabLayout.Tab tab, int
            position) {
        tab.setText(mPageTitles[position]);
    }
}
