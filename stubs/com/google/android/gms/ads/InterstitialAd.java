// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the interstitial. It fetches no ad: a load finishes later on
// the main looper and tells the listener; showing it shows the banner's plain placeholder.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    // The ad unit id: the stand-in fetches nothing with it.
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // The load always succeeds here; the library can fail and call onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        AdView placeholder = new AdView(context, null);
        placeholder.loadAd(null);
        // Dismissing this dialog calls no onAdClosed, as the library would.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.show();
    }
}
