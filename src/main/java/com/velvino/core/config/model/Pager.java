package com.velvino.core.config.model;

/**
 * Paging block of a comments response; count_with_replies counts comments and their replies.
 */
public class Pager {

    public int count_with_replies;
}
