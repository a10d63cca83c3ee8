/*
 * Renders NewsItems as discovery-widget rows, each an optional rounded icon over a bold HTML
 * title, and forwards taps to a category-list listener. bindItem tags the item view with its
 * position, loads or hides the icon with Glide and fills the title through bindTitle. The holder's
 * click handler unboxes that tag and calls the listener with the label "Discovery-widget". The
 * list given to the constructor is read directly for the count and for each bind.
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
import com.velvino.core.views.fonts.RobotoBoldTextView;

import java.util.List;

public class DiscoveryWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CUSTOM_TwoImage = 1;

    private static final int TYPE_MORE_TwoImage = 2;


    private List<NewsItems> mTwoImageList;
    private String mMoreLink;
    /**
     * When null, taps are ignored in the holder's click handler.
     */
    private BaseFragment.OnCategoryListItemClickListner mOnNumberListItemClickListner;

    private FragmentActivity mActivity;

    public DiscoveryWidgetAdapter(List<NewsItems> twoImageList, String moreLink,
                                  BaseFragment.OnCategoryListItemClickListner onNumberListItemClickListner, FragmentActivity mActivity) {
        mTwoImageList = twoImageList;
        mMoreLink = moreLink;
        mOnNumberListItemClickListner = onNumberListItemClickListner;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout and one holder class serve every view type, which is what lets
        // onBindViewHolder cast without checking.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_discovery_wiget_item, parent, false);
        return new TextTwoImageHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // Any position below the list size gives TYPE_CUSTOM_TwoImage, others TYPE_MORE_TwoImage;
        // the type does not change what onCreateViewHolder inflates.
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
        // Reset on every bind because recycled views keep their old tag, and onClick relies on it
        // to find the tapped item.
        holder.itemView.setTag(position);

        if (!TextUtils.isEmpty(mTwoImageList.get(position).icon)) {
            holder.getImage(holder).setVisibility(View.VISIBLE);
            // The request follows the activity's lifecycle, shows the placeholder until loaded,
            // and rounds the corners with an 18-pixel radius.
            Glide.with(mActivity).load(mTwoImageList.get(position).icon)
                    .apply(new RequestOptions()
                            .transforms(new RoundedCorners(18))
                            .placeholder(ContextCompat.getDrawable(mActivity, R.drawable.ic_place_holder)))
                    .into(holder.getImage(holder));
        } else {
            // Collapses the icon so a row without one does not reserve its space.
            holder.getImage(holder).setVisibility(View.GONE);
        }
        bindTitle(mTwoImageList.get(position), holder.getTitleText(holder));
    }

    public final void bindTitle(NewsItems item, TextView mTitle) {

        // A null or empty title clears the text left by a recycled holder.
        if (!TextUtils.isEmpty(item.title)) {
            mTitle.setText(UiUtil.getFromHtml(item.getTitle()));
        } else {
            mTitle.setText("");
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions.
        return position;
    }


    @Override
    public int getItemCount() {
        return mTwoImageList.size();
    }


    public List<NewsItems> getNumberListList() {
        // Gives callers the same list instance the adapter reads.
        return mTwoImageList;
    }


    public class TextTwoImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RobotoBoldTextView mTitle;
        private ImageView mTwoImagePos;

        public TextTwoImageHolder(View view) {
            super(view);
            mTwoImagePos = view.findViewById(R.id.categorylist_img);
            mTitle = view.findViewById(R.id.widget_text);
            view.setOnClickListener(this);

        }

        /**
         * Returns the title view of the holder argument; bindItem passes the holder itself.
         */
        public RobotoBoldTextView getTitleText(TextTwoImageHolder holder) {
            return holder.mTitle;
        }

        public ImageView getImage(TextTwoImageHolder holder) {
            return holder.mTwoImagePos;
        }


        @Override
        public void onClick(View v) {
            // v is the tagged item view, so this recovers the position bindItem stored.
            int position = (int) v.getTag();
            if (getListener() != null) {
                // The label identifies this widget to the shared listener interface.
                getListener().onCategoryListItemClciked("Discovery-widget", position);
            }
        }
    }

    public BaseFragment.OnCategoryListItemClickListner getListener() {
        return mOnNumberListItemClickListner;
    }

}
