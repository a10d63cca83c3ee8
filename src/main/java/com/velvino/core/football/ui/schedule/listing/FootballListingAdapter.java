/*
 * Shows one league's schedule. setList copies the given matches into the adapter's own list and
 * refreshes all rows. Each match gets a MatchHolder row, and one trailing row loads the Taboola
 * feed when TaboolaFeedHolder.isFeedOn accepts the feed id. A tap or long press is forwarded to
 * OnListItemClick with that row's match. MatchHolder is public and builds its views in code, so
 * MatchHomeAdapter also binds it directly for the match rows inside home widgets.
 */
package com.velvino.core.football.ui.schedule.listing;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.R;
import com.velvino.core.football.ui.base.TaboolaFeedHolder;
import com.velvino.core.others.Sublist;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the football schedule: one per match, then the Taboola feed when the feed id names one
 * that is on. A tap opens the match, a long press pins it.
 */
public class FootballListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MATCH = 0;
    private static final int TYPE_FEED = 1;

    /** Row taps of the schedule list. */
    public interface OnListItemClick {
        void onFootballListItemClick(Sublist sublist);

        void onMatchPinned(Sublist sublist);
    }

    private final OnListItemClick mListener;
    private final String mFeedId;
    /**
     * This is the adapter's own copy, so changes to the caller's list do not reach the rows until
     * setList runs again.
     */
    private final List<Sublist> mMatches = new ArrayList<>();

    public FootballListingAdapter(OnListItemClick listener, String taboolaFeedId) {
        mListener = listener;
        mFeedId = taboolaFeedId;
    }

    public void setList(List<Sublist> matches) {
        // A null list clears the rows, and with them the feed row.
        mMatches.clear();
        if (matches != null) {
            mMatches.addAll(matches);
        }
        // Everything is redrawn; there is no per-item diff.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The feed row, when shown, sits at index mMatches.size().
        return position < mMatches.size() ? TYPE_MATCH : TYPE_FEED;
    }

    @Override
    public int getItemCount() {
        // The feed follows the matches, so an empty list shows no feed either.
        return mMatches.isEmpty() ? 0 : mMatches.size() + (TaboolaFeedHolder.isFeedOn(mFeedId) ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_FEED builds a match row.
        return viewType == TYPE_FEED ? new TaboolaFeedHolder(parent.getContext()) : new MatchHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaboolaFeedHolder) {
            ((TaboolaFeedHolder) holder).load(mFeedId, "Football Schedule");
            return;
        }
        // The variable is final so both listeners capture this row's match. They are set again on
        // every bind because a recycled holder may show another match.
        final Sublist match = mMatches.get(position);
        ((MatchHolder) holder).bind(match);
        holder.itemView.setOnClickListener(v -> mListener.onFootballListItemClick(match));
        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener(v -> {
            mListener.onMatchPinned(match);
            return true;
        });
    }

    /** A match: series, the two sides with the score, and its state (live minute, start or result). */
    public static class MatchHolder extends RecyclerView.ViewHolder {
        private final TextView mSeries, mTeams, mStatus;

        public MatchHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 12dp in pixels, e.g. 36 px at density 3, used on all four sides.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            mSeries = new TextView(parent.getContext());
            mTeams = new TextView(parent.getContext());
            mTeams.setTextSize(16);
            mTeams.setTypeface(Typeface.DEFAULT_BOLD);
            mStatus = new TextView(parent.getContext());
            row.addView(mSeries);
            row.addView(mTeams);
            row.addView(mStatus);
        }

        public void bind(Sublist match) {
            mSeries.setText(match.getSeriesName());
            // A missing or empty series name hides its line instead of leaving a blank gap.
            mSeries.setVisibility(TextUtils.isEmpty(match.getSeriesName()) ? View.GONE : View.VISIBLE);
            // Event state "U" (any case) is treated as upcoming: the teams are joined by " vs "
            // and the start date is the status. "L" is live. Any other state shows the score and
            // the raw match status.
            boolean upcoming = "U".equalsIgnoreCase(match.getEventState());
            // For example, scores 2 and 1 give "Home  2 - 1  Away". Missing scores become empty,
            // giving "Home   -   Away".
            String score = upcoming ? " vs " : "  " + nonNull(match.getHomeScore()) + " - " + nonNull(match.getAwayScore()) + "  ";
            mTeams.setText(nonNull(match.getHomeTeam()) + score + nonNull(match.getAwayTeam()));
            if (upcoming) {
                mStatus.setText(match.getStartDate());
            } else if ("L".equalsIgnoreCase(match.getEventState())) {
                String live = itemView.getContext().getString(R.string.football_live);
                // The live label is shown alone without a match status, or followed by it, e.g.
                // label + " 67'".
                mStatus.setText(TextUtils.isEmpty(match.getMatchStatus()) ? live : live + " " + match.getMatchStatus());
            } else {
                mStatus.setText(match.getMatchStatus());
            }
        }

        private static String nonNull(String text) {
            // Turns null into an empty string, so the concatenations never print the word "null".
            return text == null ? "" : text;
        }
    }
}
