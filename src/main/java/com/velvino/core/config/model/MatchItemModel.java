package com.velvino.core.config.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvino.core.cricket.dto.PlayingTeamsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One cricket match of the matches feed. event_state is "U" (upcoming), "L" (live) or "R"
 * (result); event_format is e.g. "odi", "t20" or "test". participants holds the two sides and
 * current_batting_team the id of the side batting now.
 */
public class MatchItemModel implements Parcelable {

    public String match_id;

    public String event_name;

    public String venue_name;

    public String start_date;

    public String event_status;

    public String result;

    public String event_state;

    public String event_format;

    public String current_batting_team;

    public List<PlayingTeamsModel> participants = new ArrayList<>();

    public MatchItemModel() {
    }

    protected MatchItemModel(Parcel in) {
        match_id = in.readString();
        event_name = in.readString();
        venue_name = in.readString();
        start_date = in.readString();
        event_status = in.readString();
        result = in.readString();
        event_state = in.readString();
        event_format = in.readString();
        current_batting_team = in.readString();
        participants = in.createTypedArrayList(PlayingTeamsModel.CREATOR);
    }

    /**
     * Short name of the side whose id is current_batting_team; the first side when none is
     * batting yet, "" without sides.
     */
    public String getCurrentBattingTeamShortName() {
        PlayingTeamsModel team = findTeam(true);
        return team == null ? "" : team.short_name;
    }

    /**
     * Short name of the other side, the one bowling.
     */
    public String getBollwingTeamShortName() {
        PlayingTeamsModel team = findTeam(false);
        return team == null ? "" : team.short_name;
    }

    private PlayingTeamsModel findTeam(boolean batting) {
        if (participants == null || participants.isEmpty()) {
            return null;
        }
        int battingIndex = 0;
        for (int i = 0; i < participants.size(); i++) {
            if (participants.get(i).id != null && participants.get(i).id.equals(current_batting_team)) {
                battingIndex = i;
                break;
            }
        }
        if (batting) {
            return participants.get(battingIndex);
        }
        return participants.size() > 1 ? participants.get(battingIndex == 0 ? 1 : 0) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(match_id);
        dest.writeString(event_name);
        dest.writeString(venue_name);
        dest.writeString(start_date);
        dest.writeString(event_status);
        dest.writeString(result);
        dest.writeString(event_state);
        dest.writeString(event_format);
        dest.writeString(current_batting_team);
        dest.writeTypedList(participants);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchItemModel> CREATOR = new Creator<MatchItemModel>() {
        @Override
        public MatchItemModel createFromParcel(Parcel in) {
            return new MatchItemModel(in);
        }

        @Override
        public MatchItemModel[] newArray(int size) {
            return new MatchItemModel[size];
        }
    };
}
