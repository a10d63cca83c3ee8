/*
 * Lists the items of one notification section as rows, each with a title and a checkbox. A checked
 * change writes the item's id and new state into the map shared with the parent adapter, stores it
 * on the item model, and reports it to the listener, which the parent passes as its section
 * holder. A tap also sends an analytics event. The row count is capped while the section, looked
 * up in the parent list by the stored index, is collapsed.
 */
package com.velvino.core.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.R;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.model.NotificationItems;
import com.velvino.core.ui.BaseFragment;

import java.util.List;
import java.util.Map;

public class NewNotificationChildAdapter extends RecyclerView.Adapter<NewNotificationChildAdapter.GenericViewHolder> {

    /**
     * Index of this adapter's section in parentList, fixed at construction; the parent builds a
     * new adapter on each bind, so it stays in step.
     */
    private final int parentPosition;

    private static final String TAG = NewNotificationChildAdapter.class.getSimpleName();
    private final List<NotificationItems.Notification.NotificationItem> notificationItemList;
    private final BaseFragment.OnItemClickListener mClickListener;
    private final Map<String, Boolean> notificationMap;
    private final List<NotificationItems.Notification> parentList;

    public NewNotificationChildAdapter(List<NotificationItems.Notification.NotificationItem> notificationItemList, BaseFragment.OnItemClickListener mClickListener, Map<String, Boolean> notificationMap, List<NotificationItems.Notification> parentList, int position) {
        this.notificationItemList = notificationItemList;
        this.mClickListener = mClickListener;
        this.notificationMap = notificationMap;
        this.parentList = parentList;
        this.parentPosition = position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull GenericViewHolder holder, int position) {
        holder.bind(position, mClickListener);
    }

    @NonNull
    @Override
    public GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_settings, parent, false);
        return new GenericViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A collapsed section shows at most five items
        if (!parentList.get(parentPosition).isExpanded() && notificationItemList.size() > 5)
            return 5;
        // Expanded sections, and collapsed ones with five items or fewer, show every item: 8 items
        // expanded gives 8, 3 items collapsed gives 3.
        return notificationItemList == null ? 0 : notificationItemList.size();
    }

    public class GenericViewHolder extends RecyclerView.ViewHolder {

        private final TextView notificationTitle;
        private final CheckBox notificationCheckBox;
        private final View mView;

        public GenericViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            notificationTitle = itemView.findViewById(R.id.section_title);
            notificationCheckBox = itemView.findViewById(R.id.checkbox);
        }

        public void bind(final int position, final BaseFragment.OnItemClickListener clickListener) {
            notificationTitle.setText(notificationItemList.get(position).getTitle());
            // Detaching the listener first stops the setChecked call below, on a reused holder,
            // from firing updateSelection and writing this row's stored state back into the map
            // and to the listener.
            notificationCheckBox.setOnCheckedChangeListener(null);
            notificationCheckBox.setChecked(notificationItemList.get(position).getSelected());
            notificationCheckBox.setTag(position);
            // CompoundButton toggles its state, firing the checked-change listener, before the
            // click listener runs, so onCheckBoxTap reads the new state.
            notificationCheckBox.setOnClickListener(v -> onCheckBoxTap(position, v));
            notificationCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                updateSelection(position, clickListener, compoundButton, isChecked);
            });
        }

        private void onCheckBoxTap(int position, View v) {
            if (v instanceof CheckBox) {
                // The label joins the row index and the item's string form; status is derived from
                // the state after the tap.
                String label = "Notification Preferences - TAP" + position + " - " + notificationItemList.get(position);
                String title  = titleAt(position);
                String status = ((CheckBox) v).isChecked() ? "Enable" : "Disabled";
                GAAnalyticsHandler.INSTANCE.pushTapEventAction(v.getContext(), title,
                        status, label, "", "", "");
            }
        }

        private void updateSelection(final int position, final BaseFragment.OnItemClickListener clickListener, CompoundButton compoundButton, boolean isChecked) {
            // The same map instance is handed to every section's adapter, so it gathers choices
            // from all sections; an id seen again overwrites the earlier value.
            notificationMap.put(notificationItemList.get(position).getId(), isChecked);
            // Saving on the model lets the next bind, for example after expand or collapse,
            // restore the checkbox.
            notificationItemList.get(position).setSelected(isChecked);
            if (clickListener != null)
                clickListener.onItemClick(position, compoundButton);
        }
    }

    public final String titleAt(int position) {
        return notificationItemList.get(position).getTitle();
    }
}
