// Stand-in for the Amazon Publisher Services (APS/DTB) SDK: how MRAID creatives are handled.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
