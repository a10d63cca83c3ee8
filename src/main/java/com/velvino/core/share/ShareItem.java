package com.velvino.core.share;

/** What is shared from a video or story screen: a title, a link and the item it names. */
public class ShareItem {
    public String title;
    public String desc;
    public String link;
    public String itemID;
    public String itemType;
    public String category;
}
