// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the interstitial. It fetches no ad: a load finishes later on
// the main looper and tells the listener; showing it shows a plain placeholder.
package e.c.b.b.a;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import e.c.b.b.g.a.ec2;
import e.c.b.b.g.a.xd2;

public final class i_2 {

    public final xd2 a_4 = new xd2();
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public i_2(Context context) {
        this.context = context;
    }

    // The ad unit id: the stand-in fetches nothing with it.
    public void c(String adUnitId) {
    }

    // Loads the ad.
    public void a(d_2 request) {
        a_4.e_3 = new ec2() {
            @Override
            public boolean k0() {
                return loaded;
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void b(AdListener listener) {
        this.listener = listener;
    }

    // Shows the loaded ad.
    public void e() {
        if (!loaded) {
            return;
        }
        AdView placeholder = new AdView(context, null);
        placeholder.a(null);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.show();
    }
}
