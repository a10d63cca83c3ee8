/*
 * Shows an embedded social-media post: it inflates fb_instagram_view and binds a description, a
 * date line, a thumbnail, a video container, a divider line and a button. setDescAndDateLine picks
 * the description and date line from a caption, a desc or a message and wraps the description in a
 * link to the post URL. The thumbnail loads through Glide, and a video is inserted into the
 * container by a BaseFragment.HtmlParserListner. A button click passes the stored post URL to the
 * inline-link listener. setFacebookPostUrl and setLinkClickListner write the same listener field,
 * so the later call wins.
 */
package com.velvino.core.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velvino.core.R;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.UiUtil;

public class CustomFacebookView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "CustomFacebookView";
    private View mRoot;
    private HtmlTextview mDescription;
    private HtmlTextview mDateLine;
    private ImageView mThumbnail;
    private LinearLayout mVideoContainer;
    private String mPostUrl;
    private BaseFragment.OnInlinelinkClickListner mInlineLinkListner;
    private View mViewLine;
    private Button mFacebookBtn;

    public CustomFacebookView(Context context ) {
        super(context);
        initView(context);
    }

    public CustomFacebookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomFacebookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public CustomFacebookView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * A null date line hides both the divider and the date line instead of showing empty text.
     */
    private void setDateLine(String dateLine) {
        if (dateLine != null && getContext() != null) {
            mDateLine.setHtmlFromString(ApplicationUtils.decodeString(dateLine), getContext());
        } else {
            hideLine();
            hideDateLine();

        }
    }


    public final void hideDateLine() {
        if (mDateLine != null) {
            mDateLine.setVisibility(GONE);
        }
    }

    public final void hideDescription() {
        if (mDescription != null) {
            mDescription.setVisibility(GONE);
        }
    }

    public final void hideThumbnail() {
        if (mThumbnail != null) {
            mThumbnail.setVisibility(GONE);
        }
    }

    public final void hideVideoContainer() {
        if (mVideoContainer != null) {
            mVideoContainer.setVisibility(GONE);
        }
    }
    public final void hideViewLine() {
        if (mViewLine != null) {
            mViewLine.setVisibility(GONE);
        }
    }

    /**
     * All four constructors end here, so the child views are bound before any setter runs.
     */
    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // mRoot must be assigned before bindViews, which looks up every child through it.
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied when it is added below.
        this.mRoot = inflater.inflate(R.layout.fb_instagram_view, null);
        bindViews(context);
        addView(mRoot);

    }

    public void hideAllViews() {
        hideDescription();
        hideThumbnail();
        hideVideoContainer();
        hideDateLine();
        hideViewLine();
    }

    public void hideVideoImageViews() {

        // Returns without changes unless both views are bound.
        if (getContext() == null || mThumbnail == null || mVideoContainer == null) return;
        mThumbnail.setVisibility(GONE);
        mVideoContainer.setVisibility(GONE);
    }

    public final void bindViews(Context context) {
        mDescription = mRoot.findViewById(R.id.description);
        mThumbnail = mRoot.findViewById(R.id.post_image);
        mVideoContainer = mRoot.findViewById(R.id.fb_video_container);
        mDateLine = mRoot.findViewById(R.id.date_line);
        mViewLine = mRoot.findViewById(R.id.view_line);
        mFacebookBtn = mRoot.findViewById(R.id.facebook_btn);

        UiUtil.applyDynamicFontSize(mDescription);
        UiUtil.applyDynamicFontSize(mDateLine);
        // The grey placeholder stays as the background until removePlaceholder clears it or
        // setBackGroundToContainer replaces it.
        setBackgroundResource(R.drawable.ic_grey_placeholder);
        // The button is the only view given this listener, so onClick fires only for button taps.
        mFacebookBtn.setOnClickListener(this);

    }

    /**
     * Does nothing when either the URL or the listener is null.
     */
    public final void fireEmbedLinkClick(String url) {

        if (url != null && mInlineLinkListner != null)
            mInlineLinkListner.onEmbedLinkClicked(url);

    }


    /**
     * Caption must not be null, since contains is called on it in the first test. The branches are
     * tried in order, and when none matches, no view changes.
     */
    public void setDescAndDateLine(String caption, String desc, String message, String fbUrl)  {
        if (getContext() == null) return;

        // Both tags are needed, with the closing tag after the opening one. For
        // "<p>Hi</p><i>Mon</i>", startIndex is 0 and endIndex is 5, so the description is "Hi" and
        // the date line is "</p><i>Mon</i>", starting at the closing tag.
        if (caption.contains("<p>") && caption.indexOf("</p>", caption.indexOf("<p>")) != -1) {

            int startIndex = caption.indexOf("<p>");
            int endIndex = caption.indexOf("</p>", startIndex);
            String decodedDesc;
            // Adding 3 skips the three characters of "<p>".
            decodedDesc = caption.substring(startIndex + 3, endIndex);

            setDescription(buildLink(decodedDesc, fbUrl), getContext());

            String decodedDateLine = caption.substring(endIndex);
            setDateLine(decodedDateLine);

        } else if (desc != null) {

            setDescription(buildLink(desc, fbUrl), getContext());
            hideLine();
            hideDateLine();

        } else if (message != null) {
            setDescription(buildLink(message, fbUrl), getContext());
            hideDateLine();
            hideLine();

        } else if (caption.contains("<blockquote")) {
            // Everything after the first ">" that closes the blockquote tag becomes the date line;
            // "<blockquote class=x>Posted" yields "Posted". The description is hidden in this
            // branch.
            int divStartIndex = caption.indexOf("<blockquote");
            int divEndIndex = caption.indexOf(">", divStartIndex);
            if (mDescription != null) {
                mDescription.setVisibility(GONE);
            }
            String decodedDateLine = caption.substring(divEndIndex + 1);
            setDateLine(decodedDateLine);
        }
    }

    public void setFacebookPostUrl(String postUrl, BaseFragment.OnInlinelinkClickListner listener) {
        this.mPostUrl = postUrl;
        this.mInlineLinkListner = listener;

    }

    /**
     * For text "Hi" and url "u" this returns <a href="u">Hi</a>; setDescription then renders it
     * through HtmlTextview.
     */
    public final String buildLink(String text, String url) {
        return "<a href=\"" + url + "\">" + text + "</a>";
    }

    public void setBackGroundToContainer() {
        this.setBackgroundResource(R.drawable.fb_instagram_view_box);
    }

    /**
     * There is no null check here, so mViewLine must already be bound by bindViews.
     */
    public final void hideLine() {
        mViewLine.setVisibility(GONE);
    }

    public void setDescription(String description, Context context) {
        if (description != null && context != null) {
            mDescription.setHtmlFromString(ApplicationUtils.decodeString(description), context);
        }
    }

    public void setFbImage(String urlImage ) {
        Log.d(TAG, "3. Facebook Images :" + urlImage);
        // A null or empty URL hides the thumbnail instead of loading.
        if (!TextUtils.isEmpty(urlImage) && mRoot.getContext() != null) {
            mThumbnail.setVisibility(VISIBLE);
            Glide.with(mRoot.getContext())
                   .load(urlImage)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_grey_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("TAG", "Error loading image" + e.getCauses());
                            Log.e("TAG", "onLoadFailed() called with: e = [" + e + "], model = [" + model + "], target = [" + target + "], isFirstResource = [" + isFirstResource + "]");
                            // Returning false lets Glide carry on with its default failure
                            // handling for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded drawable into mThumbnail
                            // itself.
                            return false;
                        }
                    })
                    .into(mThumbnail);

        } else {
            mThumbnail.setVisibility(GONE);

        }


    }
    public void showCustomViews() {
        mViewLine.setVisibility(VISIBLE);
    }

    public void showFacebookBtn() {
        if (mFacebookBtn != null) {
            mFacebookBtn.setVisibility(VISIBLE);
        }
    }

    public void showFacebookVideo(String videoUrl, int pageId, BaseFragment.HtmlParserListner parserListener) {

        // With a null URL or listener the container keeps its current visibility.
        if (videoUrl != null && parserListener != null) {

            mVideoContainer.setVisibility(VISIBLE);
            parserListener.addFacebookVideo(videoUrl, pageId, mVideoContainer);
        }

    }

    @Override
    public void onClick(View v) {
        fireEmbedLinkClick(mPostUrl);

    }

    public void setLinkClickListner(BaseFragment.OnInlinelinkClickListner linkClickListner) {
        mInlineLinkListner = linkClickListner;
    }

    public void removePlaceholder() {
        // Resource id 0 removes the background entirely.
        this.setBackgroundResource(0);
    }
}
