// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): an ad request and its builder (a).
package e.c.b.b.a;

public final class d_2 {

    public static final class a {

        public d_2 a() {
            return new d_2();
        }
    }
}
