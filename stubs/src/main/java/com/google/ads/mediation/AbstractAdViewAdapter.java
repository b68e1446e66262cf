// Stand-in for the Mobile Ads SDK's AbstractAdViewAdapter: holds the interstitial it loaded.
package com.google.ads.mediation;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AbstractAdViewAdapter {
    public InterstitialAd mInterstitialAd;
}
