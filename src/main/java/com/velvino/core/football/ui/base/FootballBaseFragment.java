package com.velvino.core.football.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvino.core.R;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.NetworkUtil;

/**
 * Base of the football screens. The subclass inflates mView and finds its views in initView,
 * which runs from onViewCreated; the loading and failure callbacks of the presenters are
 * answered here with those views.
 */
public abstract class FootballBaseFragment extends BaseFragment {

    protected View mView;
    protected ProgressBar mProgressBar;
    protected SwipeRefreshLayout mSwipeRefresh;
    protected View noInernetLayout;

    public abstract void initView(View view);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public boolean isNetworkConnected() {
        return getActivity() != null && NetworkUtil.isInternetOn(getActivity());
    }

    /** Shows or hides the progress bar; hiding also ends a pull-to-refresh. */
    public void showLoading(boolean show) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (!show && mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    public void onLoadFailed() {
        showLoading(false);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.download_failure_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
