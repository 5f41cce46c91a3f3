/*
 * Stand-in for the Google Mobile Ads SDK's request: it holds only what the pages call and carries
 * nothing, since the stand-in asks no server.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
