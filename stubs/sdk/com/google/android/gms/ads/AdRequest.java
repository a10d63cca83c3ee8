// Stand-in for the Google Mobile Ads SDK (20.x API): the base ad request and its error codes.
package com.google.android.gms.ads;

/** An ad request. The stand-in never reaches an ad server, so every request ends in "no fill". */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
}
