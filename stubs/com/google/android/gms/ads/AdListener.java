// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): an ad's listener.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the library's listener also has onAdFailedToLoad and onAdClosed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
