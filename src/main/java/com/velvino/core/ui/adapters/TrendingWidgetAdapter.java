/*
 * Binds a list of NewsItems to RecyclerView cards: text, photo and video cards share one layout,
 * custom cards render the item's link in a web view, and a more card exists as a separate holder.
 * getItemViewType picks a type from the item's viewTypeNW flag, then from the type inside its
 * nodes (turned into a Node by a Gson round trip), then from the item's own type.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder dispatches to a bind method.
 * The adapter keeps the caller's list itself, and continue-watching deletes and
 * updateTrendingNewsList change it in place before notifying. Card sizes are written in one-shot
 * pre-draw or global-layout listeners, and each holder class reports clicks with the position
 * stored in the view's tag.
 */
package com.velvino.core.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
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

import androidx.annotation.NonNull;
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
import com.velvino.core.utils.TimeUtils;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.VideoEnabledWebview;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for creating view for Trending news item
 */
public class TrendingWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TrendingWidget";
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; text, photo and video use one layout and differ only in holder class and
     * bind steps.
     */
    private static final int TYPE_TEXT_TRENDING = 0;
    private static final int TYPE_PHOTO_TRENDING = 1;
    private static final int TYPE_VIDEO_TRENDING = 2;
    private static final int TYPE_CUSTOM_TRENDING = 3;
    private static final int TYPE_MORE_TRENDING = 4;
    private final String mMoreLink;
    /**
     * The caller's own list, not a copy: delete clicks and updateTrendingNewsList mutate it, so
     * the caller sees those changes too.
     */
    private final List<NewsItems> mTrendingList;
    private final BaseFragment.OnTrendingItemClickListner mTrendingClickListener;
    /**
     * Section title outside the list, hidden when the last continue-watching item is deleted.
     */
    private final StyledTextView mtitleTextView;
    private final FragmentActivity mActivity;
    /**
     * Written by each CustomTrendingHolder constructor from a BaseActivity and shared by all
     * holders; it stays null for other activities, and then web view touches never report clicks.
     */
    private GestureDetector mGestureDetector;
    /**
     * Gates the image-count and duration labels; when false those labels keep whatever the layout
     * gives them.
     */
    private boolean isFromMultiTab=false;
    /**
     * Constructor
     *
     * @param list          list of news items
     * @param moreLink      more link url
     * @param listener      trending item click listener
     * @param activity      context
     * @param titleTextView
     */
    public TrendingWidgetAdapter(List<NewsItems> list, String moreLink, BaseFragment.OnTrendingItemClickListner listener, FragmentActivity activity, StyledTextView titleTextView, boolean isFromMultiTab) {
        this.mTrendingList = list;
        this.mMoreLink = moreLink;
        this.mTrendingClickListener = listener;
        this.mActivity = activity;
        this.mtitleTextView = titleTextView;
        this.isFromMultiTab = isFromMultiTab;
    }

    @Override
    public int getItemViewType(int position) {
        // Decides in order: an item whose viewTypeNW is "W" (with a non-empty itemViewType) is
        // custom; otherwise the type inside nodes wins, and the item's own type is the fallback.
        // Positions past the end and items with no usable type fall through to custom. Example:
        // nodes holding type "video" gives TYPE_VIDEO_TRENDING whatever the item's type says.
        if (position < mTrendingList.size()) {

            if (mTrendingList.get(position) != null && !TextUtils.isEmpty(mTrendingList.get(position).itemViewType) && !TextUtils.isEmpty(mTrendingList.get(position).viewTypeNW) && mTrendingList.get(position).viewTypeNW.equalsIgnoreCase("W"))
                return TYPE_CUSTOM_TRENDING;

            if (mTrendingList.get(position).nodes != null) {
                // Serialising nodes and parsing the JSON back turns whatever object Gson holds
                // there into a typed Node; this runs on every call, so once per bind at least.
                String gsonStory = new Gson().toJson(mTrendingList.get(position).nodes);
                Node nodeModel = new Gson().fromJson(gsonStory, Node.class);
                if (nodeModel != null) {
                    String nodeType = nodeModel.getType();
                    // When the parsed Node has no type, the item's own type is tried; a null Node
                    // from the parse falls through to custom.
                    if (!TextUtils.isEmpty(nodeType)) {
                        return getViewTypeForType(nodeModel.getType());
                    } else if (!TextUtils.isEmpty(mTrendingList.get(position).type)) {

                        return getViewTypeForType(mTrendingList.get(position).type);
                    }
                }
            } else if (!TextUtils.isEmpty(mTrendingList.get(position).type)) {

                return getViewTypeForType(mTrendingList.get(position).type);
            }
        }
        return TYPE_CUSTOM_TRENDING;
    }

    /**
     * Callers must pass a non-null string. Checks run in order, so a "story" substring wins before
     * "photo": "photostory" gives text. That substring test is case-sensitive while the others
     * ignore case, so "Story" gives custom. Unknown strings such as "audio" also give custom.
     */
    public final int getViewTypeForType(String nodeType) {
        if (nodeType.equalsIgnoreCase("custom") || nodeType.equalsIgnoreCase("webpage")) {
            return TYPE_CUSTOM_TRENDING;
        }
        if (nodeType.contains("story") || nodeType.equalsIgnoreCase("collage")) {
            return TYPE_TEXT_TRENDING;
        }
        if (nodeType.equalsIgnoreCase("photo")) {

            return TYPE_PHOTO_TRENDING;
        } else if (nodeType.equalsIgnoreCase("video") || nodeType.equalsIgnoreCase("videos") || nodeType.equalsIgnoreCase("livetv")) {
            return TYPE_VIDEO_TRENDING;
        } else {

            return TYPE_CUSTOM_TRENDING;
        }
    }

    public final void bindSeekProgress(int position, ProgressBar continueProgress) {
        NewsItems item = mTrendingList.get(position);
        // Only items with a positive seekPositionCW show the bar; all others hide it. Example:
        // seek 30 of total 120 gives 30 * 100 / 120 = 25.
        if (item.seekPositionCW > 0L) {
            continueProgress.setVisibility(View.VISIBLE);
            continueProgress.setMax(100);
            int seekTotalTime = (int) item.getTotalVideoTime();
            // A zero total becomes 1 so the division below cannot throw.
            if (seekTotalTime == 0) {
                seekTotalTime = 1;
            }
            // The 100L literal makes the product at least long before the divide, and the result
            // is cast back to int.
            int progress = (int) (item.getSeekPosition() * 100L / seekTotalTime);

           /* Handle If video complete*/

            if (progress != 100) {
                continueProgress.setProgress(progress);
            } else {
                continueProgress.setProgress(100);
            }
        } else {
            continueProgress.setVisibility(View.GONE);
        }
    }

    /*
     *
     * Bind Media
     *
     */

    public final void bindMedia(NewsItems newsItems, ImageView widgetImage, PlayerView widgetVideo) {
        // Takes the first usable source in the order videourl, media_fullImage, fullimage,
        // story_image, thumb_image, where empty or "-" counts as missing. Example: videourl "-",
        // media_fullImage "", fullimage "a.jpg" gives "a.jpg"; thumb_image is taken without any
        // check.
        String url = TextUtils.isEmpty(newsItems.videourl) || newsItems.videourl.equalsIgnoreCase("-") ? (TextUtils.isEmpty(newsItems.media_fullImage) || newsItems.media_fullImage.equalsIgnoreCase("-") ? (TextUtils.isEmpty(newsItems.fullimage) || newsItems.fullimage.equalsIgnoreCase("-") ? (TextUtils.isEmpty(newsItems.story_image) || newsItems.story_image.equalsIgnoreCase("-") ? newsItems.thumb_image : newsItems.story_image) : newsItems.fullimage) : newsItems.media_fullImage) : newsItems.videourl;
        // When every source is missing, nothing is loaded into either view.
        if (!TextUtils.isEmpty(url)) {
            // The same chain without videourl, so a video card still gets a still image for
            // GifMpFourUtil and for the offline fallback.
            String fullImgUrl = TextUtils.isEmpty(newsItems.media_fullImage) || newsItems.media_fullImage.equalsIgnoreCase("-") ? TextUtils.isEmpty(newsItems.fullimage) || newsItems.fullimage.equalsIgnoreCase("-") ? TextUtils.isEmpty(newsItems.story_image) || newsItems.story_image.equalsIgnoreCase("-") ? newsItems.thumb_image : newsItems.story_image : newsItems.fullimage : newsItems.media_fullImage;
            /*
            Open Thumb Play if video url is available otherwise shows normal thumb image
             */

            if (url.contains(".mp4")) {

                // Both views get a 180 dp height through setCellHeight, e.g. 540 px at 480 dpi,
                // written on the next pre-draw; the player is also set to the full screen width.
                setCellHeight(widgetVideo, "180");

                setCellHeight(widgetImage, "180");
                widgetVideo.getLayoutParams().width = ApplicationUtils.getScreenWidth(widgetVideo.getContext());
                // When isInternetOn is false the player is hidden and only the still image is
                // loaded.
                if (NetworkUtil.isInternetOn(mActivity)) {
                    widgetVideo.setVisibility(View.VISIBLE);
                    GifMpFourUtil.createVideoPlayer(url, fullImgUrl, widgetImage, widgetVideo);
                } else {
                    widgetVideo.setVisibility(View.GONE);
                    NewsManager.getInstance().downloadImageGlideWithoutCorner(widgetImage, fullImgUrl, mActivity);
                }
            } else {

                widgetVideo.setVisibility(View.GONE);
                NewsManager.getInstance().downloadImageGlideWithoutCorner(widgetImage, fullImgUrl, mActivity);
            }
        }
    }

    public final void bindImageCount(NewsItems newsItems, TextTrendingHolder holder) {
        // Multi-tab only: a count above 1 shows R.string.images filled with it, e.g. "3", while
        // "1" or "0" hides the label. A non-numeric count makes Integer.parseInt throw
        // NumberFormatException.
        if(isFromMultiTab) {
            if (!TextUtils.isEmpty(newsItems.count)) {
                if (Integer.parseInt(newsItems.count) > 1) {
                    holder.mImageCount.setVisibility(View.VISIBLE);
                    String imageCountText = mActivity.getString(R.string.images, newsItems.count);
                    holder.mImageCount.setText(imageCountText);
                } else {
                    holder.mImageCount.setVisibility(View.GONE);
                }
            }
        }
    }

    /*
     * Bind Title
     */
    public final void bindTitle(NewsItems newsItems, TextView widgetText) {
        // A null or empty title clears the text, so a rebound view does not keep the previous
        // item's title; a present title goes through UiUtil.getFromHtml first.
        if (!TextUtils.isEmpty(newsItems.title)) {
            // The precomputed text must be built with the view's own metrics params;
            // TextViewCompat.setPrecomputedText rejects text whose params do not match.
            PrecomputedTextCompat.Params params =
                    TextViewCompat.getTextMetricsParams(widgetText);
            TextViewCompat.setPrecomputedText(widgetText, PrecomputedTextCompat.create(UiUtil.getFromHtml(newsItems.getTitle()), params));
        } else {
            widgetText.setText("");
        }
    }

    /**
     * Fills the shared card views in order: media, title into whichever text view bindTextHolder
     * chose as visible, subtitle into the by-line view, then image count.
     */
    public final void bindTextItem(int position, ImageView widgetImage, TextView widgetText, PlayerView widgetVideo, TextView textView, TextTrendingHolder holder) {
        NewsItems newsItems = mTrendingList.get(position);

        /* Bind Media */
        bindMedia(newsItems, widgetImage, widgetVideo);

        /* Bind Title */
        bindTitle(mTrendingList.get(position), widgetText);

        /* bind subtitle */
        bindSubtitle(mTrendingList.get(position), textView);

        bindImageCount(mTrendingList.get(position), holder);
    }

    public final void bindSubtitle(NewsItems newsItems, TextView textView) {

        // Shows the node's stype labels: only t, only tb, or both joined as "t | tb", e.g. "India"
        // and "2 min" give "India | 2 min"; neither gives an empty but visible label. Items
        // without nodes or without stype hide the view.
        if(newsItems.nodes!=null) {
            String gsonStory = new Gson().toJson(newsItems.nodes);
            Node nodeModel = new Gson().fromJson(gsonStory, Node.class);
            if (nodeModel != null &&  nodeModel.getStype()!=null) {
                Log.d(TAG, "Trending Node type :" + nodeModel.getType());
                textView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(nodeModel.getStype().getT()) && !TextUtils.isEmpty(nodeModel.getStype().getTb()))
                    textView.setText(nodeModel.getStype().getTb());
                else if (TextUtils.isEmpty(nodeModel.getStype().getTb()) && !TextUtils.isEmpty(nodeModel.getStype().getT()))
                    textView.setText(nodeModel.getStype().getT());
                else if (!TextUtils.isEmpty(nodeModel.getStype().getT()) && !TextUtils.isEmpty(nodeModel.getStype().getTb()))
                    textView.setText(nodeModel.getStype().getT() + " | " + nodeModel.getStype().getTb());
                else {
                    textView.setText("");
                }
                // tc goes through Color.parseColor, which throws IllegalArgumentException for a
                // string it cannot read; when tc is empty the text colour is left as it was.
                if (!TextUtils.isEmpty(nodeModel.getStype().getTc())) {
                    textView.setTextColor(Color.parseColor(nodeModel.getStype().getTc()));
                }

            } else {
                textView.setVisibility(View.GONE);
            }
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    /*
     * Bind webview
     *
     *
     */
    public final void bindCustomItem(final CustomTrendingHolder holder, final int position) {
        // These position tags are what the holder's click and touch handlers read back, so they
        // must be set on every bind.
        holder.itemView.setTag(position);
        holder.mTrendingBtn.setTag(position);
        holder.mWebview.setTag(position);
        // Width is screen width minus 23 %, e.g. 1080 px gives 1080 - 248 = 832; setCellWidth
        // skips this when the list has one item or none.
        setCellWidth(holder.itemView, 0.23);
        // The web view height is set only for a height other than empty or "-"; a non-numeric
        // value makes Integer.parseInt throw inside the listener.
        if (!TextUtils.isEmpty(mTrendingList.get(position).height) && !mTrendingList.get(position).height.equals("-")) {
            final String cellHeightValue = mTrendingList.get(position).height;
            holder.mTrendingContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.mTrendingContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // The height field is treated as dp and converted with densityDpi / 160. The
                    // larger of the raw value and the scaled value is kept, for example "200" at
                    // 480 dpi gives 600 px, while at 120 dpi it stays 200. This listener is
                    // registered on every bind and runs once, on the next layout pass of the container.
                    int maxHeight = Integer.parseInt(cellHeightValue);
                    final DisplayMetrics displayMetrics = holder.mTrendingContainer.getContext().getResources().getDisplayMetrics();
                    int minHeight = (int) ((Integer.parseInt(cellHeightValue)) * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));

                    if (maxHeight < minHeight)
                        maxHeight = minHeight;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.height = maxHeight;
                    holder.mWebview.setLayoutParams(params);
                }
            });
        }
        // When isInternetOn is true, dark mode is applied and the item's link loads; otherwise an
        // inline HTML page with a warning sign and "No Connectivity" is shown in the same web
        // view.
        if (NetworkUtil.isInternetOn(mActivity)) {
            AppUtilsKt.setWebViewDarkMode(holder.mWebview);
            holder.mWebview.loadUrl(mTrendingList.get(position).link);
        }else{
            holder.mWebview.loadData("<html>\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n\n<head>\n        <meta charset=\"utf-8\" />\n        <style>\n            html,body { margin:0; padding:0; }\n            html {\n            background: #f2f2f2 -webkit-linear-gradient(top, #efefef 0%, #f2f2f2 100%) no-repeat;\n            background: #f2f2f2 linear-gradient(to bottom, #efefef 0%, #f2f2f2 100%) no-repeat;\n            }\n            body {\n            font-family: sans-serif;\n            color: #000;\n            text-align: center;\n            font-size: 70%;\n            }\n            h1, h2 { font-weight: normal; }\n            h1 { margin: 0 auto; padding: 0.15em; font-size: 8em; text-shadow: 0 2px 2px #000; }\n            h2 { margin-bottom: 2em; }\n        </style>\n    </head>\n<body>\n<h1>  \u26a0   </h1>\n<h2>No Connectivity</h2>\n\n</body>\n</html>",
                    "text/html", "UTF-8");
        }
        // The rank label is 1-based: position 0 shows "1".
        String number = (position + 1) + "";
        holder.mTrendingPos.setText(number);

        // title_position "top" or "left" uses the top title, centred for top and left-aligned for
        // left, and hides the bottom one; any other value, null included, uses the bottom title,
        // hidden when the title is empty or "-".
        if (mTrendingList.get(position).title_position != null && (mTrendingList.get(position).title_position.equalsIgnoreCase("top") || mTrendingList.get(position).title_position.equalsIgnoreCase("left"))) {
            holder.mTrendingTitleBottom.setVisibility(View.GONE);
            holder.mTrendingTitleTop.setText(mTrendingList.get(position).title);
            holder.mTrendingTitleTop.setGravity(mTrendingList.get(position).title_position.equalsIgnoreCase("top") ? Gravity.CENTER : Gravity.LEFT);
            // Visibility of the top title is decided by UiUtil.isViewCanBeVisible on the raw
            // title.
            holder.mTrendingTitleTop.setVisibility(!UiUtil.isViewCanBeVisible(mTrendingList.get(position).title)?View.GONE:View.VISIBLE);
        } else {
            holder.mTrendingTitleTop.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mTrendingList.get(position).title) && !mTrendingList.get(position).title.equals("-")) {
                holder.mTrendingTitleBottom.setVisibility(View.VISIBLE);
                holder.mTrendingTitleBottom.setText(mTrendingList.get(position).title);
            } else {
                holder.mTrendingTitleBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item, and each cast relies on onCreateViewHolder having
        // built the holder class for that same type.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case TYPE_PHOTO_TRENDING:
                bindPhotoItem((PhotoTrendingHolder) holder, position);
                break;
            case TYPE_VIDEO_TRENDING:
                bindVideoItem((VideoTrendingHolder) holder, position);
                break;
            case TYPE_CUSTOM_TRENDING:
                bindCustomItem((CustomTrendingHolder) holder, position);
                break;
            case TYPE_TEXT_TRENDING:
                bindTextHolder((TextTrendingHolder) holder, position);
                break;
            case TYPE_MORE_TRENDING:
                TrendingMoreHolder moreHolder = (TrendingMoreHolder) holder;
                // The more card only needs its position tag, which TrendingMoreHolder's click
                // handler reads.
                holder.itemView.setTag(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Text, photo and video holders inflate the same layout; the custom layout also serves any
        // type code not listed.
        switch (viewType) {
            case TYPE_TEXT_TRENDING:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_trending_wiget_item, parent, false);
                return new TextTrendingHolder(view);
            case TYPE_PHOTO_TRENDING:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_trending_wiget_item, parent, false);
                return new PhotoTrendingHolder(view);
            case TYPE_VIDEO_TRENDING:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_trending_wiget_item, parent, false);
                return new VideoTrendingHolder(view);
            case TYPE_MORE_TRENDING: {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_trending_more, parent, false);
                return new TrendingMoreHolder(view);
            }
            case TYPE_CUSTOM_TRENDING:
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragmemt_trending_widget_item_custom, parent, false);
                return new CustomTrendingHolder(view);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // While attached, the holder is marked non-recyclable, so RecyclerView does not hand its
        // views, such as a loaded web view or player, to another item.
        holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Detaching makes the holder reusable again; the pair keeps attach and detach balanced for
        // each holder.
        holder.setIsRecyclable(true);
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Sets the type indicator's drawable, then hides it and gives it 15 px padding on every side;
     * the catch retries only the image.
     */
    public final void setIconWithPadding(ImageView widgetType, int drawable) {
        try {
            widgetType.setImageResource(drawable);
            widgetType.setVisibility(View.GONE);
            widgetType.setPadding(15, 15, 15, 15);
        } catch (Exception e) {
            widgetType.setImageResource(drawable);
        }
    }

    public final void bindPhotoItem(PhotoTrendingHolder holder, int position) {
        // Photo cards bind exactly like text cards, then put the camera icon on the indicator.
        holder.itemView.setTag(position);
        bindTextHolder(holder, position);
        setIconWithPadding(holder.mWidgetType, R.drawable.ic_photo_camera_black_24dp);
    }

    public final void bindTextHolder(TextTrendingHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Width is screen width minus 17 %, e.g. 1080 px gives 1080 - 183 = 897.
        setCellWidth(holder.itemView, 0.17);
        String number = (position + 1) + "";
        holder.mTrendingPos.setText(number);
        // The title goes to the top view ("top" centred, "left" left-aligned) or else to the
        // bottom view; the other one is hidden, and the chosen one is passed on to bindTextItem.
        if (mTrendingList.get(position).title_position != null && (mTrendingList.get(position).title_position.equalsIgnoreCase("top") || mTrendingList.get(position).title_position.equalsIgnoreCase("left"))) {
            holder.mWidgetTopText.setGravity(mTrendingList.get(position).title_position.equalsIgnoreCase("top") ? Gravity.CENTER : Gravity.LEFT);
            holder.mWidgetTopText.setVisibility(View.VISIBLE);
            holder.mWidgetBottomText.setVisibility(View.GONE);
            bindTextItem(position, holder.mWidgetImage, holder.mWidgetTopText, holder.mWidgetVideo, (TextView) holder.mByLineTextView, holder);
        } else {
            holder.mWidgetBottomText.setVisibility(View.VISIBLE);
            holder.mWidgetTopText.setVisibility(View.GONE);
            bindTextItem(position, holder.mWidgetImage, holder.mWidgetBottomText, holder.mWidgetVideo, (TextView) holder.mByLineTextView, holder);
        }
        // Progress and delete icon are bound for every card, but each shows only for
        // continue-watching data: a positive seekPositionCW or a videoIdCW.
        bindSeekProgress(position, holder.mContinueProgress);
        bindContinueWatchingDelete(position, holder.mContinuewatchingDelete);
        // With a null height, setCellHeight only sets the card's current layout params again on
        // the next pre-draw, which requests a layout without changing the size.
        setCellHeight(holder.itemView, null);
    }

    public final void bindDuration(NewsItems newsItems, TextTrendingHolder holder) {
        // Multi-tab only: reuses the image-count label for the duration formatted by
        // TimeUtils.getVideoDuration; an empty media_duration leaves the label as it was.
        if(isFromMultiTab) {
            if (!TextUtils.isEmpty(newsItems.media_duration)) {
                holder.mImageCount.setVisibility(View.VISIBLE);
                String duration = TimeUtils.getVideoDuration(newsItems.media_duration);
                holder.mImageCount.setText(duration);
            }
        }
            }

    public final void bindVideoItem(VideoTrendingHolder holder, int position) {
        holder.itemView.setTag(position);
        // bindTextHolder runs first, so a duration written by bindDuration replaces any image
        // count text on the same label.
        bindTextHolder(holder, position);
        setIconWithoutPadding(holder.mWidgetType, R.drawable.ic_play_arrow_black_24dp);
        bindDuration(mTrendingList.get(position), holder);


    }

    /**
     * Same as setIconWithPadding but with zero padding; the indicator is still hidden.
     */
    public final void setIconWithoutPadding(ImageView widgetType, int drawable) {
        try {
            widgetType.setImageResource(drawable);
            widgetType.setVisibility(View.GONE);
            widgetType.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
            widgetType.setImageResource(drawable);
        }
    }


    @Override
    public int getItemCount() {
        return mTrendingList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever an item before it is
        // removed.
        return position;
    }

    public final void bindContinueWatchingDelete(int position, ImageView continuewatchingDelete) {

        // The saved log list is loaded at bind time and captured by the click listener, so a
        // delete works on the list as it was when this card was bound.
        final NewsItems item = mTrendingList.get(position);
        final List<NewsItems> logList = PreferencesManager.getInstance(mActivity).loadSharedPreferencesLogList();
        // Only items with a videoIdCW get a visible delete icon; all others hide it.
        if (!TextUtils.isEmpty(item.videoIdCW)) {
            // add custom delete icon
            continuewatchingDelete.setBackground(null);

            // Use a software layer for the delete icon on API 26 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                continuewatchingDelete.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            try {
                continuewatchingDelete.setImageResource(R.drawable.close_cw);

            } catch (Exception e) {
                continuewatchingDelete.setImageResource(R.drawable.close_cw);
            }

            continuewatchingDelete.setVisibility(View.VISIBLE);

            // Add on click listener on delete icon
            continuewatchingDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // The size is read before removal, so deleting the only remaining item
                        // hides the section title and any other delete keeps it shown.
                        if (mTrendingList.size() == 1) {
                            mtitleTextView.setVisibility(View.GONE);
                        } else {
                            mtitleTextView.setVisibility(View.VISIBLE);
                        }
                        // Removes by equals from both the adapter list and the saved log, writes
                        // the log back, then rebinds every row, which also renumbers the rank
                        // labels.
                        mTrendingList.remove(item);
                        logList.remove(item);
                    PreferencesManager.getInstance(mActivity).saveSharedPreferencesLogList(logList);
                    notifyDataSetChanged();
                }
            });

        } else {
            continuewatchingDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Update Trending news list on notify
     *
     * @param position      item position
     * @param newTrendingItems list of trending items
     * Pass the full list and position of item for which notifyItemChanged  lowever we are clearing the full list   removing all the old items from the list and adding again with updates items
     */
    public void updateTrendingNewsList(int position, List<NewsItems> newTrendingItems) {

        // Making a copy of your data, so that List does not lost the referecne
        final List<NewsItems> temp = new ArrayList<>();
        // Copying first keeps the update working when newTrendingItems is the adapter's own list,
        // since clearing mTrendingList would otherwise empty the source as well.
        temp.addAll(newTrendingItems);
        // Clearing your original List
        mTrendingList.clear();
        // Remove the new items from the list
        mTrendingList.removeAll(newTrendingItems);
        // Add all the updated items .
        mTrendingList.addAll(temp);
        //clear temp
        temp.clear();
        // The list is passed as the change payload for position, and the full refresh after it
        // rebinds every row.
        notifyItemChanged(position, mTrendingList);
        notifyDataSetChanged();
    }

    public final void setCellHeight(final View card, String height) {
        // Treats height as dp and keeps the larger of the raw and scaled values, e.g. "180" is 540
        // px at 480 dpi and stays 180 at 120 dpi. The new height is written on the next pre-draw,
        // after which the listener removes itself.
        if (!TextUtils.isEmpty(height) && !height.equals("-")) {

            // A non-numeric height makes Integer.parseInt throw NumberFormatException on the bind
            // path.
            int maxHeight = Integer.parseInt(height);
            final DisplayMetrics displayMetrics = card.getContext().getResources().getDisplayMetrics();

            int minHeight = (int) ((Integer.parseInt(height)) * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));

            if (maxHeight < minHeight)
                maxHeight = minHeight;
            final int cellHeight = maxHeight;

            LogUtils.LOGD("Trending Height", "Trending Cell Height :" + cellHeight);

            if (card.getViewTreeObserver() != null) {
                card.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
                                layoutParams.height = cellHeight;
                                card.setLayoutParams(layoutParams);
                                card.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        });
            }
        } else {
            LogUtils.LOGD("Trending Height", " **********   :");
            if (card != null && card.getViewTreeObserver() != null) {
                card.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
                                card.setLayoutParams(layoutParams);
                                card.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        });
            }

        }
    }

    public final void setCellWidth(final View card, final double factor) {
        // Sizes a card to the screen width minus factor of it, written once on the next pre-draw;
        // with one item or none the width stays as laid out.
        if (mTrendingList.size() > 1) {
            int screenWidth = ApplicationUtils.getScreenWidth(card.getContext());
            // The cast truncates the removed share, e.g. 1080 * 0.17 = 183.6 gives 183.
            final int cellWidth = screenWidth - (int) (screenWidth * factor);
            if (card.getViewTreeObserver() != null) {
                card.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {
                                ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
                                layoutParams.width = cellWidth;
                                LogUtils.LOGD("Trending", "Screen Width:" + cellWidth);
                                card.setLayoutParams(layoutParams);
                                card.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        });
            }
        }

    }

    /**
     * Returns the live list, not a copy; changes made through it reach the adapter without any
     * notify.
     */
    public List<NewsItems> getTrendingList() {
        return mTrendingList;
    }

    /**
     * Card that renders the item's link in a web view; clicks come from the transparent button,
     * the item view, or web view touches the gesture detector handles.
     */
    public class CustomTrendingHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        private final TextView mTrendingPos;
        private final TextView mTrendingTitleBottom;
        private final TextView mTrendingTitleTop;
        private final RelativeLayout mTrendingContainer;
        private final VideoEnabledWebview mWebview;
        private final Button mTrendingBtn;
        private final ProgressBar mProgressBar;

        public CustomTrendingHolder(final View view) {
            super(view);
            mWebview = (VideoEnabledWebview) view.findViewById(R.id.widget_webview);
            mProgressBar=(ProgressBar)view.findViewById(R.id.progress_bar);
            mTrendingPos = (TextView) view.findViewById(R.id.trending_pos);
            mTrendingContainer = (RelativeLayout) view.findViewById(R.id.trending_container);
            mTrendingTitleBottom = (TextView) view.findViewById(R.id.title_bottom);
            mTrendingTitleTop = (TextView) view.findViewById(R.id.title_top);
            mTrendingBtn = (Button) view.findViewById(R.id.transparent_btn);
            mTrendingBtn.setOnClickListener(this);
            mWebview.setOnTouchListener(this);
            // Cache is cleared and disabled so each load fetches the page again.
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
            mWebview.setVerticalScrollBarEnabled(false);
            // Called after the settings above; it installs the client that drives the progress
            // bar.
            configureWebView();
            view.setOnClickListener(this);
            // Each new holder overwrites the adapter-wide mGestureDetector; activities other than
            // BaseActivity leave it null.
            if (mActivity != null && mActivity instanceof BaseActivity) {
                mGestureDetector = ((BaseActivity) mActivity).getGestureDetector();
            }

            Context context= NdtvApplication.getApplication().getApplicationContext();
            // Background colour follows the saved night mode flag, read through the application
            // context.
            boolean isNightModeOn = PreferencesManager.getInstance(context).getNightModeSettings("NIGHT_MODE_ENABLE_v1");
            if(isNightModeOn){
                mWebview.setBackgroundColor(mActivity.getResources().getColor(R.color.webview_night_bg));
            }else{
                mWebview.setBackgroundColor(mActivity.getResources().getColor(R.color.webview_day_bg));
            }
        }

        public final void configureWebView() {
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            mWebview.setLayerType(View.LAYER_TYPE_HARDWARE,null);
            // Shows the progress bar when a page starts loading and hides it when loading
            // finishes.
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

        public void hideProgressBar(){
            if(mProgressBar!=null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Reads the position tag set by bindCustomItem and reports the item with null as the
            // second argument.
            int position = (int) v.getTag();
            if (mTrendingClickListener != null) {
                mTrendingClickListener.onTrendingItemClciked(position, null);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch, so the web view's own touch handling never
            // runs; a gesture the detector reports as handled becomes an item click instead.
            if (mGestureDetector != null) {
                if (mGestureDetector.onTouchEvent(event)) {
                    if (mTrendingClickListener != null) {
                        int pos = (int) v.getTag();
                        mTrendingClickListener.onTrendingItemClciked(pos, null);
                    }
                }
            }

            return true;
        }

        public void showProgressBar() {
            if(mProgressBar!=null)
                mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Card for the more entry; a click reports the position tagged on its item view.
     */
    public class TrendingMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final RelativeLayout mTrendingMorecard;

        public TrendingMoreHolder(View view) {
            super(view);
            mTrendingMorecard = (RelativeLayout) view.findViewById(R.id.more_card_holder);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (mTrendingClickListener != null) {
                mTrendingClickListener.onTrendingItemClciked(position, null);
            }
        }
    }

    /**
     * Views shared by text, photo and video cards, all from one layout; a click on the card
     * reports its tagged position.
     */
    public class TextTrendingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final StyledTextView mWidgetBottomText;
        private final StyledTextView mWidgetTopText;
        private final ImageView mWidgetImage;
        private final StyledTextView mTrendingPos;
        private final PlayerView mWidgetVideo;
        private final ProgressBar mContinueProgress;
        private final ImageView mContinuewatchingDelete;
        private final TextView mByLineTextView;
        private final TextView mImageCount;
        /**
         * The type indicator, given a drawable and hidden by setIconWithPadding and
         * setIconWithoutPadding.
         */
        protected ImageView mWidgetType;


        public TextTrendingHolder(View view) {
            super(view);
            mWidgetVideo = (PlayerView) view.findViewById(R.id.thumb_video_layout);
            mWidgetImage = (ImageView) view.findViewById(R.id.news_widget_image);
            mWidgetBottomText = (StyledTextView) view.findViewById(R.id.news_widgetbottom_text);
            mWidgetTopText = (StyledTextView) view.findViewById(R.id.news_widgettop_text);
            mWidgetType = (ImageView) view.findViewById(R.id.widget_type_indicator);
            mContinueProgress = (ProgressBar) view.findViewById(R.id.watch_progressbar);
            mTrendingPos = (StyledTextView) view.findViewById(R.id.trending_pos);
            mImageCount = (TextView) view.findViewById(R.id.image_count);
            mContinuewatchingDelete = (ImageView) view.findViewById(R.id.continueWatching_delete);
            mByLineTextView = (TextView) view.findViewById(R.id.news_item_subline);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (mTrendingClickListener != null) {
                mTrendingClickListener.onTrendingItemClciked(position, null);
            }
        }
    }

    /**
     * A separate class so onBindViewHolder's cast routes it to bindVideoItem.
     */
    public class VideoTrendingHolder extends TextTrendingHolder {
        public VideoTrendingHolder(View view) {
            super(view);
        }


    }

    /**
     * A separate class so onBindViewHolder's cast routes it to bindPhotoItem.
     */
    public class PhotoTrendingHolder extends TextTrendingHolder {
        public PhotoTrendingHolder(View view) {
            super(view);

        }
    }



}
