/*
 * The constructor fixes the analytics screen title and widget type once, taking the multi-tab
 * values when the widget sits inside a multi-tab widget. Position 0 uses the large-image binding
 * layout and every other position a row layout. Both are wrapped in RowHolder with the same image
 * and title fields, so binding and clicks treat them alike. A click is logged to analytics and
 * then passed to the widget callback together with the tapped image view.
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
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.databinding.ItemOnePlusImageBinding;
import com.velvino.core.io.NewsManager;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.UiUtil;

import java.util.List;

/**
 * The "one plus list" widget: the first story as a large image card, the others as headline rows
 * with a thumbnail. A tap opens the story among the widget's stories and is reported to analytics
 * under the screen (or, inside a multi-tab widget, the tab) it was shown in.
 */
public class OnePlusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only position 0 takes the lead type; every other position is a row.
     */
    private static final int TYPE_LEAD = 0;
    private static final int TYPE_ROW = 1;

    private final List<NewsItems> mItems;
    private final FragmentActivity mActivity;
    private final String mScreenTitle;
    private final String mWidgetTitle;
    private final String mType;
    private final BaseFragment.OnClickOfNewsWidget mOnClick;

    public OnePlusListAdapter(List<NewsItems> items, FragmentActivity activity, String navTitle, String secTitle,
                              String widgetTitle, String type, BaseFragment.OnClickOfNewsWidget onClick, int rowPosition,
                              boolean isFromMultiTab, String multiTabWidgetType, String multiTabWidgetTitle,
                              String multiTabWidgetSecTitle) {
        mItems = items;
        mActivity = activity;
        // Example: inside a multi-tab widget with section "Sports" and title "Cricket" this gives
        // "Sports - Cricket"; otherwise, for instance, "Home - Top".
        mScreenTitle = isFromMultiTab ? multiTabWidgetSecTitle + " - " + multiTabWidgetTitle : navTitle + " - " + secTitle;
        mWidgetTitle = widgetTitle;
        // The multi-tab type is used only when it is non-empty; otherwise the widget's own type
        // applies, even inside a multi-tab widget.
        mType = isFromMultiTab && !TextUtils.isEmpty(multiTabWidgetType) ? multiTabWidgetType : type;
        mOnClick = onClick;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        /**
         * Each layout passes in its own image and title views, so one holder class serves both
         * view types.
         */
        RowHolder(View view, ImageView image, TextView title) {
            super(view);
            this.image = image;
            this.title = title;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_LEAD : TYPE_ROW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RowHolder holder;
        if (viewType == TYPE_LEAD) {
            ItemOnePlusImageBinding binding = ItemOnePlusImageBinding.inflate(inflater, parent, false);
            holder = new RowHolder(binding.getRoot(), binding.imvOnePlus, binding.newsWidgetText);
        } else {
            View view = inflater.inflate(R.layout.fragment_categorylist_wiget_item, parent, false);
            holder = new RowHolder(view, view.findViewById(R.id.categorylist_img), view.findViewById(R.id.news_widget_text));
        }
        // The listener is set once per holder, and the position is read at click time, so it stays
        // right after items move.
        holder.itemView.setOnClickListener(v -> onItemClick(holder));
        return holder;
    }

    private void onItemClick(RowHolder holder) {
        int pos = holder.getBindingAdapterPosition();
        // A click on a holder that is no longer bound, or with no callback set, is dropped before
        // anything is logged.
        if (pos == RecyclerView.NO_POSITION || mOnClick == null) return;
        GAAnalyticsHandler.INSTANCE.pushTapEventAction(mActivity,
                mScreenTitle + " - " + mType + "-" + mWidgetTitle + " - " + mItems.get(pos).getTitle(), "tap", "", "", "", "");
        // The same type value is passed as both the widget type and the type argument.
        mOnClick.onClickOfNewsTrending(mWidgetTitle, mItems, mItems.get(pos), mType, holder.image, pos, null, mType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RowHolder holder = (RowHolder) viewHolder;
        NewsItems item = mItems.get(position);
        holder.title.setText(UiUtil.getFromHtml(item.getTitle()));
        // Only the lead card uses story_image, and only when it is non-empty and not "-"; rows,
        // and a lead without one, use thumb_image.
        String image = position == 0 && !TextUtils.isEmpty(item.story_image) && !"-".equals(item.story_image)
                ? item.story_image : item.thumb_image;
        NewsManager.getInstance().downloadImageGlideWithoutCorner(holder.image, image, mActivity);
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return mItems == null ? 0 : mItems.size();
    }
}
