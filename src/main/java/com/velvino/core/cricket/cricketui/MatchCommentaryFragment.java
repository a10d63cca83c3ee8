/*
 * Shows the ball-by-ball commentary for the match held by the host MatchDetailactivity, with one
 * tab per innings and a row of six filter chips. onCreateView builds the views and attaches a new
 * MatchCommantryPresenter, and onActivityCreated then asks that presenter for data. The presenter
 * answers through updateDataOnUI, which fills the adapter, rebuilds the innings tabs when needed
 * and switches between the list and the empty view. The fields shared across these calls are the
 * chosen innings position, the last score card and whether a filter is active; the filter flag
 * picks both the chip colours and the empty message. For matches whose event_state is "L", auto
 * refresh is paused in onPause and restarted in onResume.
 */
package com.velvino.core.cricket.cricketui;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velvino.core.R;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.cricket.MatchCommantryContract;
import com.velvino.core.cricket.MatchCommantryPresenter;
import com.velvino.core.cricket.adapter.CommentaryNewAdapter;
import com.velvino.core.cricket.dto.CommentaryDTO;
import com.velvino.core.cricket.dto.InningsDTO;
import com.velvino.core.config.model.MatchItemModel;
import com.velvino.core.cricket.dto.MatchesScoreCard;
import com.velvino.core.cricket.dto.PlayingTeamsModel;
import com.velvino.core.cricket.utils.CricketUtils;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;

/**
 * Serves as the presenter's view and also handles clicks on all six filter chips itself.
 */
public class MatchCommentaryFragment extends BaseFragment implements MatchCommantryContract.MatchCommantryView, View.OnClickListener {

    private View rootView;
    private TextView mEmptyTextView;
    private CommentaryNewAdapter mCommentaryAdapter;
    private View mFilterLay;
    private TextView mAllFilterTV, mFourFilterTV, mSixFilterTV, mWicketsFilterTV, wideFilterTV, noBallFilterTV;
    /**
     * Set in onClick for each chip other than All, and shown in the empty view when a filtered
     * result has no entries.
     */
    private String mNoCommentaryAfterFilterMsg;
    /**
     * The empty view's text from the layout, captured in initViews so it can be restored after a
     * filter message has replaced it.
     */
    private CharSequence mDefaultEmptyText;
    /**
     * True after any chip other than All is tapped; it is passed to the adapter and chooses which
     * branch of updateDataOnUI runs.
     */
    private boolean mFilterApplied;
    private MatchItemModel mSelectedMatchData;
    private MatchesScoreCard mMatchScoreCardData;
    /**
     * -1 means no innings has been chosen yet. setupInningsTabs replaces it with the last innings
     * index, a tab selection sets it to tab position + 1, and the value goes to the presenter both
     * for fetches and for auto refresh.
     */
    private int mUserSelectedInningPos = -1;
    /**
     * Created in onCreateView and set to null in onDestroy.
     */
    private MatchCommantryPresenter mPresenter;
    private ProgressBar mProgressBar;

    /**
     * Reads the match from the host again, fetches it with the current innings position, and then
     * logs a "Refresh" screen view.
     */
    public void forceReloadWithNewData() {
        loadSelectedMatchData();
        trackFilterScreen("Refresh" + " - ");
    }

    /**
     * Must run before setFilterClickListeners and updateDataOnUI, because both use the views found
     * here. The adapter starts with an empty list, and updateData fills it later.
     */
    public final void initViews(View view) {
        RecyclerView commentaryLv = view.findViewById(R.id.commentary_lv);
        mFilterLay = view.findViewById(R.id.filter_lay);
        mProgressBar = view.findViewById(R.id.progress_bar);
        // Tints the indeterminate spinner with the accent colour; SRC_IN keeps the drawable's
        // shape and replaces its colour.
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat
                .getColor(getLifecycleActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
        mEmptyTextView = view.findViewById(R.id.empty_view);
        mDefaultEmptyText = mEmptyTextView.getText();
        this.mAllFilterTV = (TextView) view.findViewById(R.id.all_filter_tv);
        this.mFourFilterTV = (TextView) view.findViewById(R.id.four_filter_tv);
        this.mSixFilterTV = (TextView) view.findViewById(R.id.six_filter_tv);
        this.mWicketsFilterTV = (TextView) view.findViewById(R.id.wickets_filter_tv);
        this.wideFilterTV = (TextView) view.findViewById(R.id.wide_ball_filter_tv);
        this.noBallFilterTV = (TextView) view.findViewById(R.id.no_ball_filter_tv);
        mCommentaryAdapter = new CommentaryNewAdapter(getLifecycleActivity(), new ArrayList<>(), "",
                false, null);
        commentaryLv.setAdapter(mCommentaryAdapter);
        commentaryLv.setLayoutManager(new WrapContentLinearLayoutManager(getLifecycleActivity()));
        // View.setNestedScrollingEnabled exists only from API 21, so the call is guarded.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            commentaryLv.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Returns early without an activity or innings data. On the first call the selection defaults
     * to the last innings, so three innings give position 2. When the tab count already equals the
     * innings count, the tabs stay as they are, so they are rebuilt only when the number of
     * innings changes.
     */
    public final void setupInningsTabs() {
        if (getLifecycleActivity() != null) {
            if (mMatchScoreCardData == null || mMatchScoreCardData.getMatchInnings() == null) {
                return;
            }
            ArrayList<InningsDTO> innings = mMatchScoreCardData.getMatchInnings();
            if (-1 == mUserSelectedInningPos) {
                mUserSelectedInningPos = innings.size() - 1;
            }
            TabLayout slidingTabs = rootView.findViewById(R.id.tabs);
            if (null != slidingTabs && innings.size() == slidingTabs.getTabCount()) {
                return;
            }
            // Old listeners are cleared first, so that only one fetch listener is attached after a
            // rebuild.
            slidingTabs.clearOnTabSelectedListeners();
            slidingTabs.removeAllTabs();
            // The listener is attached before the tabs are added, so the select() call in the loop
            // below fires onTabSelected and makes the presenter fetch that innings.
            slidingTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null) {
                        // Stores position + 1, which is also the innings number sent to the
                        // presenter; for example, the first tab (position 0) requests innings 1.
                        mUserSelectedInningPos = tab.getPosition() + 1;
                        mPresenter.getSelectedMatchAndCommantryData(mSelectedMatchData,
                                tab.getPosition() + 1);
                        GAAnalyticsHandler.INSTANCE.pushScreenView(getLifecycleActivity(),
                                "Cricket" + " - Commentary-" + tab.getText(),  "");
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            int selectedPos = mUserSelectedInningPos;
            if (innings != null && !innings.isEmpty()) {
                for (int i = 0, len = innings.size(); i < len; i++) {
                    InningsDTO inningsDTO = innings.get(i);
                    String title = getInningsTabTitle(inningsDTO,
                            getInningsNumberLabel(innings, i));
                    // Tabs are added unselected, so only the tab whose index equals selectedPos is
                    // selected, explicitly.
                    slidingTabs.addTab(slidingTabs.newTab().setText(title), false);
                    if (i == selectedPos) {
                        slidingTabs.getTabAt(i).select();
                    }
                }
            }
        }
    }

    // An innings is the team's second one if the same team already batted in an earlier innings.
    public final String getInningsNumberLabel(ArrayList<InningsDTO> innings, int index) {
        InningsDTO currentInnings = innings.get(index);
        String inningLabel = "1";
        if (index != 0) {
            boolean isSecond = false;
            // Scans the earlier innings from newest to oldest. For batting teams A, B, A, B, index
            // 2 finds A at index 0 and gives "2", while index 1 finds no earlier B and keeps "1".
            // Team ids are compared ignoring case.
            for (int j = index - 1; j >= 0; j--) {
                if (currentInnings.Battingteam.equalsIgnoreCase(innings.get(j).Battingteam)) {
                    isSecond = true;
                    break;
                }
            }
            inningLabel = isSecond ? "2" : inningLabel;
        }
        return inningLabel;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadSelectedMatchData();
    }

    /**
     * Does nothing unless the fragment is hosted by MatchDetailactivity. Before any tab choice,
     * the innings position sent is -1.
     */
    public final void loadSelectedMatchData() {
        if (getLifecycleActivity() != null && getLifecycleActivity() instanceof MatchDetailactivity) {
            mSelectedMatchData = ((MatchDetailactivity) getLifecycleActivity()).getSelectedMatchData();
            mPresenter.getSelectedMatchAndCommantryData(mSelectedMatchData,
                    mUserSelectedInningPos);
        }
    }



    @Override
    public void onClick(View v) {
        Resources res = getLifecycleActivity().getResources();
        Drawable selectedBgLayers = res.getDrawable(R.drawable.bullet_transparent);
        Drawable nonSelectedBg = res.getDrawable(R.drawable.bullet_transparent);
        // Resources.getColor with a theme argument exists only from API 23; older versions use the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // mutate() gives this drawable its own state, so its colour filter does not spread to
            // other drawables loaded from the same resource.
            nonSelectedBg = ContextCompat.getDrawable(getContext(), R.drawable.bullet_transparent).mutate();
            nonSelectedBg.setColorFilter(new PorterDuffColorFilter(res.getColor(R.color.header_layout_color, null), PorterDuff.Mode.MULTIPLY));
            selectedBgLayers.setColorFilter(new PorterDuffColorFilter(res.getColor(R.color.selected_commentary_filter, null), PorterDuff.Mode.MULTIPLY));
        } else {
            nonSelectedBg.setColorFilter(new PorterDuffColorFilter(res.getColor(R.color.header_layout_color), PorterDuff.Mode.MULTIPLY));
            selectedBgLayers.setColorFilter(new PorterDuffColorFilter(res.getColor(R.color.selected_commentary_filter), PorterDuff.Mode.MULTIPLY));
        }
        // Filter codes for the presenter: 0 all, 1 fours, 2 sixes, 3 wickets, 4 wides, 5 no balls.
        int filterCode = 0;
        switch (v.getId()) {
            // All clears the filter flag and keeps filterCode at 0; no message is stored, because
            // the unfiltered branch of updateDataOnUI uses the default empty text.
            case R.id.all_filter_tv:
                mFilterApplied = false;
                mAllFilterTV.setBackground(nonSelectedBg);
                mFourFilterTV.setBackground(selectedBgLayers);
                mSixFilterTV.setBackground(selectedBgLayers);
                mWicketsFilterTV.setBackground(selectedBgLayers);
                wideFilterTV.setBackground(selectedBgLayers);
                noBallFilterTV.setBackground(selectedBgLayers);
                trackFilterScreen("Filter" + " - " + "All" + " - ");
                break;

            case R.id.four_filter_tv:
                mFilterApplied = true;
                filterCode = 1;
                mNoCommentaryAfterFilterMsg = getString(R.string.no_four_hit);
                mFourFilterTV.setBackground(nonSelectedBg);
                mAllFilterTV.setBackground(selectedBgLayers);
                mSixFilterTV.setBackground(selectedBgLayers);
                mWicketsFilterTV.setBackground(selectedBgLayers);
                wideFilterTV.setBackground(selectedBgLayers);
                noBallFilterTV.setBackground(selectedBgLayers);
                trackFilterScreen("Filter" + " - " + "Four" + " - ");
                break;

            case R.id.six_filter_tv:
                mFilterApplied = true;
                filterCode = 2;
                mNoCommentaryAfterFilterMsg = getString(R.string.no_six_hit);
                mSixFilterTV.setBackground(nonSelectedBg);
                mFourFilterTV.setBackground(selectedBgLayers);
                mAllFilterTV.setBackground(selectedBgLayers);
                mWicketsFilterTV.setBackground(selectedBgLayers);
                wideFilterTV.setBackground(selectedBgLayers);
                noBallFilterTV.setBackground(selectedBgLayers);
                trackFilterScreen("Filter" + " - " + "Six" + " - ");
                break;

            case R.id.wickets_filter_tv:
                mFilterApplied = true;
                filterCode = 3;
                mNoCommentaryAfterFilterMsg = getString(R.string.no_wicket_taken);
                mWicketsFilterTV.setBackground(nonSelectedBg);
                mSixFilterTV.setBackground(selectedBgLayers);
                mFourFilterTV.setBackground(selectedBgLayers);
                mAllFilterTV.setBackground(selectedBgLayers);
                wideFilterTV.setBackground(selectedBgLayers);
                noBallFilterTV.setBackground(selectedBgLayers);
                trackFilterScreen("Filter" + " - " + "Wicket" + " - ");
                break;

            case R.id.wide_ball_filter_tv:
                mFilterApplied = true;
                filterCode = 4;
                mNoCommentaryAfterFilterMsg = getString(R.string.no_wide_ball);
                wideFilterTV.setBackground(nonSelectedBg);
                mWicketsFilterTV.setBackground(selectedBgLayers);
                mSixFilterTV.setBackground(selectedBgLayers);
                mFourFilterTV.setBackground(selectedBgLayers);
                mAllFilterTV.setBackground(selectedBgLayers);
                noBallFilterTV.setBackground(selectedBgLayers);
                trackFilterScreen("Filter" + " - " + "Wide" + " - ");
                break;

            case R.id.no_ball_filter_tv:
                mFilterApplied = true;
                filterCode = 5;
                mNoCommentaryAfterFilterMsg = getString(R.string.no_no_balls);
                noBallFilterTV.setBackground(nonSelectedBg);
                wideFilterTV.setBackground(selectedBgLayers);
                mWicketsFilterTV.setBackground(selectedBgLayers);
                mSixFilterTV.setBackground(selectedBgLayers);
                mFourFilterTV.setBackground(selectedBgLayers);
                mAllFilterTV.setBackground(selectedBgLayers);
                trackFilterScreen("Filter" + " - " + "No Ball" + " - ");
                break;
        }
        // Runs after every case, so tapping All sends code 0 to the presenter.
        mPresenter.filterOnCommentary(filterCode);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the views are found before click listeners are attached, and the
        // presenter is attached before onActivityCreated asks it for data.
        rootView = inflater.inflate(R.layout.commentary_fragment_layout, container, false);
        initViews(rootView);
        setFilterClickListeners();
        mPresenter = new MatchCommantryPresenter();
        mPresenter.attachView(this);
        return rootView;
    }

    public final void hideFilterLayout() {
        // The getView check skips the change once the fragment's view is gone.
        if (getView() != null) {
            mFilterLay.setVisibility(View.GONE);
        }
    }

    public final void setFilterClickListeners() {
        this.mAllFilterTV.setOnClickListener(this);
        this.mFourFilterTV.setOnClickListener(this);
        this.mSixFilterTV.setOnClickListener(this);
        this.mWicketsFilterTV.setOnClickListener(this);
        this.wideFilterTV.setOnClickListener(this);
        this.noBallFilterTV.setOnClickListener(this);
    }

    /**
     * Chooses the team name by comparing the home team id, as a string, with Battingteam, ignoring
     * case; any other value gives the away team. participants must hold at least two entries.
     * Formats other than test show only the name, and test matches add the innings label as
     * formatted by CricketUtils plus " Inn ".
     */
    public final String getInningsTabTitle(InningsDTO inningsDTO, String inningLabel) {
        String title = "";
        PlayingTeamsModel homeTeam = mSelectedMatchData.participants.get(0);
        PlayingTeamsModel awayTeam = mSelectedMatchData.participants.get(1);
        if (!"test".equalsIgnoreCase(mSelectedMatchData.event_format)) {
            if (String.valueOf(homeTeam.id).equalsIgnoreCase(inningsDTO.Battingteam)) {
                title = homeTeam.name;
            } else {
                title = awayTeam.name;
            }
        } else {
            if (inningsDTO != null) {
                String inningNumberTitle = CricketUtils.getAppendedStringWithNumbersForOvers(inningLabel + "")
                        + " Inn ";
                title = String.valueOf(homeTeam.id).equalsIgnoreCase(inningsDTO.Battingteam) ? homeTeam.name + " - " + inningNumberTitle
                        : awayTeam.name + " - " + inningNumberTitle;

            }
        }
        return title;
    }

    @Override
    public void updateDataOnUI(ArrayList<CommentaryDTO> comments, MatchesScoreCard matchScoreCard, boolean isNowBanned) {
        mCommentaryAdapter.updateData(comments, matchScoreCard, mFilterApplied);
        mMatchScoreCardData = matchScoreCard;
        setupInningsTabs();
        // Without a filter, the chips are reset to the look where All is selected, and an empty
        // list shows the default text; with a filter, only the list or the filter's own message is
        // shown.
        if (!mFilterApplied) {
            Resources res = getLifecycleActivity().getResources();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                this.noBallFilterTV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.wideFilterTV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.mWicketsFilterTV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.mSixFilterTV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.mFourFilterTV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // On API 23 and up, one mutated drawable is shared by the five non-All chips;
                // below that, only the All chip gets a new background here.
                Drawable selectedBgLayers = res.getDrawable(R.drawable.bullet_transparent, null).mutate();
                selectedBgLayers.setColorFilter(new PorterDuffColorFilter(res.getColor(R.color.selected_commentary_filter, null), PorterDuff.Mode.MULTIPLY));
                this.noBallFilterTV.setBackground(selectedBgLayers);
                this.wideFilterTV.setBackground(selectedBgLayers);
                this.mWicketsFilterTV.setBackground(selectedBgLayers);
                this.mSixFilterTV.setBackground(selectedBgLayers);
                this.mFourFilterTV.setBackground(selectedBgLayers);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Drawable nonSelectedBg = res.getDrawable(R.drawable.bullet_transparent).mutate();
                nonSelectedBg.setColorFilter(new PorterDuffColorFilter(res.getColor(R.color.header_layout_color, null), PorterDuff.Mode.MULTIPLY));
                this.mAllFilterTV.setBackground(nonSelectedBg);
            } else {
                Drawable nonSelectedBg = res.getDrawable(R.drawable.bullet_transparent);
                nonSelectedBg.setColorFilter(new PorterDuffColorFilter(res.getColor(R.color.header_layout_color), PorterDuff.Mode.MULTIPLY));
                this.mAllFilterTV.setBackground(nonSelectedBg);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                this.mAllFilterTV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // isNowBanned is read only in this unfiltered case with a non-empty list.
            if (comments != null && !comments.isEmpty()) {
                // When there are comments and isNowBanned is set, the filter row is hidden and the
                // empty view is hidden.
                if (isNowBanned) {
                    // showContent makes the filter row visible, so hideFilterLayout must come
                    // after it for the row to end up hidden.
                    showContent();
                    hideFilterLayout();
                } else {
                    showContent();
                }
            } else {
                showEmptyView();
                mEmptyTextView.setText(mDefaultEmptyText);
            }
        } else {
            if (comments != null && !comments.isEmpty()) {
                showContent();
            } else {
                showEmptyView();
                mEmptyTextView.setText(mNoCommentaryAfterFilterMsg);
            }
        }
    }

    /**
     * Makes the filter row visible as well as hiding the empty view.
     */
    public final void showContent() {
        if (getView() != null) {
            showFilterLayout();
            getView().findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress(boolean isCommentaryTabSelected) {
        if (mProgressBar != null) {
            if (isCommentaryTabSelected) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showError(String error) {

    }

    public final void showEmptyView() {
        if (getView() != null) {
            getView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
    }

    public final void showFilterLayout() {
        if (getView() != null) {
            mFilterLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The screen name is the given prefix followed by the commentary name from the host; the cast
     * means the host must be MatchDetailactivity.
     */
    public final void trackFilterScreen(String gaScreenName) {
        String gaCommentaryScreenName = ((MatchDetailactivity) getLifecycleActivity()).getMatchNameWithNavAndScetionForCommentary();
        GAAnalyticsHandler.INSTANCE.pushScreenView(getLifecycleActivity(), gaScreenName + gaCommentaryScreenName,  "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching this fragment after it is destroyed.
        mPresenter.detachView();
        mPresenter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only live matches, those with event_state "L", have auto refresh paused and resumed.
        if (mSelectedMatchData != null && "L".equalsIgnoreCase(mSelectedMatchData.event_state)) {
            mPresenter.pauseAutoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSelectedMatchData != null && "L".equalsIgnoreCase(mSelectedMatchData.event_state)) {
            // Restarts auto refresh with the innings the user last selected.
            mPresenter.autoRefreshScore(mUserSelectedInningPos);
        }
    }

}
