package com.velvino.core.config.model;

/**
 * The person posting a comment, as the comments API expects it.
 */
public class UserInfo {

    public String uid;

    public String first_name;

    public String last_name;

    public String profile_image;

    public String site_name;

    public String access_token;

    public String user_mailid;
}
