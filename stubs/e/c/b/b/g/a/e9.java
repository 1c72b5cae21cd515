// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the SDK's set-up with the app id.
package e.c.b.b.g.a;

import android.content.Context;

public final class e9 {

    public static e9 b;

    public void b(Context context, String appId) {
    }
}
