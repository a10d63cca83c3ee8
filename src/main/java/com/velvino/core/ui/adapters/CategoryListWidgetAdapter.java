/*
 * Shows a list of NewsItems as rows of an optional rounded icon and an HTML-rendered title, and
 * reports row taps to a category-list listener. onBindViewHolder hands each holder to bindItem,
 * which stores the row's position as the item view's tag, loads or hides the icon and fills the
 * title through bindTitle. The holder's click handler later reads that tag back and passes it to
 * the listener with the label "CategoryList-widget". The constructor's list is kept as given and
 * drives both getItemCount and every bind.
 */
package com.velvino.core.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.StyledTextView;

import java.util.List;

public class CategoryListWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CUSTOM_TwoImage = 1;

    private static final int TYPE_MORE_TwoImage = 2;


    private final List<NewsItems> mTwoImageList;
    private final String mMoreLink;
    /**
     * May be null; the holder's click handler then drops the tap without calling anything.
     */
    private final BaseFragment.OnCategoryListItemClickListner mOnNumberListItemClickListner;

    private final FragmentActivity mActivity;

    public CategoryListWidgetAdapter(List<NewsItems> twoImageList, String moreLink,
                                     BaseFragment.OnCategoryListItemClickListner onNumberListItemClickListner,FragmentActivity mActivity) {
        mTwoImageList = twoImageList;
        mMoreLink = moreLink;
        mOnNumberListItemClickListner = onNumberListItemClickListner;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and the same holder class, so the cast in
        // onBindViewHolder holds for any position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_categorylist_wiget_item, parent, false);
        return new TextTwoImageHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // Positions below the list size map to TYPE_CUSTOM_TwoImage and any other to
        // TYPE_MORE_TwoImage; onCreateViewHolder builds the same holder for both.
        if (position < mTwoImageList.size()) {
            return TYPE_CUSTOM_TwoImage;
        } else {
            return TYPE_MORE_TwoImage;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((TextTwoImageHolder) viewHolder, position);
    }

    public final void bindItem(final TextTwoImageHolder holder, int position) {
        // The tag is the only link from a row view back to its data position, so it must be reset
        // on every bind; a recycled view would otherwise still carry the position it was bound to
        // before.
        holder.itemView.setTag(position);

        if (!TextUtils.isEmpty(mTwoImageList.get(position).icon)) {
            holder.getImage(holder).setVisibility(View.VISIBLE);
            // Loading through the activity ties the request to its lifecycle; the placeholder
            // drawable shows until the image arrives, and corners are rounded with a radius of 18
            // pixels.
            Glide.with(mActivity).load(mTwoImageList.get(position).icon)
                    .apply(new RequestOptions()
                            .transforms(new RoundedCorners(18))
                            .placeholder(ContextCompat.getDrawable(mActivity, R.drawable.ic_place_holder)))
                    .into(holder.getImage(holder));
        } else {
            // GONE rather than INVISIBLE, so a row whose item has no icon takes up no space for
            // it.
            holder.getImage(holder).setVisibility(View.GONE);
        }
        bindTitle(mTwoImageList.get(position),holder.getWidgetText(holder));
        // Made visible on every bind, even when bindTitle has just cleared the text.
        holder.getWidgetText(holder).setVisibility(View.VISIBLE);
    }

    public final void bindTitle(NewsItems item, TextView mTitle) {

        // When the title is null or empty, the view's text is cleared.
        if (!TextUtils.isEmpty(item.title)) {
            mTitle.setText(UiUtil.getFromHtml(item.getTitle()));
        } else {
            mTitle.setText("");
        }
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the item id.
        return position;
    }


    @Override
    public int getItemCount() {
        return mTwoImageList.size();
    }


    /**
     * Returns the adapter's own list rather than a copy, so edits through it appear on the next
     * bind.
     */
    public List<NewsItems> getNumberListList() {
        return mTwoImageList;
    }


    public class TextTwoImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final StyledTextView mWidgetText;
        private final ImageView mTwoImagePos;
        private final View div;

        public TextTwoImageHolder(View view) {
            super(view);
            mWidgetText = (StyledTextView) view.findViewById(R.id.news_widget_text);
            mTwoImagePos = view.findViewById(R.id.categorylist_img);
            div = view.findViewById(R.id.numberlist_div);
            view.setOnClickListener(this);

        }

        /**
         * Reads from the holder passed in, not from this; bindItem passes the holder itself, so
         * both give the same view.
         */
        public StyledTextView getWidgetText(TextTwoImageHolder holder) {
            return holder.mWidgetText;
        }

        public ImageView getImage(TextTwoImageHolder holder) {
            return holder.mTwoImagePos;
        }


        @Override
        public void onClick(View v) {
            // v is the item view that bindItem tagged, so the cast unboxes the Integer position
            // stored there.
            int position = (int) v.getTag();
            if (getListener() != null) {
                // The fixed label lets the listener tell which widget raised the click.
                getListener().onCategoryListItemClciked("CategoryList-widget",position);
            }
        }
    }

    public BaseFragment.OnCategoryListItemClickListner getListener() {
        return mOnNumberListItemClickListner;
    }

}
