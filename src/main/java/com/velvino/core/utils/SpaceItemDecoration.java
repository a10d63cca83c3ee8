/*
 * Gives each RecyclerView item except the first a left inset of a fixed pixel width, so gaps
 * appear only between items.
 */
package com.velvino.core.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Leaves {@code space} pixels between neighbouring items of a horizontal list. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 and RecyclerView.NO_POSITION (-1, a view with no adapter position) get no
        // inset; the other sides of outRect are left as passed in.
        if (position > 0) {
            outRect.left = mSpace;
        }
    }
}
