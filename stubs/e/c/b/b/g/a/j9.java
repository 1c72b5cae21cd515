// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the mediation adapters' creator.
package e.c.b.b.g.a;

public final class j9 {
}
