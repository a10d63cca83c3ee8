/*
 * Builds the football home list. Positions below the widget count are widgets: each has a heading
 * with its title and a "See All" text, over a vertical column of match rows. One more row at the
 * end loads the Taboola feed when TaboolaFeedHolder.isFeedOn accepts the feed id. The match rows
 * reuse FootballListingAdapter.MatchHolder for their views and binding, but they are created and
 * added by hand inside each widget. A tap or long press reports the match together with its index
 * inside its widget, not the adapter position.
 */
package com.velvino.core.football.ui.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.football.ui.base.OnRecyclerClickListener;
import com.velvino.core.football.ui.base.OnRecyclerObjectClickListener;
import com.velvino.core.football.ui.base.TaboolaFeedHolder;
import com.velvino.core.football.ui.home.pojo.Result;
import com.velvino.core.football.ui.schedule.listing.FootballListingAdapter;
import com.velvino.core.others.Sublist;
import com.velvino.core.ui.BaseFragment;

import java.util.List;

/**
 * Rows of the football home page: one per widget of the feed (its title, "See All", and its
 * matches), then the Taboola feed when the feed id names one that is on. A match tap or long
 * press goes to the match listener; "See All" goes to the presenter. The list is the screen's
 * own, which it changes before notifying. The news widget, id click and ad listeners and the
 * activity are taken for the news rows of other sports feeds; this feed's widgets carry only
 * matches.
 */
public class MatchHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any position below the widget count gets TYPE_WIDGET, and the single position after them
     * gets TYPE_FEED.
     */
    private static final int TYPE_WIDGET = 0;
    private static final int TYPE_FEED = 1;

    /**
     * Held by reference and read on every count and bind, so the rows follow whatever the list
     * holds when the adapter is notified.
     */
    private final List<Result> mWidgets;
    private final FootballHomePresenter<?> mPresenter;
    private final OnRecyclerObjectClickListener<Sublist> mMatchListener;
    private final String mFeedId;

    public MatchHomeAdapter(List<Result> widgets, FootballHomePresenter<?> presenter,
                            OnRecyclerObjectClickListener<Sublist> matchListener, OnRecyclerClickListener clickListener,
                            BaseFragment.OnClickOfNewsWidget newsWidgetListener, Activity activity,
                            TaboolaDFPAdsManager.NewsListAdListener adListener, Context context, String taboolaFeedId) {
        mWidgets = widgets;
        mPresenter = presenter;
        mMatchListener = matchListener;
        mFeedId = taboolaFeedId;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 widgets and the feed on, the count is 4, and position 3 is the only one that gets
        // TYPE_FEED.
        return position < mWidgets.size() ? TYPE_WIDGET : TYPE_FEED;
    }

    @Override
    public int getItemCount() {
        // An empty widget list gives no rows at all, so the feed never shows alone. For example, 3
        // widgets give 4 rows with the feed on and 3 with it off.
        return mWidgets.isEmpty() ? 0 : mWidgets.size() + (TaboolaFeedHolder.isFeedOn(mFeedId) ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_FEED builds a widget holder.
        return viewType == TYPE_FEED ? new TaboolaFeedHolder(parent.getContext()) : new WidgetHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The feed row loads the feed under the page name "Football Home" and binds no widget
        // data.
        if (holder instanceof TaboolaFeedHolder) {
            ((TaboolaFeedHolder) holder).load(mFeedId, "Football Home");
            return;
        }
        // The variable is final so the "See All" and match lambdas capture this widget, not
        // whatever a recycled holder shows later.
        final Result widget = mWidgets.get(position);
        WidgetHolder widgetHolder = (WidgetHolder) holder;
        widgetHolder.title.setText(widget.getTitle());
        widgetHolder.seeAll.setOnClickListener(v -> mPresenter.onSeeAllClicked(widget));
        // Holders are recycled, so the match rows of the widget bound before are removed first.
        // Without this, each rebind would stack new rows under the old ones.
        widgetHolder.matches.removeAllViews();
        // A widget without a sublist shows only its heading.
        if (widget.getSublist() == null) {
            return;
        }
        for (int i = 0; i < widget.getSublist().size(); i++) {
            final Sublist match = widget.getSublist().get(i);
            // This is the index inside this widget, e.g. "0" for its first match, and the listener
            // gets it as the position.
            final String pos = String.valueOf(i);
            // A fresh MatchHolder is made for every match on every bind, and only its itemView is
            // kept, as a child of the column.
            FootballListingAdapter.MatchHolder matchHolder = new FootballListingAdapter.MatchHolder(widgetHolder.matches);
            matchHolder.bind(match);
            matchHolder.itemView.setOnClickListener(v -> mMatchListener.onItemClicked(match, pos));
            // Returning true consumes the long press, so no click follows it.
            matchHolder.itemView.setOnLongClickListener(v -> {
                mMatchListener.onMatchPinned(match, pos);
                return true;
            });
            // Each match row takes the full width of the column and its own height.
            widgetHolder.matches.addView(matchHolder.itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** A widget: a heading line with its title and "See All", over the match rows. */
    static class WidgetHolder extends RecyclerView.ViewHolder {
        final TextView title, seeAll;
        final LinearLayout matches;

        WidgetHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            Context context = parent.getContext();
            LinearLayout column = (LinearLayout) itemView;
            column.setOrientation(LinearLayout.VERTICAL);
            column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 12dp converted to pixels with the screen density, e.g. 36 px at density 3.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout heading = new LinearLayout(context);
            heading.setPadding(pad, pad, pad, 0);
            title = new TextView(context);
            title.setTextSize(18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            // Zero width with weight 1 lets the title take all the spare width, which pushes "See
            // All" to the right end.
            heading.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            seeAll = new TextView(context);
            seeAll.setText(R.string.football_see_all);
            heading.addView(seeAll);
            column.addView(heading);
            matches = new LinearLayout(context);
            matches.setOrientation(LinearLayout.VERTICAL);
            column.addView(matches);
        }
    }
}
