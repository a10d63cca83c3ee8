package com.velvino.core.football.ui.base;

/**
 * Tap on a list row that is known by its id.
 */
public interface OnRecyclerClickListener {

    void onItemClicked(long id);
}
