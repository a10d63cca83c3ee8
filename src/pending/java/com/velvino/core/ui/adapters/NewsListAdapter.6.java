package com.velvino.core.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.PhotoVideoAdsItemHolder;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Node;
import com.velvino.core.io.NewsManager;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.RecyclerViewFragment;
import com.velvino.core.updatechecker.ReadStatus;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.GifMpFourUtil;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.video.videoplayerutil.InlineVideoViewHolder;
import com.velvino.core.views.StyledTextView;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter over mNewsList for the news feed rows. It also receives the ad click and load callbacks.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TaboolaDFPAdsManager.AdsClickListner {

    private final List<NewsItems> mNewsList;
    private final RecyclerView mRecyclerView;
    private final BaseFragment.OnNativeInlineLinkListener mInLineLinkInterface;
    private final boolean isFromMultiTab;
    private final String mMultiTabWidgetType;
    private final String mMultiTabWidgetTitle;
    private final String mMultiTabWidgetSecTitle;
    private final RecyclerViewFragment.ListItemClickListner mItemClickListner;
    private final FragmentActivity mActivity;
    private final String mNavTitle;
    protected BaseFragment.OnClickOfNewsWidget mOnClickOfNewsWidget_trending;
    protected boolean bIsHideTopAd;
    protected Context mContext;
    public MultiTabFragmentManager multiTabFragmentManager;
    private String mSecTitle;
    private Boolean isVisible;
    private int lastPosition = -1;
    private GestureDetector mGestureDetector;
    private boolean isFileChooserOpened;


    public class NewsListItemHolder extends RecyclerView.ViewHolder {
        private final StyledTextView mTitle;
        private final TextView mByLineOnePlusTwo1;
        private final TextView mByLineOnePlusTwo2;
        private final TextView mByLineOnePlusTwo3;
        private final StyledTextView tv_main_title;
        private final StyledTextView tv_1_plus_1;
        private final StyledTextView tv_1_plus_2;
        private final StyledTextView tv_more_link;
        private final ImageView iv_main;
        private final ImageView iv_1_plus_1;
        private final ImageView iv_1_plus_2;
        private final LinearLayout ll_top;
        private final LinearLayout ll_one_plus_two;
        private final LinearLayout ll_one_plus_one;

        public NewsListItemHolder(View v) {
            super(v);
            mTitle = (StyledTextView) v.findViewById(R.id.tv_title);
            tv_main_title = (StyledTextView) v.findViewById(R.id.tv_main_title);
            tv_1_plus_1 = (StyledTextView) v.findViewById(R.id.tv_1_plus_1);
            tv_1_plus_2 = (StyledTextView) v.findViewById(R.id.tv_1_plus_2);
            tv_more_link = (StyledTextView) v.findViewById(R.id.tv_more_link);
            iv_main = (ImageView) v.findViewById(R.id.iv_main);
            iv_1_plus_1 = (ImageView) v.findViewById(R.id.iv_1_plus_1);
            iv_1_plus_2 = (ImageView) v.findViewById(R.id.iv_1_plus_2);
            ll_top = (LinearLayout) v.findViewById(R.id.ll_top);
            ll_one_plus_two = (LinearLayout) v.findViewById(R.id.ll_one_plus_two);
            ll_one_plus_one = (LinearLayout) v.findViewById(R.id.ll_one_plus_one);
            mByLineOnePlusTwo1 = (TextView) v.findViewById(R.id.news_item_subline);
            mByLineOnePlusTwo2 = (TextView) v.findViewById(R.id.news_item_subline_1);
            mByLineOnePlusTwo3 = (TextView) v.findViewById(R.id.news_item_subline_2);
        }
    }

    public class MultitabsHolder extends RecyclerView.ViewHolder {

        private final ViewPager2 mViewPager;
        private final StyledTextView multiTabsTitle;
        private final TabLayout mSlidingTab;
        public boolean hasSelectedPage = false;
        public String lastSelectedTitle = "";

        public MultitabsHolder(@NonNull View itemView) {
            super(itemView);
            multiTabsTitle = itemView.findViewById(R.id.trending_title);
            mSlidingTab = itemView.findViewById(R.id.sliding_tab);
            mViewPager = itemView.findViewById(R.id.view_pager);
        }

    }

    @Override
    public void onViewAttachedToWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        // Playback starts when the row is attached, is stopped on detach, and is released on
        // recycle. Those three callbacks must stay paired.
        if (holder instanceof InlineVideoViewHolder) {
            ((InlineVideoViewHolder) holder).play();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Web story animations are cleared on detach, so they do not keep running off screen.
        if (holder instanceof WebStoriesViewHolder) {
            WebStoriesViewHolder vh = (WebStoriesViewHolder) holder;
            vh.clearAnimation();
        }else if (holder instanceof InlineVideoViewHolder) {
            ((InlineVideoViewHolder) holder).stop();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof InlineVideoViewHolder) {
            ((InlineVideoViewHolder) holder).release();
        }

        // A recycled view could otherwise keep focus while it is rebound elsewhere. The keyboard
        // is hidden only when the item view itself is an EditText, not when a child is.
        if (holder.itemView.hasFocus()) {
            holder.itemView.clearFocus();
            if (holder.itemView instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) holder.itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(holder.itemView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Becoming visible rebinds the whole list unless the file chooser was open. The flag is
     * cleared on every call, so it suppresses at most one refresh.
     */
    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
        if (isVisible && !isFileChooserOpened) {
            notifyDataSetChanged();
        }
        isFileChooserOpened = false;
    }

    public void setTopAdVisibility(boolean bIsHideTopAd) {
        this.bIsHideTopAd = bIsHideTopAd;
        notifyDataSetChanged();
    }

    /**
     * The nodes object is round-tripped through Gson to turn it into a Node. The heading shows "T
     * | Tb" when both are present, e.g. "Live | Updates", or either one alone, or "" when neither
     * is. It is hidden when nodes or stype is null.
     */
    public final void setStypeText(NewsItems mNewsItem, TextView headingTextview) {

        if (mNewsItem.nodes != null) {

            String node_stroy_data = new Gson().toJson(mNewsItem.nodes);
            Node nodeObject = new Gson().fromJson(node_stroy_data, Node.class);

            if (nodeObject != null && nodeObject.getStype() != null) {
                LogUtils.LOGD("Node type", "Node type :" + nodeObject.getType());
                headingTextview.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(nodeObject.getStype().getT()) && !TextUtils.isEmpty(nodeObject.getStype().getTb())) {
                    headingTextview.setText(nodeObject.getStype().getTb());
                }else if (TextUtils.isEmpty(nodeObject.getStype().getTb()) && !TextUtils.isEmpty(nodeObject.getStype().getT())) {
                    headingTextview.setText(nodeObject.getStype().getT());
                }else if (!TextUtils.isEmpty(nodeObject.getStype().getT()) && !TextUtils.isEmpty(nodeObject.getStype().getTb())) {
                    String Tg = nodeObject.getStype().getT() + " | " + nodeObject.getStype().getTb();
                    headingTextview.setText(Tg);
                }else headingTextview.setText("");

                if (!TextUtils.isEmpty(nodeObject.getStype().getTc())) {
                    // Color.parseColor throws IllegalArgumentException on an unparseable value.
                    // When Tc is empty, the previous colour is left unchanged.
                    headingTextview.setTextColor(Color.parseColor(nodeObject.getStype().getTc()));
                }

            } else {
                headingTextview.setVisibility(View.GONE);
            }

        } else {
            headingTextview.setVisibility(View.GONE);
        }
    }


    /**
     * The replacement is done as a removal followed by an insert at the same index, so position
     * must already exist in the list.
     */
    public void updateItemAt(int position, NewsItems mNewsItem) {
        removeItemAt(position);
        addItemAt(position, mNewsItem);
    }

    /**
     * The copy is taken before clearing so that passing this adapter's own list still works;
     * otherwise clear() would empty the argument too. Clearing the copy afterwards leaves
     * mNewsList intact, because addAll already copied the element references.
     */
    public void updateNewsList(List<NewsItems> newslist) {
        final List<NewsItems> modelListCopy = new ArrayList<>(newslist);
        mNewsList.clear();
        mNewsList.removeAll(newslist);
        mNewsList.addAll(modelListCopy);
        modelListCopy.clear();
        notifyDataSetChanged();
    }

    public final void trackWidgetClick(NewsItems mNewsItem, int position, String sectionName, int tabPosition) {
        // screen_name is built as "nav - section - title", e.g. "Home - Top - Trending". position
        // indexes mNewsList, while tabPosition is reported as text.
        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(mContext,"widget_click","screen_name",mNavTitle+" - "+mSecTitle+" - "+mNewsList.get(position).title,"widget_title",mNewsList.get(position).type,"widget_position", ""+tabPosition);
        // mOnClickOfNewsWidget_trending must be set before any widget click reaches here.
        mOnClickOfNewsWidget_trending.onClickOfNewsThreeImage(mNewsList.get(position).title, mNewsList.get(position).sublist, mNewsItem, sectionName, null, position, mNewsItem.title);
    }


    public final void removeItemAt(int idx) {
        mNewsList.remove(idx);
        notifyItemRemoved(idx);
        // This rebinds every row from idx onward, so holders that stored their old position (see
        // the itemView tag in bindNewsHolder) pick up the shifted index.
        notifyItemRangeChanged(idx, mNewsList.size());
    }

    public final void startSlideInAnimation(View view, int position) {
        // Only positions beyond the furthest one animated so far slide in, so scrolling back up
        // does not replay the animation. lastPosition starts at -1, so position 0 animates.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * A title_position of "top" or "left", ignoring case, uses the top headline layout. null or
     * any other value uses the bottom one.
     */
    public final void bindNewsHolder(BigImageViewHolder holder, final int position) {
        boolean topTitle = false;
        if (mNewsList.get(position).title_position != null) {
            topTitle = mNewsList.get(position).title_position.equalsIgnoreCase("top") || mNewsList.get(position).title_position.equalsIgnoreCase("left") ? true : false;
        }

        if (topTitle) {
            holder.headlineTopLayout.setVisibility(View.VISIBLE);
            holder.headlineBottomLayout.setVisibility(View.GONE);
            ReadStatus readStatus = new ReadStatus(mContext);
            readStatus.execute(holder.bigImageTopText, mNewsList.get(position).id, holder.headlineTopText, null);
            holder.bigImageTopText.setText(UiUtil.getFromHtml(mNewsList.get(position).getTitle()));
            if (!TextUtils.isEmpty(mNewsList.get(position).nodeType)) {
                Gson gson = new Gson();
                try {
                    Node node = gson.fromJson(mNewsList.get(position).nodeType, Node.class);
                    if (node != null && node.getStype() != null) {
                        // "top" centres the headline and "left" left-aligns it. title_position is
                        // non-null here because topTitle was true.
                        holder.headlineTopText.setGravity(mNewsList.get(position).title_position.equalsIgnoreCase("top") ? Gravity.CENTER : Gravity.LEFT);
                        holder.headlineTopText.setVisibility(View.VISIBLE);
                        holder.headlineTopText.setText(node.getStype().getT());
                        if (!TextUtils.isEmpty(node.getStype().getTc())) {
                            holder.headlineTopText.setTextColor(Color.parseColor(node.getStype().getTc()));
                        }
                    } else holder.headlineTopText.setVisibility(View.GONE);
                } catch (Exception ex) {
                    System.out.println("Exception Node :" + ex.getMessage());
                }
            }else  holder.headlineTopText.setVisibility(View.GONE);

        } else {
            holder.headlineTopLayout.setVisibility(View.GONE);
            holder.headlineBottomLayout.setVisibility(View.VISIBLE);
            ReadStatus readStatus = new ReadStatus(mContext);
            readStatus.execute(holder.bigImageBottomText, mNewsList.get(position).id, holder.headlineBottomText, null);
            holder.bigImageBottomText.setText(UiUtil.getFromHtml(mNewsList.get(position).getTitle()));

            if (!TextUtils.isEmpty(mNewsList.get(position).nodeType)) {
                Gson gson = new Gson();
                try {
                    Node node = gson.fromJson(mNewsList.get(position).nodeType, Node.class);
                    if (node != null && node.getStype() != null) {
                        holder.headlineBottomText.setVisibility(View.VISIBLE);
                        holder.headlineBottomText.setText(node.getStype().getT());
                        if (!TextUtils.isEmpty(node.getStype().getTc())) {
                            holder.headlineBottomText.setTextColor(Color.parseColor(node.getStype().getTc()));
                        }
                    } else holder.headlineBottomText.setVisibility(View.GONE);
                } catch (Exception ex) {
                    System.out.println("Exception Node :" + ex.getMessage());
                }
            } else holder.headlineBottomText.setVisibility(View.GONE);

        }

        // The position is stored on the row for later lookup by click handling.
        holder.itemView.setTag(position);
        holder.bigImageView.setVisibility(View.VISIBLE);
        String imageUrl = "";
        // videourl takes precedence over big_image. A value of "-" counts as absent. If both are
        // absent, imageUrl stays "" and goes to the image loader.
        if (!TextUtils.isEmpty(mNewsList.get(position).videourl) && !mNewsList.get(position).videourl.equalsIgnoreCase("-")) {
            imageUrl = mNewsList.get(position).videourl;
        } else if (!TextUtils.isEmpty(mNewsList.get(position).big_image) && !mNewsList.get(position).big_image.equalsIgnoreCase("-")) {
            imageUrl = mNewsList.get(position).big_image;
        }

        // Any URL containing ".mp4" is treated as video. Both views get height "260", and the
        // player gets the full screen width.
        if (imageUrl.contains(".mp4")) {
            applyCellHeight(holder.videoPlayerView, "260");
            applyCellHeight(holder.bigImageView, "260");
            holder.videoPlayerView.getLayoutParams().width = ApplicationUtils.getScreenWidth(holder.videoPlayerView.getContext());
            // The video player is created only if this holder is still bound to this position and
            // the device is online. Otherwise the player view keeps its previous visibility.
            if (holder.getAdapterPosition() == position && NetworkUtil.isInternetOn(mActivity)) {
                holder.videoPlayerView.setVisibility(View.VISIBLE);
                GifMpFourUtil.createVideoPlayer(imageUrl,mNewsList.get(position).big_image, holder.bigImageView, holder.videoPlayerView);
            }
        } else {
            holder.videoPlayerView.setVisibility(View.GONE);
            NewsManager.getInstance().downloadImageGlide(holder.bigImageView, imageUrl, mContext);
        }

        // type must be non-null here. "photo" gets a padded camera icon; "video", "livetv" and
        // "Live TV" get the play icon; any other type hides the icon.
        if (mNewsList.get(position).type.equalsIgnoreCase("photo")) {
            setImageWithPadding(holder.widgetType, R.drawable.ic_photo_camera_black_24dp);
        } else if (mNewsList.get(position).type.equalsIgnoreCase("video")) {
            setImageResourceSafely(holder.widgetType, R.drawable.ic_play_arrow_black_24dp);
        }  else if (mNewsList.get(position).type.equalsIgnoreCase("livetv")){
            setImageResourceSafely(holder.widgetType, R.drawable.ic_play_arrow_black_24dp);
        } else if (mNewsList.get(position).type.equalsIgnoreCase("Live TV")){
            setImageResourceSafely(holder.widgetType, R.drawable.ic_play_arrow_black_24dp);
        } else {
            holder.widgetType.setVisibility(View.GONE);
        }
    }

    // Click handler for a widget item; forwards to the widget click tracking
    private void onWidgetItemClick(NewsItems mNewsItem, int position, String sectionName, int tabPosition, View view) {
        trackWidgetClick(mNewsItem, position, sectionName, tabPosition);
    }

    // Tab title for the multi-tab widget pager
    public static void configureTabTitle(List list, TabLayout.Tab tab, int position) {
        // The raw list is expected to hold NewsItems; any other element type fails the cast.
        tab.setText(((NewsItems) list.get(position)).title);
    }

    private void onFirstWidgetItemClick(int position, View view) {
        // Indices 0, 1 and 2 select the first, second and third story of the one-plus-two widget.
        trackOnePlusTwoClick(position, 0);
    }

    private void onSecondWidgetItemClick(int position, View view) {
        trackOnePlusTwoClick(position, 1);
    }

    private void onThirdWidgetItemClick(int position, View view) {
        trackOnePlusTwoClick(position, 2);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    public final void bindTaboolaAds(PhotoVideoAdsItemHolder holder, NewsItems mNewsItem, int pos) {
        holder.setTaboolaAds(mContext, mNewsItem, pos);
    }

    @Override
    public void onDFBAdItemClicked(NativeCustomFormatAd ad, String fieldName) {
        // A null ad is ignored. Otherwise the click is forwarded with the tapped asset's field
        // name.
        if (ad != null) {
            ad.performClick(fieldName);
        }
    }

    @Override
    public void onTaboolaAdLoaded() {
    }

    @Override
    public void onTaboolaAdFailedToLoad() {
    }

    public void setMultiTabFragmentManager(MultiTabFragmentManager fragmentManager) {
        this.multiTabFragmentManager = fragmentManager;
    }

    public interface MultiTabFragmentManager {
        FragmentManager getFragmentManagerForMultiTab();
    }

    public boolean shouldHideTopAd() {
        return bIsHideTopAd;
    }

    public final void registerTabPageListener(ViewPager2 pager, List<NewsItems> mList, MultitabsHolder multitabsHolder) {
        // The first onPageSelected, fired when the pager settles on its initial page, is neither
        // counted as an interaction nor tracked. It only sets hasSelectedPage. This state lives on
        // the holder, so it persists while that holder is reused.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if(multitabsHolder.hasSelectedPage && mContext!=null && mContext instanceof BaseActivity) {
                    ((BaseActivity)mContext).setInteractionCount();
                }
                // Analytics fire only when the selected title differs, ignoring case, from the
                // last tracked one. Returning to the same tab is not reported twice in a row.
                // lastSelectedTitle starts as "".
                if(multitabsHolder.hasSelectedPage && !multitabsHolder.lastSelectedTitle.equalsIgnoreCase(mList.get(position).title)) {
                    GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(pager.getContext(),"sub_navigation_click","element_title",mList.get(position).title);
                    multitabsHolder.lastSelectedTitle = mList.get(position).title;
                }
                multitabsHolder.hasSelectedPage = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }
}
