/*
 * getItemCount adds one slot when the more link is non-empty, and getItemViewType maps that slot
 * past the list's end to the more card. Every view, the more card included, is given a fixed width
 * of a fraction of the screen width when it is created. The click listener set at creation reports
 * the position with the whole list. Binding fills only story cards.
 */
package com.velvino.core.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.io.NewsManager;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.UiUtil;

import java.util.List;

/**
 * A sideways strip of story cards sized so that two and a half fit the screen, hinting that it
 * scrolls; with a more link, a last "more" card follows. A tap reports the card's position to the
 * listener, the "more" card as position {@code list size}.
 */
public class TwoNHalfImageWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;
    /**
     * Example: a 1080 px wide screen gives cards 432 px wide.
     */
    private static final float CARDS_PER_SCREEN = 2.5f;

    private final List<NewsItems> mItems;
    private final boolean mHasMore;
    private final BaseFragment.OnTrendingItemClickListner mListener;
    private final FragmentActivity mActivity;

    public TwoNHalfImageWidgetAdapter(List<NewsItems> items, String moreLink,
                                      BaseFragment.OnTrendingItemClickListner listener, FragmentActivity activity) {
        mItems = items;
        // A null or empty link means no more card.
        mHasMore = !TextUtils.isEmpty(moreLink);
        mListener = listener;
        mActivity = activity;
    }

    /** The list shown, the same instance the caller passed in. */
    public List<NewsItems> getTwoNHalfImageList() {
        return mItems;
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        CardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.news_widget_image);
            title = view.findViewById(R.id.news_widget_text);
            // The shared item layout carries a rank, a video badge and a subline, and this strip
            // hides all of them.
            view.findViewById(R.id.trending_pos).setVisibility(View.GONE);
            view.findViewById(R.id.thumb_video_layout).setVisibility(View.GONE);
            view.findViewById(R.id.news_item_subline).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With N stories, positions 0 to N-1 are cards, and position N, present only when
        // mHasMore, is the more card.
        return position < mItems.size() ? TYPE_ITEM : TYPE_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType == TYPE_ITEM ? R.layout.fragment_twonhalf_wiget_item
                : R.layout.row_trending_more, parent, false);
        // The int cast truncates: 1081 px / 2.5 = 432.4 gives 432.
        view.getLayoutParams().width = (int) (ApplicationUtils.getScreenWidth(parent.getContext()) / CARDS_PER_SCREEN);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder holder = viewType == TYPE_ITEM ? new CardHolder(view) : new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            // The more card reports mItems.size(), an index past the list's end, so a listener
            // must check the position before indexing, as FeaturedHolder does.
            if (mListener != null && pos != RecyclerView.NO_POSITION) mListener.onTrendingItemClciked(pos, mItems);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The more card has nothing to bind.
        if (!(holder instanceof CardHolder)) return;
        CardHolder card = (CardHolder) holder;
        NewsItems item = mItems.get(position);
        card.title.setText(UiUtil.getFromHtml(item.getTitle()));
        String image = !TextUtils.isEmpty(item.story_image) && !"-".equals(item.story_image) ? item.story_image : item.thumb_image;
        NewsManager.getInstance().downloadImageGlideWithoutCorner(card.image, image, mActivity);
    }

    @Override
    public int getItemCount() {
        return mItems.size() + (mHasMore ? 1 : 0);
    }
}
