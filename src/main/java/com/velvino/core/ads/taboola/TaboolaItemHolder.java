/*
 * Builds one native recommendation ad row inside a RecyclerView item by asking a Taboola
 * recommendation item for its thumbnail, title and branding views and positioning them with
 * RelativeLayout rules inside the ad container. Each of the three bind methods clears the
 * container, then creates the ad label, thumbnail, title and optional branding. The title and
 * branding rules point at ids that earlier steps assign, so that order matters. News and
 * notification rows put the thumbnail at the right with text to its left, while podcast rows put
 * it at the left and also restyle the container. Each bind sends a success event at most once per
 * data item, tracked by a flag on that item.
 */
package com.velvino.core.ads.taboola;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.hub.dto.NotificationItem;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.views.StyledTextView;
import com.taboola.android.tblnative.TBLImageView;
import com.taboola.android.tblnative.TBLRecommendationItem;
import com.taboola.android.tblnative.TBLTextView;

public class TaboolaItemHolder extends RecyclerView.ViewHolder {
    private RelativeLayout adContainer;
    private TextView adTag;
    private String mSecTitle;
    private TaboolaDFPAdsManager.AdsClickListner clickListner;

    public TaboolaItemHolder(View view, TaboolaDFPAdsManager.AdsClickListner clickListener) {
        super(view);
        adTag = view.findViewById(R.id.ad_tag);
        this.clickListner = clickListener;
        adContainer = view.findViewById(R.id.ad_container);
    }

    // Detaches the view from any previous parent before adding it to the ad container
    public final void attachAdView(View view) {
        // Android refuses to add a child that still has a parent, so the view is first removed
        // from its old one; null views, such as missing branding, are skipped by both checks.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view != null) { adContainer.addView(view); }
    }

    /**
     * Builds the yellow "ad" label with no position rules, so it sits at the container's top-left;
     * the title in news rows is then placed below it and aligned to its left edge.
     */
    public final StyledTextView createAdTag(Context context) {
        StyledTextView adTag = new StyledTextView(context);
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels already scaled for screen density; the cast truncates, so
        // 7.5px becomes 7px of horizontal padding on each side.
        adTag.setPadding((int) context.getResources().getDimension(R.dimen.padding_5), 0, (int) context.getResources().getDimension(R.dimen.padding_5), 0);
        adTag.setText(context.getResources().getString(R.string.ad));
        adTag.setBackgroundColor(ContextCompat.getColor(context, R.color.native_ad_yellow));
        adTag.setTextColor(ContextCompat.getColor(context, R.color.background));
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; the default sp unit
        // would scale the size a second time.
        adTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.taboola_ad_tag_size));
        AppUtilsKt.setTypefaceBold(context, adTag);
        // RelativeLayout rules refer to siblings by id, so the label needs a unique id before any
        // title can be placed BELOW or ALIGN_LEFT of it.
        adTag.setId(ApplicationUtils.generateViewId());
        adTag.setLayoutParams(params);
        return adTag;
    }


    /**
     * Same label, but positioned RIGHT_OF the given thumbnail with a left and top gap. The
     * thumbnail's id must already be set, as createPodcastThumbnail does, for the rule to resolve.
     */
    public final StyledTextView createAdTagAfterThumbnail(Context context, TBLImageView img) {
        StyledTextView adTag = new StyledTextView(context);
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, img.getId());
        params.leftMargin = (int) context.getResources().getDimension(R.dimen.padding_10);
        params.topMargin = (int) context.getResources().getDimension(R.dimen.padding_5);
        adTag.setPadding((int) context.getResources().getDimension(R.dimen.padding_5), 0, (int) context.getResources().getDimension(R.dimen.padding_5), 0);
        adTag.setText(context.getResources().getString(R.string.ad));
        adTag.setBackgroundColor(ContextCompat.getColor(context, R.color.native_ad_yellow));
        adTag.setTextColor(ContextCompat.getColor(context, R.color.background));
        adTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.taboola_ad_tag_size));
        AppUtilsKt.setTypefaceBold(context, adTag);
        adTag.setId(ApplicationUtils.generateViewId());
        adTag.setLayoutParams(params);
        return adTag;
    }

    public final TBLImageView createNewsThumbnail(Context context, TBLRecommendationItem tblRecommendationItem) {
        // The image view comes from the recommendation item itself, so the library fills it with
        // the recommendation's picture.
        TBLImageView img = tblRecommendationItem.getThumbnailView(context);

        // Size comes from the application's resources rather than the passed context, and is
        // truncated to whole pixels.
        int width = (int) NdtvApplication.getApplication().getResources().getDimension(R.dimen.news_list_thumbnail_width);
        int height = (int) NdtvApplication.getApplication().getResources().getDimension(R.dimen.news_list_thumbnail_height);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

        // -1 is the value of RelativeLayout.TRUE, which pins the thumbnail to the container's
        // right edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // Clips the drawn picture to the view's outline, which by default follows the grey
        // background drawable's shape.
        img.setClipToOutline(true);

        img.setId(ApplicationUtils.generateViewId());
        img.setBackground(ContextCompat.getDrawable(context, R.drawable.background_grey));
        img.setLayoutParams(params);
        return img;
    }

    public final TBLImageView createPodcastThumbnail(Context context, TBLRecommendationItem tblRecommendationItem) {
        TBLImageView img = tblRecommendationItem.getThumbnailView(context);

        int width = (int) NdtvApplication.getApplication().getResources().getDimension(R.dimen.podcast_list_thumbnail_width);
        int height = (int) NdtvApplication.getApplication().getResources().getDimension(R.dimen.podcast_list_thumbnail_height);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        // Margins are left, top, right, bottom: a 5-dimen gap on three sides and none on the
        // right, where the text follows.
        params.setMargins((int) context.getResources().getDimension(R.dimen.padding_5),
                (int) context.getResources().getDimension(R.dimen.padding_5),
                0,
                (int) context.getResources().getDimension(R.dimen.padding_5));
        img.setClipToOutline(true);

        img.setId(ApplicationUtils.generateViewId());
        img.setBackground(ContextCompat.getDrawable(context, R.drawable.background_grey));
        img.setLayoutParams(params);
        return img;
    }

    /**
     * Title for right-side thumbnails: below the label, starting at the label's left edge and
     * ending before the thumbnail with a 10-dimen gap. Both img and adTag must carry ids from
     * their create methods.
     */
    public final TBLTextView createTitleLeftOfThumbnail(Context context, TBLRecommendationItem tblRecommendationItem, TBLImageView img, StyledTextView adTag) {
        TBLTextView txt = tblRecommendationItem.getTitleView(context);
        // This pixel size is later replaced by the setTextSize call below, so the final size comes
        // from ads_text_size_normal.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_normal));
        // Each line's height is 1.08 times the font's line height plus 1px; for a 20px line that
        // gives 20 × 1.08 + 1 = 22.6px.
        txt.setLineSpacing(1, (float) 1.08);
        // Letter spacing is in ems, so -0.02 pulls characters together by about 0.32px each at a
        // 16px text size.
        txt.setLetterSpacing((float) -0.02);
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, adTag.getId());
        params.addRule(RelativeLayout.LEFT_OF, img.getId());
        params.addRule(RelativeLayout.ALIGN_LEFT, adTag.getId());
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.margin_10);

        txt.setId(ApplicationUtils.generateViewId());
        txt.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.body_text_1, null));

        TypedValue outValue = new TypedValue();
        // resolveRefs true follows resource references. getFloat reads the raw data as a float, so
        // the resource must be stored as a float-format dimen, not a dp or sp dimension.
        context.getResources().getValue(R.dimen.ads_text_size_normal, outValue, true);
        // The single-argument setTextSize treats the float as sp, so this size follows the user's
        // font scale.
        txt.setTextSize(outValue.getFloat());
        AppUtilsKt.setTypefaceRegular(context, txt);
        // Three lines by default; the branding methods lower this to two when the item has
        // branding, so the block keeps room for the branding line.
        txt.setMaxLines(3);
        txt.setEllipsize(TextUtils.TruncateAt.END);

        txt.setLayoutParams(params);
        return txt;
    }

    /**
     * Mirror of createTitleLeftOfThumbnail for left-side thumbnails: below the label, to the right
     * of the image, with a left gap instead of a right one and no ALIGN_LEFT rule.
     */
    public final TBLTextView createTitleRightOfThumbnail(Context context, TBLRecommendationItem tblRecommendationItem, TBLImageView img, StyledTextView adTag) {
        TBLTextView txt = tblRecommendationItem.getTitleView(context);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_normal));
        txt.setLineSpacing(1, (float) 1.08);
        txt.setLetterSpacing((float) -0.02);
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, adTag.getId());
        params.addRule(RelativeLayout.RIGHT_OF, img.getId());
        params.leftMargin = (int) context.getResources().getDimension(R.dimen.margin_10);

        txt.setId(ApplicationUtils.generateViewId());
        txt.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.body_text_1, null));

        TypedValue outValue = new TypedValue();
        context.getResources().getValue(R.dimen.ads_text_size_normal, outValue, true);
        txt.setTextSize(outValue.getFloat());
        AppUtilsKt.setTypefaceRegular(context, txt);
        txt.setMaxLines(3);
        txt.setEllipsize(TextUtils.TruncateAt.END);

        txt.setLayoutParams(params);
        return txt;
    }

    /**
     * Branding can be null when the item has none; then null is returned, the title keeps three
     * lines, and attachAdView skips it.
     */
    public final TBLTextView layoutBrandingLeftOfThumbnail(Context context, TBLRecommendationItem tblRecommendationItem, TBLImageView img, TBLTextView txt) {
        TBLTextView branding = tblRecommendationItem.getBrandingView(context);
        if(branding != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Placed under the title, sharing its left edge and stopping before the thumbnail, so
            // the text column stays clear of the image.
            params.addRule(RelativeLayout.BELOW, txt.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, txt.getId());
            params.addRule(RelativeLayout.LEFT_OF, img.getId());

            branding.setId(ApplicationUtils.generateViewId());
            branding.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.body_text_4, null));
            branding.setTypeface(Typeface.DEFAULT);
            txt.setMaxLines(2);
            branding.setLayoutParams(params);
        }
        return branding;
    }

    /**
     * Mirror of layoutBrandingLeftOfThumbnail for rows whose thumbnail is on the left; both
     * ALIGN_LEFT of the title and RIGHT_OF the image apply.
     */
    public final TBLTextView layoutBrandingRightOfThumbnail(Context context, TBLRecommendationItem tblRecommendationItem, TBLImageView img, TBLTextView txt) {
        TBLTextView branding = tblRecommendationItem.getBrandingView(context);
        if(branding != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, txt.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, txt.getId());
            params.addRule(RelativeLayout.RIGHT_OF, img.getId());

            branding.setId(ApplicationUtils.generateViewId());
            branding.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.body_text_4, null));
            branding.setTypeface(Typeface.DEFAULT);
            txt.setMaxLines(2);
            branding.setLayoutParams(params);
        }
        return branding;
    }

    /**
     * Binds a news-list ad row from newsItems.recommendationItem, replacing whatever this recycled
     * holder showed before.
     */
    public void setTaboolaAdsInNewsList(NewsItems newsItems, int position, final Context context, final String mSecTitle) {
        // The adapter position is stored on the item view as its tag.
        itemView.setTag(position);
        // Holders are reused while scrolling, so old ad views are cleared first; otherwise each
        // bind would stack new views on top of the previous row's.
        adContainer.removeAllViews();
        this.mSecTitle = mSecTitle;
        // Label and thumbnail are created before the title because the title's rules read their
        // ids, and the title before branding for the same reason.
        StyledTextView adTag = createAdTag(context);
        attachAdView(adTag);
        TBLImageView img = createNewsThumbnail(context, newsItems.recommendationItem);
        attachAdView(img);
        TBLTextView txt = createTitleLeftOfThumbnail(context, newsItems.recommendationItem, img, adTag);
        attachAdView(txt);
        attachAdView(layoutBrandingLeftOfThumbnail(context, newsItems.recommendationItem, img, txt));

        // The flag lives on the data item, not the holder, so scrolling the same item back into
        // view does not send the event again.
        if (!newsItems.eventSent) {
            TaboolaDFPAdsManager.getNewsInstance().sendTaboolaAdSuccessEventToGA(context, mSecTitle);
            newsItems.eventSent = true;
            LogUtils.LOGD("Taboola", "GA event Sent for positon" + position + "title:" + newsItems.title);
        }
    }

    /**
     * Same flow as setTaboolaAdsInNewsList, reading the recommendation and sent flag through
     * NotificationItem's accessors.
     */
    public void setTaboolaAdsInNotificationHub(NotificationItem item, int position, final Context context, final String mSecTitle) {
        itemView.setTag(position);
        adContainer.removeAllViews();
        this.mSecTitle = mSecTitle;

        StyledTextView adTag = createAdTag(context);
        attachAdView(adTag);

        TBLImageView img = createNewsThumbnail(context, item.getRecommendationItem());
        attachAdView(img);

        TBLTextView txt = createTitleLeftOfThumbnail(context, item.getRecommendationItem(), img, adTag);
        attachAdView(txt);
        attachAdView(layoutBrandingLeftOfThumbnail(context, item.getRecommendationItem(), img, txt));

        if (!item.getEventSent()) {
            TaboolaDFPAdsManager.getNewsInstance().sendTaboolaAdSuccessEventToGA(context, mSecTitle);
            item.setEventSent(true);
            LogUtils.LOGD("Taboola", "GA event Sent for positon" + position + "title:" + item.getTitle());
        }
    }

    /**
     * Podcast layout: thumbnail on the left, then the label beside it, then the title and branding
     * to the right of the thumbnail.
     */
    public void setTaboolaAdsInPodcastList(NewsItems newsItems, int position, final Context context, final String mSecTitle) {
        itemView.setTag(position);
        adContainer.removeAllViews();
        this.mSecTitle = mSecTitle;
        // The rounded background and the layout params below are set on the container itself;
        // neither of the other bind methods resets them.
        adContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_live_tv_item_bg));

        // Full width with a 10-dimen margin on the left, top and right and none at the bottom.
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) context.getResources().getDimension(R.dimen.padding_10),
                (int) context.getResources().getDimension(R.dimen.padding_10),
                (int) context.getResources().getDimension(R.dimen.padding_10),
                (int) 0);
        adContainer.setLayoutParams(params);

        // The thumbnail is created first here because the label's RIGHT_OF rule needs its id.
        TBLImageView img = createPodcastThumbnail(context, newsItems.recommendationItem);
        attachAdView(img);

        StyledTextView adTag = createAdTagAfterThumbnail(context, img);
        attachAdView(adTag);

        TBLTextView txt = createTitleRightOfThumbnail(context, newsItems.recommendationItem, img, adTag);
        attachAdView(txt);
        attachAdView(layoutBrandingRightOfThumbnail(context, newsItems.recommendationItem, img, txt));

        // Sent at most once per item, as in setTaboolaAdsInNewsList.
        if (!newsItems.eventSent) {
            TaboolaDFPAdsManager.getNewsInstance().sendTaboolaAdSuccessEventToGA(context, mSecTitle);
            newsItems.eventSent = true;
            LogUtils.LOGD("Taboola", "GA event Sent for positon" + position + "title:" + newsItems.title);
        }
    }

}
