package com.velvino.core.Photos.dto;

import java.io.Serializable;

/**
 * One photo of an album. itemType and position are set by the screen that pages the album
 * (position is one-based); the rest comes from the album JSON.
 */
public class Photos implements Serializable {
    private String id;
    private String title;
    private String description;
    /** Full-size image URL. */
    private String fullimage;
    /** Credit line of the photo. */
    private String source;
    private String link;
    private int itemType;
    private int position;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFullimage() {
        return fullimage;
    }

    public String getSource() {
        return source;
    }

    public String getLink() {
        return link;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
