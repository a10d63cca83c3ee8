/*
 * Lists plain strings, one per row in a single TextView, and reports row taps to a
 * ListItemClickListner. The list arrives through setDataList, which also redraws every row; until
 * then getItemCount reports zero. Each bind tags the TextView with its position, and a tap reads
 * that tag back to look up the string and pass it on.
 */
package com.velvino.core.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.R;
import com.velvino.core.ui.RecyclerViewFragment;

import java.util.List;

public class LanguageReadInAdapter extends RecyclerView.Adapter<LanguageReadInAdapter.ItemViewHolder> {

    private Context mContext;
    private List<String> mDataList;
    private RecyclerViewFragment.ListItemClickListner mItemClickListner;

    public LanguageReadInAdapter(Context context,RecyclerViewFragment.ListItemClickListner itemClickListner) {
        this.mContext = context;
        this.mItemClickListner = itemClickListner;
    }

    public void setDataList(List<String> dataList) {
        this.mDataList = dataList;
        // Redraws all rows, since the whole list reference has been replaced.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        String items = mDataList.get(position);

        holder.textView.setText(items);
        // dispatchItemClick reads this tag to find the string for the tapped row.
        holder.textView.setTag(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.langauge_readin_item, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // Null before the first setDataList call, and counted as empty.
        if (mDataList == null)
            return 0;
        return mDataList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        public ItemViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text1);
            // The listener sits on the same TextView that onBindViewHolder tags, so the click
            // handler finds the position on the view it receives.
            textView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            dispatchItemClick(v);

        }
    }

    public final void dispatchItemClick(View view) {
        if (mItemClickListner != null) {
            int position = (int) view.getTag();
            // Passes the position, its string and the tapped view; the fourth argument is always
            // null from this adapter.
            mItemClickListner.onItemClicked(position, mDataList.get(position), view, null);
        }
    }

}
