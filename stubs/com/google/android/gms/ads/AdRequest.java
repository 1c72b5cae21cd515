// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): an ad request and its builder.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        /**
         * Builds an empty request; the library's builder can also add keywords and test devices.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
