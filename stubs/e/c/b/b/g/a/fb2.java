// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the SDK's broker.
package e.c.b.b.g.a;

public final class fb2 {
}
