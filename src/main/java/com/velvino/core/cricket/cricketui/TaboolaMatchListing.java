/*
 * Inflates the match-list tab layout and looks up its list, swipe container, progress bar,
 * no-network text and TaboolaWidget into public fields. It adds no behaviour beyond finding these
 * views and tinting the progress spinner.
 */
package com.velvino.core.cricket.cricketui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvino.core.R;
import com.velvino.core.utils.TaboolaBaseFragment;
import com.taboola.android.TaboolaWidget;

public class TaboolaMatchListing extends TaboolaBaseFragment {

    public ViewGroup rootView;
    public RecyclerView matchListRecycler;

    /**
     * rootView must be inflated first, which onCreateView does. The spinner tint needs the
     * attached activity as its context.
     */
    public void initViews() {
        matchListRecycler = (RecyclerView) rootView.findViewById(R.id.match_list_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.swipe_match_list_container);
        progressView = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        progressView.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getLifecycleActivity(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        tvNoInternet = (TextView) rootView.findViewById(R.id.no_network_view);
        taboolaView = (TaboolaWidget) rootView.findViewById(R.id.taboola_view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the XML root's layout parameters are not applied against a
        // container.
        rootView = (ViewGroup) inflater
                .inflate(R.layout.matchlist_tab_fragment, null, false);
        initViews();
        return rootView;
    }
    /**
     * These fields are declared after the methods, but initViews fills them.
     */
    public TextView tvNoInternet;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressView;

}
