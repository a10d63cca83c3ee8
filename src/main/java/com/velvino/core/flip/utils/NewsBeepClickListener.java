package com.velvino.core.flip.utils;

import android.view.View;

/**
 * Taps inside a highlights card or a full-screen web page are passed up to the screen that hosts
 * the pager. The view tells which part was tapped (close, story, left or right half).
 */
public interface NewsBeepClickListener {

    void onNewsItemClicked(View view, String id, String identifier);
}
