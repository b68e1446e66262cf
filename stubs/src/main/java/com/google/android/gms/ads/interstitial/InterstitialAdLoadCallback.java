// Stand-in for the Mobile Ads SDK's InterstitialAdLoadCallback: both outcomes do nothing by default.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    // The load failed.
    public void onAdFailedToLoad(LoadAdError error) {
    }

    // The load succeeded; ad is the loaded interstitial.
    public void onAdLoaded(InterstitialAd ad) {
    }
}
