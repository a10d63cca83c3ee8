package com.velvino.core.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.io.NewsManager;
import com.velvino.core.ui.RecyclerViewFragment;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.video.videoplayerutil.VideoFragment;
import java.util.List;

/**
 * RecyclerView adapter in which each NewsItems entry is one widget row. Rows that hold a nested
 * list keep their inner adapter across rebinds while the sublist compares equal.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TaboolaDFPAdsManager.AdsClickListner {

    private final List<NewsItems> mNewsList;
    public MultiTabFragmentManager multiTabFragmentManager;
    protected Context mContext;
    private final FragmentActivity mActivity;
    private final RecyclerViewFragment.ListItemClickListner mItemClickListner;
    private String mSecTitle;
    private final boolean isFromMultiTab;

    /**
     * Fills a row of up to three sub-stories. sublist[0] goes to the main slot, sublist[1] to the
     * one-plus-one slot and sublist[2] to the one-plus-two slot. Each slot is filled only when the
     * sublist reaches that index.
     */
    public final void bindNewsListItem(NewsListItemHolder holder, int position) {
        // The tag records the position this holder was last bound to.
        holder.itemView.setTag(position);
        if (!TextUtils.isEmpty(mNewsList.get(position).getTitle())) {
            NewsListItemHolder.getTitle2(holder).
                    setVisibility(View.VISIBLE);
            NewsListItemHolder.getTitle2(holder).
                    setText(UiUtil.getFromHtml(mNewsList.get(position).title));
        }
        else {
            NewsListItemHolder.getTitle2(holder).
                    setVisibility(View.GONE);
        }
        // With a null or empty sublist, the main slot's title, image and byline are not touched by
        // this bind.
        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() >= 1) {
            if (mNewsList.get(position).sublist.get( 0 ) != null && !TextUtils
                    .isEmpty( mNewsList.get(position).sublist.get( 0 ).title )) {
                NewsListItemHolder.getMainTitle( holder ).setVisibility( View.VISIBLE );
                NewsListItemHolder.getMainTitle( holder ).setText( UiUtil
                        .getFromHtml( mNewsList.get(position).sublist.get( 0 ).title ) );
            }
            else {
                NewsListItemHolder.getMainTitle( holder ).setVisibility( View.GONE );
            }
            // Image choice depends on widgetType, matched case-insensitively. "photo" prefers
            // fullimage, then story_image, then thumb_image. "video" uses media_fullImage only.
            // Any other type uses story_image, then thumb_image.
            if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "photo" )) {
                // A "-" value is treated like an empty one and falls through to the next image
                // field. The last fallback is passed on without any check.
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 0 ).fullimage )
                        && !mNewsList.get(position).sublist.get( 0 ).fullimage.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                            .get(position).sublist.get( 0 ).fullimage, mContext );
                }
                else if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 0 ).story_image )
                        && !mNewsList.get(position).sublist.get( 0 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                            .get(position).sublist.get( 0 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                            .get(position).sublist.get( 0 ).thumb_image, mContext );
                }
            }
            else if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "video" )) {
                NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                        .get(position).sublist.get( 0 ).media_fullImage, mContext );
            }
            else {
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 0 ).story_image )
                        && !mNewsList.get(position).sublist.get( 0 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                            .get(position).sublist.get( 0 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getMainImage( holder ), mNewsList
                            .get(position).sublist.get( 0 ).thumb_image, mContext );
                }
            }
            // The byline under the main slot is set from the first sub-story.
            setStypeText( mNewsList.get(position).sublist.get( 0 ), NewsListItemHolder.getByLineOnePlusTwo1( holder ) );
        }

        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() >= 2) {
            NewsListItemHolder.getLayoutOnePlusOne( holder ).setVisibility( View.VISIBLE );
            if (mNewsList.get(position).sublist.get( 1 ) != null && !TextUtils
                    .isEmpty( mNewsList.get(position).sublist.get( 1 ).title )) {
                NewsListItemHolder.getOnePlusOneTitle( holder ).setVisibility( View.VISIBLE );
                NewsListItemHolder.getOnePlusOneTitle( holder ).setText( UiUtil
                        .getFromHtml( mNewsList.get(position).sublist.get( 1 ).title ) );
            }
            else {
                NewsListItemHolder.getOnePlusOneTitle( holder ).setVisibility( View.GONE );
            }
            if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "photo" )) {
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 1 ).fullimage )
                        && !mNewsList.get(position).sublist.get( 1 ).fullimage.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                            .get(position).sublist.get( 1 ).fullimage, mContext );
                }
                else if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 1 ).story_image )
                        && !mNewsList.get(position).sublist.get( 1 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                            .get(position).sublist.get( 1 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                            .get(position).sublist.get( 1 ).thumb_image, mContext );
                }
            }
            else if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "video" )) {
                NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                        .get(position).sublist.get( 1 ).media_fullImage, mContext );
            }
            else {
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 1 ).story_image )
                        && !mNewsList.get(position).sublist.get( 1 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                            .get(position).sublist.get( 1 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusOneImage( holder ), mNewsList
                            .get(position).sublist.get( 1 ).thumb_image, mContext );
                }
            }
            setStypeText( mNewsList.get(position).sublist.get( 1 ), NewsListItemHolder.getByLineOnePlusTwo2( holder ) );
        }
        else {
            // INVISIBLE rather than GONE keeps the slot's space in the layout when there is no
            // second sub-story. The row's height then stays the same however many sub-stories
            // arrive.
            NewsListItemHolder.getLayoutOnePlusOne( holder ).setVisibility( View.INVISIBLE );
        }
        if (mNewsList.get(position).sublist != null && mNewsList.get(position).sublist.size() >= 3) {
            NewsListItemHolder.getLayoutOnePlusTwo( holder ).setVisibility( View.VISIBLE );
            if (mNewsList.get(position).sublist.get( 2 ) != null && !TextUtils
                    .isEmpty( mNewsList.get(position).sublist.get( 2 ).title )) {
                NewsListItemHolder.getOnePlusTwoTitle( holder ).setVisibility( View.VISIBLE );
                NewsListItemHolder.getOnePlusTwoTitle( holder ).setText( UiUtil
                        .getFromHtml( mNewsList.get(position).sublist.get( 2 ).title ) );
            }
            else {
                NewsListItemHolder.getOnePlusTwoTitle( holder ).setVisibility( View.GONE );
            }
            if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "photo" )) {
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 2 ).fullimage )
                        && !mNewsList.get(position).sublist.get( 2 ).fullimage.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                            .get(position).sublist.get( 2 ).fullimage, mContext );
                }
                else if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 2 ).story_image )
                        && !mNewsList.get(position).sublist.get( 2 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                            .get(position).sublist.get( 2 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                            .get(position).sublist.get( 2 ).thumb_image, mContext );
                }
            }
            else if (!TextUtils.isEmpty( mNewsList.get(position).widgetType )
                    && mNewsList.get(position).widgetType.equalsIgnoreCase( "video" )) {
                NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                        .get(position).sublist.get( 2 ).media_fullImage, mContext );
            }
            else {
                if (!TextUtils.isEmpty( mNewsList.get(position).sublist.get( 2 ).story_image )
                        && !mNewsList.get(position).sublist.get( 2 ).story_image.equalsIgnoreCase( "-" )) {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                            .get(position).sublist.get( 2 ).story_image, mContext );
                }
                else {
                    NewsManager.getInstance().downloadImageGlide( NewsListItemHolder.getOnePlusTwoImage( holder ), mNewsList
                            .get(position).sublist.get( 2 ).thumb_image, mContext );
                }
            }

            setStypeText( mNewsList.get(position).sublist.get( 2 ), NewsListItemHolder.getByLineOnePlusTwo3( holder ) );
        }
        else {
            NewsListItemHolder.getLayoutOnePlusTwo( holder ).setVisibility( View.INVISIBLE );
        }

        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            NewsListItemHolder.getMoreLink( holder ).setVisibility( View.VISIBLE );
            NewsListItemHolder.getMoreLink( holder ).setText(mNewsList.get(position).moretext);
            // The title gets a click listener here only when the row has a section link. The
            // more-link listener below is attached in every case, but that view is GONE without a
            // link.
            NewsListItemHolder.getTitle2(holder).setOnClickListener(view -> onNewsListTitleClick(position, view));
        }
        else {
            NewsListItemHolder.getMoreLink( holder ).setVisibility( View.GONE );
        }

        // Each lambda captures the position passed to this bind, and a later bind of the same
        // holder replaces these listeners.
        NewsListItemHolder.getMoreLink(holder).setOnClickListener(view -> onNewsListMoreClick(position,view));
        NewsListItemHolder.getLayoutTop(holder).setOnClickListener(view -> onFirstTabClick(position,view));
        NewsListItemHolder.getLayoutOnePlusOne(holder).setOnClickListener(view -> onSecondTabClick(position,view));
        NewsListItemHolder.getLayoutOnePlusTwo(holder).setOnClickListener(view -> onThirdTabClick(position,view));
    }

    /**
     * Binds a row whose sub-stories are shown in a nested RecyclerView.
     */
    public final void bindStoryListWidget(StoryListWidgetHolder holder, int position) {
        holder.itemView.setTag(position);
        // An equal sublist keeps the nested adapter and only notifies it. Otherwise a new
        // StoryListWidgetAdapter is built with this row's data and listeners.
        if (StoryListWidgetHolder.getRecyclerView( holder ).getAdapter() != null
                && StoryListWidgetHolder.getRecyclerView( holder ).getAdapter() != null && ((StoryListWidgetAdapter)
                StoryListWidgetHolder.getRecyclerView( holder ).getAdapter()).getDiscoverDataList()
                .equals(mNewsList.get(position).sublist )) {
            StoryListWidgetHolder.getRecyclerView( holder ).getAdapter().notifyDataSetChanged();
        }
        else {
            StoryListWidgetHolder.getRecyclerView( holder )
                    .setAdapter( new StoryListWidgetAdapter(mNewsList.get(position).sublist,
                    mNewsList.get(position).morelink,
                            StoryListWidgetHolder.getClickListener( holder ), mActivity, mNewsList.get(position)
                            .widgetType, mSecTitle, mItemClickListner ) );
            StoryListWidgetHolder.getRecyclerView( holder )
                    .requestTransparentRegion( StoryListWidgetHolder.getRecyclerView( holder ) );
            // Nested scrolling is turned off so that scroll gestures are not handled by this inner
            // list.
            StoryListWidgetHolder.getRecyclerView( holder ).setNestedScrollingEnabled( false );
        }
        LogUtils.LOGD( "Item view", "View Type = " + holder.getItemViewType() );
        if (!TextUtils.isEmpty(mNewsList.get(position).title)) {
            StoryListWidgetHolder.getTitleView( holder ).setVisibility( View.VISIBLE );
            StoryListWidgetHolder.getTitleView( holder ).setText(mNewsList.get(position).title);
            LogUtils.LOGD( "Item view", "View Type = " + mNewsList.get(position).title );
        }
        else {
            StoryListWidgetHolder.getTitleView( holder ).setVisibility( View.GONE );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            StoryListWidgetHolder.getMoreTextView( holder ).setVisibility( View.VISIBLE );
            StoryListWidgetHolder.getMoreTextView( holder ).setText(mNewsList.get(position).moretext);
            StoryListWidgetHolder.getTitleView( holder ).setOnClickListener(view -> onStoryListTitleClick(position, view));
        }
        else {
            StoryListWidgetHolder.getMoreTextView( holder ).setVisibility( View.GONE );
        }

        StoryListWidgetHolder.getMoreTextView(holder).setOnClickListener(view -> onStoryListMoreClick(position,view));
    }

    /**
     * Binds the trending row. It reuses or rebuilds the nested TrendingWidgetAdapter, then sets
     * the header and the more-link.
     */
    public final void bindTrendingWidget(OnePlusTwoWidgetHolder trendingHolder, int position) {
        trendingHolder.itemView.setTag( position );
        // The existing nested adapter is kept when its list equals this row's sublist under
        // List.equals, which compares element by element. A different or changed list gets a fresh
        // TrendingWidgetAdapter below.
        if (OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder ).getAdapter() != null
                && OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder ).getAdapter() != null
                && ((TrendingWidgetAdapter) OnePlusTwoWidgetHolder.getTrendingRecyclerView(
                trendingHolder ).getAdapter()).getTrendingList().equals(mNewsList.get(position).sublist)) {
            // This reads the title text still on the recycled holder, set by its previous bind,
            // because this bind only sets the title further down. The nested list is refreshed
            // only for a "Continue Watching" row when the video-deleted flag is set.
            if (OnePlusTwoWidgetHolder.getTrendingTitle( trendingHolder ).getText().toString()
                    .equalsIgnoreCase( "Continue Watching" )) {
                if (VideoFragment.Companion.isDeleted()) {
                    // The flag is cleared before the list is pushed into the adapter, so one
                    // deletion causes one refresh and later binds keep the existing nested items.
                    VideoFragment.Companion.setDeleted( false );
                    ((TrendingWidgetAdapter) OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder ).getAdapter())
                            .updateTrendingNewsList( position, mNewsList.get(position).sublist );
                }
            }
        }
        else {
            OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder )
                    .setAdapter( new TrendingWidgetAdapter(mNewsList.get(position).sublist,
                    mNewsList.get(position).sectionlink,
                            OnePlusTwoWidgetHolder.getTrendingClickListener( trendingHolder ), mActivity,
                            OnePlusTwoWidgetHolder.getTrendingTitle( trendingHolder ), isFromMultiTab ) );
            OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder )
                    .requestTransparentRegion( OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder ) );
            OnePlusTwoWidgetHolder.getTrendingRecyclerView( trendingHolder ).setNestedScrollingEnabled( false );
        }

        // The header is shown only when there is a title, the sublist has at least one entry, and
        // the adapter is not in multi-tab mode.
        if (!TextUtils.isEmpty( mNewsList.get(position).getTitle() ) && mNewsList.get(position).sublist.size() > 0
                && !isFromMultiTab) {
            OnePlusTwoWidgetHolder.getTitleContainer( trendingHolder ).setVisibility( View.VISIBLE );
            OnePlusTwoWidgetHolder.getTrendingTitle( trendingHolder ).setText(mNewsList.get(position).getTitle());
        }
        else {
            OnePlusTwoWidgetHolder.getTitleContainer( trendingHolder ).setVisibility( View.GONE );

        }
        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            OnePlusTwoWidgetHolder.getTrendingMoreTextView( trendingHolder ).setVisibility( View.VISIBLE );
            OnePlusTwoWidgetHolder.getTrendingMoreTextView( trendingHolder ).setText(mNewsList.get(position).moretext);
            OnePlusTwoWidgetHolder.getTrendingTitle( trendingHolder ).setOnClickListener(view -> onTrendingTitleClick(position, view));
        }
        else {
            OnePlusTwoWidgetHolder.getTrendingMoreTextView( trendingHolder ).setVisibility( View.GONE );
        }

        OnePlusTwoWidgetHolder.getTrendingMoreTextView(trendingHolder).setOnClickListener(view -> onTrendingMoreClick(position,view));
    }

    /**
     * Binds the two-and-a-half image row. The nested adapter is rebuilt when it is missing or its
     * list differs from this row's sublist.
     */
    public final void bindTwoNHalfImageWidget(TwoNHalfImageWidgetHolder twoNHalfHolder, int position) {
        twoNHalfHolder.itemView.setTag( position );
        if (TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder ).getAdapter() == null
                || TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder ).getAdapter() == null
                || !((TwoNHalfImageWidgetAdapter) TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView(
                twoNHalfHolder ).getAdapter()).getTwoNHalfImageList().equals(mNewsList.get(position).sublist)) {
            TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder )
                    .setAdapter( new TwoNHalfImageWidgetAdapter(mNewsList.get(position).sublist,
                                    mNewsList.get(position).morelink,
                                    TwoNHalfImageWidgetHolder.getTwoNHalfImageClickListener( twoNHalfHolder ), mActivity
                                ));
            TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder )
                    .requestTransparentRegion( TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder ) );
            TwoNHalfImageWidgetHolder.getTwonhalfRecyclerView( twoNHalfHolder ).setNestedScrollingEnabled( false );
        }

        if (!TextUtils.isEmpty( mNewsList.get(position).getTitle() )) {
            TwoNHalfImageWidgetHolder.getTwonHalfTitle( twoNHalfHolder ).setVisibility( View.VISIBLE );
            TwoNHalfImageWidgetHolder.getTwonHalfTitle( twoNHalfHolder ).setText(mNewsList.get(position).getTitle());
        }
        else {
            TwoNHalfImageWidgetHolder.getTwonHalfTitle( twoNHalfHolder ).setVisibility( View.GONE );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            TwoNHalfImageWidgetHolder.getTrendingMoreTextView( twoNHalfHolder ).setVisibility( View.VISIBLE );
            TwoNHalfImageWidgetHolder.getTrendingMoreTextView( twoNHalfHolder ).setText(mNewsList.get(position).moretext);
            TwoNHalfImageWidgetHolder.getTwonHalfTitle( twoNHalfHolder ).setOnClickListener(view -> onTwoNHalfTitleClick(position, view));
        }
        else {
            TwoNHalfImageWidgetHolder.getTrendingMoreTextView( twoNHalfHolder ).setVisibility( View.GONE );
        }

        TwoNHalfImageWidgetHolder.getTrendingMoreTextView(twoNHalfHolder).setOnClickListener(view -> onTwoNHalfMoreClick(position,view));
    }

    /**
     * Binds the alternate layout of the same row type. It uses the same TwoNHalfImageWidgetAdapter
     * with this holder's own click listener.
     */
    public final void bindTwoNHalfImageAltWidget(NHalfImageWidgetHolder altHolder, int position) {
        altHolder.itemView.setTag( position );
        if (NHalfImageWidgetHolder.getRecyclerView( altHolder ).getAdapter() == null
                || NHalfImageWidgetHolder.getRecyclerView( altHolder ).getAdapter() == null
                || !((TwoNHalfImageWidgetAdapter) NHalfImageWidgetHolder.getRecyclerView( altHolder )
                .getAdapter()).getTwoNHalfImageList().equals(mNewsList.get(position).sublist)) {
            NHalfImageWidgetHolder.getRecyclerView( altHolder )
                    .setAdapter( new TwoNHalfImageWidgetAdapter(mNewsList.get(position).sublist,
                                    mNewsList.get(position).morelink,
                                    NHalfImageWidgetHolder.getClickListener( altHolder ), mActivity
                                ));
            NHalfImageWidgetHolder.getRecyclerView( altHolder )
                    .requestTransparentRegion( NHalfImageWidgetHolder.getRecyclerView( altHolder ) );
            NHalfImageWidgetHolder.getRecyclerView( altHolder ).setNestedScrollingEnabled( false );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).getTitle() )) {
            NHalfImageWidgetHolder.getTitleView( altHolder ).setVisibility( View.VISIBLE );
            NHalfImageWidgetHolder.getTitleView( altHolder ).setText(mNewsList.get(position).getTitle());
        }
        else {
            NHalfImageWidgetHolder.getTitleView( altHolder ).setVisibility( View.GONE );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            NHalfImageWidgetHolder.getMoreTextView( altHolder ).setVisibility( View.VISIBLE );
            NHalfImageWidgetHolder.getMoreTextView( altHolder ).setText(mNewsList.get(position).moretext);
            NHalfImageWidgetHolder.getTitleView( altHolder ).setOnClickListener(view -> onNHalfTitleClick(position, view));
        }
        else {
            NHalfImageWidgetHolder.getMoreTextView( altHolder ).setVisibility( View.GONE );
        }

        NHalfImageWidgetHolder.getMoreTextView(altHolder).setOnClickListener(view -> onNHalfMoreClick(position,view));
    }

    /**
     * The size is read before clear(), because afterwards it would be 0 and the removal notice
     * would cover nothing. The notice is only accurate when newsList is the list this adapter
     * displays.
     */
    public void clearNewsList(List<NewsItems> newsList) {
        int size = newsList.size();
        newsList.clear();
        notifyItemRangeRemoved( 0, size );
    }

    /**
     * Binds the two-image row. The nested TwoImageWidgetAdapter is rebuilt when it is missing or
     * its list differs from this row's sublist.
     */
    public final void bindTwoImageWidget(TwoImageWidgetHolder twoImageHolder, int position) {
        twoImageHolder.itemView.setTag( position );
        if (TwoImageWidgetHolder.getRecyclerView( twoImageHolder ).getAdapter() == null
                || TwoImageWidgetHolder.getRecyclerView( twoImageHolder ).getAdapter() == null
                || !((TwoImageWidgetAdapter) TwoImageWidgetHolder.getRecyclerView( twoImageHolder )
                .getAdapter()).getTwoImageList().equals(mNewsList.get(position).sublist)) {
            TwoImageWidgetHolder.getRecyclerView( twoImageHolder )
                    .setAdapter( new TwoImageWidgetAdapter(mNewsList.get(position).sublist,
                            mNewsList.get(position).morelink,
                                    TwoImageWidgetHolder.getClickListener( twoImageHolder ), mActivity ) );

            TwoImageWidgetHolder.getRecyclerView( twoImageHolder )
                    .requestTransparentRegion( TwoImageWidgetHolder.getRecyclerView( twoImageHolder ) );
            TwoImageWidgetHolder.getRecyclerView( twoImageHolder ).setNestedScrollingEnabled( false );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).getTitle() )) {
            TwoImageWidgetHolder.getTitleView( twoImageHolder ).setVisibility( View.VISIBLE );
            TwoImageWidgetHolder.getTitleView( twoImageHolder ).setText(mNewsList.get(position).getTitle());
        }
        else {
            TwoImageWidgetHolder.getTitleView( twoImageHolder ).setVisibility( View.GONE );
        }
        if (!TextUtils.isEmpty( mNewsList.get(position).sectionlink )) {
            TwoImageWidgetHolder.getMoreTextView( twoImageHolder ).setVisibility( View.VISIBLE );
            TwoImageWidgetHolder.getMoreTextView( twoImageHolder ).setText(mNewsList.get(position).moretext);
            TwoImageWidgetHolder.getTitleView( twoImageHolder ).setOnClickListener(view -> onTwoImageTitleClick(position, view));
        }
        else {
            TwoImageWidgetHolder.getMoreTextView( twoImageHolder ).setVisibility( View.GONE );
        }
        TwoImageWidgetHolder.getMoreTextView(twoImageHolder).setOnClickListener(view -> onTwoImageMoreClick(position,view));
    }

    /**
     * Sets the view's height from a dp string, applied just before the next draw. An empty or "-"
     * cellHeight leaves the view's height untouched.
     */
    public final void applyCellHeight(final View view, String cellHeight) {
        if (!TextUtils.isEmpty( cellHeight ) && !cellHeight.equals( "-" )) {
            // cellHeight must be a plain integer string once empty and "-" are ruled out. Anything
            // else makes Integer.parseInt throw NumberFormatException.
            int height = Integer.parseInt( cellHeight );

            // A zero or negative height means wrap_content
            if (height > 0) {
                LogUtils.LOGD( "Trending", "Cell Height:" + height );
                // densityDpi / 160 is the dp-to-pixel factor, since 160 dpi is the baseline
                // density. For example, "120" on a 480 dpi screen gives r = 3.0 and 360 px. The
                // cast drops any fraction, so 0.75 * 101 = 75.75 becomes 75.
                float r = view.getContext().getResources().getDisplayMetrics().densityDpi / 160f;
                final int cellHeightPixels = (int) (height * r);

                if (view != null && view.getViewTreeObserver() != null) {
                    // The height is applied just before the next draw rather than immediately. The
                    // listener removes itself, so it runs only once per call, and returning true
                    // lets that frame draw.
                    view.getViewTreeObserver().addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            layoutParams.height = cellHeightPixels;
                            view.setLayoutParams( layoutParams );
                            view.getViewTreeObserver().removeOnPreDrawListener( this );
                            return true;
                        }
                    } );
                }
            }
            else {
                if (view != null && view.getViewTreeObserver() != null) {
                    view.getViewTreeObserver().addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            LogUtils.LOGD( "Trending", "Cell Height: Contents are wrapped" );
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            view.setLayoutParams( layoutParams );
                            view.getViewTreeObserver().removeOnPreDrawListener( this );
                            return true;
                        }
                    } );
                }
            }
        }
    }

    /**
     * Sets the view's height in pixels with a floor of 250 px, applied before the next draw. An
     * empty or "-" cellHeight uses 250 px. The floor is in raw pixels, not dp, so its visual size
     * varies by screen.
     */
    public final void applyCellHeightWithMinimum(final View view, String cellHeight) {
        int cellHeightPixels = 250;
        if (!TextUtils.isEmpty( cellHeight ) && !cellHeight.equals( "-" )) {
            float r = view.getContext().getResources().getDisplayMetrics().densityDpi / 160f;
            cellHeightPixels = (int) (Integer.parseInt( cellHeight ) * r);
            // Example: "60" at 320 dpi gives r = 2.0 and 120 px, which is raised to 250. "100" at
            // 480 dpi gives 300 px, which is kept.
            if (cellHeightPixels < 250) {
                cellHeightPixels = 250;
            }
        }
        final int height = cellHeightPixels;
        if (view != null && view.getViewTreeObserver() != null) {
            view.getViewTreeObserver().addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = height;
                    view.setLayoutParams( layoutParams );
                    view.getViewTreeObserver().removeOnPreDrawListener( this );
                    return true;
                }
            } );
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as an empty adapter rather than failing.
        if (null != mNewsList) {
            return mNewsList.size();
        }
        return 0;
    }
}
