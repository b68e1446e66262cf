// Stand-in for the Mobile Ads SDK's mediation interstitial listener: logs each event it gets.
package com.google.android.gms.internal.ads;

import android.util.Log;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public class LoggingInterstitialListener implements MediationInterstitialListener {
    @Override
    public void onAdClicked(AbstractAdViewAdapter adapter) {
        Log.i("Ads", "Ad clicked: " + adapter);
    }

    @Override
    public void onAdOpened(AbstractAdViewAdapter adapter) {
        Log.i("Ads", "Ad opened: " + adapter);
    }

    @Override
    public void onAdFailedToLoad(AbstractAdViewAdapter adapter, LoadAdError error) {
        Log.i("Ads", "Ad failed to load: " + adapter + ", " + error);
    }

    @Override
    public void onAdLoaded(AbstractAdViewAdapter adapter) {
        Log.i("Ads", "Ad loaded: " + adapter);
    }
}
