package com.velvino.core.cricket.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

/**
 * Pages of the match detail screen, in the order given (scorecard, then commentary). The pages
 * are the given fragment instances; the host activity is not needed by the pages.
 */
public class MatchDetailPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    private final ArrayList<Fragment> mFragments;

    public MatchDetailPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle,
                                   ArrayList<Fragment> fragments, Activity activity) {
        super(fragmentManager, lifecycle);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
