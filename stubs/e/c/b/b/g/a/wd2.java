// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the SDK's settings manager.
package e.c.b.b.g.a;

public final class wd2 {

    public static final Object f = new Object();
    private static wd2 instance;
    public tc2 a_4;
    public ae2 d;

    public static wd2 b() {
        if (instance == null) {
            instance = new wd2();
        }
        return instance;
    }

    // The SDK's version.
    public String a() {
        return "0";
    }
}
