/*
 * setComments flattens the comment tree into mRows, one Row per comment followed by one Row per
 * reply, each keeping the indices it had in the given data. A single holder type serves both kinds
 * of row. Binding tells them apart by the child index: it indents replies by padding and routes
 * the like, dislike and report taps to the listener's plain or child callbacks with those stored
 * indices.
 */
package com.velvino.core.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.R;
import com.velvino.core.config.model.CommentsItem;
import com.velvino.core.config.model.Reply;
import com.velvino.core.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A story's comments, each followed by its replies (indented). Every row offers like, dislike and
 * report; the listener gets the comment's position, and for a reply also its parent's position.
 */
public class CommentsListAdapter extends RecyclerView.Adapter<CommentsListAdapter.CommentGroupHolder> {
    private final BaseFragment.CommentsLikeDislikeClickListener mListener;
    /**
     * Flat order: comment 0, its replies, comment 1, its replies, and so on.
     */
    private final List<Row> mRows = new ArrayList<>();

    /** One shown row: a comment (child -1) or its reply number {@code child}. */
    private static final class Row {
        /**
         * Index of the comment in the list last given to setComments; for a reply, the index of
         * the comment it answers.
         */
        final int parent;
        final int child;
        final String name;
        final String created;
        final String comment;

        Row(int parent, int child, String name, String created, String comment) {
            this.parent = parent;
            this.child = child;
            this.name = name;
            this.created = created;
            this.comment = comment;
        }
    }

    public static class CommentGroupHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView created;
        public final TextView comment;
        public final TextView like;
        public final TextView dislike;
        public final TextView report;

        CommentGroupHolder(View view) {
            super(view);
            name = view.findViewById(R.id.comment_name);
            created = view.findViewById(R.id.comment_time);
            comment = view.findViewById(R.id.comment_text);
            like = view.findViewById(R.id.comment_like);
            dislike = view.findViewById(R.id.comment_dislike);
            report = view.findViewById(R.id.comment_report);
        }
    }

    public CommentsListAdapter(BaseFragment.CommentsLikeDislikeClickListener listener) {
        mListener = listener;
    }

    /** Replaces the rows with these comments and their replies. */
    public void setComments(List<CommentsItem> comments) {
        mRows.clear();
        // A null list, or a null replies list, adds nothing. Example: comment A with two replies
        // and comment B with none give rows (0,-1), (0,0), (0,1), (1,-1).
        for (int i = 0; comments != null && i < comments.size(); i++) {
            CommentsItem item = comments.get(i);
            mRows.add(new Row(i, -1, item.name, item.created, item.comment));
            for (int j = 0; item.replies != null && j < item.replies.size(); j++) {
                Reply reply = item.replies.get(j);
                mRows.add(new Row(i, j, reply.name, reply.created, reply.comment));
            }
        }
        // The whole list is redrawn, since every row's position may shift.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentGroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentGroupHolder holder, int position) {
        Row row = mRows.get(position);
        boolean isReply = row.child >= 0;
        int indent = isReply ? holder.itemView.getResources().getDimensionPixelSize(R.dimen.comment_reply_indent) : 0;
        // Padding is set on every bind, 0 for comments, because a holder that last showed a reply
        // would otherwise leave a comment indented; only the start padding changes.
        holder.itemView.setPaddingRelative(indent, holder.itemView.getPaddingTop(), holder.itemView.getPaddingEnd(),
                holder.itemView.getPaddingBottom());
        holder.name.setText(row.name);
        holder.created.setText(row.created);
        holder.comment.setText(row.comment);
        // The listeners are replaced on each bind and capture this row, so they pass indices into
        // the data given to setComments, not adapter positions; a reply passes (reply index,
        // comment index).
        holder.like.setOnClickListener(v -> {
            if (isReply) mListener.onChildLikeClick(row.child, row.parent);
            else mListener.onLikeClick(row.parent);
        });
        holder.dislike.setOnClickListener(v -> {
            if (isReply) mListener.onChildDisLikeClick(row.child, row.parent);
            else mListener.onDisLikeClick(row.parent);
        });
        holder.report.setOnClickListener(v -> {
            if (isReply) mListener.onChildReportClick(row.child, row.parent);
            else mListener.onReportClick(row.parent);
        });
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }
}
