/*
 * Renders a horizontal strip of breaking-news cells from a list of NewsItems. Each position gets
 * one of four view types: text, photo, video or custom. The type comes from the item's "W" flag,
 * from a Node deserialized out of its nodes field, or from its own type string. Text, photo and
 * video cells share one inflated layout and the same bind path, where media and title are filled
 * in. Custom cells host a WebView that loads the item's link. Every cell is tagged with its
 * adapter position so its click handler can report that position, together with the separate main
 * list, to the fragment's listener.
 */
package com.velvino.core.ui.adapters;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Node;
import com.velvino.core.io.NewsManager;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.GifMpFourUtil;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.VideoEnabledWebview;

import java.util.List;

public class BreakingWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and resolveViewType, then used to pick the
     * holder class in onCreateViewHolder and the bind method in onBindViewHolder.
     */
    private static final int TYPE_TEXT_BREAKING = 0;
    private static final int TYPE_PHOTO_BREAKING = 1;
    private static final int TYPE_VIDEO_BREAKING = 2;
    private static final int TYPE_CUSTOM_BREAKING = 3;
    /**
     * Source for every bind and for view-type resolution. The adapter keeps this list as given, so
     * changes to it must be followed by the usual notify calls.
     */
    private final List<NewsItems> mBreakingNewsList;
    private final BaseFragment.OnTrendingItemClickListner onBreakinggItemClickListner;
    /**
     * Only handed to the click listener together with the clicked position. Binding never reads
     * it, so the positions it receives index mBreakingNewsList.
     */
    private final List<NewsItems> mMainList;
    private final FragmentActivity mActivity;
    /**
     * When this holds text other than "-", getItemCount reports one extra slot beyond the list
     * size.
     */
    private String mMoreLink;

    /**
     * Initialize the dataset of the Adapter.
     *
     * @param breakingNewsList list of breakingNewsList to display
     */
    public BreakingWidgetAdapter(List<NewsItems> breakingNewsList, BaseFragment.OnTrendingItemClickListner onTrendingItemClickListner, FragmentActivity activity, List<NewsItems> items) {
        // Stores the caller's references directly; none of the arguments is checked for null here.
        mBreakingNewsList = breakingNewsList;
        onBreakinggItemClickListner = onTrendingItemClickListner;
        mActivity = activity;
        mMainList = items;
    }

    /**
     * Create new views (invoked by the layout manager)
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Text, photo and video cells inflate the same fragment_wiget_item layout and differ only
        // in how they are bound. Any unknown code falls through to the custom WebView layout.
        switch (viewType) {
            case TYPE_TEXT_BREAKING: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_wiget_item, viewGroup, false);
                return new TextBreakingHolder(view);
            }
            case TYPE_PHOTO_BREAKING: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_wiget_item, viewGroup, false);
                return new PhotoBreakingHolder(view);
            }
            case TYPE_VIDEO_BREAKING: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_wiget_item, viewGroup, false);
                return new VideoBreakingHolder(view);
            }
            default: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragmemt_widget_item_custom, viewGroup, false);
                return new CustomBreakingHolder(view);
            }
        }
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        // The casts rely on onCreateViewHolder having built the holder class that matches the same
        // view-type code. A code outside the four cases binds nothing.
        switch (getItemViewType(position)) {
            case TYPE_TEXT_BREAKING: {
                bindTextHolder((TextBreakingHolder) baseViewHolder, position);
                break;
            }
            case TYPE_PHOTO_BREAKING: {
                bindPhotoHolder((PhotoBreakingHolder) baseViewHolder, position);
                break;
            }
            case TYPE_VIDEO_BREAKING: {
                bindVideoHolder((VideoBreakingHolder) baseViewHolder, position);
                break;
            }
            case TYPE_CUSTOM_BREAKING: {
                bindCustomHolder((CustomBreakingHolder) baseViewHolder, position);
                break;
            }
        }
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        // The list size is the base count, and a usable more-link adds one. For example, 5 items
        // with a link set gives 6.
        if (!TextUtils.isEmpty(mMoreLink) && !mMoreLink.equals("-")) {
            return mBreakingNewsList.size() + 1;
        }
        return mBreakingNewsList.size();
    }

    /**
     * Return the view type at the given position
     */
    @Override
    public int getItemViewType(int position) {
        // The item is read before the size check below, so the position must index the list.
        NewsItems item = mBreakingNewsList.get(position);
        if (position < mBreakingNewsList.size()) {
            // An item whose viewTypeNW is "W" (in any case) and whose itemViewType is non-empty is
            // always a custom web cell, whatever its other type fields say.
            if (item !=null && !TextUtils.isEmpty(item.itemViewType) && !TextUtils.isEmpty(item.viewTypeNW) && item.viewTypeNW.equalsIgnoreCase("W")) {
                return TYPE_CUSTOM_BREAKING;
            }
            if (mBreakingNewsList.get(position).nodes != null) {
                // Serializing nodes to JSON and parsing that back as Node turns whatever object
                // nodes holds into a typed Node, so its type field can be read.
                String json = new Gson().toJson(mBreakingNewsList.get(position).nodes);
                Gson gson = new Gson();
                try {
                    Node loadedModel = gson.fromJson(json, Node.class);
                    if (loadedModel != null) {
                        String type = loadedModel.getType();
                        if (!TextUtils.isEmpty(type)) {
                            return resolveViewType(type);
                        } else {
                            // When the Node has no type, the item's own type is used. If that is
                            // null too, resolveViewType throws a NullPointerException, the catch
                            // below swallows it, and the method falls through to the custom type.
                            return resolveViewType(mBreakingNewsList.get(position).type);
                        }
                    }
                } catch (Exception e) {

                }
            } else if (!TextUtils.isEmpty(mBreakingNewsList.get(position).type)) {
                return resolveViewType(mBreakingNewsList.get(position).type);
            }
        }
        // Reached when parsing fails, when the Node is null, or when neither nodes nor type is
        // set.
        return TYPE_CUSTOM_BREAKING;
    }

    public final int resolveViewType(String type) {
        // The checks run in order, and the first match wins. "custom" and "webpage" are tested
        // before the substring test for "story".
        if (type.equalsIgnoreCase("custom") || type.equalsIgnoreCase("webpage")) {
            return TYPE_CUSTOM_BREAKING;
        } else if (type.contains("story") || type.equalsIgnoreCase("collage")) {
            return TYPE_TEXT_BREAKING;
        } else if (type.equalsIgnoreCase("photo")) {
            return TYPE_PHOTO_BREAKING;
        } else if (type.equalsIgnoreCase("video") || type.equalsIgnoreCase("videos") || type.equalsIgnoreCase("livetv")) {
            return TYPE_VIDEO_BREAKING;
        } else {
            return TYPE_CUSTOM_BREAKING;
        }
    }

    public List<NewsItems> getBreakingNewsList() {
        return mBreakingNewsList;
    }


    /**
     * Holds the views of the shared text, photo and video layout. The whole item view is the click
     * target, and onClick reads the position that the bind methods store in its tag.
     */
    public class TextBreakingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final StyledTextView mWidgetText;
        private final StyledTextView mVerticalWidgetText;
        private final ImageView mWidgetImage;
        private final PlayerView mWidgetVideo;
        private final LinearLayout mMainBreakingLayout;
        private final TextView mByLineTextView;
        protected ImageView mWidgetType;

        public TextBreakingHolder(View view) {
            super(view);
            mMainBreakingLayout = view.findViewById(R.id.breaking_main_layout);
            mWidgetVideo = view.findViewById(R.id.thumb_video_layout);
            mWidgetImage = (ImageView) view.findViewById(R.id.news_widget_image);
            mWidgetText = (StyledTextView) view.findViewById(R.id.news_widget_text);
            mVerticalWidgetText = (StyledTextView) view.findViewById(R.id.verticalnews_widget_text);
            mWidgetType = (ImageView) view.findViewById(R.id.widget_type_indicator);
            mByLineTextView = view.findViewById(R.id.news_item_subline);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is set to the position by bindTextHolder, so a click before the first bind
            // would find no Integer tag.
            int pos = (Integer) v.getTag();
            if (onBreakinggItemClickListner != null) {
                onBreakinggItemClickListner.onTrendingItemClciked(pos, mMainList);
            }
        }
    }

    /**
     * Photo and video cells reuse every view lookup and the click handling of the text holder.
     * They exist so that the bind dispatch can add a type icon on top of the text binding.
     */
    public class PhotoBreakingHolder extends TextBreakingHolder {

        public PhotoBreakingHolder(View view) {
            super(view);
        }
    }

    public class VideoBreakingHolder extends TextBreakingHolder {
        public VideoBreakingHolder(View view) {
            super(view);
        }
    }

    public class CustomBreakingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final VideoEnabledWebview mWebview;
        private final Button mTrendingBtn;
        private final ProgressBar mProgressBar;

        /**
         * The transparent button and the root view both route to the same onClick. Both must carry
         * the position tag, which bindCustomHolder sets on each.
         */
        public CustomBreakingHolder(View view) {
            super(view);
            mWebview = (VideoEnabledWebview) view.findViewById(R.id.widget_webview);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            mTrendingBtn = (Button) view.findViewById(R.id.transparent_btn);
            mTrendingBtn.setOnClickListener(this);
            setupWebView();
            view.setOnClickListener(this);
        }

        public final void setupWebView() {
            // Runs once per holder, from its constructor, so these settings persist across
            // rebinds. Only the page URL and the height change on each bind.
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            mWebview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            mWebview.getSettings().setUseWideViewPort(true);
            mWebview.setWebChromeClient(new WebChromeClient());
            mWebview.getSettings().setSupportZoom(true);
            // The progress bar is shown when each page load starts and hidden when it finishes, so
            // every loadUrl in bindCustomHolder shows it again until that page completes.
            mWebview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    hideProgressBar();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showProgressBar();
                }
            });
            AppUtilsKt.setWebViewDarkMode(mWebview);
            // The background color is chosen from the night-mode preference when the holder is
            // created. A recycled holder keeps that color until a new holder is made.
            if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
                mWebview.setBackgroundColor(mActivity.getResources().getColor(R.color.webview_night_bg));
            } else {
                mWebview.setBackgroundColor(mActivity.getResources().getColor(R.color.webview_day_bg));
            }
        }

        public void hideProgressBar() {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {

            // The position comes from the tag of whichever view was clicked, either the item view
            // or the transparent button.
            int pos = (Integer) v.getTag();
            if (onBreakinggItemClickListner != null) {
                onBreakinggItemClickListner.onTrendingItemClciked(pos, mMainList);
            }
        }

        public void showProgressBar() {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void bindCustomHolder(CustomBreakingHolder holder, int position) {
        // Both clickable views get the position tag, and the cell width is applied before the page
        // is loaded.
        holder.itemView.setTag(position);
        holder.mTrendingBtn.setTag(position);
        applyCellWidth(holder.itemView);
        AppUtilsKt.setWebViewDarkMode(holder.mWebview);
        // Each bind loads the item's link into the holder's WebView, replacing the page from any
        // earlier item bound to this holder.
        holder.mWebview.loadUrl(mBreakingNewsList.get(position).link);
        // The height string is given in density-independent units and converted to pixels in
        // applyCellHeight.
        applyCellHeight(holder.mWebview, mBreakingNewsList.get(position).height);
        LogUtils.LOGD("Custom Widget", mBreakingNewsList.get(position).device);
        logImpression(position, "Custom");
    }

    public final void bindPhotoHolder(PhotoBreakingHolder holder, int position) {
        // The full text binding (media, title, width) runs first, and then the camera icon is
        // shown on the type indicator.
        holder.itemView.setTag(position);
        bindTextHolder(holder, position);
        setPlaceholderIcon(holder.mWidgetType, R.drawable.ic_photo_camera_black_24dp);
        logImpression(position, "Photo");
    }

    public final void setPlaceholderIcon(ImageView imageView, int drawableResId) {
        // The indicator is made visible because the layout and recycled holders may have it
        // hidden. The padding is in raw pixels.
        imageView.setImageResource(drawableResId);
        imageView.setVisibility(View.VISIBLE);
        imageView.setPadding(15, 15, 15, 15);
    }

    public final void bindTextHolder(TextBreakingHolder holder, int position) {
        // The width is queued, then media and title are bound for this position. The tag here is
        // what TextBreakingHolder.onClick reads.
        holder.itemView.setTag(position);
        applyCellWidth(holder.itemView);
        bindItem(position, holder.mWidgetImage, holder.mWidgetText, holder.mVerticalWidgetText, holder.mWidgetVideo, holder.mMainBreakingLayout , holder.mByLineTextView);
        logImpression(position, "News");
    }

    public final void bindVideoHolder(VideoBreakingHolder holder, int position) {
        holder.itemView.setTag(position);
        // Same as the photo path, but the indicator shows a play arrow with 10 px padding instead
        // of a camera with 15 px padding.
        bindTextHolder(holder, position);
        setPlayArrowIcon(holder.mWidgetType, R.drawable.ic_play_arrow_black_24dp);
        logImpression(position, "Video");
    }

    public final void setPlayArrowIcon(ImageView playIconImageView, int drawableResId) {
        try {
            playIconImageView.setImageResource(drawableResId);
            playIconImageView.setVisibility(View.VISIBLE);
            playIconImageView.setPadding(10, 10, 10, 10);

        } catch (Exception e) {
            playIconImageView.setImageResource(drawableResId);
        }
    }

    /**
     * Set the height of a view to a fixed pixel value.
     *
     * @param view   the view
     * @param height the height in pixels
     */
    public final void setFixedHeight(final View view, final int height) {
        // The height is not set at once. It is deferred to the view's next pre-draw pass and does
        // nothing for a null view or observer.
        if (view == null || view.getViewTreeObserver() == null) {
            return;
        }
        // The listener removes itself on its first call, so the height is written once per call to
        // setFixedHeight. Returning true lets that frame draw.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = height;
                view.setLayoutParams(params);
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public final void loadMedia(NewsItems item, ImageView imageView, PlayerView playerView) {
        imageView.setVisibility(View.VISIBLE);
        String finalUrl = null;
        // The media URL is picked by priority: video URL, then collage image, then story image,
        // then thumb image. A value of "-" counts as absent for the first three.
        if (!TextUtils.isEmpty(item.videourl) && !item.videourl.equalsIgnoreCase("-")) {
            finalUrl = item.videourl;
        } else if (!TextUtils.isEmpty(item.collage_image) && !item.collage_image.equalsIgnoreCase("-")) {
            finalUrl = item.collage_image;
        } else if (!TextUtils.isEmpty(item.story_image) && !item.story_image.equalsIgnoreCase("-")) {
            finalUrl = item.story_image;
        } else {
            finalUrl = item.thumb_image;
        }
        if (!TextUtils.isEmpty(finalUrl)) {
            String placeHolderUrl = null;
            // The placeholder follows the same order without the video URL, so it is always a
            // still image URL or the thumb image, which may be empty.
            if (!TextUtils.isEmpty(item.collage_image) && !item.collage_image.equalsIgnoreCase("-")) {
                placeHolderUrl = item.collage_image;
            } else if (!TextUtils.isEmpty(item.story_image) && !item.story_image.equalsIgnoreCase("-")) {
                placeHolderUrl = item.story_image;
            } else {
                placeHolderUrl = item.thumb_image;
            }
            String finalVideo = finalUrl;
            String finalPlaceHolderUrl = placeHolderUrl;
            // Only URLs containing ".mp4" go to the video player. Any other media, including a
            // non-mp4 video URL, shows the placeholder still image instead.
            if (finalUrl.contains(".mp4")) {
                int screenWidth = ApplicationUtils.getScreenWidth(playerView.getContext());
                if (!TextUtils.isEmpty(item.type) && item.type.equalsIgnoreCase("vertical")) {
                    // Vertical items get a 9:16 box and others get a 4:3 box, both sized to the
                    // screen width. For example, a 1080 px width gives 1920 px for vertical and
                    // 810 px for other items.
                    int newHeight = screenWidth * 16 / 9;
                    setFixedHeight(playerView, newHeight);
                    setFixedHeight(imageView, newHeight);
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    playerView.setBackgroundResource(R.drawable.ic_place_holder_large);
                    imageView.setImageResource(R.drawable.ic_place_holder_large);
                } else {
                    int newHeight = screenWidth * 3 / 4;
                    setFixedHeight(playerView, newHeight);
                    setFixedHeight(imageView, newHeight);
                }
                // The widths are written straight into the existing layout params. The heights are
                // applied later through the pre-draw listeners.
                playerView.getLayoutParams().width = screenWidth;
                imageView.getLayoutParams().width = screenWidth;
                // With no connection the player is not made visible and no player is created, so
                // only the sizes change.
                if (NetworkUtil.isInternetOn(mActivity)) {
                    playerView.setVisibility(View.VISIBLE);
                    GifMpFourUtil.createVideoPlayer(finalVideo, finalPlaceHolderUrl, imageView, playerView);
                }
            } else {
                // For still images the player is hidden so that a recycled holder does not keep
                // showing a previous video.
                playerView.setVisibility(View.GONE);
                NewsManager.getInstance().downloadImageGlide(imageView, finalPlaceHolderUrl, mActivity);
            }
        }
    }

    public final void bindTitle(NewsItems currentItem, TextView textView, TextView verticaltextView, LinearLayout layout) {
        // Vertical items put the title into the separate vertical text view, hide the normal one,
        // and remove all margins from the container layout.
        if (!TextUtils.isEmpty(currentItem.type) && currentItem.type.equalsIgnoreCase("vertical")) {
            textView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(currentItem.title) && !currentItem.title.equals("-")) {
                verticaltextView.setVisibility(View.VISIBLE);
                // The metrics params are read from the same view that receives the text, because
                // TextViewCompat.setPrecomputedText rejects text precomputed with params that
                // differ from the view's.
                PrecomputedTextCompat.Params mTextParamsCompat = TextViewCompat.getTextMetricsParams(verticaltextView);
                TextViewCompat.setPrecomputedText(verticaltextView, PrecomputedTextCompat.create(UiUtil.getFromHtml(currentItem.title), mTextParamsCompat));
            } else {
                verticaltextView.setVisibility(View.GONE);
            }
            // The margins are written into the existing params object without calling
            // setLayoutParams, so they take effect at the view's next layout pass.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            params.rightMargin = 0;
            params.leftMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
        } else {
            // Margins of 26 px at the sides and 8 px at the top and bottom are set only when there
            // is a title. With no title the layout keeps whatever margins it already had.
            if (!TextUtils.isEmpty(currentItem.title) && !currentItem.title.equals("-")) {
                textView.setVisibility(View.VISIBLE);
                PrecomputedTextCompat.Params mTextParamsCompat = TextViewCompat.getTextMetricsParams(textView);
                TextViewCompat.setPrecomputedText(textView, PrecomputedTextCompat.create(UiUtil.getFromHtml(currentItem.title), mTextParamsCompat));
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                params.rightMargin = 26;
                params.leftMargin = 26;
                params.topMargin = 8;
                params.bottomMargin = 8;
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Media is bound before the title. The by-line view is accepted here but not touched.
     */
    public final void bindItem(int position, ImageView imageView, TextView textView, TextView verticaltextView, PlayerView videoView, LinearLayout layout,TextView byLineTextView) {
        loadMedia(mBreakingNewsList.get(position), imageView, videoView);
        bindTitle(mBreakingNewsList.get(position), textView, verticaltextView, layout);
    }

    public final void logImpression(int position, String type) {
    }

    public final void applyCellHeight(View view, String totalHeight) {
        if (!TextUtils.isEmpty(totalHeight) && !totalHeight.equals("-")) {
            // The height must be a decimal integer string. Empty or "-" values leave the view's
            // height unchanged.
            final int height = Integer.parseInt(totalHeight);
            if (height > 0) {
                LogUtils.LOGD("Trending", "Cell Height:" + height);
                // The value is converted from dp to px with densityDpi / 160. For example, "200"
                // on a 480 dpi screen gives a scale of 3.0 and a height of 600 px.
                final float scale = view.getContext().getResources().getDisplayMetrics().densityDpi / 160.0f;
                final int cellHeightPx = (int) (height * scale);
                if (view.getViewTreeObserver() == null) {
                    return;
                }
                view.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                ViewGroup.LayoutParams params = view.getLayoutParams();
                                params.height = cellHeightPx;
                                view.setLayoutParams(params);
                                view.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                return true;
                            }
                        });
            } else if (view != null && view.getViewTreeObserver() != null) {
                // Zero or negative heights switch the view to WRAP_CONTENT on its next pre-draw,
                // so the WebView sizes itself to its content.
                view.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                LogUtils.LOGD("Trending", "Cell Height: Contents are wrapped");
                                ViewGroup.LayoutParams params = view.getLayoutParams();
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                view.setLayoutParams(params);
                                view.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);

                                return true;
                            }
                        });
            }
        }
    }

    /**
     * Sets the widget width to three quarters of the screen width when more than one item is shown.
     */
    public final void applyCellWidth(View view) {
        // A single-item list leaves the width as the layout defines it. With more items, each cell
        // takes three quarters of the screen so the next cell peeks in.
        if (mBreakingNewsList.size() > 1) {
            // The width is the screen width minus a quarter of it, using integer division. For
            // example, 1080 gives 1080 - 270 = 810 px.
            final int width = (ApplicationUtils.getScreenWidth(view.getContext())) - (ApplicationUtils.getScreenWidth(view.getContext()) / 4);
            view.getContext().getResources().getDisplayMetrics();

            if (view.getViewTreeObserver() == null) {
                return;
            }

            // Like the height helpers, the width change waits for the next pre-draw and removes
            // its listener after running once.
            view.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            params.width = width;
                            LogUtils.LOGD("Trending", "Screen Width:" + width);
                            view.setLayoutParams(params);
                            view.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);

                            return true;
                        }
                    });
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so an id follows the slot rather than the news
        // item in it.
        return position;
    }
}
