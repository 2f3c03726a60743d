// Stand-in for the ad library's banner sizes: only the standard banner, which no ad service reads.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
