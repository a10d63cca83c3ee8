package com.velvino.core.share;

import android.graphics.drawable.Drawable;

/** One way of signing in to post a comment (an account provider or anonymous), as listed in the login dialog. */
public class CommentApp {
    public String title;
    public Drawable icon;
    public boolean isSdkPresent;
    public String packageName;
    public String userName;
}
