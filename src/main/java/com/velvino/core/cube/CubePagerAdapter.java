package com.velvino.core.cube;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velvino.core.config.model.CubeFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per cube face. The pager only ever grows: the host appends faces to the feed (and may
 * clear the feed's list afterwards), and {@link #notifyDataSetChanged()} adds to the pages the
 * faces appended to the feed since the last call.
 */
public class CubePagerAdapter extends FragmentStatePagerAdapter {
    private final CubeFeed mFeed;
    private final List<CubeFeed.Cubeface> mFaces = new ArrayList<>();
    private int mSynced;
    private CubeFeed.Cubeface mLastSynced;

    public CubePagerAdapter(FragmentManager fm, CubeFeed feed) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFeed = feed;
        syncFaces();
    }

    private void syncFaces() {
        if (mFeed == null || mFeed.cube == null || mFeed.cube.cubeface == null) return;
        List<CubeFeed.Cubeface> source = mFeed.cube.cubeface;
        // A list shorter than what was copied, or no longer holding the last copied face at its
        // place, has been cleared by the host: start over from it.
        if (source.size() < mSynced || (mSynced > 0 && source.get(mSynced - 1) != mLastSynced)) mSynced = 0;
        mFaces.addAll(source.subList(mSynced, source.size()));
        mSynced = source.size();
        mLastSynced = mSynced > 0 ? source.get(mSynced - 1) : null;
    }

    @Override
    public void notifyDataSetChanged() {
        syncFaces();
        super.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return CubePlaceHolderFragment.newInstance(mFaces.get(position));
    }

    @Override
    public int getCount() {
        return mFaces.size();
    }
}
