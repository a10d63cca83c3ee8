// Stand-in for the Akamai MAP SDK: the content scope of a feed item (stored by name).
package com.akamai.android.sdk.internal;

public enum MapScope {
    VIDEO
}
