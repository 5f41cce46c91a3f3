/*
 * Stand-in for the Google Mobile Ads SDK's banner size: only the size the pages ask for.
 */
package com.google.android.gms.ads;

public class AdSize {

    /** As wide as the screen; the height is the one the layout gives. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
