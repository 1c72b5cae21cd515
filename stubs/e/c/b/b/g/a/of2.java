// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the SDK's flags; every flag is on.
package e.c.b.b.g.a;

import android.content.Context;

public final class of2 {

    public static final String p2 = "initialization";

    public static void a(Context context) {
    }

    public Boolean a(String flag) {
        return Boolean.TRUE;
    }
}
