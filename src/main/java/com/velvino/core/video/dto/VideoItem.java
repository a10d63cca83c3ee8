/*
 * Holds one video entry read from JSON by Gson, adding a channel, a content type and a formatted
 * play length to the common news item. getVideoDuration turns the inherited duration in seconds
 * into clock text and caches it, while the other getters expose inherited fields.
 */
package com.velvino.core.video.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velvino.core.config.model.NewsItems;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VideoItem extends NewsItems {

    private String formattedDate;

    /**
     * Gson fills these fields from JSON keys that contain a colon, which cannot be Java field
     * names.
     */
    @SerializedName("media:channel")
    private String mediaChannel;

    @SerializedName("media:content_type")
    private String mediaContentType;

    public boolean isEmpty = false;

    public String getVideoDuration() {
        // A non-empty cached value is returned as is, while an empty or null one is rebuilt on
        // each call if a duration exists; with no duration the cached value, possibly null, is
        // returned.
        if (TextUtils.isEmpty(this.formattedDate) && !TextUtils.isEmpty(this.media_duration)) {
            try {
                // Lenient parsing of the seconds pattern rolls extra seconds over into minutes,
                // hours and days, so "3725" becomes 1 h 2 min 5 s.
                Date date = new SimpleDateFormat("s").parse(this.media_duration);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                StringBuilder durationBuilder = new StringBuilder();
                // Each day past the first adds 24 hours, so lengths over a day still show total
                // hours; the hour part appears only when above zero, so "3725" gives "1:02:05" and
                // "65" gives "01:05".
                int hour = (cal.get(Calendar.DAY_OF_YEAR) - 1) * 24 + cal.get(Calendar.HOUR_OF_DAY);
                if (hour > 0) {
                    durationBuilder.append(Integer.toString(hour)).append(":");
                }

                int min = cal.get(Calendar.MINUTE);
                if (min < 10)
                    durationBuilder.append("0");
                durationBuilder.append(Integer.toString(min)).append(":");

                int sec = cal.get(Calendar.SECOND);
                if (sec < 10)
                    durationBuilder.append("0");
                durationBuilder.append(Integer.toString(sec));

                this.formattedDate = durationBuilder.toString();
            } catch (ParseException e) {
                e.printStackTrace();
                this.formattedDate = "";
            }
        }
        return this.formattedDate;
    }

    public String getMediaChannel() {
        return this.mediaChannel;
    }

    public String getMediaContentType() {
        return this.mediaContentType;
    }

    public String getVideoDescription() {
        // Replaces each bullet character with its HTML entity plus a space; description must not
        // be null.
        return this.description.replace("•", "&#8226; ");
    }

    public String getVideoTitle() {
        return this.title;
    }

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }
}
