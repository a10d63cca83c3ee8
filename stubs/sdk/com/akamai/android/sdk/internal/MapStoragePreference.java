// Stand-in for the Akamai MAP SDK: where a feed item's media is stored (stored by name).
package com.akamai.android.sdk.internal;

public enum MapStoragePreference {
    PCD_DEFAULT
}
