// Stand-in for the Mobile Ads SDK's NativeAd base class and its Image (used for the ad's icon).
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
    public static class Image {
    }
}
