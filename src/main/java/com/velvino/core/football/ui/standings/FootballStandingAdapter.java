/*
 * Flattens the standings groups into one row list for a RecyclerView. Each non-null group adds a
 * heading row followed by its teams, and a final row loads the Taboola feed when
 * TaboolaFeedHolder.isFeedOn accepts the feed id. Heading and team rows share the cricket
 * scorecard's RowHolder with six columns, and bind tells them apart by the runtime type of the
 * stored object.
 */
package com.velvino.core.football.ui.standings;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.cricket.adapter.MatchScorecardAdapter;
import com.velvino.core.football.ui.base.TaboolaFeedHolder;
import com.velvino.core.football.ui.standings.pojo.StandingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The standings tables: per group a heading row (group name and column names) and one row per
 * team, then the Taboola feed when the feed id names one that is on.
 */
public class FootballStandingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_FEED = 1;

    private final String mFeedId;
    /** A group heading (StandingModel.Group) or a team line (StandingModel.Team) per row. */
    private final List<Object> mRows = new ArrayList<>();

    public FootballStandingAdapter(String taboolaFeedId) {
        mFeedId = taboolaFeedId;
    }

    /**
     * The rows are rebuilt from scratch on each call. Null groups are skipped, and a group with
     * null teams shows only its heading. For example, two groups of four teams make 10 rows.
     */
    public void setList(List<StandingModel.Group> groups) {
        mRows.clear();
        if (groups != null) {
            for (StandingModel.Group group : groups) {
                if (group == null) {
                    continue;
                }
                mRows.add(group);
                if (group.teams != null) {
                    mRows.addAll(group.teams);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mRows.size() ? TYPE_ROW : TYPE_FEED;
    }

    @Override
    public int getItemCount() {
        // The feed row is added only when there is at least one row.
        return mRows.isEmpty() ? 0 : mRows.size() + (TaboolaFeedHolder.isFeedOn(mFeedId) ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_FEED ? new TaboolaFeedHolder(parent.getContext())
                : new MatchScorecardAdapter.RowHolder(parent, 6);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaboolaFeedHolder) {
            ((TaboolaFeedHolder) holder).load(mFeedId, "Football Standings");
            return;
        }
        MatchScorecardAdapter.RowHolder row = (MatchScorecardAdapter.RowHolder) holder;
        Object item = mRows.get(position);
        if (item instanceof StandingModel.Group) {
            String name = ((StandingModel.Group) item).name;
            // true marks a heading row; a null group name is shown as empty.
            row.set(true, name == null ? "" : name, "P", "W", "D", "L", "Pts");
        } else {
            StandingModel.Team team = (StandingModel.Team) item;
            // When a position is present it prefixes the name, e.g. "3. " before the team;
            // otherwise the bare name is shown.
            String name = team.position == null ? team.name : team.position + ". " + team.name;
            row.set(false, name, team.played, team.won, team.drawn, team.lost, team.points);
        }
    }
}
