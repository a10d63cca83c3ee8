/*
 * Declares an empty subclass of the platform Fragment with no members.
 */
package com.velvino.core.video.ui;

import android.app.Fragment;

public class YoutubeFragment extends Fragment {
}
