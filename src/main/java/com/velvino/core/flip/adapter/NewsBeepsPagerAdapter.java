/*
 * Backs the highlights pager: each page is a new NewsBeepDetailFragment built from the story at
 * that position, with the navigation and section positions passed through and the shared click
 * listener attached by hand, since it cannot travel in the fragment's arguments.
 */
package com.velvino.core.flip.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velvino.core.config.model.NewsItems;
import com.velvino.core.flip.ui.NewsBeepDetailFragment;
import com.velvino.core.flip.utils.NewsBeepClickListener;

import java.util.List;

/**
 * One NewsBeepDetailFragment card per highlight story; taps on a card go to the given listener.
 */
public class NewsBeepsPagerAdapter extends FragmentStatePagerAdapter {

    private final List<NewsItems> mNewsList;
    private final NewsBeepClickListener mClickListener;
    private final int mNavPos;
    private final int mSecPos;

    public NewsBeepsPagerAdapter(FragmentManager fm, List<NewsItems> newsList, NewsBeepClickListener clickListener,
                                 int navPos, int secPos) {
        // With this behaviour only the visible card is resumed; neighbouring cards kept by the
        // pager stay merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mNewsList = newsList;
        mClickListener = clickListener;
        mNavPos = navPos;
        mSecPos = secPos;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        NewsBeepDetailFragment fragment = NewsBeepDetailFragment.newInstance(mNewsList.get(position), mNavPos, mSecPos);
        // Only cards made here get the listener; cards the state adapter recreates after a restore
        // skip getItem and take their parent fragment as listener in onAttach.
        fragment.setClickListener(mClickListener);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem never reads it.
        return mNewsList == null ? 0 : mNewsList.size();
    }
}
