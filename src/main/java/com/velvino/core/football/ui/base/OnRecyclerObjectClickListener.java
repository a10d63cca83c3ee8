package com.velvino.core.football.ui.base;

/**
 * Tap and pin on a list row that carries an item, e.g. a match.
 */
public interface OnRecyclerObjectClickListener<T> {

    /** optionalItem: extra text of the row, e.g. its position. */
    void onItemClicked(T item, String optionalItem);

    /** A long press asks to pin the item (a floating live score). */
    void onMatchPinned(T item, String pos);
}
