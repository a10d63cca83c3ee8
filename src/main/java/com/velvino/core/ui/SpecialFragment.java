/*
 * newInstance packs the tabs as Gson JSON, together with positions, the push tag names and the web
 * URL, into the fragment's arguments, and onCreate reads the tabs, navigation position and URL
 * back into fields. onViewCreated builds a ViewPager2 whose pages come lazily from
 * createTabFragment and a TabLayout kept in step with it by TabLayoutMediator. On first creation
 * only, the pager jumps to the tab that requestedTab picks from the tag names.
 */
package com.velvino.core.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvino.core.R;
import com.velvino.core.config.model.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A "micro" section (a special coverage page): its own tabs over pages of the tabs' feeds. A
 * "page" tab shows its web page; any other tab lists its feed. A push can name the tab to open
 * first.
 */
public class SpecialFragment extends Fragment {
    private static final String ARG_TABS = "special_tabs";
    private static final String ARG_SECTION_POSITION = "section_position";
    private static final String ARG_TITLE = "section_name";
    private static final String ARG_NAVIGATION_POSITION = "navigation_position";
    private static final String ARG_TAG_IDS = "tag_ids";
    private static final String ARG_WEB_URL = "web_url";

    private List<TabItem> mTabs = new ArrayList<>();
    private int mNavigationPosition;
    private String mWebUrl;

    /**
     * @param tagIds comma-separated names of the tab(s) a push asked for; the first match opens first
     */
    public static SpecialFragment newInstance(List<TabItem> tabs, int sectionPosition, String title,
                                              int navigationPosition, String tagIds, String webUrl) {
        Bundle args = new Bundle();
        // Tabs are plain config objects, so the bundle keeps them as JSON.
        args.putString(ARG_TABS, new Gson().toJson(tabs));
        args.putInt(ARG_SECTION_POSITION, sectionPosition);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_NAVIGATION_POSITION, navigationPosition);
        args.putString(ARG_TAG_IDS, tagIds);
        args.putString(ARG_WEB_URL, webUrl);
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        // Gson returns null for a null string, which leaves mTabs as the empty list, so the pager
        // then has no pages.
        List<TabItem> tabs = new Gson().fromJson(args.getString(ARG_TABS), new TypeToken<List<TabItem>>() {
        }.getType());
        if (tabs != null) mTabs = tabs;
        // -1 when the key is absent.
        mNavigationPosition = args.getInt(ARG_NAVIGATION_POSITION, -1);
        mWebUrl = args.getString(ARG_WEB_URL);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = view.findViewById(R.id.special_tabs);
        ViewPager2 pager = view.findViewById(R.id.special_pager);
        // The adapter reads mTabs on every call, and each page's fragment is built only when the
        // pager first needs it.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return createTabFragment(position);
            }

            @Override
            public int getItemCount() {
                return mTabs.size();
            }
        });
        // attach must follow setAdapter because the mediator requires the pager to already have an
        // adapter; tab i is labelled with the title of mTabs[i].
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(mTabs.get(position).getTitle())).attach();
        // With one tab or none the strip is hidden, so a single-feed section shows only its page.
        tabLayout.setVisibility(mTabs.size() > 1 ? View.VISIBLE : View.GONE);
        // Skipped after a restore, when the pager brings back its own current page and a jump
        // would override the reader's choice; false switches without animation.
        if (savedInstanceState == null) pager.setCurrentItem(requestedTab(requireArguments().getString(ARG_TAG_IDS)), false);
    }

    private Fragment createTabFragment(int position) {
        TabItem tab = mTabs.get(position);
        // The type check ignores case, so "Page" also gives a web page; any other type, null
        // included, gives a feed list.
        if ("page".equalsIgnoreCase(tab.type)) {
            return NewsDetailWebFragment.newInstance(tab.url, position, tab.getTitle(), mNavigationPosition,
                    false, false, true, false, mWebUrl);
        }
        return NewsListingFragment.newInstance(tab.url, position, tab.getTitle(), "", mNavigationPosition,
                tab.type, -1, false, "", "", mWebUrl);
    }

    private int requestedTab(String tagIds) {
        if (TextUtils.isEmpty(tagIds)) return 0;
        // Tags are tried in the order given, and for each tag the tabs from first to last:
        // "Scores, Schedule" over tabs [News, Schedule, Scores] gives 2, because Scores matches
        // before Schedule is tried. Tags are trimmed and compared ignoring case; no match gives 0.
        for (String tagId : tagIds.split(",")) {
            for (int i = 0; i < mTabs.size(); i++) {
                if (tagId.trim().equalsIgnoreCase(mTabs.get(i).getTitle())) return i;
            }
        }
        return 0;
    }
}
