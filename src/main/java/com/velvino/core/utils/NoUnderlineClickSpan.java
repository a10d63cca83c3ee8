package com.velvino.core.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/** A clickable "more"/"less" span drawn in the link colour without an underline. */
public abstract class NoUnderlineClickSpan extends ClickableSpan {
    protected final Context mContext;

    public NoUnderlineClickSpan(Context context) {
        mContext = context;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
