// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): an object handed across the SDK.
package e.c.b.b.e;

public final class b<T> {

    public b(T object) {
    }
}
