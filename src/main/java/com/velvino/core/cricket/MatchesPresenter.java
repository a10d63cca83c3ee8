package com.velvino.core.cricket;

import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.MatchItemModel;
import com.velvino.core.config.model.MatchesModel;
import com.velvino.core.config.model.Section;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Loads the matches of a cricket section from its match url (its feed url when it has none) and
 * refreshes them while one of them is live. A tapped match opens its details; an upcoming one
 * offers a calendar reminder instead.
 */
public class MatchesPresenter extends CricketPresenter<MatchesContract.MatchesView> {

    private ArrayList<MatchItemModel> mMatches = new ArrayList<>();

    /** Shows the progress bar, then loads. */
    public void downloadMatches(int navigationPos, int sectionPos) {
        if (mView != null) {
            mView.showProgress(true);
        }
        loadMatches(navigationPos, sectionPos);
    }

    /** Pull-to-refresh: the list's own spinner is showing, so no progress bar. */
    public void downloadLatestMatches(int navigationPos, int sectionPos) {
        loadMatches(navigationPos, sectionPos);
    }

    private void loadMatches(final int navigationPos, final int sectionPos) {
        Section section = ConfigManager.getInstance().getSection(sectionPos, navigationPos);
        String url = null;
        if (section != null) {
            url = TextUtils.isEmpty(section.getMatchUrl()) ? section.url : section.getMatchUrl();
        }
        fetch(url, MatchesModel.class, data -> {
            mView.showProgress(false);
            if (data == null) {
                mView.showError(errorMessage());
                // Handing back the list already shown stops a pull-to-refresh spinner.
                mView.updateMatchDataUI(mMatches);
                return;
            }
            mMatches = data.getMatches() == null ? new ArrayList<>() : data.getMatches();
            if (mMatches.isEmpty()) {
                mView.showNoMatchMsg();
            }
            mView.updateMatchDataUI(mMatches);
            for (MatchItemModel match : mMatches) {
                if ("L".equalsIgnoreCase(match.event_state)) {
                    scheduleRefresh(() -> loadMatches(navigationPos, sectionPos));
                    break;
                }
            }
        });
    }

    /** The tap on a match row of the list. */
    public void onMatchSelected(MatchItemModel match) {
        if (mView == null) {
            return;
        }
        if ("U".equalsIgnoreCase(match.event_state)) {
            mView.setClanderAlarm(getReminderIntent(match));
        } else {
            mView.navigateToMatchDetails(match);
        }
    }

    /**
     * A calendar insert for the match: its sides as title, its venue, and its start when
     * start_date reads as an ISO time with offset ("2026-12-20T09:30:00+05:30").
     */
    private static Intent getReminderIntent(MatchItemModel match) {
        StringBuilder title = new StringBuilder();
        if (match.participants != null && match.participants.size() > 1) {
            title.append(match.participants.get(0).name).append(" vs ").append(match.participants.get(1).name);
        }
        if (!TextUtils.isEmpty(match.event_name)) {
            title.append(title.length() > 0 ? ", " : "").append(match.event_name);
        }
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title.toString())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, match.venue_name);
        if (!TextUtils.isEmpty(match.start_date)) {
            try {
                long start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(match.start_date).getTime();
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
            } catch (ParseException e) {
                // The calendar app then asks for the time.
            }
        }
        return intent;
    }

    public void checkForMatchDelayData() {
        if (mView != null) {
            String[] texts = matchDelayTexts();
            mView.onMatchDelayDataAvailable(!texts[0].isEmpty(), texts[0], !texts[1].isEmpty(), texts[1]);
        }
    }

    /** Stops refreshing and forgets the loaded matches. */
    public void cleanUp() {
        pauseAutoRefresh();
        mMatches = new ArrayList<>();
    }
}
