// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the SDK's set-up with the app id; it fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    /**
     * Does nothing here; the library starts the SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
