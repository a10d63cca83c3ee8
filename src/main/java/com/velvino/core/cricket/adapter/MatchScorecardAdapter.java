/*
 * Binds a prepared list of scorecard rows to table-like views, and each row's view type chooses
 * both its column count and how it is filled. Rows are BaseDataClass objects that are cast by type
 * to batsman, bowler, wicket or innings objects, so a row's type must agree with its class. The
 * header is built from the match and innings given alongside the rows. Ad rows load a Taboola feed
 * whose id depends on the host activity. RowHolder, a code-built LinearLayout of weighted
 * TextViews, is also used by the commentary adapter.
 */
package com.velvino.core.cricket.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.MatchItemModel;
import com.velvino.core.cricket.cricketui.MatchDetailactivity;
import com.velvino.core.cricket.dto.BaseDataClass;
import com.velvino.core.cricket.dto.InningsDTO;
import com.velvino.core.cricket.dto.MatchesScoreCard;
import com.velvino.core.cricket.dto.PlayingTeamsModel;
import com.velvino.core.football.ui.base.TaboolaFeedHolder;

import java.util.ArrayList;

/**
 * Rows of one innings of the full scorecard, drawn by their view type (BaseDataClass.TYPE_*):
 * the match header, headed tables of batsmen, bowlers and fallen wickets, the innings total, and
 * the Taboola feed of the screen's section.
 */
public class MatchScorecardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept only to look up the section for the ad feed id.
     */
    private final Activity mActivity;
    private ArrayList<BaseDataClass> mRows;
    private MatchItemModel mMatch;
    /**
     * Lets the header add a line with the batting side's score for this innings.
     */
    private InningsDTO mInnings;

    public MatchScorecardAdapter(Activity activity, ArrayList<BaseDataClass> rows, MatchesScoreCard scoreCard,
                                 MatchItemModel match, InningsDTO innings) {
        mActivity = activity;
        // The scorecard argument is not stored; only the rows, match and innings are.
        updateRows(rows, match, innings);
    }

    /** The scorecard itself is not read: every row the list shows is in rows. */
    public void updateData(ArrayList<BaseDataClass> rows, MatchesScoreCard scoreCard, MatchItemModel match, InningsDTO innings) {
        updateRows(rows, match, innings);
        notifyDataSetChanged();
    }

    private void updateRows(ArrayList<BaseDataClass> rows, MatchItemModel match, InningsDTO innings) {
        // A null list becomes empty, so getItemCount returns 0 instead of failing.
        mRows = rows == null ? new ArrayList<>() : rows;
        mMatch = match;
        mInnings = innings;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Column counts per type: header 1, innings total 2, wicket table 3, and 6 for the batsman
        // and bowler tables and any other type, which is the name cell plus five figures.
        switch (viewType) {
            case BaseDataClass.TYPE_AD:
                return new TaboolaFeedHolder(parent.getContext());
            case BaseDataClass.TYPE_HEADER:
                return new RowHolder(parent, 1);
            case BaseDataClass.TYPE_INNINGS_TOTAL:
                return new RowHolder(parent, 2);
            case BaseDataClass.TYPE_WICKETS_TITLE:
            case BaseDataClass.TYPE_WICKET:
                return new RowHolder(parent, 3);
            default:
                return new RowHolder(parent, 6);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseDataClass row = mRows.get(position);
        // Checked before the row type because ad rows get a holder class that cannot be cast to
        // RowHolder.
        if (holder instanceof TaboolaFeedHolder) {
            ((TaboolaFeedHolder) holder).load(getFeedId(), "Cricket Scorecard");
            return;
        }
        RowHolder rowHolder = (RowHolder) holder;
        switch (row.getViewType()) {
            case BaseDataClass.TYPE_HEADER:
                rowHolder.set(true, getHeaderText());
                break;
            case BaseDataClass.TYPE_BATSMEN_TITLE:
                rowHolder.set(true, row.getTitle(), "R", "B", "4s", "6s", "SR");
                break;
            case BaseDataClass.TYPE_BATSMAN:
                InningsDTO.Batsman batsman = (InningsDTO.Batsman) row;
                // A non-empty Howout goes on a second line in the name cell; otherwise only the
                // name shows.
                String name = TextUtils.isEmpty(batsman.Howout) ? batsman.Name : batsman.Name + "\n" + batsman.Howout;
                rowHolder.set(false, name, batsman.Runs, batsman.Balls, batsman.Fours, batsman.Sixes, batsman.Strikerate);
                break;
            case BaseDataClass.TYPE_BOWLER_TITLE:
                rowHolder.set(true, row.getTitle(), "O", "M", "R", "W", "Econ");
                break;
            case BaseDataClass.TYPE_BOWLER:
                InningsDTO.Bowler bowler = (InningsDTO.Bowler) row;
                rowHolder.set(false, bowler.Name, bowler.Overs, bowler.Maidens, bowler.Runs, bowler.Wickets, bowler.Economyrate);
                break;
            case BaseDataClass.TYPE_INNINGS_TOTAL:
                InningsDTO innings = (InningsDTO) row;
                // With Extras "12" the first cell reads "Extras 12" above "Total"; with no extras
                // it is just "Total".
                String extras = TextUtils.isEmpty(innings.Extras) ? "" : "Extras " + innings.Extras + "\n";
                rowHolder.set(true, extras + "Total", innings.getScoreText());
                break;
            case BaseDataClass.TYPE_WICKETS_TITLE:
                rowHolder.set(true, row.getTitle(), "Score", "Over");
                break;
            case BaseDataClass.TYPE_WICKET:
                InningsDTO.FallOfWicket wicket = (InningsDTO.FallOfWicket) row;
                rowHolder.set(false, wicket.Name, wicket.Score, wicket.Overs);
                break;
            default:
                // Any other type shows only its title, in the first of its six cells.
                rowHolder.set(false, row.getTitle());
                break;
        }
    }

    /** Event, each side with its score, and the result or status of the match. */
    private String getHeaderText() {
        if (mMatch == null) {
            return "";
        }
        // A null event name starts the text empty; each following part is added on its own line.
        StringBuilder text = new StringBuilder(mMatch.event_name == null ? "" : mMatch.event_name);
        if (mMatch.participants != null) {
            for (PlayingTeamsModel team : mMatch.participants) {
                // A side with a score reads name, three spaces, score; without a score, just the
                // name.
                text.append('\n').append(team.name).append(TextUtils.isEmpty(team.value) ? "" : "   " + team.value);
            }
        }
        // The result wins over the event status; if both are empty, no status line is added.
        String status = TextUtils.isEmpty(mMatch.result) ? mMatch.event_status : mMatch.result;
        if (!TextUtils.isEmpty(status)) {
            text.append('\n').append(status);
        }
        if (mInnings != null && mInnings.Battingteam != null && mMatch.participants != null) {
            for (PlayingTeamsModel team : mMatch.participants) {
                // Battingteam holds a team id as text, matched case-insensitively against each
                // participant's id; each matching participant adds a score line.
                if (mInnings.Battingteam.equalsIgnoreCase(String.valueOf(team.id))) {
                    text.append('\n').append(team.name).append(": ").append(mInnings.getScoreText());
                }
            }
        }
        return text.toString();
    }

    /** The Taboola feed of the section the match screen was opened from, "" elsewhere. */
    private String getFeedId() {
        // Any other host, or a null one, gives an empty feed id.
        if (!(mActivity instanceof MatchDetailactivity)) {
            return "";
        }
        MatchDetailactivity activity = (MatchDetailactivity) mActivity;
        return AdUtils.getTaboolaFeedId(ConfigManager.getInstance().getSection(activity.getNavigationSectionPos(), activity.getNavigationPos()));
    }

    /** A table row: a wide first cell and narrow, centred number cells. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        /**
         * Public so other adapters can restyle a cell after set, as the commentary rows do with
         * the first cell's typeface.
         */
        public final TextView[] cells;

        public RowHolder(ViewGroup parent, int columns) {
            // The first cell defaults to three times the width of each other cell.
            this(parent, columns, 3f);
        }

        /** firstWeight: width of the first cell against 1 for each other cell. */
        public RowHolder(ViewGroup parent, int columns, float firstWeight) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 10dp padding converted to pixels for the screen density.
            int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            cells = new TextView[columns];
            for (int i = 0; i < columns; i++) {
                cells[i] = new TextView(parent.getContext());
                cells[i].setGravity(i == 0 ? Gravity.START : Gravity.CENTER_HORIZONTAL);
                // Width 0 with weights splits the row: with 6 columns and a first weight of 3, the
                // first cell takes 3/8 of the width and each other cell 1/8.
                row.addView(cells[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? firstWeight : 1f));
            }
        }

        public void set(boolean bold, String... texts) {
            for (int i = 0; i < cells.length; i++) {
                // Cells without a text are cleared so a recycled holder keeps no stale text; texts
                // beyond the cell count are ignored.
                cells[i].setText(i < texts.length ? texts[i] : "");
                cells[i].setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }
}
