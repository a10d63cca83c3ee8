/*
 * Shows notification settings as a list of category sections, each with a title, a nested list of
 * checkbox rows and a more/less toggle. Binding a section builds a fresh
 * NewNotificationChildAdapter for its items. That adapter gets the shared id-to-boolean map, the
 * whole section list and the section's index. The child adapter reads the section's expanded flag
 * to cap its rows, so the toggle flips that flag on the model and rebinds the section. Checkbox
 * events from child rows pass through the section holder to the fragment's listener.
 */
package com.velvino.core.settings.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.R;
import com.velvino.core.config.model.NotificationItems;
import com.velvino.core.ui.BaseFragment;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class NewNotificationAdapter extends RecyclerView.Adapter<NewNotificationAdapter.NotificationViewHolder> {

    private final List<NotificationItems.Notification> mNotificationList;
    private final BaseFragment.OnItemClickListener mClickListener;
    private final SparseBooleanArray mCachedArray = new SparseBooleanArray();
    private boolean mIsChecked = false;
    private final Map<String, Boolean> notificationMap;
    /**
     * Overwritten on every section bind, so it refers only to the adapter of the section bound
     * most recently.
     */
    private NewNotificationChildAdapter newNotificationChildAdapter;

    public NewNotificationAdapter(List<NotificationItems.Notification> mNewsItems, BaseFragment.OnItemClickListener mClickListener, Map<String, Boolean> notificationMap) {
        this.mNotificationList = mNewsItems;
        this.mClickListener = mClickListener;
        this.notificationMap = notificationMap;
    }

    public void disableNotification(boolean isDisabled) {
        this.mIsChecked = isDisabled;
        notifyDataSetChanged();
    }

    public void enableNotification(boolean isEnable) {
        this.mIsChecked = isEnable;
        notifyDataSetChanged();
    }

    /**
     * Giving each position its own view type keeps RecyclerView from reusing a holder created for
     * one section at another position; onCreateViewHolder still inflates the same layout whatever
     * the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        holder.bind(position, this.mClickListener);
    }

    @NotNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_notification_adapter, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mNotificationList == null ? 0 : mNotificationList.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements BaseFragment.OnItemClickListener {
        public TextView categoryTitle;
        public RecyclerView childList;
        public TextView moreLessToggle;

        public BaseFragment.OnItemClickListener clickListener;
        public View rootView;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            categoryTitle = itemView.findViewById(R.id.news_categories);
            childList = itemView.findViewById(R.id.notification_list);
            moreLessToggle = itemView.findViewById(R.id.tv_more_less);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
            childList.setLayoutManager(linearLayoutManager);
            childList.setItemAnimator(new DefaultItemAnimator());
        }

        public void bind(final int position, final BaseFragment.OnItemClickListener clickListener) {
            this.clickListener = clickListener;
            categoryTitle.setText(mNotificationList.get(position).getTitle());
            if (mNotificationList.get(position).getList() != null) {
                // A new child adapter on each bind picks up the section's current expanded flag,
                // which its item count reads; this holder is passed as its click listener.
                newNotificationChildAdapter = new NewNotificationChildAdapter(mNotificationList.get(position).getList(), NotificationViewHolder.this, notificationMap, mNotificationList, position);
                childList.setAdapter(newNotificationChildAdapter);
                // Label choice: when more/less is enabled and the section is collapsed, the toggle
                // shows the more label; any expanded section shows the less label, even if
                // more/less is off; otherwise the toggle is hidden. When the section has no item
                // list, none of these branches runs and the toggle keeps its previous visibility.
                if (mNotificationList.get(position).isMoreLessVisible() && !mNotificationList.get(position).isExpanded()) {
                    moreLessToggle.setVisibility(View.VISIBLE);
                    moreLessToggle.setText(itemView.getContext().getString(R.string.label_more));
                } else if (mNotificationList.get(position).isExpanded()) {
                    moreLessToggle.setVisibility(View.VISIBLE);
                    moreLessToggle.setText(itemView.getContext().getString(R.string.label_less));
                } else
                    moreLessToggle.setVisibility(View.GONE);
            }
            moreLessToggle.setOnClickListener(v -> onMoreLessClick(position, v));
        }

        /**
         * Flips the section's expanded flag and label, then notifyItemChanged rebinds the row so a
         * new child adapter recounts its rows; for example, a section with 8 items shows 5 while
         * collapsed and all 8 after the tap.
         */
        public final void toggleExpanded(int position) {
            if (!mNotificationList.get(position).isExpanded()) {
                moreLessToggle.setText(itemView.getContext().getString(R.string.label_less));
                mNotificationList.get(position).setExpanded(true);
            } else {
                moreLessToggle.setText(itemView.getContext().getString(R.string.label_more));
                mNotificationList.get(position).setExpanded(false);
            }
            notifyItemChanged(position);
        }

        private void onMoreLessClick(int position, View v) {
            toggleExpanded(position);
        }

        @Override
        public void onItemClick(int position, View view) {
            clickListener.onItemClick(position, view);
        }
    }
}
