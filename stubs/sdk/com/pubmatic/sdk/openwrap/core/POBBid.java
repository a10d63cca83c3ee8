// Stand-in for the PubMatic OpenWrap SDK: a winning OpenWrap bid. The stand-in never bids, so none is made.
package com.pubmatic.sdk.openwrap.core;

public final class POBBid {
    private POBBid() {
    }
}
