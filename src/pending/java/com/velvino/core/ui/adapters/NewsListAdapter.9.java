package com.velvino.core.ui.adapters;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Node;
import com.velvino.core.io.NewsManager;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.WrapContentLinearLayoutManager;
import java.util.List;

/**
 * Adapter for the news list widgets. The holders are inner classes because they read mContext and
 * the outer list directly.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TaboolaDFPAdsManager.AdsClickListner {
    protected Context mContext;
    protected BaseFragment.OnClickOfNewsWidget mOnClickOfNewsWidget_trending;
    private final RecyclerView mRecyclerView;

    /**
     * Holder for a horizontal strip inside the vertical list. It watches its own inner
     * RecyclerView's touches to decide which of the two scrolls.
     */
    public class TwoNHalfImageWidgetHolder extends RecyclerView.ViewHolder implements RecyclerView.OnItemTouchListener {
        private final StyledTextView mTwonHalfTitle;
        private final RecyclerView mTwonhalfRecyclerView;
        private final BaseFragment.OnTrendingItemClickListner mTwoNHalfImageClickListener;
        private final TextView mTrendindMoreTextView;
        /**
         * Threshold in pixels, since MotionEvent coordinates are pixels. Vertical steps up to this
         * size do not release the parent.
         */
        private final float Y_BUFFER =10;
        private float preX = 0, preY = 0;


        public TwoNHalfImageWidgetHolder(View view) {
            super(view);
            mTwonHalfTitle = view.findViewById(R.id.twonhalf_title);
            mTwonhalfRecyclerView = view.findViewById(R.id.twonhalf_recycler_view);
            // mContext must already be set when a holder is created, since the layout manager is
            // built from it here.
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mTrendindMoreTextView = view.findViewById(R.id.widget_more);
            mTwonhalfRecyclerView.setLayoutManager(linearLayoutManager);
            mTwoNHalfImageClickListener = (position, news) -> TwoNHalfImageWidgetHolder.this.itemClicked(position, news);
            mTwonhalfRecyclerView.addOnItemTouchListener(this);
        }

        public final void itemClicked(int position, List<NewsItems> news) {
            // getAdapterPosition() is -1 while the holder is detached or being rebound, and the
            // list may have shrunk since binding; either case ignores the tap.
            if (getAdapterPosition() >= 0 && getAdapterPosition() < NewsListAdapter.getNewsListBeans(NewsListAdapter.this).size()) {
                // A position at or past the end of sublist is treated as the "See all" tap, not as
                // an item.
                if (position >= ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.size()) {
                    // This carries only morelink; when the source morelink is empty, the field
                    // keeps its default.
                    NewsItems newsListBean = new NewsItems();
                    if (!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).morelink)) {
                        newsListBean.morelink = ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).morelink;
                    }
                    // The flag is set before the callback so the handler can read which kind of
                    // tap it got; the item branch below sets it to false the same way.
                    NewsManager.getInstance().setIsTrendingMoreClicked(true);
                    // In this branch the sublist index is passed, while the item branch passes the
                    // outer adapter position.
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist, newsListBean, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, position, news, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type);
                    String gaTapActionName;
                    gaTapActionName = NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - Twonhalf-image-widget-" + ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-See all";
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - Twonhalf-image-widget-" + ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-See all", "tap", "", "", "", "");
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaTapActionName, "");

                    // For example, section "Home", type "trending" and title "Top" give "Home -
                    // trending-Top-See all".
                    String ga4ScreenName=NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - "+((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type+"-" + ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).getTitle() + "-See all";
                    GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mContext,ga4ScreenName,"NewsListAdapter",NewsListAdapter.getSecTitle(NewsListAdapter.this),"","","","",false);

                } else if (NewsListAdapter.getNewsListBeans(NewsListAdapter.this) != null && ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist != null&&((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position)!=null) {
                    NewsManager.getInstance().setIsTrendingMoreClicked(false);
                    mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position), ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, getAdapterPosition(), news, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type);
                    // Navigation has already fired above. Any exception while building analytics
                    // strings is logged here and does not undo it.
                    try {
                        NewsItems newsListBean=((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);


                        String type = "";
                        // Trimmed and lower-cased so " Story " matches "story". A null or empty
                        // type stays "" and lands in default.
                        if (!TextUtils.isEmpty(newsListBean.type)) {
                            type = newsListBean.type.trim().toLowerCase();
                        }
                        // For example, id 12 and identifier "ab" give " - 12 - ab"; a null field
                        // is concatenated as the text "null".
                        String entityId = " - "+newsListBean.id+" - "+newsListBean.identifier;
                                String broadCategory="Twonhalf-image-widget";
                                String Category=" - "+broadCategory+" - "+((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).getTitle()+" - "+newsListBean.getTitle()+entityId;

                        AppUtilsKt.getPublishDate(newsListBean);
                        // Sent once per item tap whatever the type; widget_position is the index
                        // inside sublist, as a string.
                        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click","screen_name", NewsListAdapter.getNavTitle(NewsListAdapter.this) + " - " + NewsListAdapter.getSecTitle(NewsListAdapter.this) + " - " + ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).title, "widget_title", ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type,"widget_position",position+"");

                        switch (type) {
                            case "story":
                                String gaNewsDetail= "News Article"+Category;

                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaNewsDetail, "");
                                break;
                            case "photo":
                                String gaPhotoDetail= "Photo Album - " + NewsListAdapter.getSecTitle(NewsListAdapter.this)+Category+ " - " + newsListBean.category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaPhotoDetail, "");
                                break;
                            case "video":
                                String gaVideoDetail= "Video Detail "+Category+" - "+newsListBean.getMediaCategory();
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaVideoDetail, "");
                                break;
                            case "custom":
                                String gaCustomDetail="custom"+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaCustomDetail, "");
                                break;
                            case "livetv":
                                String gaLivetvDetail="Live TV Detail - " + NewsListAdapter.getSecTitle(NewsListAdapter.this);
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaLivetvDetail, "");
                                break;
                            default:
                                String gaDefaultDetail ="default"+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaDefaultDetail, "");
                                break;
                        }
                    } catch (Exception e) {
                        CrashlyticsHandler.Companion.getInstance().logException(e);
                    }
                }
            }
        }


        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
            // On ACTION_DOWN the parent is told not to intercept before the direction of the drag
            // is known, so the first small moves reach this horizontal strip instead of being
            // taken by the vertical list.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                //horizontal move
                if ( ( Math.abs( event.getX() - preX ) > Math.abs( event.getY() - preY ) ) ){
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }else if( Math.abs( event.getY() - preY ) > Y_BUFFER){
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

            // These are updated on every event, so the next step is measured from here. They are
            // kept on the holder, not reset per gesture.
            preX = event.getX();
            preY = event.getY();
            // Returning false keeps the event with the inner RecyclerView's own scrolling; this
            // listener only steers parent interception.
            return false;
        }

        /**
         * Left empty because onInterceptTouchEvent never returns true, so RecyclerView does not
         * route the gesture here.
         */
        @Override
        public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    }

    /**
     * Holder for a horizontal breaking strip; unlike TwoNHalfImageWidgetHolder it has no "See all"
     * slot and no touch arbitration.
     */
    public class BreakingViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView mRecyclerView;
        private final BaseFragment.OnTrendingItemClickListner mBreakingClickListener;

        public BreakingViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mBreakingClickListener = (position, news) -> BreakingViewHolder.this.itemClicked(position, news);
        }

        public final void itemClicked(int position, List<NewsItems> news) {
            if (NewsListAdapter.getNewsListBeans(NewsListAdapter.this).size() > 0 && getAdapterPosition() >= 0 && getAdapterPosition() < NewsListAdapter.getNewsListBeans(NewsListAdapter.this).size()) {
                // The callback runs before the try and before the null checks below, so those
                // checks gate only the analytics.
                mOnClickOfNewsWidget_trending.onClickOfNewsTrending(((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).title, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position), ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).widgetType, null, getAdapterPosition(), news, ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type);
                try {
                    if (NewsListAdapter.getNewsListBeans(NewsListAdapter.this) != null && ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist != null&&((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position)!=null) {


                        NewsItems newsListBean = ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).sublist.get(position);
                        String type  = "";
                        if (!TextUtils.isEmpty(newsListBean.type)) {
                            type = newsListBean.type.trim().toLowerCase();
                        }
                        String entityId = " - "+newsListBean.id+" - "+newsListBean.identifier;
                        // For example, title "Alert" with entityId " - 12 - ab" gives " -
                        // Breaking-widget - Alert - 12 - ab".
                        String broadCategory="Breaking-widget";
                        String Category=" - "+broadCategory+" - "+newsListBean.getTitle()+entityId;



                        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click","screen_name", NewsListAdapter.getNavTitle(NewsListAdapter.this) + " - " + NewsListAdapter.getSecTitle(NewsListAdapter.this) , "widget_title", ((NewsItems) NewsListAdapter.getNewsListBeans(NewsListAdapter.this).get(getAdapterPosition())).type,"widget_position",position+"");

                        switch (type) {
                            case "story":
                                String gaNewsDetail= "News Article"+Category;
                                 GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaNewsDetail, "");
                                break;
                            case "photo":
                                String gaPhotoDetail= "Photo Album - " + NewsListAdapter.getSecTitle(NewsListAdapter.this)+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaPhotoDetail, "");
                                break;
                            case "video":
                                String gaVideoDetail= "Video Detail "+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaVideoDetail, "");
                                break;
                            case "custom":
                                String gaCustomDetail="custom"+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaCustomDetail, "");
                                break;
                            case "livetv":
                                String gaLivetvDetail="Live TV Detail - " + NewsListAdapter.getSecTitle(NewsListAdapter.this);
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaLivetvDetail, "");
                                break;
                            // The nodes are serialized to JSON and read back as a single Node only
                            // to get its type for the screen name.
                            case "collage":
                                if(newsListBean.nodes!=null){
                                    String json = new Gson().toJson(newsListBean.nodes);
                                    try {
                                        Gson gson2 = new Gson();
                                        Node pojo2 = gson2.fromJson(json, Node.class);
                                        if(pojo2!=null){
                                            Category = pojo2.getType()+Category;
                                        }
                                    }catch (Exception exception){
                                        //do nothing
                                    }
                                }
                                // Unlike the other cases there is no fixed prefix, so without a
                                // node type the name starts with " - ".
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, Category, "");
                                break;
                            default:
                                String gaDefaultDetail ="default"+Category;
                                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext, gaDefaultDetail, "");
                                break;
                        }
                    }
                } catch (Exception e) {
                    CrashlyticsHandler.Companion.getInstance().logException(e);
                }
            }
        }
    }

}
