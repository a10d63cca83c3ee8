// Stand-in for the Taboola Android SDK: the parameters of a native recommendation request.
package com.taboola.android.tblnative;

public class TBLRequestData {
    private int recCount;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private String targetType;
    private String userReferrer;

    public TBLRequestData setRecCount(int recCount) {
        this.recCount = recCount;
        return this;
    }

    public TBLRequestData setThumbnailSize(int width, int height) {
        this.thumbnailWidth = width;
        this.thumbnailHeight = height;
        return this;
    }

    public TBLRequestData setTargetType(String targetType) {
        this.targetType = targetType;
        return this;
    }

    public TBLRequestData setUserReferrer(String userReferrer) {
        this.userReferrer = userReferrer;
        return this;
    }

    @Override
    public String toString() {
        return "TBLRequestData{count=" + recCount + ", thumb=" + thumbnailWidth + "x" + thumbnailHeight
                + ", target=" + targetType + ", referrer=" + userReferrer + "}";
    }
}
