/*
 * Reacts only to the load callback and shows the activity's interstitial as soon as it is ready;
 * other ad events keep AdListener's empty defaults.
 */
package app.web.support;

import com.google.android.gms.ads.AdListener;

import pelverex.com.webapp.WebActivity;

// The interstitial's listener: shows the ad once it has loaded.
public class InterstitialListener extends AdListener {

    private final WebActivity activity;

    public InterstitialListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }
}
