// Stand-in for the Mobile Ads SDK's InterstitialAd: loading always succeeds without a network
// call, and showing displays nothing but reports the ad as opened.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdEventRelay;

import c.c.b.a.a.f;

public class InterstitialAd {
    protected AdEventRelay relay;

    public static void load(Context context, String adUnitId, f request, c.c.b.a.a.a0.b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(new c.c.b.a.a.a0.a_2()));
    }

    public void show(Activity activity) {
        if (relay != null) {
            relay.notifyAdOpened();
        }
    }
}
