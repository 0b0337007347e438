/*
 * Stand-in for Google's ads SDK, which is not served here: an ad service is not rebuilt, so
 * nothing loads and no ad shows.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
