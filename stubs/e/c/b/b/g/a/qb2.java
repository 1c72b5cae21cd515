// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the SDK's shared objects.
package e.c.b.b.g.a;

public final class qb2 {

    public static final qb2 j = new qb2();
    public final fb2 b = new fb2();
    public final of2 f = new of2();
}
