/*
 * Holds a section path and title that travel between Android components only through a Parcel, and
 * splits the path at its first slash.
 */
package com.velvino.core.config.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflineSectionsItem implements Parcelable{

    private String path;
    private String title;

    public OfflineSectionsItem(Parcel in) {
        path = in.readString();
        title = in.readString();
    }

    /**
     * Returns null when path has no slash. Otherwise it splits with limit 2 at the first slash, so
     * "news/india/top" gives ["news", "india/top"]. path must be non-null here.
     */
    public String[] getPathSplit(){
        if(!path.contains("/"))
            return null;
        return path.split("/",2);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OfflineSectionsItem> CREATOR = new Creator<OfflineSectionsItem>() {
        @Override
        public OfflineSectionsItem createFromParcel(Parcel in) {
            return new OfflineSectionsItem(in);
        }

        @Override
        public OfflineSectionsItem[] newArray(int size) {
            return new OfflineSectionsItem[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
