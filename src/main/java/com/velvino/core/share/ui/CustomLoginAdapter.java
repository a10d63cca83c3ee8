/*
 * Supplies an AdapterView with one row per CommentApp in the given list, showing the app's icon
 * and title. Rows are reused when the view passes one back. Each bind sets a new click listener
 * that hands the row view and its CommentApp to the listener given to the constructor. The list
 * reference is stored as given, so later changes to it show up once the view refreshes.
 */
package com.velvino.core.share.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvino.core.R;
import com.velvino.core.share.CommentApp;
import com.velvino.core.ui.BaseFragment;

import java.util.List;

/** The sign-in options of the comment login dialog, one row per {@link CommentApp}. */
public class CustomLoginAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<CommentApp> mApps;
    private final BaseFragment.onLoginItemClickListner mListener;

    public CustomLoginAdapter(Context context, List<CommentApp> apps, BaseFragment.onLoginItemClickListner listener) {
        mInflater = LayoutInflater.from(context);
        mApps = apps;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return mApps == null ? 0 : mApps.size();
    }

    @Override
    public CommentApp getItem(int position) {
        // This has no null check. It is only reached for positions below getCount, which is zero
        // when the list is null.
        return mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On a reused row, the icon, title and listener below all replace those of the earlier
        // item.
        View row = convertView != null ? convertView
                : mInflater.inflate(R.layout.row_login_option, parent, false);
        final CommentApp app = getItem(position);
        ((ImageView) row.findViewById(R.id.login_option_icon)).setImageDrawable(app.icon);
        ((TextView) row.findViewById(R.id.login_option_title)).setText(app.title);
        // The row itself carries the id login_pop_up, which the dialog checks on click.
        row.setOnClickListener(v -> {
            // With a null listener, a tap does nothing.
            if (mListener != null) mListener.onLoginItemClicked(v, app);
        });
        return row;
    }
}
