/*
 * Supplies a ViewPager2 with one page per section, where the page count comes from the section
 * list and each page's fragment is built on demand by FragmentHelper from the navigation, the
 * sections, the page position and the two stored positions. The most recently built fragment is
 * kept so callers can fetch it later.
 */
package com.velvino.core.ui.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Section;
import com.velvino.core.utils.FragmentHelper;

import java.util.List;

public class SectionPagerAdapterNew extends FragmentStateAdapter {
    private final List<Section> mSections;
    private final int mNavigationPos;
    private final int mSelectedDrawerPos;
    private final Navigation mNavigation;
    private String mPrevSelectedTitle;
    private Fragment mCurrentFragment;

    public SectionPagerAdapterNew(Navigation navigation, @NonNull FragmentManager fragmentManager, Lifecycle lifecycle,
                                  List<Section> sections, int navigationPos, int selectedDrawerPos, String prevSelectedTitle) {
        super(fragmentManager, lifecycle);
        mSections = sections;
        mNavigationPos = navigationPos;
        mSelectedDrawerPos = selectedDrawerPos;
        mNavigation = navigation;
        mPrevSelectedTitle = prevSelectedTitle;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The pager calls this as pages are needed, so the field ends up holding whichever page
        // was built last, not necessarily the one on screen.
        mCurrentFragment = new FragmentHelper().getFragment(mNavigation, mSections, position, mNavigationPos, mSelectedDrawerPos);
        return mCurrentFragment;
    }

    /**
     * Returns null until the pager has created at least one page.
     */
    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public int getItemCount() {
        // An empty section list gives a pager with no pages, so createFragment is never called.
        return mSections.size();
    }

    public void setmPrevSelectedTitle(String mPrevSelectedTitle) {
        this.mPrevSelectedTitle = mPrevSelectedTitle;
    }
}
