// Stand-in for the PubMatic OpenWrap SDK: the ad object (banner or interstitial) a bid event comes from.
package com.pubmatic.sdk.openwrap.core;

public interface POBBidEvent {
}
