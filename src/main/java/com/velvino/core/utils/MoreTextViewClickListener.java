package com.velvino.core.utils;

/** Told after a resizable text was expanded or collapsed; {@code id} names the text's item. */
public interface MoreTextViewClickListener {
    void onClickViewMore(String id);

    void onClickViewLess(String id);
}
