/*
 * Binds the rows of a news feed RecyclerView and reports taps on them to analytics. Nested view
 * holders cover a top banner ad row, a top ads row, a horizontally paged sub-list row, a big-image
 * card and a web page row. The inner (non-static) holders read the adapter's news list, titles and
 * listeners through helper methods called with NewsListAdapter.this, so those must be ready before
 * a row is tapped. A tap first goes to a listener. The code then builds a screen name from the
 * item's normalised type and pushes it to GAAnalyticsHandler, and for the paged row also to
 * GA4AnalyticsHandler. Exceptions inside the analytics blocks are sent to CrashlyticsHandler
 * instead of propagating.
 */
package com.velvino.core.ui.adapters;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velvino.core.R;
import com.velvino.core.ads.dfp.DFPTopDetailAds;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.io.NewsManager;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.VideoEnabledWebview;
import com.velvino.core.views.WrapContentLinearLayoutManager;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Feed adapter holding mixed row kinds. The two ad holders are static and use only their own
 * views. The other holders are inner classes because they need mContext and the enclosing
 * adapter's list and listener helpers.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TaboolaDFPAdsManager.AdsClickListner{

    /**
     * Receives taps from the paged sub-list row. onTrendingItemClick calls onClickOfNewsTrending
     * on it directly in both branches, so it must be assigned before such a row can be tapped.
     */
    protected BaseFragment.OnClickOfNewsWidget mOnClickOfNewsWidget_trending;
    public MultiTabFragmentManager multiTabFragmentManager;
    /**
     * Used by the inner holders for their layout manager and for every analytics call, so it must
     * be set before any inner holder is created.
     */
    protected Context mContext;

    /**
     * Row holding a PubMatic banner inside a container layout; the banner is filled only when
     * loadTopDetailAds is called.
     */
    public static class DfpTopViewHolder extends RecyclerView.ViewHolder{
        private final ConstraintLayout mDfpTopLayout;
        private final POBBannerView pobTopRectBanner;
        public DfpTopViewHolder(View v) {
            super(v);
            pobTopRectBanner = v.findViewById(R.id.pobTopRectBanner);
            mDfpTopLayout = v.findViewById(R.id.dfp_top_layout);

            // Each construction builds application info carrying the store URL from resources and
            // sets it on the OpenWrap SDK, which stores it globally rather than per banner.
            POBApplicationInfo applicationInfo = new POBApplicationInfo();
            // If the resource string is not a valid URL, the stack trace is printed and the info
            // is still registered, just without a store URL.
            try {
                applicationInfo.setStoreURL(new URL(v.getContext().getString(R.string.app_store_url)));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            OpenWrapSDK.setApplicationInfo(applicationInfo);
        }
        /**
         * Call after binding with this slot's ad unit id and keywords; the banner, its container
         * and the container's context are passed through to DFPTopDetailAds.loadTopDetailPOBAds.
         */
        public void loadTopDetailAds(String mDfpTopDetailAdUnitId,String mAdKeyWords) {
            DFPTopDetailAds.loadTopDetailPOBAds(mDfpTopLayout.getContext(),pobTopRectBanner,0,0,mDfpTopDetailAdUnitId,mAdKeyWords,1,mDfpTopLayout);
        }
    }



        /**
         * Holds the top ads container and registers itself as the click listener of the whole item
         * view.
         */
        public static class TopAdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final LinearLayout mTopAdsLayout;
            private View.OnClickListener mTopAdsLayoutClickListener;
            public TopAdsViewHolder(View v) {
                super(v);
                mTopAdsLayout = v.findViewById(R.id.top_ads_layout);
                v.setOnClickListener(this);
            }
            @Override
            public void onClick(View view) {
            }

        }

    /**
     * Row that shows a nested horizontal list, paged one item at a time, and decides from each
     * move whether the outer vertical list may take over the gesture.
     */
    public class OnePlusTwoWidgetHolder extends RecyclerView.ViewHolder implements RecyclerView.OnItemTouchListener{

        private final StyledTextView mTrendingTitle;
        private final RecyclerView mTrendingRecyclerView;
        private final BaseFragment.OnTrendingItemClickListner mTrendingClickListener;
        private final RelativeLayout mTitleContainer;
        private final TextView mTrendindMoreTextView;

        public OnePlusTwoWidgetHolder(View v) {
            super(v);
            mTrendingTitle = v.findViewById(R.id.trending_title);
            mTitleContainer = v.findViewById(R.id.title_container);
            mTrendingRecyclerView = v.findViewById(R.id.recycler_view);
            // Horizontal layout with reverseLayout false, so the first sub-item sits at the start
            // edge.
            WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false);
            mTrendindMoreTextView = v.findViewById(R.id.widget_more);
            mTrendingRecyclerView.setLayoutManager(llm);
            // Wraps item clicks so they reach onTrendingItemClick, which looks up the row from
            // this holder's adapter position.
            mTrendingClickListener = (position, trendingItems) -> dispatchTrendingItemClick(position,trendingItems);
           // PagerSnapHelper makes every fling or drag settle with a single item centred instead
           // of stopping midway.
           PagerSnapHelper linearSnapHelper = new PagerSnapHelper();
            linearSnapHelper.attachToRecyclerView(mTrendingRecyclerView);
            // Registering as an item touch listener lets this holder see each event before the
            // nested list handles it.
            mTrendingRecyclerView.addOnItemTouchListener(this);
        }

        /**
         * Vertical travel in pixels that a move must exceed before the parent is allowed to
         * intercept.
         */
        private final float Y_BUFFER = 10;
        /**
         * Coordinates of the previous event, so each move is measured from the last event and not
         * from the down point.
         */
        private float preX=0,preY=0;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // On touch down the parent is blocked at once, so a horizontal swipe that starts here
            // is not taken by the outer list.
            if(e.getAction()==MotionEvent.ACTION_DOWN) rv.getParent().requestDisallowInterceptTouchEvent(true);

            if(e.getAction()==MotionEvent.ACTION_MOVE){
                // Example: a move of dx 12, dy 4 keeps the parent blocked. A move of dx 3, dy 15
                // exceeds the buffer and frees the parent to scroll vertically. A move of dx 3, dy
                // 6 changes nothing, so the previous decision stays.
                if(Math.abs(e.getX()-preX)>Math.abs(e.getY()-preY)){
                    //If movement is more horizontal than vertical
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }else if(Math.abs(e.getY()-preY)>Y_BUFFER){
                    //If movement is more vertical than horizontal
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }}

            // Stored after the checks so the next move compares against this event; other event
            // types such as UP also update it.
            preX = e.getX(); preY = e.getY();

            // Never consumes the event, so the nested RecyclerView still scrolls normally, and
            // onTouchEvent is not called for this listener.
            return false;
        }

        /**
         * No work is needed here because onInterceptTouchEvent never returns true; disallow
         * requests are likewise ignored below.
         */
        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        /**
         * The raw List from the lambda is passed to a typed parameter as an unchecked conversion.
         */
        private void dispatchTrendingItemClick(int position, List trendingItems){
            onTrendingItemClick(position,trendingItems);
        }

        /**
         * position is the index tapped in the nested list. An index at or past the row's sublist
         * size is handled as the See all entry, and a smaller one as that sublist item.
         */
        public final void onTrendingItemClick(int position,List<NewsItems> trendingItems){

            // Returns when the holder is unbound (negative adapter position) or the feed list has
            // shrunk below this row's position.
            if(getAdapterPosition()<0 || getAdapterPosition()>=getNewsList(NewsListAdapter.this).size()) return;
            StringBuilder stringBuilder=null;
            String trendingTabTitle =null;
            // Example: with a sublist of 5 items, position 5 takes the See all branch and position
            // 2 opens sublist item 2.
            if(position >= ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.size()){
                // A fresh item carrying only the row's section link, when one is present, is
                // passed as the selected item for See all.
                NewsItems section = new NewsItems();
                if(!TextUtils.isEmpty(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sectionlink)){
                    section.sectionlink = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sectionlink;
                }
                // The flag is set true here and false in the other branch, so NewsManager reflects
                // the most recent tap kind.
                NewsManager.getInstance().setIsTrendingMoreClicked(true);
                mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist,section,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType,null,position,trendingItems,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);

                // Example: section title "Home" and row title "Top Picks" give "Home - Trending
                // Widget-Top Picks-See all", which is sent as a tap event, a screen view and a GA4
                // screen view.
                trendingTabTitle = getSecTitle(NewsListAdapter.this)+" - Trending Widget-"+((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle() +"-See all";
                GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext,trendingTabTitle,"tap","","","","");
                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext,trendingTabTitle,"");

                GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mContext,trendingTabTitle,"NewsListAdapter",getSecTitle(NewsListAdapter.this),"","","","",false);

            }
           else {
               NewsManager.getInstance().setIsTrendingMoreClicked(false);
                // The listener gets the row title, its sublist, the tapped item and the row's
                // widget type. Here it is passed the adapter position, whereas the See all call
                // passes the inner index.
                mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position),((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).widgetType,null,getAdapterPosition(),trendingItems,((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type);

               try {
                   // The null checks and the analytics below sit inside try, so any exception
                   // there is logged to Crashlytics rather than thrown to the caller.
                   if (getNewsList(NewsListAdapter.this) != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist != null
                           && ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position) != null) {
                       NewsItems selectedItem = ((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);
                       String type = "";
                       if (!TextUtils.isEmpty(selectedItem.type)) {
                           // Trimming and lowercasing lets " Video " match case "video"; a null or
                           // empty type stays "" and falls to default.
                           type = selectedItem.type.trim().toLowerCase();
                       }
                       String categoryName;
                       String identifier = selectedItem.identifier;
                       String id= selectedItem.id;
                       String title= selectedItem.getTitle();
                       // Example suffix: row "Top Picks", item title "A", id "12", identifier "x"
                       // give " - Trending-widget - Top Picks - A - 12 - x". A null part is
                       // appended as the text "null".
                       stringBuilder= new StringBuilder();
                       stringBuilder.append(" - ");
                       stringBuilder.append("Trending-widget") ;
                       stringBuilder.append(" - ");
                       stringBuilder.append(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle());
                       stringBuilder.append(" - ");
                       stringBuilder.append(title);
                       stringBuilder.append(" - ");
                       stringBuilder.append(id);
                       stringBuilder.append(" - ");
                       stringBuilder.append(identifier);
                          // A row titled Continue Watching (any case) sends "trending" as
                          // widget_title. Multi-tab screens use the multi-tab helpers, and other
                          // rows send the row's type. widget_position is always the inner index as
                          // a string.
                          if(((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle().equalsIgnoreCase("Continue Watching")){
                              GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click","screen_name",getNavTitle(NewsListAdapter.this)+" - "+getSecTitle(NewsListAdapter.this)+" - "+((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,"widget_title","trending","widget_position",position+"");
                          }else if(isFromMultiTab(NewsListAdapter.this)) {
                              GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click","screen_name",getNavTitle(NewsListAdapter.this)+" - "+getSecTitle(NewsListAdapter.this)+" - "+getMultiTabWidgetTitle(NewsListAdapter.this),"widget_title",getMultiTabWidgetType(NewsListAdapter.this)+" - "+getMultiTabWidgetSecTitle(NewsListAdapter.this),"widget_position",position+"");
                          }else {
                              GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext, "widget_click","screen_name",getNavTitle(NewsListAdapter.this)+" - "+getSecTitle(NewsListAdapter.this)+" - "+((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).title,"widget_title",((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).type,"widget_position",position+"");
                          }
                       // Picks the GA screen name by item type. livetv and custom use shorter
                       // names without the suffix; photo and story omit the media category.
                       switch (type) {
                           case "livetv":
                               categoryName = "Live TV Detail - " + getSecTitle(NewsListAdapter.this);
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName + " - " + selectedItem.getMediaCategory(), "");
                               break;
                           case "photo":
                               categoryName = "Photo Album - " + getSecTitle(NewsListAdapter.this);
                               categoryName = categoryName + stringBuilder;
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");
                               break;
                           case "video":
                                   // Continue Watching videos get a shorter name of title and id
                                   // without the identifier; other videos use the shared suffix.
                                   if (((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle().equalsIgnoreCase("Continue Watching")) {
                                    categoryName = "Video Detail " + " - ContinueWatching-widget - " + selectedItem.getTitle() + " - " + selectedItem.id;
                                } else {
                                    categoryName = "Video Detail " + stringBuilder;
                                }
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName + " - " + selectedItem.getMediaCategory(), "");
                               break;
                           case "story":
                               categoryName = "News Article";
                               categoryName = categoryName + stringBuilder;
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");
                               break;
                           case "custom":
                               categoryName = "custom" +" - "+((NewsItems) getNewsList(NewsListAdapter.this).get(getAdapterPosition())).getTitle()+" - "+selectedItem.id;
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName + " - " + selectedItem.getMediaCategory(), "");
                               break;

                           default: {
                               categoryName = "default";
                               categoryName = categoryName + stringBuilder;
                               GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName + " - " + selectedItem.getMediaCategory(), "");
                           }
                       }
                   }
               }catch (Exception e){
                   // Logs to Crashlytics instead of rethrowing, so an analytics failure does not
                   // undo the navigation already dispatched above.
                   CrashlyticsHandler.Companion.getInstance().logException(e);
               }
           }
        }
    }

    /**
     * Card row with an image, an optional video player and optional headline text blocks; a tap
     * anywhere on the item view opens the item and logs a screen view.
     */
    public class BigImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView mWidgetType;
        public RelativeLayout bigImageCardLayout;
        public LinearLayout bigPhotoLayout ;
        public PlayerView videoPlayerView;
        public ImageView bigImageView;
        public StyledTextView bigImageTopText;
        public StyledTextView headlineTopText;
        public StyledTextView bigImageBottomText;
        public StyledTextView headlineBottomText;
        public LinearLayout headlineTopLayout;
        public LinearLayout headlineBottomLayout;

        public BigImageViewHolder(View v) {
            super(v);
            mWidgetType = v.findViewById(R.id.widget_type_indicator);
            bigImageCardLayout = (RelativeLayout) v.findViewById(R.id.news_bigimage_CardLayout);
            bigPhotoLayout = v.findViewById(R.id.bigPhoto_layout);
            videoPlayerView = v.findViewById(R.id.thumb_video_layout);
            bigImageView = (ImageView) v.findViewById(R.id.news_bigimage_image);
            bigImageTopText = v.findViewById(R.id.news_bigimage_top_text);
            headlineTopText = v.findViewById(R.id.headline_top);
            bigImageBottomText = v.findViewById(R.id.news_bigimage_bottom_text);
            headlineBottomText = v.findViewById(R.id.headline_bottom);
            headlineTopLayout = v.findViewById(R.id.headlineTopLinearlayout);
            headlineBottomLayout = v.findViewById(R.id.headlineBottomLinearlayout);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row index comes from the view's tag, not from getAdapterPosition. Binding must
            // store an Integer tag, because this cast runs outside the try block.
            int position = (Integer) v.getTag();
            try {
                // An empty or null feed list makes the tap do nothing.
                if (getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > 0) {
                    if (getNewsList(NewsListAdapter.this).get(position) != null && getItemClickListner(NewsListAdapter.this) != null) {
                        // The item click listener runs before analytics, so navigation still
                        // happens if building the screen name throws.
                        getItemClickListner(NewsListAdapter.this).onItemClicked(position, ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).id, v, ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).link);
                        NewsItems selectedItem = (NewsItems) getNewsList(NewsListAdapter.this).get(position);
                        String type = "";
                        if (!TextUtils.isEmpty(selectedItem.type)) {
                            type = selectedItem.type.trim().toLowerCase();
                        }
                        String categoryName;
                        String identifier = selectedItem.identifier;
                        String id= selectedItem.id;
                        String title= selectedItem.getTitle();
                        // Example suffix: title "A", id "12", identifier "x" give " - BigImage - A
                        // - 12 - x".
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(" - ");
                        stringBuilder.append("BigImage") ;
                        stringBuilder.append(" - ");
                        stringBuilder.append(title);
                        stringBuilder.append(" - ");
                        stringBuilder.append(id);
                        stringBuilder.append(" - ");
                        stringBuilder.append(identifier);
                        // Differs from the paged row: livetv sends no media category, photo
                        // appends the category field, and custom uses the shared suffix instead of
                        // the row title.
                        switch (type) {
                            case "livetv":
                                categoryName = "Live TV Detail - " + getSecTitle(NewsListAdapter.this);
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");
                                break;
                            case "photo":
                                categoryName = "Photo Album - " + getSecTitle(NewsListAdapter.this);
                                categoryName = categoryName + stringBuilder;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName + " - " + selectedItem.category, "");
                                break;
                            case "video":
                                categoryName = "Video Detail " + stringBuilder;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName+ " - " +selectedItem.getMediaCategory(), "");
                                break;
                            case "story":
                                categoryName = "News Article";
                                categoryName = categoryName + stringBuilder;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");
                                break;
                            case "custom":
                                categoryName = "custom" ;
                                categoryName = categoryName + stringBuilder;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");
                                break;
                            default:
                                categoryName = "default";
                                categoryName = categoryName + stringBuilder;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, categoryName, "");

                        }
                    }
                }
            }catch (Exception e){
                // Logs the failure and swallows it, so a bad list entry or analytics error does
                // not crash the tap handler.
                CrashlyticsHandler.Companion.getInstance().logException(e);
            }
        }
    }

    /**
     * Holds the views of a row that shows a web page between top and bottom text, and registers no
     * listeners itself.
     */
    public class WebPageHolder extends RecyclerView.ViewHolder  {
        private final String TAG = WebPageHolder.class.getSimpleName();
        public RelativeLayout webPageContainer;
        public Button webPageButton;
        public LinearLayout webPageLayout;
        public VideoEnabledWebview webView;
        private final StyledTextView news_webview_text_top;
        private final StyledTextView news_webview_text_bottom;

        public View.OnClickListener onClickListener;
        private NewsItems mNewsItem;
        public View.OnTouchListener onTouchListener;
        public WebPageHolder(View v) {
            super(v);
            webPageContainer = v.findViewById(R.id.rl_webpage_layout);
            news_webview_text_top = v.findViewById(R.id.news_webview_text_top);
            webPageButton = v.findViewById(R.id.btn_webpapeLayout);
            webPageLayout = v.findViewById(R.id.web_layout);
            webView = v.findViewById(R.id.news_webview);
            news_webview_text_bottom = v.findViewById(R.id.news_webview_text_bottom);
        }




    }

}
