/*
 * Loads search results or favourites into one list shown by a CategoryDeeplinkAdapter, using
 * RxJava requests on an io thread that report to onFeedLoaded or onFeedError on the main thread.
 * Scrolling asks for the next page while no request runs and paging has not stopped; refresh
 * resets to page 1 and clears the list. Protected hooks choose the API key, favourites type and
 * source, layout, count view, tab name and request call, so a subclass can swap them. fetch
 * disposes any running request before starting the next, and onDestroyView disposes the last one.
 * Both outcomes end in updateSearchCountHeader, which switches between the count header and the
 * empty view.
 */
package com.velvino.core.search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.R;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.NewsFeed;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.deeplinking.adapter.CategoryDeeplinkAdapter;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.RecyclerViewFragment;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The News tab of the search page: stories from the storySearchAPI for the query, page by page,
 * or the stories the user marked as favourite. VideoListingSearchFragment reuses it for videos. A tap opens the story detail with the whole result
 * list, so the reader can swipe through the results.
 */
public class NewsListingSearchFragment extends RecyclerViewFragment implements RecyclerViewFragment.ListItemClickListner {

    private static final String TAG = LogUtils.makeLogTag(NewsListingSearchFragment.class);

    /**
     * A fragment field, so it outlives the view; onViewCreated reuses a non-empty list instead of
     * loading again.
     */
    protected final List<NewsItems> mNewsList = new ArrayList<>();
    private CategoryDeeplinkAdapter mAdapter;
    private TextView mSearchCount;
    private TextView mEmptyView;
    private String mSearchText;
    private String mFeedUrl;
    private String webUrl;
    private boolean isFromFavourites;
    private boolean mDownloading;
    /**
     * An empty page or any error sets this false, and only onRefreshData sets it true again, so
     * paging stays stopped until the user refreshes.
     */
    private boolean mCanDownloadFurther = true;
    /**
     * Set in onPause and cleared at the end of onResume, so the list screen-view event learns
     * whether this resume follows a pause.
     */
    private boolean isOnPauseCalled;
    private Disposable disposable;

    public static Fragment newInstance(String searchText, boolean isFavourite, String webUrl) {
        return withArguments(new NewsListingSearchFragment(), searchText, isFavourite, webUrl);
    }

    /** Hands a search results fragment of any kind its query, favourite flag and web URL. */
    static Fragment withArguments(Fragment fragment, String searchText, boolean isFavourite, String webUrl) {
        Bundle args = new Bundle();
        args.putString("SEARCH_TEXT", searchText);
        args.putBoolean("IS_FAVOURITE", isFavourite);
        args.putString("web_url", webUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        mSearchText = args.getString("SEARCH_TEXT", "");
        isFromFavourites = args.getBoolean("IS_FAVOURITE");
        // Bundle.getString returns the default both when the key is absent and when it holds null,
        // so a null webUrl from newInstance also gets the configured default.
        webUrl = args.getString("web_url", ConfigManager.getInstance().getDefaultWebUrl());
        mFeedUrl = ConfigManager.getInstance().getCustomApiUrl(getSearchApiKey());
        mPageNum = 1;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mSearchCount = view.findViewById(getSearchCountId());
        mEmptyView = view.findViewById(R.id.empty_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new CategoryDeeplinkAdapter(mNewsList, requireActivity(), this, null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Favourites come in one request; only search results are paged.
                if (!isFromFavourites && mCanDownloadFurther && !mDownloading && canLoadMore()) {
                    showHorizontalLoader();
                    // The page number is incremented before the request, so after page 1 the first
                    // trigger asks for page 2. The mDownloading flag set in fetch blocks further
                    // triggers until that page arrives.
                    downloadFeed(++mPageNum);
                }
            }
        });
        enableSwipeToRefresh(true);
        // A list that is still filled after the view is re-created is shown again without a new
        // request.
        if (mNewsList.isEmpty()) {
            onRefreshData();
        } else {
            hideHorizontalLoader();
            updateSearchCountHeader();
        }
    }

    @Override
    public void onRefreshData() {
        mPageNum = 1;
        mCanDownloadFurther = true;
        // Clearing before the loader appears keeps rows of the old query or page run from mixing
        // with the new results.
        mNewsList.clear();
        mAdapter.notifyDataSetChanged();
        showHorizontalLoader();
        if (isFromFavourites) {
            downloadFavourites();
        } else {
            downloadFeed(mPageNum);
        }
    }

    public final void downloadFeed(int pageNum) {
        if (TextUtils.isEmpty(mFeedUrl)) {
            // When no search API is configured, the empty view shows at once, and paging stops
            // through onFeedError.
            onFeedError(null);
            return;
        }
        String url = UrlUtils.getFinalUrl(new String[]{"@search"}, new String[]{mSearchText}, mFeedUrl,
                getActivity(), String.valueOf(pageNum));
        LogUtils.LOGD(TAG, "Searching News " + url);
        fetch(url);
    }

    /** Asks the favourites API for the stored story ids ("a,b,c"); no ids shows the empty view. */
    public final void downloadFavourites() {
        Map<String, String> favs = loadFavourites();
        String favouritesUrl = ConfigManager.getInstance().getFavouritesUrl(getFavouritesType());
        if (favs == null || favs.isEmpty() || TextUtils.isEmpty(favouritesUrl)) {
            onFeedError(null);
            return;
        }
        // Example: stored favourites "a", "b" and "c" give ids "a,b,c", page 1 and size 3, so
        // every favourite arrives in a single page.
        String url = favouritesUrl.replace("@ids", TextUtils.join(",", favs.keySet()))
                .replace("@page", "1")
                .replace("@size", String.valueOf(favs.size()));
        fetch(url);
    }

    // The hooks below differ for VideoListingSearchFragment.

    protected String getSearchApiKey() {
        return "storySearchAPI";
    }

    protected String getFavouritesType() {
        return "news";
    }

    protected Map<String, String> loadFavourites() {
        return PreferencesManager.getInstance(getActivity()).loadFavoriteItems();
    }

    protected int getLayoutId() {
        return R.layout.fragment_search_news_listing;
    }

    protected int getSearchCountId() {
        return R.id.search_news_count;
    }

    protected String getTabName() {
        return "News";
    }

    protected Observable<NewsFeed> request(ApiService service, String url) {
        return service.getSearchNewsFeedObservable(url);
    }

    private void fetch(String url) {
        // Disposing stops the older request's callbacks, so a refresh during paging cannot append
        // a stale page.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        mDownloading = true;
        mIsLoading = true;
        disposable = request(RetrofitInstance.getRetrofitInstance().create(ApiService.class), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFeedLoaded, this::onFeedError);
    }

    public final void onFeedLoaded(NewsFeed feed) {
        mDownloading = false;
        mIsLoading = false;
        hideHorizontalLoader();
        stopRefreshing();
        if (feed != null && feed.getResults() != null) {
            mTotalPageCount = feed.getTotal();
            // Pages are appended, so the list grows in request order while paging continues.
            mNewsList.addAll(feed.getResults());
            mAdapter.notifyDataSetChanged();
        }
        // Only a missing or empty page stops paging; any non-empty page lets scrolling request the
        // next one.
        if (feed == null || feed.getResults() == null || feed.getResults().isEmpty()) {
            mCanDownloadFurther = false;
        }
        updateSearchCountHeader();
    }

    public final void onFeedError(Throwable error) {
        if (error != null) {
            LogUtils.LOGE(TAG, "Search download failed " + error.getMessage());
        }
        mDownloading = false;
        mIsLoading = false;
        // Any failure, including a missing URL or missing favourites (null error), stops paging
        // until the next refresh.
        mCanDownloadFurther = false;
        hideHorizontalLoader();
        stopRefreshing();
        updateSearchCountHeader();
    }

    /** "Search results for X" above the list, or the empty view when nothing was found. */
    public final void updateSearchCountHeader() {
        if (getActivity() == null || mSearchCount == null) return;
        boolean empty = mNewsList.isEmpty();
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mEmptyView.setText(isFromFavourites ? R.string.search_no_favourites : R.string.search_no_results);
        // The count header stays hidden for favourites and when nothing was found.
        mSearchCount.setVisibility(empty || isFromFavourites ? View.GONE : View.VISIBLE);
        // The query is inserted into the header string through MessageFormat.
        mSearchCount.setText(MessageFormat.format(getString(R.string.photo_video_search_header_text), mSearchText));
    }

    private void stopRefreshing() {
        if (mSwipeRefreshView != null && mSwipeRefreshView.isRefreshing()) {
            mSwipeRefreshView.setRefreshing(false);
        }
    }

    /** Rebinds every row, e.g. after a story was read in the detail screen. */
    public void updateList() {
        if (mAdapter != null) {
            // Clearing the recycled view pool drops cached row views, so they are not reused
            // before the full rebind.
            mRecyclerView.getRecycledViewPool().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClicked(int position, String id, View view, String url) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setInteractionCount();
        }
        // Positions outside the current list are ignored, for example after the list was cleared
        // by a refresh.
        if (position < 0 || position >= mNewsList.size()) return;
        // Rows of item type 1003 open their url outside the app; any other row opens the detail
        // screen with the whole list and the tapped position.
        if (mNewsList.get(position).itemType == 1003) {
            openExternalLinks(url);
        } else if (mDetailActiivtyListner != null) {
            mDetailActiivtyListner.onLaunchSearchNewsDetail(mNewsList, id, view, position, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            String screenName = "Search - " + getTabName() + " - " + mSearchText;
            GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
            GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), "Search Screen - " + getTabName(),
                    getClass().getSimpleName(), "Search Screen", isOnPauseCalled);
            ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), webUrl, screenName);
        }
        // Cleared only after the events are pushed, so they still see whether a pause came before.
        isOnPauseCalled = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPauseCalled = true;
    }

    @Override
    public void onDestroyView() {
        // Disposing here keeps a late response from reaching views that no longer exist.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Reset so a request cut short here does not block loading in the next view of this
        // fragment.
        mDownloading = false;
        super.onDestroyView();
    }
}
