/*
 * Feeds a ViewPager2 with one fragment per section, choosing the fragment kind from each section's
 * template. createFragment calls getFragment with the section list, which lowercases the template
 * and builds either a NewsListingFragment or, for a "page" section with sub-items, a
 * NewsDetailWebFragment for its first sub-item's link. The navigation, section and widget values
 * given to the constructor pass unchanged into each fragment built. The fragment built last is
 * remembered for getCurrentFragment.
 */
package com.velvino.core.ui.adapters;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.NewsDetailWebFragment;
import com.velvino.core.ui.NewsListingFragment;
import com.velvino.core.ui.WebViewBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MultiTabPagerAdapter extends FragmentStateAdapter {

    private final List<NewsItems> mSections;
    private Fragment mCurrentFragment;
    private String mMultiTabWidgetType;
    private String mSecTitle;
    /**
     * Fixed at construction and copied into each fragment created.
     */
    private final int mNavigationPos, mSecPos, mSelectedDrawerPos;
    private String mPrevSelectedTitle, mMultiTabWidgetTitle;
    private Navigation mNavigation;

    public MultiTabPagerAdapter(Navigation navigation,@NonNull FragmentManager fragmentManager, Lifecycle lifecycle, List<NewsItems> sections,
                                String sectionTitle, int mNavigationPos, int mSelectedDrawerPos,
                                String prevSelectedSectionTitle,int SecPos,String mMultiTabWidgetType,String mMultiTabWidgetTitle) {
        super(fragmentManager, lifecycle);
        mSections = sections;
        mSecTitle = sectionTitle;
        this.mNavigationPos = mNavigationPos;
        this.mSelectedDrawerPos = mSelectedDrawerPos;
        mSecPos = SecPos;
        mNavigation = navigation;
        mPrevSelectedTitle = prevSelectedSectionTitle;
        this.mMultiTabWidgetType = mMultiTabWidgetType;
        this.mMultiTabWidgetTitle = mMultiTabWidgetTitle;
    }


    /**
     * Wraps one section in a new one-element list so the listing fragment receives only that
     * section's title, template and sub-items; the new item's sublist is the same list object as
     * the source's.
     */
    public final List<NewsItems> singleItemList(List<NewsItems> mSubSections, int pos) {
        List<NewsItems> singleMainItemList = new ArrayList<>();
        NewsItems singleItem = new NewsItems();
        singleItem.title = mSubSections.get(pos).title;
        singleItem.template = mSubSections.get(pos).template;
        singleItem.sublist = mSubSections.get(pos).sublist;
        singleMainItemList.add(singleItem);
        return singleMainItemList;
    }


    public Fragment getFragment(List<NewsItems> mSections, int pos) {
        BaseFragment fragment;
        // Lowercasing makes the match ignore case, so "Trending" and "TRENDING" both reach the
        // trending case; any unlisted template falls through to the storylist default.
        String template = mSections.get(pos).template.toLowerCase();

        switch (template) {
            case "trending":
                fragment = NewsListingFragment.newInstance(singleItemList(mSections, pos), mSecTitle, false,
                        true, "trending", mNavigationPos, mSecPos, mMultiTabWidgetType, mMultiTabWidgetTitle,
                        mSections.get(pos).title);
                break;
            case "page":
                // Reads the field list, which createFragment also passes in as the parameter, so
                // both name the same sections.
                if (this.mSections.get(pos) != null && this.mSections.get(pos).sublist.size() > 0) {
                    NewsItems sublist = this.mSections.get(pos).sublist.get(0);
                    // Only the first sub-item's link and title are used; the other arguments are
                    // the same for every multi-tab page.
                    fragment = NewsDetailWebFragment.newInstance(sublist.link,
                            pos, sublist.getTitle(), mNavigationPos, false,
                            false, true, false, "");

                    ((WebViewBaseFragment) fragment).setIsFromMultiTab(true);

                    // A height string such as "320" becomes a minimum height of 320; an empty one
                    // leaves the fragment's own default. Integer.parseInt throws
                    // NumberFormatException on non-numeric text.
                    if (!TextUtils.isEmpty(sublist.height))
                        ((WebViewBaseFragment) fragment).setMinHeight(Integer.parseInt(sublist.height));

                } else {
                    // Reached when the sublist is empty, so the listing gets no sub-items but
                    // keeps the "page" type.
                    fragment = NewsListingFragment.newInstance(mSections.get(pos).sublist, mSecTitle, false,
                            true, "page", mNavigationPos, mSecPos, mMultiTabWidgetType, mMultiTabWidgetTitle,
                            mSections.get(pos).title);
                }
                break;
            case "onepluslist":
                fragment = NewsListingFragment.newInstance(singleItemList(mSections, pos), mSecTitle, false,
                        true, "onepluslist", mNavigationPos, mSecPos, mMultiTabWidgetType, mMultiTabWidgetTitle,
                        mSections.get(pos).title);
                break;
            default:
                // Unlike the trending and onepluslist cases, this passes the section's sublist
                // directly instead of wrapping the section itself.
                fragment = NewsListingFragment.newInstance(mSections.get(pos).sublist, mSecTitle, false,
                        true, "storylist", mNavigationPos, mSecPos, mMultiTabWidgetType, mMultiTabWidgetTitle,
                        mSections.get(pos).title);

        }

        return fragment;
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragmentSubSectionItem;

        fragmentSubSectionItem = getFragment(mSections, position);

        // Overwritten on each call, so it holds whichever page the pager asked for last, which
        // need not be the one on screen.
        mCurrentFragment = fragmentSubSectionItem;
        return fragmentSubSectionItem;
    }

    @Override
    public int getItemCount() {
        // One page per section.
        return mSections.size();
    }


    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

}
