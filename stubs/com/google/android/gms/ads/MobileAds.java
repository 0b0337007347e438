/*
 * Stand-in for Google's ads SDK, which is not served here: an ad service is not rebuilt, so
 * nothing loads and no ad shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
