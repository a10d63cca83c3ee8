// Stand-in for the Taboola Android SDK: the publisher identity given to Taboola.init.
package com.taboola.android;

public class TBLPublisherInfo {
    private final String publisherName;
    private String apiKey;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public TBLPublisherInfo setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    @Override
    public String toString() {
        return "TBLPublisherInfo{" + publisherName + (apiKey != null ? ", apiKey set" : "") + "}";
    }
}
