// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the listener of the SDK's initialization.
package e.c.b.b.g.a;

import android.content.Context;

public final class yd2 {

    public yd2(wd2 settingManager, Context context) {
    }
}
