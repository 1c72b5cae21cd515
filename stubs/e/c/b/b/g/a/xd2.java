// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): an interstitial's loader.
package e.c.b.b.g.a;

public final class xd2 {

    public ec2 e_3;
}
