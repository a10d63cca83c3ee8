package com.velvino.core.Photos.dto;

import java.util.ArrayList;

/** A page of a photo (album list) feed: the JSON {"total": "...", "results": [...]}. */
public class PhotoFeed {
    /** Number of items in the whole feed, as text; paging stops once it is reached. */
    private String total;
    private ArrayList<PhotoFeedItem> results;

    public String getTotal() {
        return total;
    }

    public ArrayList<PhotoFeedItem> getResults() {
        return results;
    }
}
