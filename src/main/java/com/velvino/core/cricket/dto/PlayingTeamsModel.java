/*
 * Carries one team's id, names and score text between Android components by flattening its four
 * string fields into a Parcel and rebuilding them through CREATOR.
 */
package com.velvino.core.cricket.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One side of a match: its id, names and score text ("value", e.g. "245/6 (50)").
 */
public class PlayingTeamsModel implements Parcelable {

    public String id;

    public String name;

    public String short_name;

    public String value;

    public PlayingTeamsModel() {
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them; reordering either
     * side would swap fields, for example putting the name into id.
     */
    protected PlayingTeamsModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        short_name = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(short_name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    public static final Creator<PlayingTeamsModel> CREATOR = new Creator<PlayingTeamsModel>() {
        @Override
        public PlayingTeamsModel createFromParcel(Parcel in) {
            return new PlayingTeamsModel(in);
        }

        @Override
        public PlayingTeamsModel[] newArray(int size) {
            return new PlayingTeamsModel[size];
        }
    };
}
