package com.velvino.core.config.model;

import java.util.List;

/**
 * One comment of a story's comment list, with the story it belongs to (id, identifier, link,
 * category, device) and its replies.
 */
public class CommentsItem {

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

    public List<Reply> replies;
}
