/*
 * Shows each match as a vertical stack of three code-built text lines and forwards taps to the
 * presenter. The adapter keeps one list instance for its lifetime; updateList copies new contents
 * into it rather than replacing it. Each bind recomputes the texts and sets a fresh click listener
 * for that row's match.
 */
package com.velvino.core.cricket.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.config.model.MatchItemModel;
import com.velvino.core.cricket.MatchesPresenter;
import com.velvino.core.cricket.dto.PlayingTeamsModel;

import java.util.ArrayList;

/**
 * Rows of the cricket match list: the event, one line per side with its score, and the result or
 * status. A tap goes to the presenter, which opens the match or offers a reminder.
 */
public class MatchesAdapter extends RecyclerView.Adapter<MatchesAdapter.MatchHolder> {

    /**
     * Owned and changed in place by updateList, which clears and refills the list passed to the
     * constructor, so that list must not be null.
     */
    private final ArrayList<MatchItemModel> mMatches;
    private final MatchesPresenter mPresenter;

    public MatchesAdapter(ArrayList<MatchItemModel> matches, MatchesPresenter presenter) {
        mMatches = matches;
        mPresenter = presenter;
    }

    public void updateList(ArrayList<MatchItemModel> matches) {
        // When the same list object is passed back, clearing it first would empty the source
        // before addAll, so only the refresh runs.
        if (matches != mMatches) {
            mMatches.clear();
            // A null list leaves the adapter empty.
            if (matches != null) {
                mMatches.addAll(matches);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MatchHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchHolder holder, int position) {
        final MatchItemModel match = mMatches.get(position);
        // With a venue the line reads event, comma, venue, e.g. "Final, Stadium"; without one,
        // just the event name.
        holder.event.setText(TextUtils.isEmpty(match.venue_name) ? match.event_name : match.event_name + ", " + match.venue_name);
        StringBuilder teams = new StringBuilder();
        if (match.participants != null) {
            for (PlayingTeamsModel team : match.participants) {
                if (teams.length() > 0) {
                    teams.append('\n');
                }
                teams.append(team.name).append(TextUtils.isEmpty(team.value) ? "" : "   " + team.value);
            }
        }
        holder.teams.setText(teams);
        // The status line falls back from result to event status to start date, taking the first
        // non-empty one.
        String status = !TextUtils.isEmpty(match.result) ? match.result
                : !TextUtils.isEmpty(match.event_status) ? match.event_status : match.start_date;
        holder.status.setText(status);
        // Replaced on every bind so a recycled row taps through to the match it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.onMatchSelected(match);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMatches.size();
    }

    static class MatchHolder extends RecyclerView.ViewHolder {
        final TextView event, teams, status;

        MatchHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 12dp padding converted to pixels.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            // Text sizes are in sp: 13 for event and status, 16 bold for the sides.
            event = addText(row, 13);
            teams = addText(row, 16);
            teams.setTypeface(Typeface.DEFAULT_BOLD);
            status = addText(row, 13);
        }

        static TextView addText(LinearLayout row, int sp) {
            TextView text = new TextView(row.getContext());
            text.setTextSize(sp);
            row.addView(text);
            return text;
        }
    }
}
