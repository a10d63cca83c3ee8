/*
 * Base for list screens built on a RecyclerView with pull-to-refresh. onCreateView inflates one of
 * two layouts depending on isFromMultiTab, onViewCreated binds the views through initViews2, and
 * onActivityCreated then tints the progress bar, so that order has to hold. A swipe reaches the
 * subclass's onRefreshData through onRefresh once enableSwipeToRefresh(true) has registered this
 * fragment as the listener. Paging fields feed canLoadMore, and the ad fields keep positions and
 * frequencies taken from config.
 */
package com.velvino.core.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.views.WrapContentLinearLayoutManager;
import com.velvino.core.views.fonts.RobotoBoldTextView;

import java.util.List;
import java.util.OptionalInt;
import java.util.stream.IntStream;

public abstract class RecyclerViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView mRecyclerView;
    protected WrapContentLinearLayoutManager mLayoutManager;
    /**
     * mTotalPageCount is compared with pages times page size in canLoadMore, so it is used there
     * as a total item count rather than a page count.
     */
    protected int mPageNum,mTotalPageCount, mAdPosition, mAdFrequency,dfpAdFrequency;
    protected boolean bIsListLoading, mIsLoading, bIsViewVisible,isFromMultiTab;
    protected SwipeRefreshLayout mSwipeRefreshView;
    protected RecyclerViewReadyCallback mRecycelrViewReadyCallback;
    protected ProgressBar mProgressBar;
    protected RobotoBoldTextView mLatestStory;
    protected LinearLayout mRootLayout;

    public interface RecyclerViewReadyCallback {
        void onLayoutReady();
    }
    public interface ListItemClickListner{
        void onItemClicked(int position, String cardPoistion, View sharedView, String pageType);
    }
    public static interface InLineClickListener {
        void onItemClicked(String pageType);
    }

    public interface ContinueListeningItemClickListener {
        void onContinueListeningItemClick(int position, List<NewsItems> newsItems, List<NewsItems> sourceList);

        void onContinueListeningItemDelete();
    }
    /**
     * Returns null before initViews2 has created the layout manager, and also when the position is
     * not currently laid out.
     */
    public View getViewByPosition(int pos) {
        if(mLayoutManager!=null){
            return mLayoutManager.findViewByPosition(pos);
        }
        return null;

    }

    public void showHorizontalLoader() {
        if(mProgressBar!=null){
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }
    public void hideHorizontalLoader() {
        if(mProgressBar!=null){
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        onRefreshData();
    }
    public abstract void onRefreshData();
    /**
     * This overload and disableSwipeToRefresh only show or hide the spinner;
     * enableSwipeToRefresh(boolean) controls whether the gesture is allowed at all.
     */
    public void enableSwipeToRefresh() {
        if (mSwipeRefreshView != null) {
            mSwipeRefreshView.setRefreshing(true);
        }
    }
    public void disableSwipeToRefresh() {
        if (mSwipeRefreshView != null) {
            mSwipeRefreshView.setRefreshing(false);
        }
    }
    public void enableSwipeToRefresh(boolean enable) {
        if (mSwipeRefreshView == null)
            return;

        // Disabling also drops the listener, so onRefreshData cannot fire from a stale swipe.
        if (!enable) {
            mSwipeRefreshView.setEnabled(false);
            mSwipeRefreshView.setOnRefreshListener(null);
        } else {
            mSwipeRefreshView.setEnabled(enable);
            mSwipeRefreshView.setOnRefreshListener(this);
        }
    }
    public boolean isRefreshing(){
        if (mSwipeRefreshView != null) {
            return mSwipeRefreshView.isRefreshing();
        }else
            return false;

    }

    // True when the list end is visible, nothing is loading and more pages remain
    public boolean canLoadMore() {
        // Depends on mRecyclerView and mLayoutManager set in initViews2. For example, first
        // visible index 15 plus 5 children equals 20 items, so the end counts as reached.
        boolean endHasBeenReached = (mRecyclerView.getChildCount() + mLayoutManager.findFirstVisibleItemPosition()) == mLayoutManager.getItemCount();
        // More is expected while pages loaded times page size stays below mTotalPageCount, e.g.
        // page 2 of size 10 gives 20, so a total of 25 still loads more.
        boolean isMoreDataAvailable =  ((mPageNum*UrlUtils.getDefaultPageSize())<mTotalPageCount);
        // findFirstVisibleItemPosition returns -1 when nothing is shown, and that case is rejected
        // here.
        return !mIsLoading && endHasBeenReached && mLayoutManager.findFirstVisibleItemPosition()>=0 && isMoreDataAvailable;
    }
    /**
     * When the Taboola widget is off, the earlier position and frequency values stay as they were.
     */
    public void setAdRecurringPosition(){
        if(AdUtils.isTaboolaListWidgetEnabled()){
            mAdPosition=4;
            mAdFrequency =4;
            LogUtils.LOGD("Callback", "Pos:"+mAdPosition);
        }
    }

    public void setListDfpAdFrequency(String unitName) {
        Api apiObj = ConfigManager.getInstance().getCustomAdsObj(unitName);
        // A missing unit or a frequency of zero or less falls back to the
        // "Default-listing-300x250" entry.
        if (apiObj != null && apiObj.getAdsFrequency() > 0) {
            dfpAdFrequency = apiObj.getAdsFrequency();
        } else {
            dfpAdFrequency = ConfigManager.getInstance().getCustomAdsObj("Default-listing-300x250").getAdsFrequency();
        }
    }

    public int findItemPositionInNewsList(List<NewsItems> newsList, NewsItems itemToFind) {
        // Because the range is ordered, findFirst gives the lowest matching index even in
        // parallel. A miss or an empty list also returns 0, the same as a match at the head.
        OptionalInt pos = IntStream.range(0, newsList.size())
                .parallel()
                .filter(idx -> isSameItemAt(newsList, itemToFind, idx))
                .findFirst();
        // Check result
        if (pos.isPresent()) {
            return pos.getAsInt();
        }
        return 0;
    }

    public static boolean isSameItemAt(List<NewsItems> newsList, NewsItems itemToFind, int idx) {
        // Matching uses NewsItems.equals on the element at idx.
        return newsList.get(idx).equals(itemToFind);
    }

    /**
     * The RecyclerView, swipe container, progress bar and root layout are looked up in the given
     * container. The latest-story label is looked up in the activity instead and is hidden when
     * present.
     */
    public final void initViews2(View containerView) {
          mRecyclerView = containerView.findViewById(R.id.recycler_view);
          mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
          mRecyclerView.setLayoutManager(mLayoutManager);
          mRecyclerView.setHasFixedSize(false);
          // With a null item animator, item changes show no add, remove or change animations.
          mRecyclerView.setItemAnimator(null);
          mSwipeRefreshView = containerView.findViewById(R.id.swipe_container);
          mProgressBar = containerView.findViewById(R.id.horizontal_loader);
          mLatestStory = getActivity().findViewById(R.id.txtLatestStory);
          if (mLatestStory != null) {
              mLatestStory.setVisibility(View.GONE);
          }
        mRootLayout=containerView.findViewById(R.id.list_container);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mProgressBar is already bound; colorAccent is applied to
        // the spinner drawable with SRC_IN.
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getView().getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills mDeeplinkListener by casting the activity to OnDeepLinkingInterface and asks the
        // activity to adjust its container margins with false.
        if(getActivity()!=null && getActivity() instanceof BaseActivity){
            this.mDeeplinkListener = (OnDeepLinkingInterface)getActivity();
            ((BaseActivity)getActivity()).adjustContainerHolderMargins(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isFromMultiTab must be set before the view is created. Both layouts are expected to
        // carry the ids that initViews2 looks up.
        if(isFromMultiTab)
            return inflater.inflate(R.layout.fragment_multi_tab_listing, container, false);
        else
            return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding the views here gives the fields values before onActivityCreated reads
        // mProgressBar.
        initViews2(view);
    }

}
