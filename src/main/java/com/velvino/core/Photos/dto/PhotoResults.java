package com.velvino.core.Photos.dto;

import java.io.Serializable;
import java.util.List;

/**
 * An album: the "results" object of the album JSON, with its photos. Serializable, because the
 * album is handed to the detail screen in a Bundle.
 */
public class PhotoResults implements Serializable {
    private String id;
    private String title;
    private String category;
    private String pubDate;
    private String link;
    /** Number of photos, as text. */
    private String count;
    private List<Photos> photos;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getLink() {
        return link;
    }

    public String getCount() {
        return count;
    }

    public List<Photos> getPhotos() {
        return photos;
    }
}
