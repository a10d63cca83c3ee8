package com.velvino.core.config.model;

/**
 * One reply to a comment, carrying the same story fields as CommentsItem.
 */
public class Reply {

    public String id;

    public String identifier;

    public String title;

    public String full_title;

    public String link;

    public String category;

    public String device;

    public String comment;

    public String name;

    public String created;
}
