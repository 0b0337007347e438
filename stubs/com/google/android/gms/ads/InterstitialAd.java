/*
 * Stand-in for Google's ads SDK, which is not served here: an ad service is not rebuilt, so
 * nothing loads and no ad shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** No ad ever loads. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
