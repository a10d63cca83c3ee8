/*
 * The constructor turns the view type into a grid flag once. onCreateViewHolder then lays out the
 * same item layout either as a row or as a cell. Binding sets the name, loads the icon with Glide
 * or clears it, and sets a click listener that reports the adapter position to the listener.
 */
package com.velvino.core.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvino.core.R;
import com.velvino.core.config.model.Section;
import com.velvino.core.ui.BaseFragment;

import java.util.List;

/**
 * The publisher's other apps, each an icon and a name, as a list or (view type "grid") as grid
 * cells with the name under the icon. A tap reports the app's position to the listener.
 */
public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.AppHolder> {
    private final List<Section> mApps;
    private final Context mContext;
    private final boolean mGrid;
    private final BaseFragment.onOtherAppsItemClickedListener mListener;

    public OtherAppsAdapter(List<Section> apps, Context context, String viewType,
                            BaseFragment.onOtherAppsItemClickedListener listener) {
        mApps = apps;
        mContext = context;
        // Case is ignored; any other value, null included, gives the list form.
        mGrid = "grid".equalsIgnoreCase(viewType);
        mListener = listener;
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.other_app_icon);
            name = view.findViewById(R.id.other_app_name);
        }
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_other_app, parent, false);
        // The layout's root must be a LinearLayout for the cast above. The grid form is applied at
        // creation, since every holder of this adapter gets the same form: a vertical orientation
        // puts the name under the icon, and the name is centered.
        if (mGrid) {
            row.setOrientation(LinearLayout.VERTICAL);
            ((TextView) row.findViewById(R.id.other_app_name)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        return new AppHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        Section app = mApps.get(position);
        holder.name.setText(app.getTitle());
        if (!TextUtils.isEmpty(app.getMenuIcon())) {
            Glide.with(mContext).load(app.getMenuIcon()).into(holder.icon);
        } else {
            // Cleared so that a recycled holder does not keep the previous app's icon.
            holder.icon.setImageDrawable(null);
        }
        // The position is read at click time, and NO_POSITION, for a holder being removed, is
        // ignored.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) mListener.onOtherAppsItemClicked(pos);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return mApps == null ? 0 : mApps.size();
    }
}
