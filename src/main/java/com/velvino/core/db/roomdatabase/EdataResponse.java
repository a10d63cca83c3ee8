package com.velvino.core.db.roomdatabase;

/**
 * The last good answer of one event-data url: the raw body bytes, kept so the same url can be
 * answered from here when the server fails.
 */
public class EdataResponse {

    public String requestUrl;

    public byte[] edataResponse;
}
