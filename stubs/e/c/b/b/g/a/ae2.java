// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): what stands in for a session's initialization.
package e.c.b.b.g.a;

public final class ae2 {

    public ae2(wd2 settingManager) {
    }
}
