/*
 * Loads the navigation's shows feed with a Retrofit call and fills a two-column grid.
 * onViewCreated fetches only when no shows are held yet, so a recreated view reuses the list;
 * pull-to-refresh runs onRefreshData again. Each result goes through showResult, which stops both
 * loaders and, when the body is usable, replaces the list. A failure keeps the previous list. The
 * call is cancelled when the view is destroyed, and a cancelled call's failure is ignored.
 */
package com.velvino.core.shows.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvino.core.R;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.shows.dto.PrimeShows;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.RecyclerViewFragment;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "shows" navigation: a grid of the shows in the navigation's feed. A tap opens the show's
 * video list through the host's onPrimeShowsItemClicked.
 */
public class PrimeShowsFragment extends RecyclerViewFragment {

    private static final String TAG = LogUtils.makeLogTag(PrimeShowsFragment.class);

    /**
     * Lives on the fragment, not the view, so the shows outlast a destroyed and recreated view.
     */
    private final List<NewsItems> mShows = new ArrayList<>();
    private ShowsAdapter mAdapter;
    private TextView mEmptyView;
    private int mNavigationPos;
    private String mTitle = "";
    private String mWebUrl;
    private Call<PrimeShows> mCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without this key the position stays 0.
            mNavigationPos = getArguments().getInt("navigation_position");
            mWebUrl = getArguments().getString("web_url");
        }
        Navigation navigation = ConfigManager.getInstance().getNavigation(mNavigationPos);
        if (navigation != null && navigation.title != null) {
            // mTitle stays empty when the navigation or its title is missing; onResume uses it as
            // the screen title.
            mTitle = navigation.title;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyView = view.findViewById(R.id.empty_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new ShowsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        enableSwipeToRefresh(true);
        // A fragment that still holds its shows, for example one returning from the back stack,
        // skips the download.
        if (mShows.isEmpty()) {
            onRefreshData();
        } else {
            hideHorizontalLoader();
        }
    }

    @Override
    public void onRefreshData() {
        Navigation navigation = ConfigManager.getInstance().getNavigation(mNavigationPos);
        // The URL is read from the current config on every refresh.
        String url = navigation == null ? null : navigation.url;
        if (TextUtils.isEmpty(url)) {
            // With no URL, showResult gets null and shows the empty message.
            showResult(null);
            return;
        }
        showHorizontalLoader();
        mCall = RetrofitInstance.getRetrofitInstance().create(ApiService.class).getTvShows(UrlUtils.getFinalUrl(url));
        mCall.enqueue(new Callback<PrimeShows>() {
            @Override
            public void onResponse(@NonNull Call<PrimeShows> call, @NonNull Response<PrimeShows> response) {
                // An HTTP error response is handled the same as a missing body.
                showResult(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(@NonNull Call<PrimeShows> call, @NonNull Throwable t) {
                // onDestroyView cancels the call; that failure is ignored so the planned stop is
                // not logged.
                if (!call.isCanceled()) {
                    LogUtils.LOGE(TAG, "Shows download failed " + t.getMessage());
                    showResult(null);
                }
            }
        });
    }

    private void showResult(PrimeShows shows) {
        // Callbacks can arrive after the view is gone; mEmptyView and mAdapter would then belong
        // to the old view.
        if (getView() == null) return;
        hideHorizontalLoader();
        if (mSwipeRefreshView != null) mSwipeRefreshView.setRefreshing(false);
        // A null body or list keeps the shows already displayed. Example: 10 shows are loaded and
        // a refresh fails; the grid keeps all 10 and the empty message stays hidden.
        if (shows != null && shows.getShowsList() != null) {
            mShows.clear();
            mShows.addAll(shows.getShowsList());
            mAdapter.notifyDataSetChanged();
        }
        // The empty text is set on every result and shown only when no shows are held.
        mEmptyView.setText(R.string.no_items_found);
        mEmptyView.setVisibility(mShows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onShowClicked(NewsItems show) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setInteractionCount();
        }
        // Uses the same name rule as the grid label: name, or title when name is empty.
        String name = !TextUtils.isEmpty(show.name) ? show.name : show.getTitle();
        // Hands the show's link, display name, the navigation position and the show id to the
        // host's listener.
        castToListClkListner().onPrimeShowsItemClicked(show.link, name, mNavigationPos, show.id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            getActivity().setTitle(mTitle);
            // Screen views are sent on every resume, not only the first.
            GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), mTitle, "");
            ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), mWebUrl, mTitle);
        }
    }

    @Override
    public void onDestroyView() {
        // mCall is null until the first refresh that has a URL.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroyView();
    }

    private final class ShowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prime_show, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NewsItems show = mShows.get(position);
            ((TextView) holder.itemView.findViewById(R.id.show_name))
                    .setText(!TextUtils.isEmpty(show.name) ? show.name : show.getTitle());
            // Prefers thumb_image and falls back to media_fullImage; the placeholder shows while
            // loading or when both are empty.
            String image = !TextUtils.isEmpty(show.thumb_image) ? show.thumb_image : show.media_fullImage;
            Glide.with(holder.itemView).load(image).placeholder(R.drawable.ic_place_holder)
                    .into((ImageView) holder.itemView.findViewById(R.id.show_image));
            // show is captured per bind, so a reused holder's listener always opens the show now
            // bound to it.
            holder.itemView.setOnClickListener(v -> onShowClicked(show));
        }

        @Override
        public int getItemCount() {
            return mShows.size();
        }
    }
}
