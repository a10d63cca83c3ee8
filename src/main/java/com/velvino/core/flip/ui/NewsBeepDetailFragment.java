/*
 * Builds one highlights card from a NewsItems carried in the fragment arguments: onCreate reads it
 * back, and onCreateView fills title, summary, relative time and image and wires four tap areas to
 * one handler. The listener comes from setClickListener, or from the parent fragment in onAttach
 * when none was set. A card without a story shows the bare layout with no taps wired.
 */
package com.velvino.core.flip.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.flip.utils.NewsBeepClickListener;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.TimeUtils;

/**
 * One highlights card: image, headline, summary and time of a story. Taps on the close button, on
 * the story, or on the left or right half of the image go to the NewsBeepClickListener (the
 * highlights screen), which closes, opens the story, or turns to the previous or next card.
 */
public class NewsBeepDetailFragment extends Fragment {

    private static final String KEY_NEWS_ITEM = "news_item";

    private NewsItems mNewsItem;
    private NewsBeepClickListener mClickListener;

    public static NewsBeepDetailFragment newInstance(NewsItems item, int navPos, int secPos) {
        NewsBeepDetailFragment fragment = new NewsBeepDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_NEWS_ITEM, item);
        args.putInt("navigation_position", navPos);
        args.putInt("section_position", secPos);
        fragment.setArguments(args);
        return fragment;
    }

    public void setClickListener(NewsBeepClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // After a restore the pager recreates the card without its listener; the host is the parent.
        if (mClickListener == null && getParentFragment() instanceof NewsBeepClickListener) {
            mClickListener = (NewsBeepClickListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read once here, so the filled views and the tap handler always refer to the same
            // story object.
            mNewsItem = getArguments().getParcelable(KEY_NEWS_ITEM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_beep_detail, container, false);
        // Returning before the listeners are wired keeps the handler from ever dereferencing a
        // null story.
        if (mNewsItem == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.news_beep_title)).setText(
                Html.fromHtml(TextUtils.isEmpty(mNewsItem.getTitle()) ? "" : mNewsItem.getTitle(), Html.FROM_HTML_MODE_COMPACT));
        ((TextView) view.findViewById(R.id.news_beep_summary)).setText(
                Html.fromHtml(TextUtils.isEmpty(mNewsItem.description) ? "" : mNewsItem.description, Html.FROM_HTML_MODE_COMPACT));
        // An empty date leaves the time blank instead of passing "" to getUpdatedTime.
        String date = AppUtilsKt.getPublishDate(mNewsItem);
        ((TextView) view.findViewById(R.id.news_beep_time)).setText(TextUtils.isEmpty(date) ? "" : TimeUtils.getUpdatedTime(date));
        // Glide.with(this) ties the request to this fragment's lifecycle; a null url from imageOf
        // leaves the placeholder showing, as no error or fallback image is set.
        Glide.with(this).load(imageOf(mNewsItem)).placeholder(R.drawable.ic_place_holder_large)
                .into((ImageView) view.findViewById(R.id.news_beep_image));

        // One handler serves all four areas; the listener tells them apart by the tapped view. The
        // null check runs at tap time, so taps before a listener is attached do nothing.
        View.OnClickListener click = v -> {
            if (mClickListener != null) {
                mClickListener.onNewsItemClicked(v, mNewsItem.id, mNewsItem.identifier);
            }
        };
        // Every id here must exist in the layout, or findViewById returns null and the
        // setOnClickListener call throws.
        for (int id : new int[]{R.id.iv_close, R.id.storyDetailContainer, R.id.viewLeft, R.id.viewRight}) {
            view.findViewById(id).setOnClickListener(click);
        }
        return view;
    }

    private static String imageOf(NewsItems item) {
        // Fields are tried in this order; an empty value or "-" counts as no image. Example:
        // story_image "-" and fullimage "a.jpg" gives "a.jpg".
        for (String url : new String[]{item.story_image, item.fullimage, item.media_fullImage, item.thumb_image, item.image}) {
            if (!TextUtils.isEmpty(url) && !"-".equals(url)) {
                return url;
            }
        }
        // Reached when all five fields are empty or "-".
        return null;
    }
}
