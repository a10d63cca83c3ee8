package com.velvino.core.ui.adapters;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Node;
import com.velvino.core.io.NewsManager;
import com.velvino.core.io.response.ExternalNews;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.updatechecker.ReadStatus;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.utils.GifMpFourUtil;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.TimeUtils;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.StyledTextView;
import java.util.List;
import java.util.Objects;

/**
 * Adapter that binds each widget row from mNewsList by type. Several row kinds can fetch their
 * content from an external feed after binding, so their views update asynchronously.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TaboolaDFPAdsManager.AdsClickListner  {

    protected Context mContext;
    private final FragmentActivity mActivity;
    private final String mNavTitle;
    private String mSecTitle;
    private final String mMultiTabWidgetType;
    private final String mMultiTabWidgetTitle;
    private final String mMultiTabWidgetSecTitle;
    private final boolean isFromMultiTab;
    protected int mNavigationPos, mSecPos;
    private String mPrevSelectedTitle;
    public MultiTabFragmentManager multiTabFragmentManager;
    protected BaseFragment.OnClickOfNewsWidget mOnClickOfNewsWidget_trending;
    private final List<NewsItems> mNewsList;

    /**
     * Holds the three tile pairs of a three-image row: txt1/img1, txt2/img2 and txt3/img3.
     */
    public class ThreeImageVideoViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTextView1;
        public final TextView mTextView2;
        public final TextView mTextView3;
        public final AppCompatImageView mThumbImage1;
        public final AppCompatImageView mThumbImage2;
        public final AppCompatImageView mThumbImage3;

        public ThreeImageVideoViewHolder(View view) {
            super(view);
            mView = view;
            mTextView1 = view.findViewById(R.id.txt1);
            mThumbImage1 = view.findViewById(R.id.img1);

            mTextView2 = view.findViewById(R.id.txt2);
            mThumbImage2 = view.findViewById(R.id.img2);

            mTextView3 = view.findViewById(R.id.txt3);
            mThumbImage3 = view.findViewById(R.id.img3);
        }
    }

    public class MultitabsHolder extends RecyclerView.ViewHolder {
        private final TabLayout mSlidingTab;
        private final StyledTextView multiTabsTitle;
        private final ViewPager2 mViewPager;
        public boolean hasSelectedPage = false;
        public String lastSelectedTitle = "";

        public MultitabsHolder(@NonNull final View itemView) {
            super(itemView);
            multiTabsTitle = itemView.findViewById(R.id.trending_title);
            mSlidingTab = itemView.findViewById(R.id.sliding_tab);
            mViewPager = itemView.findViewById(R.id.view_pager);
        }
    }

    public final void setCategoryListWidget(final String sTitle, final CategoryListHolder holder, final int position) {
        // Only rows with a non-empty morelink and a feed_type of "external" (any case) are
        // fetched. The request asks for page 1 with 10 items. Every other row binds from the
        // sublist it already holds.
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onError(Exception ex) {
                    CrashlyticsHandler.Companion.getInstance().logException(ex);
                    CrashlyticsHandler.Companion.getInstance().logCrash("setCategoryListNewsWidget on error external news link");
                }

                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    // The callback runs after the request completes, so the list may have changed
                    // since binding. The position is re-checked against the current size before
                    // the old sublist is cleared. This way a new result replaces the entries
                    // instead of adding to them.
                    if (getNewsList(NewsListAdapter.this) != null && !getNewsList(NewsListAdapter.this).isEmpty() && position < getNewsList(NewsListAdapter.this).size()) {
                        if (((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.size() > 0) {
                            ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.clear();
                        }
                    }

                    // A null or empty result does not rebind the row. If the guard above passed,
                    // the row's sublist has already been cleared.
                    if (newsItemsList != null && newsItemsList.size() > 0) {
                        ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.addAll(newsItemsList);
                        bindCategoryListHolder(NewsListAdapter.this, sTitle, holder, position);
                    }
                }
            });
        } else {
            bindCategoryOrDiscoveryWidget(sTitle, holder, position);
        }
    }

    public final void bindNewsList(final NewsListHolder holder, final int position) {
        // The row's adapter position at bind time is stored as the view tag.
        holder.itemView.setTag(position);
        bindNewsItem(holder, position);
    }

    /**
     * The thumbnail has a placeholder and rounded corners of 18 px. The two apply calls merge
     * their options.
     */
    public final void bindThumbnailItem(final NewsItems newsItems, final AppCompatImageView userImage, final TextView userName, final int position, final String widgetSecTitle, final int threeImageItemPos) {
        Glide.with(mContext)
                .load(newsItems.thumb_image)
                .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_place_holder)))
                .apply(new RequestOptions().transforms(new RoundedCorners(18)))
                .into(userImage);

        // The title view is made visible only when the section title is exactly "games"
        // (case-sensitive). Otherwise its visibility stays as the layout or an earlier bind left
        // it.
        if (!TextUtils.isEmpty(widgetSecTitle) && Objects.equals(widgetSecTitle, "games")) {
            userName.setVisibility(View.VISIBLE);
        }
        userName.setText(newsItems.getTitle());

        // threeImageItemPos, from 0 to 2, tells the click handler which tile was tapped within the
        // row.
        userImage.setOnClickListener(v -> onNewsThreeImageClick(newsItems, position, widgetSecTitle, threeImageItemPos, v));
    }

    public final void bindMultitabsWidget(final MultitabsHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Stops early for a null item or an empty tab list. The view tag is still set, and the
        // title and pager are left untouched.
        if (mNewsList.get(position) != null) {
            if (mNewsList.get(position).multitabs.isEmpty()) {
                return;
            }
        } else
            return;

        // With exactly two tabs, the tabs fill the strip evenly. Any other count keeps the mode
        // set in the layout.
        if (mNewsList.get(position).multitabs.size() == 2) {
            holder.mSlidingTab.setTabMode(TabLayout.MODE_FIXED);
            holder.mSlidingTab.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        List<NewsItems> items = mNewsList.get(position).multitabs;
        holder.multiTabsTitle.setText(mNewsList.get(position).getTitle());

        if (!TextUtils.isEmpty(mNewsList.get(position).sectionlink)) {
            holder.multiTabsTitle.setOnClickListener(view -> openMultiTabSeeAll(position, view));
        }

        // Each holder builds its pager only once. A recycled holder that already has an adapter
        // keeps its existing pages and returns here.
        if (ConfigManager.getInstance() == null || holder.mViewPager.getAdapter() != null)
            return;

        Navigation navigation = ConfigManager.getInstance().getNavigation(mNavigationPos);

        if (navigation == null)
            return;

        MultiTabPagerAdapter adapter = new MultiTabPagerAdapter(
                navigation,
                multiTabFragmentManager.getFragmentManagerForMultiTab(),
                ((AppCompatActivity) mContext).getLifecycle(),
                items,
                mSecTitle,
                mNavigationPos,
                mNavigationPos,
                mPrevSelectedTitle,
                mSecPos,
                mNewsList.get(position).type,
                mNewsList.get(position).title
        );

        holder.mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        holder.mViewPager.setAdapter(adapter);
        // Swiping is turned off, so pages change only when a tab is selected.
        holder.mViewPager.setUserInputEnabled(false);

        // autoRefresh is true, so the tabs are rebuilt when the adapter's data changes.
        // smoothScroll is false, so selecting a tab jumps straight to its page.
        new TabLayoutMediator(holder.mSlidingTab, holder.mViewPager, true, false, (tab, position1) -> setTabTitle(items, tab, position1)).attach();
        registerTabPageListener(holder.mViewPager, items, holder);
    }

    public final void bindNewsItem(final NewsListHolder holder, final int position) {
        // "headline" is matched in any case. All other types use the standard thumbnail layout.
        if ((!TextUtils.isEmpty(mNewsList.get(position).type)) && mNewsList.get(position).type.equalsIgnoreCase("headline")) {
            holder.headlineLayout.setVisibility(View.VISIBLE);
            holder.headlineTitle.setVisibility(View.VISIBLE);
            holder.alternateLayout.setVisibility(View.GONE);
            holder.newsItemLayout.setVisibility(View.GONE);

            // Headline rows show neither a dateline nor a section tag, so null is passed for both.
            new ReadStatus(mContext).execute(holder.headlineTitle, mNewsList.get(position).id, null, null);

            holder.headlineTitle.setMaxLines(3);
            holder.headlineTitle.setText(UiUtil.getFromHtml(mNewsList.get(position).getTitle()));
            holder.headlineTitle.setTextSize(22);

        } else {
            // Image source priority: videourl first, then thumb_image. A value of "-" counts as
            // missing. If neither is set the string stays empty, and an empty URL is passed to the
            // image loader.
            String image = "";
            holder.headlineLayout.setVisibility(View.GONE);
            holder.alternateLayout.setVisibility(View.GONE);
            holder.secondaryView.setVisibility(View.GONE);
            holder.overlayView.setVisibility(View.GONE);
            holder.newsItemLayout.setVisibility(View.VISIBLE);

            holder.thumbImage.setVisibility(View.VISIBLE);
            holder.newsTitle.setVisibility(View.VISIBLE);
            holder.extraView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mNewsList.get(position).title)) {
                CharSequence spanned = UiUtil.getFromHtml(mNewsList.get(position).title);

                // The metrics are read from the same TextView that receives the text.
                // setPrecomputedText rejects text whose params don't match the view's current text
                // attributes.
                PrecomputedTextCompat.Params textMetricsParamCompat = TextViewCompat.getTextMetricsParams(holder.newsTitle);
                PrecomputedTextCompat precomputedText = PrecomputedTextCompat.create(spanned, textMetricsParamCompat);
                TextViewCompat.setPrecomputedText(holder.newsTitle, precomputedText);
            } else {
                holder.newsTitle.setText("");
            }

            if (!TextUtils.isEmpty(mNewsList.get(position).videourl) && !mNewsList.get(position).videourl.equalsIgnoreCase("-")) {
                image = mNewsList.get(position).videourl;
            } else if (!TextUtils.isEmpty(mNewsList.get(position).thumb_image) && !mNewsList.get(position).thumb_image.equalsIgnoreCase("-")) {
                image = mNewsList.get(position).thumb_image;
            }

            // Any URL containing ".mp4" is played as a video. When offline, nothing is loaded and
            // the thumbnail keeps whatever it showed before.
            if (image.contains(".mp4")) {
                if (NetworkUtil.isInternetOn(mActivity)) {
                    GifMpFourUtil.createVideoPlayer(image, mNewsList.get(position).thumb_image, holder.thumbImage, holder.videoPlayerView);
                }
            } else {
                holder.videoPlayerView.setVisibility(View.GONE);
                holder.thumbImage.setVisibility(View.VISIBLE);
                NewsManager.getInstance().downloadImageGlide(holder.thumbImage, image, mContext);
            }

            // When a nodeType JSON string is present it takes precedence over nodes. If parsing
            // fails, m stays null, so the section tag is hidden and the publish date is used for
            // the dateline.
            Node m = null;
            if (!TextUtils.isEmpty(mNewsList.get(position).nodeType)) {
                try {
                    m = new Gson().fromJson(mNewsList.get(position).nodeType, Node.class);
                } catch (Exception e) {
                    //ignore
                }
            } else {
                m = mNewsList.get(position).nodes;
            }

            if (m != null && m.getStype() != null) {
                if (!TextUtils.isEmpty(m.getStype().getT())) {
                    holder.sectionTag.setVisibility(View.VISIBLE);
                    holder.sectionTag.setText(m.getStype().getT());
                    if (!TextUtils.isEmpty(m.getStype().getTc())) {
                        // Color.parseColor throws on strings it can't parse, such as "#RRGGBB"
                        // with a missing digit. The tc value must be a valid color.
                        holder.sectionTag.setTextColor(Color.parseColor(m.getStype().getTc()));
                    }
                } else {
                    holder.sectionTag.setText("");
                    holder.sectionTag.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(m.getStype().getTb())) {
                    // A tb text from the node replaces the relative publish time. Its colour comes
                    // from the same tc value as the section tag.
                    holder.dateline.setText(m.getStype().getTb());
                    if (!TextUtils.isEmpty(m.getStype().getTc())) {
                        holder.dateline.setTextColor(Color.parseColor(m.getStype().getTc()));
                    }
                } else if ((mNewsList.get(position).getPubDatePublishDate() != null)) {
                    LogUtils.LOGD("Time :", TimeUtils.getRelativeTime(mContext, mNewsList.get(position).getPubDatePublishDate().getTime()));
                    holder.dateline.setTextColor(UiUtil.getColorWrapper(mContext, R.color.news_listing_dateline));
                    holder.dateline.setText(TimeUtils.getRelativeTime(mContext, mNewsList.get(position).getPubDatePublishDate().getTime()));
                } else {
                    holder.dateline.setText("");
                }
            } else {
                if ((mNewsList.get(position).getPubDatePublishDate() != null)) {
                    LogUtils.LOGD("Time :", TimeUtils.getRelativeTime(mContext, mNewsList.get(position).getPubDatePublishDate().getTime()));
                    holder.dateline.setTextColor(UiUtil.getColorWrapper(mContext, R.color.news_listing_dateline));
                    holder.dateline.setText(TimeUtils.getRelativeTime(mContext, mNewsList.get(position).getPubDatePublishDate().getTime()));
                } else {
                    holder.dateline.setText("");
                }
                holder.sectionTag.setVisibility(View.GONE);
            }

            //Support Video play icon
            if (mNewsList.get(position).type.equalsIgnoreCase("livetv") || mNewsList.get(position).type.equalsIgnoreCase("video")) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }

            // Both the dateline and the section tag are passed in, so the read state can restyle
            // them along with the title.
            new ReadStatus(mContext).execute(holder.newsTitle, mNewsList.get(position).id, holder.dateline, holder.sectionTag);
        }
    }

    public final void setNumberListWidget(final NumberListHolder holder, final int position) {
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onError(Exception ex) {
                    CrashlyticsHandler.Companion.getInstance().logException(ex);
                    CrashlyticsHandler.Companion.getInstance().logCrash("setNumberListNewsWidget on error external news link");
                }

                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    // Same rule as the category widget: the bounds are checked before the stale
                    // sublist is cleared, and the row is rebound only when the fetch returned
                    // items.
                    if (getNewsList(NewsListAdapter.this) != null && !getNewsList(NewsListAdapter.this).isEmpty() && position < getNewsList(NewsListAdapter.this).size()) {
                        if (((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.size() > 0) {
                            ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.clear();
                        }
                    }

                    if (newsItemsList != null && newsItemsList.size() > 0) {
                        ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.addAll(newsItemsList);
                        bindNumberListHolder(NewsListAdapter.this, holder, position);
                    }
                }
            });
        } else {
            bindNumberListWidget(holder, position);
        }
    }

    public final void bindOnePlusList(final OnePlusListHolder holder, final int position) {
        // A new inner adapter is created on every bind, so the row always reflects the item's
        // current sublist.
        OnePlusListHolder.getRecyclerView(holder).setAdapter(new OnePlusListAdapter(mNewsList.get(position).sublist, mActivity, mNavTitle, mSecTitle,
                mNewsList.get(position).getTitle(), mNewsList.get(position).type, mOnClickOfNewsWidget_trending, position, isFromMultiTab,
                mMultiTabWidgetType, mMultiTabWidgetTitle, mMultiTabWidgetSecTitle));
        OnePlusListHolder.getRecyclerView(holder).requestTransparentRegion(OnePlusListHolder.getRecyclerView(holder));
        // Nested scrolling is disabled so that scroll gestures go to the outer list.
        OnePlusListHolder.getRecyclerView(holder).setNestedScrollingEnabled(false);

        // The header is shown only when there is a title, at least one sublist item, and the list
        // is not inside a multi-tab page.
        if (!TextUtils.isEmpty(mNewsList.get(position).getTitle()) && mNewsList.get(position).sublist.size() > 0 && !isFromMultiTab) {
            OnePlusListHolder.getTitleView(holder).setVisibility(View.VISIBLE);
            OnePlusListHolder.getTitleView(holder).setText(mNewsList.get(position).getTitle());
        } else {
            OnePlusListHolder.getTitleView(holder).setVisibility(View.GONE);
        }

        // Tapping the header opens the see-all view only when a sectionlink is set. When it is
        // missing, the existing listener is left as it was.
        if (!TextUtils.isEmpty(mNewsList.get(position).sectionlink)) {
            OnePlusListHolder.getTitleView(holder).setOnClickListener(view -> openOnePlusSeeAll(position, view));
        }
    }

    public final void setOnePlusTwoWidget(final NewsListItemHolder holder, final int position) {
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            // This widget shows one lead story plus two more, so only 3 items are requested.
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 3, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    // There is no bounds check before get(position) here. A list that shrank while
                    // the request was running is handled by the catch, which logs the failure and
                    // leaves the row as it was.
                    try {
                        if (newsItemsList != null && newsItemsList.size() > 0) {
                            if (((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.size() > 0) {
                                ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.clear();
                            }
                            ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.addAll(newsItemsList);

                            bindOnePlusTwoHolder(NewsListAdapter.this, holder, position);
                        }
                    } catch (Exception ex) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("setOnePlusTwoWidget on error external news link");
                    }

                }

                @Override
                public void onError(Exception ex) {
                    CrashlyticsHandler.Companion.getInstance().logCrash("setOnePlusTwoWidget on error external news link");
                }
            });
        } else {
            bindNewsListItem(holder, position);
        }
    }

    public final void setImageWithPadding(final ImageView view, final int resId) {
        view.setImageResource(resId);
        view.setVisibility(View.VISIBLE);
        // The padding is 10 raw pixels, not dp, so it looks smaller on dense screens.
        view.setPadding(10, 10, 10, 10);
    }

    public final void setStoryListWidget(final StoryListWidgetHolder holder, final int position) {
        if (mNewsList.get(position).morelink != null && !TextUtils.isEmpty(mNewsList.get(position).morelink) && !TextUtils.isEmpty(mNewsList.get(position).feed_type) && mNewsList.get(position).feed_type.equalsIgnoreCase("external")) {
            ExternalNews externalNews = new ExternalNews();
            externalNews.getExternalNews(mNewsList.get(position).morelink, 1, 10, new ExternalNews.ExternalNewsCallbacks() {
                @Override
                public void onError(Exception ex) {
                    CrashlyticsHandler.Companion.getInstance().logException(ex);
                    CrashlyticsHandler.Companion.getInstance().logCrash("setStoryListWidgetdata on error external news link");
                }

                @Override
                public void onSuccess(List<NewsItems> newsItemsList) {
                    try {
                        // The list is checked only for being non-empty, not for position being in
                        // range. An out-of-range position is handled by the catch below.
                        if (getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > 0) {
                            if (((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist != null && ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.size() > 0) {
                                ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.clear();
                            }
                        }

                        if (newsItemsList != null && newsItemsList.size() > 0) {
                            if (getNewsList(NewsListAdapter.this) != null && getNewsList(NewsListAdapter.this).size() > 0) {
                                ((NewsItems) getNewsList(NewsListAdapter.this).get(position)).sublist.addAll(newsItemsList);
                                bindStoryListHolder(NewsListAdapter.this, holder, position);
                            }
                        }
                    } catch (ArrayIndexOutOfBoundsException indOutEx) {
                        System.out.println("The index you have entered is invalid");
                        CrashlyticsHandler.Companion.getInstance().logCrash("pos :" + position + "newslist size :" + getNewsList(NewsListAdapter.this).size() + " Throwable : " + indOutEx.getMessage());
                    }

                }
            });
        } else {
            bindStoryListWidget(holder, position);
        }
    }

    public final void bindThreeImageVideo(final ThreeImageVideoViewHolder holder, final int position) {
        NewsItems item = mNewsList.get(position);
        // All three tiles are bound only when the sublist has at least 3 entries. With fewer, the
        // tiles keep their previous content.
        if (item.sublist != null && item.sublist.size() > 2) {
            bindThumbnailItem(item.sublist.get(0), holder.mThumbImage1, holder.mTextView1, position, item.widgetType, 0);
            bindThumbnailItem(item.sublist.get(1), holder.mThumbImage2, holder.mTextView2, position, item.widgetType, 1);
            bindThumbnailItem(item.sublist.get(2), holder.mThumbImage3, holder.mTextView3, position, item.widgetType, 2);
        }
    }

}
