// Stand-in for the ad service's banner size (ads are not rebuilt here): only the size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Only the height is kept; the library's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
