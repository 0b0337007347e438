/*
 * Stand-in for Google's ads SDK, which is not served here: an ad service is not rebuilt, so
 * nothing loads and no ad shows.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Keeps the banner's place in a layout, empty. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
