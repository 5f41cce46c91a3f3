/*
 * Stand-in for the Google Mobile Ads SDK, which this build cannot get and an ad service is not
 * rebuilt: it holds only what the pages call and opens no connection.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to set up: the stand-in has no service to reach. */
    public static void initialize(Context context, String applicationCode) {
    }
}
