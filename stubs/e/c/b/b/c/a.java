// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the SDK's log.
package e.c.b.b.c;

import android.util.Log;

public final class a {

    private static final String TAG = "Ads";

    public static void Y2(String message) {
        Log.i(TAG, message);
    }

    public static void G2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void Q2(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
