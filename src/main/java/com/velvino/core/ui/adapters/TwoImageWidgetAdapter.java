/*
 * Shows a horizontal strip of news items where each row becomes a text, photo, video, "shows",
 * "more" or web-page card, chosen per item. getItemViewType reads a type string from the item's
 * nodes or from the item itself and maps it through getViewTypeForName. onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder sends it to a bind method. The text-based
 * binds fill image or looping video, title and subtitle; the custom bind loads the item's link
 * into a WebView. Each bind stores the adapter position as the view's tag, and every click or
 * recognised gesture reads that tag back and passes it to the shared click listener.
 */
package com.velvino.core.ui.adapters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Node;
import com.velvino.core.io.NewsManager;
import com.velvino.core.ui.BaseActivity;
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

/**
 * Adapter to show trending items
 */
public class TwoImageWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TEXT_TwoImage = 0;
    private static final int TYPE_PHOTO_TwoImage = 1;
    private static final int TYPE_VIDEO_TwoImage = 2;
    private static final int TYPE_CUSTOM_TwoImage = 3;
    private static final int TYPE_MORE_TwoImage = 4;
    private static final int TYPE_SHOWS_TWONHALFIMAGE = 5;
    /**
     * Set by the constructor and never read by any method shown here.
     */
    private final String mMoreLink;
    /**
     * The caller's list itself is stored, not a copy, so any later change to it must be followed
     * by a RecyclerView notify call.
     */
    private final List<NewsItems> mTwoImageList;
    /**
     * May be null; every click path checks it and drops the click when it is missing.
     */
    private final BaseFragment.OnTrendingItemClickListner mTwoImageClickListener;
    private final FragmentActivity mActivity;
    /**
     * Filled only when a CustomTwoImageHolder is built inside a BaseActivity, and then shared by
     * every holder; while it is null, WebView touches are consumed without reporting clicks.
     */
    private GestureDetector mGestureDetector;

    /**
     * Takes the item list, a "more" value, the click listener and the host activity; the activity
     * is needed for colours, connectivity checks and image loading in the bind methods.
     */
    public TwoImageWidgetAdapter(final List<NewsItems> mTrendingList, final String more, final BaseFragment.OnTrendingItemClickListner fragment, FragmentActivity mActivity) {
        mTwoImageList = mTrendingList;
        mMoreLink = more;
        mTwoImageClickListener = fragment;
        this.mActivity = mActivity;
    }

    @Override
    public int getItemCount() {
        return mTwoImageList.size();
    }

    @Override
    public long getItemId(final int position) {
        // Ids are just positions, so an item's id changes whenever the list is reordered.
        return position;
    }

    public List<NewsItems> getTwoImageList(){
        return mTwoImageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case TYPE_TEXT_TwoImage: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_two_wiget_item, parent, false);
                return new TextTwoImageHolder(view);
            }
            case TYPE_PHOTO_TwoImage: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_two_wiget_item, parent, false);
                return new PhotoTwoImageHolder(view);
            }
            case TYPE_VIDEO_TwoImage: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_two_wiget_item, parent, false);
                return new VideoTwoImageHolder(view);
            }
            case TYPE_MORE_TwoImage:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trending_more, parent, false);
                return new TwoImageMoreHolder(view);
            }
            case TYPE_SHOWS_TWONHALFIMAGE:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_twonhalf_wiget_item, parent, false);
                return new ShowsTwoAndHalfImageHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragmemt_trending_widget_item_custom, parent, false);
                return new CustomTwoImageHolder(view);
            }

        }
    }

    /**
     * Footer card whose click reports its position with no item data, as every other holder does.
     */
    public class TwoImageMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final RelativeLayout mTwoImageMorecard;

        public TwoImageMoreHolder(View itemView) {
            super(itemView); mTwoImageMorecard=(RelativeLayout)itemView.findViewById(R.id.more_card_holder);itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer set in onBindViewHolder; the holder must be bound before it
            // can be clicked.
            final int pos = (int) v.getTag();
            if (mTwoImageClickListener != null) {
                mTwoImageClickListener.onTrendingItemClciked(pos,null);
            }
        }
    }

    /**
     * Web-page card: a WebView showing the item's link, plus a transparent button over it so that
     * taps reach the click listener.
     */
    public class CustomTwoImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        private TextView mTwoImageTitle;
        private final VideoEnabledWebview mWebview;
        private final ProgressBar mProgressBar;
        private final TextView mTwoImagePos;
        private final RelativeLayout mTwoImageContainer;
        private final Button mTwoImageBtn;

        public CustomTwoImageHolder(View itemView) {
            super(itemView);
            mWebview = itemView.findViewById(R.id.widget_webview);
            mProgressBar=itemView.findViewById(R.id.progress_bar);
            mTwoImagePos=itemView.findViewById(R.id.trending_pos);
            mTwoImageContainer=itemView.findViewById(R.id.trending_container);
            mTwoImageBtn=itemView.findViewById(R.id.transparent_btn);
            // Clicks reach the holder three ways: the transparent button, the whole card and
            // gestures on the WebView. bindCustomItem tags all three views with the position.
            mTwoImageBtn.setOnClickListener(this);
            mWebview.setOnTouchListener(this);
            // The WebView cache is cleared and disabled, so each load fetches the page again.
            mWebview.clearCache(true);
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebview.getSettings().setAllowContentAccess(true);
            mWebview.getSettings().setDatabaseEnabled(true);
            mWebview.getSettings().setDomStorageEnabled(true);
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.clearHistory();
            mWebview.clearView();
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            mWebview.getSettings().setUseWideViewPort(true);
            mWebview.setWebChromeClient(new WebChromeClient());
            mWebview.getSettings().setSupportZoom(true);
            initWebView();
            itemView.setOnClickListener(this);
            if(mActivity!=null && mActivity instanceof BaseActivity){
                mGestureDetector=((BaseActivity)mActivity).getGestureDetector();
            }
            // The night-mode preference is read once, when the holder is built, so the background
            // does not change if the setting is switched while the holder is alive.
            if(PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getNightModeSettings("NIGHT_MODE_ENABLE_v1")){
                mWebview.setBackgroundColor(mActivity.getResources().getColor(R.color.webview_night_bg));
            }else {
                mWebview.setBackgroundColor(mActivity.getResources().getColor(R.color.webview_day_bg));
            }
        }

        /**
         * Installs a WebViewClient that shows the progress bar when a page starts loading and
         * hides it when loading finishes.
         */
        public final void initWebView() {
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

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
        }

        @Override
        public void onClick(final View v) {
            final int pos = (int) v.getTag();
            if (mTwoImageClickListener != null) {
                mTwoImageClickListener.onTrendingItemClciked(pos,null);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mGestureDetector != null) {
                if (mGestureDetector.onTouchEvent(event)) {
                    if (mTwoImageClickListener != null) {
                        final int pos = (int) v.getTag();
                        mTwoImageClickListener.onTrendingItemClciked(pos,null);
                    }
                }
            }
            return true;
        }
        /**
         * The progress bar may be missing from the layout, so both helpers check for null first.
         */
        public void showProgressBar() {
            if(mProgressBar!=null){
                mProgressBar.setVisibility(View.VISIBLE);
            }

        }

        public void hideProgressBar() {
            if(mProgressBar!=null){
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Base card for story-style items. The photo, video and shows holders extend it and reuse its
     * views through bindTextItem.
     */
    public class TextTwoImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final PlayerView mWidgetVideo;
        private final RelativeLayout mTwoImageContainer;
        private final ImageView mWidgetImage;
        private final StyledTextView mWidgetText;
        /**
         * Not private, so the photo and video bind methods can set its icon.
         */
        protected ImageView mWidgetType;
        private final TextView mByLineTextView;
        private final TextView mTwoImagePos;

        public TextTwoImageHolder(View itemView) {
            super(itemView);
            mWidgetVideo=itemView.findViewById(R.id.thumb_video_layout);
            mTwoImageContainer=itemView.findViewById(R.id.trending_container);
            mWidgetImage=itemView.findViewById(R.id.news_widget_image);
            mWidgetText=itemView.findViewById(R.id.news_widget_text);
            mWidgetType=itemView.findViewById(R.id.widget_type_indicator);
            mByLineTextView=itemView.findViewById(R.id.news_item_subline);
            mTwoImagePos=itemView.findViewById(R.id.trending_pos);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            final int pos = (int) v.getTag();
            if (mTwoImageClickListener != null) {
                mTwoImageClickListener.onTrendingItemClciked(pos,null);
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed here rather than read from the holder, so it must match what
        // onCreateViewHolder got for this position or the casts below fail.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_CUSTOM_TwoImage: {
                bindCustomItem((CustomTwoImageHolder) holder, position);
                break;
            }
            case TYPE_TEXT_TwoImage: {
                bindTextItem((TextTwoImageHolder) holder,position);
                break;
            }
            case TYPE_PHOTO_TwoImage: {
                bindPhotoItem((PhotoTwoImageHolder) holder,position);
                break;
            }
            case TYPE_VIDEO_TwoImage: {
                bindVideoItem((VideoTwoImageHolder) holder, position);
                break;
            }
            case TYPE_MORE_TwoImage:{
                // The footer only needs its position tag; its click handler reads nothing else.
                final TwoImageMoreHolder footerHolder = (TwoImageMoreHolder) holder;
                holder.itemView.setTag(position);
                break;
            }
            case TYPE_SHOWS_TWONHALFIMAGE:{
                bindShowsItem((ShowsTwoAndHalfImageHolder) holder, position);
                break;
            }
            default: {
                // DO NOTHING
            }
        }
    }



    @Override
    public int getItemViewType(final int position) {

        if (position < mTwoImageList.size()) {
            if(mTwoImageList.get(position).nodes!=null) {
                String json = new Gson().toJson(mTwoImageList.get(position).nodes);
                Gson gson = new Gson();
                Node node;
                node = gson.fromJson(json, Node.class);
                // A non-null node with an empty type falls back to the item's type; if that is
                // empty too, the method falls through to the custom type.
                if(node != null){
                    String type=node.getType();
                    if(!TextUtils.isEmpty(type)){
                        return getViewTypeForName(type);
                    }
                    else if (!TextUtils.isEmpty(mTwoImageList.get(position).type)) {
                        return getViewTypeForName(mTwoImageList.get(position).type);
                    }
                }
            } else if(!TextUtils.isEmpty(mTwoImageList.get(position).type)){
                return  getViewTypeForName(mTwoImageList.get(position).type);
            }
        }
        return TYPE_CUSTOM_TwoImage;

    }

    /**
     * The checks run in order, and unknown names give the custom card. "story" is matched with a
     * case-sensitive contains, so "topstory" gives the text card, while "Story" fails every check
     * and gives the custom card. The other names are compared ignoring case.
     */
    public final int getViewTypeForName(final String layoutName) {
        if (layoutName.equalsIgnoreCase("custom") || layoutName.equalsIgnoreCase("webpage")) {
            return TYPE_CUSTOM_TwoImage;
        } else if (layoutName.contains("story") || layoutName.equalsIgnoreCase("collage")) {
            return TYPE_TEXT_TwoImage;
        } else if (layoutName.equalsIgnoreCase("photo")) {
            return TYPE_PHOTO_TwoImage;
        } else if (layoutName.equalsIgnoreCase("video") || layoutName.equalsIgnoreCase("videos")
                || layoutName.equalsIgnoreCase("livetv")) {
            return TYPE_VIDEO_TwoImage;
        }else if (layoutName.equalsIgnoreCase("shows")) {
            return TYPE_SHOWS_TWONHALFIMAGE;
        }

        return TYPE_CUSTOM_TwoImage;
    }

    /**
     * Shared binding for every TextTwoImageHolder subtype: position tag, half-screen width, hidden
     * position badge, then media, title and subtitle.
     */
    public final void bindTextItem(TextTwoImageHolder holder,int position){

        holder.itemView.setTag(position);
        setItemWidth(holder.itemView);
        holder.mTwoImagePos.setVisibility(View.GONE);
        bindItemViews(position,holder.mWidgetImage,holder.mWidgetText,holder.mWidgetVideo,holder.mByLineTextView);
        holder.mWidgetText.setVisibility(View.VISIBLE);
    }
    /**
     * The tag is set again inside bindTextItem. The photo icon is set with padding and then
     * hidden, so photo and plain text cards look the same.
     */
    public final void bindPhotoItem(PhotoTwoImageHolder holder,int position){
        holder.itemView.setTag(position);
        bindTextItem(holder,position);
        applyPlaceholderIcon(holder.mWidgetType, R.drawable.ic_photo_camera_black_24dp);
    }
    public final void bindVideoItem(VideoTwoImageHolder holder,int position){
        holder.itemView.setTag(position);
        bindTextItem(holder,position);
        // Same as the photo case, but the play icon gets no padding; if setting it throws, the
        // catch only sets the image again.
        applyIconSafely(holder.mWidgetType, R.drawable.ic_play_arrow_black_24dp);
    }

    /**
     * Looks up the item once for each of the three helpers; the position must be inside the list.
     */
    public final void bindItemViews(final int position, final ImageView widgetImage, final TextView primaryText,PlayerView widgetVideo,TextView mByLineTextView) {
        bindMedia(mTwoImageList.get(position),widgetImage,widgetVideo);
        bindTitle(mTwoImageList.get(position),primaryText);
        bindSubtitleLine(mTwoImageList.get(position),mByLineTextView);
    }
    /**
     * Two URLs are picked, and a field that is empty or "-" counts as absent. The media URL tries
     * videourl, media_fullImage, fullimage and story_image in that order, then falls back to
     * thumb_image. The placeholder follows the same order without videourl. If the media URL
     * contains ".mp4" and the device is online, a looping player is built with the placeholder as
     * its still image; otherwise only the placeholder image is loaded.
     */
    public final void bindMedia(NewsItems mNewsItem, final ImageView widgetImage, PlayerView exoPlayerView) {


        String urlImage = "";
        if (!TextUtils.isEmpty(mNewsItem.videourl) && !mNewsItem.videourl.equalsIgnoreCase("-")) {
            urlImage = mNewsItem.videourl;
        } else if (!TextUtils.isEmpty(mNewsItem.media_fullImage) && !mNewsItem.media_fullImage.equalsIgnoreCase("-")) {
            urlImage = mNewsItem.media_fullImage;
        } else if (!TextUtils.isEmpty(mNewsItem.fullimage) && !mNewsItem.fullimage.equalsIgnoreCase("-")) {
            urlImage = mNewsItem.fullimage;
        } else if (!TextUtils.isEmpty(mNewsItem.story_image) && !mNewsItem.story_image.equalsIgnoreCase("-")) {
            urlImage = mNewsItem.story_image;
        } else {
            urlImage = mNewsItem.thumb_image;
        }
        // The player is hidden first so that a recycled holder does not keep showing the previous
        // item's video.
        exoPlayerView.setVisibility(View.GONE);
        String placeHolderImage = "";
        if (!TextUtils.isEmpty(mNewsItem.media_fullImage) && !mNewsItem.media_fullImage.equalsIgnoreCase("-")) {
            placeHolderImage = mNewsItem.media_fullImage;
        } else if (!TextUtils.isEmpty(mNewsItem.fullimage) && !mNewsItem.fullimage.equalsIgnoreCase("-")) {
            placeHolderImage = mNewsItem.fullimage;
        } else if (!TextUtils.isEmpty(mNewsItem.story_image) && !mNewsItem.story_image.equalsIgnoreCase("-")) {
            placeHolderImage = mNewsItem.story_image;
        } else {
            placeHolderImage = mNewsItem.thumb_image;
        }

        System.out.println("Two image :"+placeHolderImage);
        // Example: videourl "-" and fullimage "a.mp4" make both URLs "a.mp4", so an online device
        // plays it and an offline one loads "a.mp4" as the image.
        if (urlImage != null && urlImage.contains(".mp4")) { //show video or News Thumb
            if (NetworkUtil.isInternetOn(mActivity)) {
                GifMpFourUtil.createVideoPlayer(urlImage, placeHolderImage, widgetImage, exoPlayerView);
            } else {
                NewsManager.getInstance().downloadImageGlideWithoutCorner(widgetImage, placeHolderImage, mActivity);
            }
        } else {
            exoPlayerView.setVisibility(View.GONE);
            NewsManager.getInstance().downloadImageGlideWithoutCorner(widgetImage, placeHolderImage, mActivity);

        }
    }

    /**
     * The Hindi name wins over the title, and both are parsed from HTML and laid out off the view
     * with the TextView's current metrics. With neither present, the plain name is set as it is,
     * in both remaining branches.
     */
    public final void bindTitle(NewsItems model, TextView titleView) {
        if (!TextUtils.isEmpty(model.hindi_name) && !model.hindi_name.equalsIgnoreCase("-")) {
            PrecomputedTextCompat.Params params = TextViewCompat.getTextMetricsParams(titleView);
            PrecomputedTextCompat precomputedText = PrecomputedTextCompat.create(UiUtil.getFromHtml(model.hindi_name), params);
            TextViewCompat.setPrecomputedText(titleView, precomputedText);

        } else if (!TextUtils.isEmpty(model.title) && !model.title.equalsIgnoreCase("-")) {
            PrecomputedTextCompat.Params params = TextViewCompat.getTextMetricsParams(titleView);
            PrecomputedTextCompat precomputedText = PrecomputedTextCompat.create(UiUtil.getFromHtml(model.getTitle()), params);
            TextViewCompat.setPrecomputedText(titleView, precomputedText);

        } else if (model.name != null && !model.name.equalsIgnoreCase("-")) {
            titleView.setText(model.name);
        } else {
            titleView.setText(model.name);
        }


    }


    /**
     * Tags the card, button and WebView with the position, sets the card to half width, sets the
     * WebView height if the item gives one, applies dark mode, then loads the item's link.
     */
    public final void bindCustomItem(final CustomTwoImageHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.mTwoImageBtn.setTag(position);
        holder.mWebview.setTag(position);
        setItemWidth(holder.itemView);
        // A height of "-" or an empty height leaves the WebView at its layout height.
        if(!TextUtils.isEmpty(mTwoImageList.get(position).height) && !mTwoImageList.get(position).height.equals("-")){
            holder.mTwoImageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                        // Example: height "120" at 480 dpi gives 120 × 3 = 360 px, which is
                        // larger, so 360 is used. At 120 dpi it gives 90 px, so the raw 120 stays.
                        // A non-numeric height makes parseInt throw inside this layout callback.
                        int minValue = Integer.parseInt(mTwoImageList.get(position).height);
                        DisplayMetrics metrics = holder.mTwoImageContainer.getContext().getResources().getDisplayMetrics();
                        // scale the dp height to pixels for the current density
                        int newValue = (int) (Integer.parseInt(mTwoImageList.get(position).height) * (metrics.densityDpi / 160.0F));
                        if (minValue < newValue) minValue = newValue;
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                        layoutParams.height = minValue;
                        holder.mWebview.setLayoutParams(layoutParams);
                        // Removing the listener keeps the height from being applied again on every
                        // later layout pass; each bind adds a new listener.
                        holder.mTwoImageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        // Dark mode is set before loadUrl so that the page is drawn in the right mode from the
        // start.
        AppUtilsKt.setWebViewDarkMode(holder.mWebview);

        holder.mWebview.loadUrl(mTwoImageList.get(position).link);
        LogUtils.LOGD("Custom Widget",mTwoImageList.get(position).link);
        holder.mTwoImagePos.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mTwoImageList.get(position).title) && !mTwoImageList.get(position).title.equals("-")){

        }
    }

    /**
     * Sets the icon and padding but hides the view, so the icon is kept for later use and not
     * shown.
     */
    public final void applyPlaceholderIcon(ImageView widgetType, int res) {
            widgetType.setImageResource(res);
            widgetType.setVisibility(View.GONE);
            widgetType.setPadding(10,10,10,10);

    }
    public final void applyIconSafely(ImageView widgetType, int res) {
        try {
            widgetType.setImageResource(res);
            widgetType.setVisibility(View.GONE);
            widgetType.setPadding(0,0,0,0);
        }catch (Exception e){
            widgetType.setImageResource(res);
        }
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        // A holder is not recyclable while attached and becomes recyclable again on detach, so a
        // card that is on screen, such as a WebView still loading, is not reused for another
        // position.
        holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        holder.setIsRecyclable(true);
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Shows the subtitle line only when the item's nodes parse to a Node that has an stype.
     * Example: t "Opinion" and tb "Sports" give "Opinion | Sports"; either one alone is shown by
     * itself, and with neither the line is visible but empty.
     */
    public final void bindSubtitleLine(NewsItems model, TextView lineTextView) {
        if (model.nodes != null) {
            String json = new Gson().toJson(model.nodes);
            Gson gson = new Gson();
            Node node;
            node = gson.fromJson(json, Node.class);
            if (node != null && node.getStype() != null) {
                lineTextView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(node.getStype().getT()) && !TextUtils.isEmpty(node.getStype().getTb())) {
                    lineTextView.setText(node.getStype().getTb());
                } else if (TextUtils.isEmpty(node.getStype().getTb()) && !TextUtils.isEmpty(node.getStype().getT())) {
                    lineTextView.setText(node.getStype().getT());
                } else if (!TextUtils.isEmpty(node.getStype().getT()) && !TextUtils.isEmpty(node.getStype().getTb())) {
                    lineTextView.setText(node.getStype().getT() + " | " + node.getStype().getTb());
                } else {
                    lineTextView.setText("");
                }
                // tc must be a colour string that Color.parseColor accepts; when tc is empty, the
                // current text colour is left as it is.
                if (!TextUtils.isEmpty(node.getStype().getTc())) {
                    lineTextView.setTextColor(Color.parseColor(node.getStype().getTc()));
                }
            } else {
                lineTextView.setVisibility(View.GONE);
            }
        } else {
            lineTextView.setVisibility(View.GONE);
        }
    }
    /**
     * With two or more items, each card is sized to half the screen minus an 8 dp margin. For
     * example, a 1080 px screen and a 24 px margin give 540 − 24 = 516 px. A single item keeps its
     * layout width.
     */
    public final void setItemWidth(final View card) {
        if (mTwoImageList.size() > 1) {

            final int screenWidth = ApplicationUtils.getScreenWidth(card.getContext());
            final int customMargin = UiUtil.convertDpTOPixel(8, card.getContext());
            final int screenWidthCal = (screenWidth / 2) - customMargin;
            if (card.getViewTreeObserver() != null) {
                // The width is applied just before the first draw, and the listener then removes
                // itself, so it runs once per call.
                card.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        final ViewGroup.LayoutParams params = card.getLayoutParams();
                        params.width = screenWidthCal;
                        LogUtils.LOGD("TwoImage", "Screen Width:" + screenWidthCal);
                        card.setLayoutParams(params);
                        card.getViewTreeObserver().removeOnPreDrawListener(this);

                        return true;
                    }
                });
            }
        }
    }

    /**
     * Has no members of its own; it exists as a separate class so the shows layout gets its own
     * holder type.
     */
    public class ShowsTwoAndHalfImageHolder extends TextTwoImageHolder {
        public ShowsTwoAndHalfImageHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Same as the text card; its look comes only from the shows layout picked in
     * onCreateViewHolder.
     */
    public final void bindShowsItem(ShowsTwoAndHalfImageHolder holder, int position) {
        holder.itemView.setTag(position);
        bindTextItem(holder,position);
    }

    /**
     * Photo and video cards use this class and the next only as distinct holder types; all of
     * their views come from TextTwoImageHolder.
     */
    public class PhotoTwoImageHolder extends TextTwoImageHolder {
        public PhotoTwoImageHolder(View itemView) {
            super(itemView);
        }
    }
    public class VideoTwoImageHolder extends TextTwoImageHolder {
        public VideoTwoImageHolder(View itemView) {
            super(itemView);
        }
    }
}
