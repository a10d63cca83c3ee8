package com.velvino.core.cricket.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.cricket.dto.CommentaryDTO;
import com.velvino.core.cricket.dto.InningsDTO;
import com.velvino.core.cricket.dto.MatchesScoreCard;
import com.velvino.core.cricket.utils.CricketUtils;

import java.util.ArrayList;

/**
 * Ball-by-ball commentary rows: the over and event in the first cell, the text in the second.
 * The context is not needed by the rows.
 * Unfiltered, the list starts with a summary row: the title given to the constructor followed by
 * the score of every innings of the feed.
 */
public class CommentaryNewAdapter extends RecyclerView.Adapter<MatchScorecardAdapter.RowHolder> {

    private static final int TYPE_SUMMARY = 0;
    private static final int TYPE_BALL = 1;

    private final String mSummaryTitle;
    private ArrayList<CommentaryDTO> mBalls;
    private MatchesScoreCard mScoreCard;
    private boolean mFilterApplied;

    public CommentaryNewAdapter(Context context, ArrayList<CommentaryDTO> balls, String summaryTitle,
                                boolean filterApplied, MatchesScoreCard scoreCard) {
        mSummaryTitle = summaryTitle == null ? "" : summaryTitle;
        mBalls = balls == null ? new ArrayList<>() : balls;
        mFilterApplied = filterApplied;
        mScoreCard = scoreCard;
    }

    public void updateData(ArrayList<CommentaryDTO> balls, MatchesScoreCard scoreCard, boolean filterApplied) {
        mBalls = balls == null ? new ArrayList<>() : balls;
        mScoreCard = scoreCard;
        mFilterApplied = filterApplied;
        notifyDataSetChanged();
    }

    private boolean hasSummary() {
        return !mFilterApplied && mScoreCard != null && mScoreCard.getMatchInnings() != null
                && !mScoreCard.getMatchInnings().isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        return hasSummary() && position == 0 ? TYPE_SUMMARY : TYPE_BALL;
    }

    @Override
    public int getItemCount() {
        return mBalls.size() + (hasSummary() ? 1 : 0);
    }

    @NonNull
    @Override
    public MatchScorecardAdapter.RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A narrow over cell beside a wide text cell.
        return new MatchScorecardAdapter.RowHolder(parent, viewType == TYPE_SUMMARY ? 1 : 2, 0.25f);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchScorecardAdapter.RowHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SUMMARY) {
            StringBuilder summary = new StringBuilder(mSummaryTitle);
            ArrayList<InningsDTO> innings = mScoreCard.getMatchInnings();
            for (int i = 0; i < innings.size(); i++) {
                if (summary.length() > 0) {
                    summary.append('\n');
                }
                summary.append(CricketUtils.getAppendedStringWithNumbersForOvers(String.valueOf(i + 1)))
                        .append(" Inn: ").append(innings.get(i).getScoreText());
            }
            holder.set(true, summary.toString());
            return;
        }
        CommentaryDTO ball = mBalls.get(hasSummary() ? position - 1 : position);
        String over = TextUtils.isEmpty(ball.Event) ? ball.Over : ball.Over + "\n" + ball.Event;
        holder.set(false, over, ball.Commentary);
        // The event of a four, six or wicket stands out.
        holder.cells[0].setTypeface(TextUtils.isEmpty(ball.Event) ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
    }
}
