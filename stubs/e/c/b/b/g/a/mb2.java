// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): what makes the SDK's settings service.
package e.c.b.b.g.a;

import android.content.Context;

public final class mb2 {

    public mb2(fb2 broker, Context context) {
    }

    public tc2 b(Context context, boolean remote) {
        return new tc2();
    }
}
