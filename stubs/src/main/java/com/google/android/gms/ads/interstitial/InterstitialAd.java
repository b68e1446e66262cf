// Stand-in for the Mobile Ads SDK's InterstitialAd: loading always succeeds without a network
// call, and showing displays nothing but reports the ad as opened.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdEventRelay;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private AdEventRelay relay;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // The context, ad unit id and request are ignored; onAdFailedToLoad is never called.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void show(Activity activity) {
        if (relay != null) {
            relay.notifyAdOpened();
        }
    }

    public void setFullScreenContentCallback(AdEventRelay relay) {
        this.relay = relay;
    }
}
