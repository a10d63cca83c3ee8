package com.velvino.core.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.io.response.ExternalNews;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.RecyclerViewFragment;
import com.velvino.core.utils.CrashlyticsHandler;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter for a section's news rows. Each row's widget kind decides its view type and
 * holder. It also receives ad click callbacks from TaboolaDFPAdsManager.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TaboolaDFPAdsManager.AdsClickListner {
    /**
     * View type ids must stay distinct from one another, because RecyclerView keys holder creation
     * and recycling pools on them. Gaps in the numbering are allowed.
     */
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_TOP_ADS = 2;
    public static final int TYPE_NEWS_TRENDING = 3;
    private static final int TYPE_BREAKING_NEWS = 4;
    private static final int TYPE_BIG_IMAGE = 5;
    private static final int TYPE_WEBPAGE_NEWS = 6;
    private static final int TYPE_TABOOLA_AD_ITEM = 7;
    private static final int TYPE_NATIVE_CONTENT_DFP_AD = 8;
    private static final int TYPE_APP_INSTALL_DFP_AD = 9;
    private static final int TYPE_NUMBER_LIST = 10;
    private static final int TYPE_TWOIMAGE = 11;
    private static final int TYPE_TWONHALFIMAGE = 12;
    private static final int TYPE_ONEPLUSTWO = 15;
    private static final int VIEW_TYPE_TABOOLA = 16;
    private static final int TYPE_CATEGORIES = 17;
    private static final int TYPE_THREE_IMAGE = 18;
    private static final int TYPE_DISCOVERY = 19;
    private static final int TYPE_STORY_LIST = 20;
    private static final int TYPE_SLIDER = 26;
    public static final int TYPE_INLINE_VIDEO = 27;
    public static final int TYPE_FEATURED_WIDGET = 28;
    public static final int TYPE_WEB_STORIES = 29;
    public static final int TYPE_DFP_LIST_AD_ITEM = 30;
    public static final int TYPE_CRICKET_WIDGET = 31;
    private static final int TYPE_LATEST_STORY = 32;
    private static final int TYPE_SHORTS_VIDEO = 33;

    private static final int TYPE_TWONHALF_VERTICAL_VIDEO = 34;
    private static final int TYPE_ONE_PLUS_LIST = 35;
    /**
     * A negative id is a valid view type. It only has to differ from every other id used by this
     * adapter.
     */
    private static final int TYPE_TOP_ADS_DFP = -1;
    private static final int TYPE_MULTI_TABS = 36;

    protected OnDeepLinkingInterface mDeeplinkListener;
    protected Context mContext;
    protected BaseFragment.OnClickOfNewsWidget mOnClickOfNewsWidget_trending;
    private final RecyclerViewFragment.ListItemClickListner mItemClickListner;
    private BaseFragment.InlineLiveTVHeadlineClickListener mInlineLiveTVHeadlineClickListener;
    /**
     * Every binding and click path indexes into this list by adapter position, so its order must
     * match the positions the RecyclerView was last notified about.
     */
    private final List<NewsItems> mNewsList;
    private final String mNavTitle;
    protected boolean bIsHideTopAd;
    private final FragmentActivity mActivity;
    private final RecyclerViewFragment.InLineClickListener mInLineClickListener;
    private final BaseFragment.OnNativeInlineLinkListener mInLineLinkInterface;
    private final RecyclerView mRecyclerView;
    private String mSecTitle, mPrevSelectedTitle;
    protected int mNavigationPos, mSecPos;
    private boolean isFileChooserOpened;
    private final boolean isFromMultiTab;
    private final String templateType, mMultiTabWidgetType, mMultiTabWidgetTitle, mMultiTabWidgetSecTitle;
    /**
     * Starts at -1, which is below any valid adapter position.
     */
    private int lastPosition = -1;

    /**
     * Boxed and null until assigned, so unboxing it before then throws a NullPointerException.
     */
    private Boolean isVisible;

    private ExoPlayer inlinePlayer;

    private GestureDetector mGestureDetector;

    public NewsListAdapter(List<NewsItems> newsItemsList,
                           Context context,
                           RecyclerViewFragment.ListItemClickListner mItemClickListner,
                           BaseFragment.OnClickOfNewsWidget onClickOfNewsWidget_trending,
                           String navTitle,
                           FragmentActivity activity,
                           RecyclerView recyclerView,
                           String secTitle,
                           RecyclerViewFragment.InLineClickListener mInLineClickListener,
                           BaseFragment.InlineLiveTVHeadlineClickListener mInlineLiveTVHeadlineClickListener,
                           int mNavigationPos,
                           int mSecPos,
                           boolean isFromMultiTab,
                           String templateType,
                           String mMultiTabWidgetType,
                           String mMultiTabWidgetTitle,
                           String mMultiTabWidgetSecTitle) {
        // The wrapper is backed by the caller's list, so later changes through either reference
        // are seen by both. Each single call is synchronized, but a size check followed by a get
        // is not atomic, and iteration needs a manual lock on mNewsList.
        mNewsList = Collections.synchronizedList(newsItemsList);
        mContext = context;
        this.mItemClickListner = mItemClickListner;
        this.mInLineClickListener = mInLineClickListener;
        mOnClickOfNewsWidget_trending = onClickOfNewsWidget_trending;
        this.mInlineLiveTVHeadlineClickListener = mInlineLiveTVHeadlineClickListener;
        mNavTitle = navTitle;
        mActivity = activity;
        mRecyclerView = recyclerView;
        mSecTitle = secTitle;
        this.mNavigationPos = mNavigationPos;
        this.mSecPos = mSecPos;
        this.isFromMultiTab = isFromMultiTab;
        this.templateType = templateType;
        this.mMultiTabWidgetType = mMultiTabWidgetType;
        this.mMultiTabWidgetTitle = mMultiTabWidgetTitle;
        this.mMultiTabWidgetSecTitle = mMultiTabWidgetSecTitle;
        // The context must implement both OnNativeInlineLinkListener and OnDeepLinkingInterface;
        // otherwise construction fails with a ClassCastException.
        mInLineLinkInterface = (BaseFragment.OnNativeInlineLinkListener) context;
        mDeeplinkListener = (OnDeepLinkingInterface) context;
    }

    /**
     * Supplies the FragmentManager used by multi-tab rows.
     */
    public interface MultiTabFragmentManager {
        FragmentManager getFragmentManagerForMultiTab();
    }

    /**
     * Left null unless a caller assigns it, so readers must check it before use.
     */
    public MultiTabFragmentManager multiTabFragmentManager;

    /**
     * Handles a "see all" tap. clickedIndex must be a valid index into mNewsList, or get throws
     * IndexOutOfBoundsException. The interaction count is bumped only when the context is a
     * BaseActivity, but the launch at the end always casts mContext to BaseActivity.
     */
    private void openSeeAllListingY(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        // screen_name joins four parts with " - ". For example, nav "Home", section "Top", title
        // "Cricket" and moretext "More" give "Home - Top - Cricket - More". A null part is written
        // as the text "null".
        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Runs the same steps in the same order as openSeeAllListingY: count the interaction, send the
     * analytics event, then open sectionlink as a listing page.
     */
    private void openSeeAllListingA0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingB0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingC0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingD0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingE0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingF0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingG0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingK0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingL0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingM0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingN0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingO0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingP0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingQ0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingR0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingS0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    private void openSeeAllListingT0(final int clickedIndex, final View view) {
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setInteractionCount();
        }

        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "see_all_tapped", "screen_name", mNavTitle + " - " + mSecTitle + " - " + mNewsList.get(clickedIndex).title + " - " + mNewsList.get(clickedIndex).moretext, "widget_title", mNewsList.get(clickedIndex).type, "screen_title", mNewsList.get(clickedIndex).sectionlink);

        ((BaseActivity) mContext).launchDeepLinkingListingPage(mNewsList.get(clickedIndex).sectionlink, "", false, false, 0, false, false);
    }

    /**
     * Binds a breaking-news row. For external feeds the sublist is first refilled from morelink,
     * and binding waits for that result.
     */
    public final void loadExternalSublist(final BreakingViewHolder holder, final int position) {
        // Only rows with a non-empty morelink and feed_type "external" (any letter case) fetch
        // their sublist remotely. A null or empty feed_type falls through to the synchronous bind
        // below.
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews mExternalNews = new ExternalNews();
            // The results arrive through the callback, so this method returns before any binding
            // on the external path.
            mExternalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> data) {

                    // The fetch finishes later, and by then the list may have shrunk or been
                    // emptied. The bounds check keeps the clear from reaching a row that no longer
                    // exists.
                    if (getNewsList(NewsListAdapter.this) != null && !getNewsList(NewsListAdapter.this).isEmpty() && position < getNewsList(NewsListAdapter.this).size()) {

                        // The old sublist is cleared first so fetched items replace the previous
                        // entries instead of being appended after them.
                        if (((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.size() > 0) {
                            ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.clear();
                        }
                    }

                    // With null or empty data, a sublist that was just cleared stays empty and the
                    // holder is not rebound by this callback.
                    if (data != null && data.size() > 0) {

                        ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.addAll(data);
                        bindBreakingViewHolder(NewsListAdapter.this, holder, position);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // A failed fetch is only logged. The holder is neither bound nor changed here.
                    CrashlyticsHandler.Companion.getInstance().logException(e);
                }
            });
        } else {
            // Non-external rows are bound at once from the sublist already held in the row.
            bindBreakingWidget(holder, position);
        }
    }
}
