package com.velvino.core.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.UiUtil;

import java.util.List;

/**
 * The numbered list widget: each story's headline after its rank (1, 2, 3...). A tap reports the
 * row's position to the listener. The widget's "see all" link is shown by the row holding this
 * list, not as a row of its own.
 */
public class NumberListWidgetAdapter extends RecyclerView.Adapter<NumberListWidgetAdapter.NumberHolder> {
    private final List<NewsItems> mItems;
    private final BaseFragment.OnTrendingItemClickListner mListener;

    public NumberListWidgetAdapter(List<NewsItems> items, String moreLink,
                                   BaseFragment.OnTrendingItemClickListner listener, FragmentActivity activity) {
        mItems = items;
        mListener = listener;
    }

    /** The list shown, the same instance the caller passed in. */
    public List<NewsItems> getNumberListList() {
        return mItems;
    }

    static class NumberHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final TextView title;
        final View divider;

        NumberHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.number_list_rank);
            title = view.findViewById(R.id.news_widget_text);
            divider = view.findViewById(R.id.numberlist_div);
        }
    }

    @NonNull
    @Override
    public NumberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NumberHolder holder = new NumberHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_number_list, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) mListener.onTrendingItemClciked(pos, mItems);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NumberHolder holder, int position) {
        holder.rank.setText(String.valueOf(position + 1));
        holder.title.setText(UiUtil.getFromHtml(mItems.get(position).getTitle()));
        holder.divider.setVisibility(position == mItems.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
