/*
 * Shows a cricket match's full scorecard one innings at a time, as tabs above a RecyclerView list.
 * MatchScoreCardPresenter does the loading: it is created and attached in onCreateView and
 * detached in onDestroy. loadMatchData asks it for the match chosen in the host
 * MatchDetailactivity, and it answers through updateDataOnUI, showProgress, showError and
 * onMatchDelayDataAvailable. updateDataOnUI stores the match and scorecard, rebuilds the tabs if
 * needed, and then renders the chosen innings as one flat list of rows. For live matches, auto
 * refresh starts on resume and after each render, and pauses on pause.
 */
package com.velvino.core.cricket.cricketui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.cricket.MatchScoreCardContract;
import com.velvino.core.cricket.MatchScoreCardPresenter;
import com.velvino.core.cricket.adapter.MatchScorecardAdapter;
import com.velvino.core.cricket.dto.BaseDataClass;
import com.velvino.core.cricket.dto.InningsDTO;
import com.velvino.core.config.model.MatchItemModel;
import com.velvino.core.cricket.dto.MatchesScoreCard;
import com.velvino.core.cricket.dto.PlayingTeamsModel;
import com.velvino.core.cricket.utils.CricketUtils;
import com.velvino.core.cricket.utils.DividerItemDecoration;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;

import java.util.ArrayList;

/**
 * * Fragment to show the Full scorecard page.
 */

public class MatchesScorecardFragment extends BaseFragment implements
		ApplicationConstants.Constants, MatchScoreCardContract.MatchScoreCardView {

	private RecyclerView recyclerview;
	private ProgressBar progressView;
	private TextView tvDelayed, tvDisclaimer;
	private View rootView;
	/**
	 * -1 means no innings has been chosen yet, and setupInningsTabs then picks the last one. A tab
	 * selection overwrites it, so later refreshes keep the user's choice.
	 */
	private int mUserSelectedInningPos = -1;
	private SwipeRefreshLayout swipeTORefreshView;
	/**
	 * Set only by updateDataOnUI, so it is null until the presenter first delivers data.
	 */
	private MatchesScoreCard mMatchScoreCardData;
	private MatchItemModel mSelectedMatchData;
	private MatchScoreCardPresenter mPresenter;

	/**
	 * Reloads through the host activity and records a screen view whose name is prefixed with
	 * "Refresh - ".
	 */
	public void forceReloadWithNewData() {
		loadMatchData();
		trackScreenView("Refresh - ");
	}

	/**
	 * mPresenter must already be attached, because the pull-to-refresh listener calls it;
	 * onCreateView creates the presenter before calling this.
	 */
	public final void initViews(View inflate) {

		progressView = (ProgressBar) inflate.findViewById(R.id.progress_bar);
		tvDelayed = (TextView) inflate.findViewById(R.id.delayed_message_text);
		tvDisclaimer = (TextView) inflate
				.findViewById(R.id.disclaimer_message_text);
		progressView.getIndeterminateDrawable().setColorFilter(
				ContextCompat.getColor(getLifecycleActivity(),
						R.color.colorAccent), PorterDuff.Mode.SRC_IN);
		swipeTORefreshView = (SwipeRefreshLayout) inflate
				.findViewById(R.id.swipe_container);
		recyclerview = (RecyclerView) inflate.findViewById(R.id.recycler_view);
		TextView emptyView = (TextView) inflate
				.findViewById(R.id.empty_view_text);

		// Pull-to-refresh reloads the last match the presenter delivered, not the activity's
		// selection. The spinner is cleared later by hideRefreshing or showProgress.
		swipeTORefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPresenter
						.getSelectedMatchAndScoreCardData(mSelectedMatchData);
			}

		});
	}

	/**
	 * This method is called when activity is created and fragment is generatred
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtils.LOGE("MatchesScoreCardFragment", "onActivityCreated");
		// Loading starts here because loadMatchData needs both the presenter, created in
		// onCreateView, and the attached host activity.
		loadMatchData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.LOGE("MatchesScoreCard", "onCreate");
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	/**
	 * creates the fragment view and instantiates different View components
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup root,
			@Nullable Bundle savedInstanceState) {
		LogUtils.LOGD("MatchesScoreCardFragment", "onCreateView");
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.matches_scorecard_fragment_layout,
				root, false);
		// A new presenter is made on each view creation and attached before initViews, whose
		// refresh listener uses it.
		mPresenter = new MatchScoreCardPresenter();
		mPresenter.attachView(this);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mPresenter.detachView();
		// After this, any call through mPresenter would hit null.
		mPresenter = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * pauses and resumes the auto refresh of a live match score
	 * */
	@Override
	public void onPause() {
		super.onPause();
		// Only live matches, whose event_state is "L" (case-insensitive), auto refresh, so only
		// they need pausing.
		if(mSelectedMatchData != null && "L".equalsIgnoreCase(mSelectedMatchData.event_state)){
			mPresenter.pauseAutoRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mSelectedMatchData != null && "L".equalsIgnoreCase(mSelectedMatchData.event_state)){
			mPresenter.autoRefreshScore();
		}
		// An empty prefix records the plain screen name.
		trackScreenView("");
	}

	/*
	 * SETUP INNINGS TABS
	 */
	public final void setupInningsTabs() {
		// Returns early when detached, because tab titles and analytics need the activity.
		if(getLifecycleActivity() == null){
			return;
		}
		
		ArrayList<InningsDTO> matchInnings = mMatchScoreCardData
				.getMatchInnings();
		// By default the latest innings is selected; for example, 3 innings give position 2.
		if (mUserSelectedInningPos == -1 && matchInnings != null)
			mUserSelectedInningPos = matchInnings.size() - 1;
		final TabLayout tab =  (TabLayout) rootView.findViewById(R.id.tabs);
		
		// Clearing first stops each refresh from stacking another listener on the same TabLayout.
		tab.clearOnTabSelectedListeners();
		tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                if(null != tabs){
                    // The stored position is reused by later refreshes through updateDataOnUI.
                    mUserSelectedInningPos = tabs.getPosition();
                    showSelectedInnings();
                    GAAnalyticsHandler.INSTANCE.pushScreenView(getLifecycleActivity(), "Cricket - Full Scorecard-" + tabs.getText(), "");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

		// Tabs are rebuilt only when the innings count differs from the tab count. A refresh with
		// the same innings keeps the existing tabs and selection, while a new innings triggers a
		// full rebuild.
		if ((matchInnings != null)
				&& (matchInnings.size() == tab.getTabCount())) {
			// do nothing as the tabs are already there...
		}
		else {
			if ((matchInnings != null) && !matchInnings.isEmpty()) {

				tab.removeAllTabs();
				int size = matchInnings.size();
				System.out.println("TAb count Fullscroecard :" + size);
				for (int i = 0; i < size; i++) {
					String title = "";
					title = getInningsTitle(matchInnings.get(i),
							getInningsNumber(matchInnings, i));
					// Tabs are added unselected, and then only the remembered position is
					// selected. That selection fires onTabSelected, which renders that innings.
					tab.addTab(tab.newTab().setText(title), false);
					if (i == mUserSelectedInningPos) {
						tab.getTabAt(i).select();
					}
				}
			}
		}
	}

	/**
	 * Returns "2" when this innings' batting team already batted in an earlier innings
	 * (case-insensitive match), otherwise "1". For example, batting order A, B, B, A gives 1, 1,
	 * 2, 2.
	 */
	public final String getInningsNumber(ArrayList<InningsDTO> matchInnings, int i) {
		boolean present = false;
		InningsDTO innings = matchInnings.get(i);
		if (i == 0) {
			return "1";
		} else {
			for (int j = i - 1; j >= 0; j--) {
				if (innings.Battingteam.equalsIgnoreCase(matchInnings.get(j).Battingteam)) {
					present = true;
					break;
				}
			}

		}
		return present ? "2" : "1";
	}

	// ---Data---
	/**
	 * this method is intended to load the data showing the progress till the
	 * call is resulted
	 */
	public final void loadMatchData() {
		// Does nothing unless hosted by MatchDetailactivity, which supplies the selected match.
		if (getLifecycleActivity() == null
				|| !(getLifecycleActivity() instanceof MatchDetailactivity)) {
			return;
		}
		mPresenter.getSelectedMatchAndScoreCardData(((MatchDetailactivity)getLifecycleActivity()).getSelectedMatchData());
		// The delay and disclaimer texts come back through onMatchDelayDataAvailable.
		mPresenter.checkForMatchDelayData();
	}

	/**
	 * Team A's numeric id, as text, is compared with Battingteam, and any other innings gets team
	 * B's name. Non-test formats return the team name alone. Test matches add the ordinal from
	 * CricketUtils and " Inn ". Returns "" when there is no match data or no participants.
	 */
	public final String getInningsTitle(InningsDTO innings, String inningsNumber) {
		if (mSelectedMatchData != null && mSelectedMatchData.participants != null
				&& mSelectedMatchData.participants.size() > 0) {

			PlayingTeamsModel teamA = mSelectedMatchData.participants.get(0);
			PlayingTeamsModel teamB = mSelectedMatchData.participants.get(1);
			if (!"test".equalsIgnoreCase(mSelectedMatchData.event_format)) {
				return (String.valueOf(teamA.id).equalsIgnoreCase(
						innings.Battingteam) ? teamA.name : teamB.name);
			} else if (innings != null) {
				String appendedTxt = CricketUtils
						.getAppendedStringWithNumbersForOvers(""
								+ inningsNumber);
				return (String.valueOf(teamA.id).equalsIgnoreCase(
						innings.Battingteam) ? teamA.name + " - "
						+ appendedTxt + " Inn "
						: teamB.name + " - " + appendedTxt + " Inn ");
			}
		}
		return "";
	}

	@Override
	public void showError(String error) {
		Toast.makeText(getLifecycleActivity(), error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showProgress(boolean show) {
		if (progressView != null) {
			if (show) {
				progressView.setVisibility(View.VISIBLE);
			} else {
				progressView.setVisibility(View.INVISIBLE);
			}
		}

		// Whenever progress is reported, shown or hidden, an active pull-to-refresh spinner is
		// stopped.
		if ((swipeTORefreshView != null) && swipeTORefreshView.isRefreshing()) {
			swipeTORefreshView.setRefreshing(false);
		} else if (!show && ((swipeTORefreshView != null) && swipeTORefreshView
				.isRefreshing())) {
			swipeTORefreshView.setRefreshing(true);
		}
	}

	/*
	 * HIDE REFRESHING
	 */
	public final void hideRefreshing() {
		if (swipeTORefreshView != null && swipeTORefreshView.isRefreshing())
			swipeTORefreshView.setRefreshing(false);
	}

	/**
	 * Casts without a check, so this must run only while hosted by MatchDetailactivity.
	 */
	public final void trackScreenView(String screenName) {
		String pagesection = screenName
				+ ((MatchDetailactivity) getLifecycleActivity())
						.getMatchNameWithNavAndScetion();
		GAAnalyticsHandler.INSTANCE.pushScreenView(getLifecycleActivity(),
				pagesection, "");
	}

	@Override
	public void updateDataOnUI(MatchItemModel selectedMatchData,
			MatchesScoreCard data) {
		// Order matters: the fields must be set before setupInningsTabs reads them for titles. The
		// tabs must be set up before rendering so that a -1 position is already replaced.
		this.mSelectedMatchData = selectedMatchData;
		this.mMatchScoreCardData = data;
		setupInningsTabs();
		showInningsScorecard(mUserSelectedInningPos);
		hideRefreshing();
	}

	/**
	 * The parameter shadows the field of the same name. The list is built as: header (600),
	 * "Batsmen" label (1), the batsmen, the innings itself with type 300, "Bowler" label (200),
	 * the bowlers, "Fall of Wickets" label (400), and the wickets.
	 */
	public final void showInningsScorecard(int mUserSelectedInningPos) {
		ArrayList<InningsDTO> inningsData = mMatchScoreCardData
				.getMatchInnings();
		if (inningsData == null || inningsData.isEmpty()
				|| inningsData.size() <= 0) {
			return;
		}
		ArrayList<BaseDataClass> innngsList = new ArrayList<>();
		innngsList.add(new BaseDataClass(600, "Header"));
		innngsList.add(new BaseDataClass(1, "Batsmen"));
		// When called from updateDataOnUI, setupInningsTabs has already turned -1 into the last
		// index.
		InningsDTO currentInnings = inningsData.get(mUserSelectedInningPos);
		innngsList.addAll(currentInnings.Batsmen);
		currentInnings.setViewType(300);
		innngsList.add(currentInnings);
		innngsList.add(new BaseDataClass(200, "Bowler"));
		innngsList.addAll(currentInnings.Bowlers);
		innngsList.add(new BaseDataClass(400, "Fall of Wickets"));
		innngsList.addAll(currentInnings.FallofWickets);
		// The "taboola" row (500) is appended only for users whom PreferencesManager does not
		// report as subscribed.
		if(!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()){
			innngsList.add(new BaseDataClass(500, "taboola"));
		}

		if (recyclerview.getItemDecorationCount() == 0)
			recyclerview.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getLifecycleActivity(), R.drawable.divider)));

		// Once an adapter and layout manager exist, the list updates in place through updateData.
		// The first render sets the layout manager and creates the adapter instead.
		if (recyclerview != null && recyclerview.getAdapter() != null && recyclerview.getLayoutManager() != null) {
			((MatchScorecardAdapter) recyclerview.getAdapter()).updateData(innngsList,mMatchScoreCardData, mSelectedMatchData, currentInnings);
		}else {
			recyclerview.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
			MatchScorecardAdapter adapter = new MatchScorecardAdapter(getLifecycleActivity(), innngsList,
					mMatchScoreCardData, mSelectedMatchData,currentInnings);
			recyclerview.setAdapter(adapter);
		}

		if (recyclerview.getLayoutManager() == null)
			recyclerview.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
		if (recyclerview.getItemDecorationCount() == 0)
			recyclerview.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getLifecycleActivity(), R.drawable.divider)));
		MatchScorecardAdapter adapter = new MatchScorecardAdapter(getLifecycleActivity(), innngsList,
				mMatchScoreCardData, mSelectedMatchData,currentInnings);

		// Every render calls autoRefreshScore again while the match is live.
		if (mSelectedMatchData != null && "L".equalsIgnoreCase(mSelectedMatchData.event_state))
			mPresenter.autoRefreshScore();
	}

	/**
	 * Method to show the select innings
	 */
	public final void showSelectedInnings() {
		if ((mMatchScoreCardData != null)
				&& (mMatchScoreCardData.getMatchInnings() != null)
				&& (mMatchScoreCardData.getMatchInnings().size() > 0)) {

			ArrayList<InningsDTO> inningsData = mMatchScoreCardData
					.getMatchInnings();

			if ((inningsData == null) || inningsData.isEmpty()) {
				return;
			} else if (inningsData.size() > mUserSelectedInningPos) {
				showInningsScorecard(mUserSelectedInningPos);
			}
		}
	}

	@Override
	public void onMatchDelayDataAvailable(boolean hasDelayedMessage, String delayedMessage,
										  boolean hasDisclaimerMessage, String disclaimerMessage) {
		// Each message is shown or gone by its flag. The view_white1 separator follows the delayed
		// message.
		tvDelayed.setVisibility(hasDelayedMessage ? View.VISIBLE : View.GONE);
		tvDelayed.setText(delayedMessage);
		rootView.findViewById(R.id.view_white1).setVisibility(hasDelayedMessage ? View.VISIBLE : View.GONE);
		tvDisclaimer.setVisibility(hasDisclaimerMessage ? View.VISIBLE : View.GONE);
		tvDisclaimer.setText(disclaimerMessage);
	}
}
