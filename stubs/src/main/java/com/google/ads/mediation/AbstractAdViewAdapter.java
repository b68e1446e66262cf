// Stand-in for the Mobile Ads SDK's AbstractAdViewAdapter: holds the interstitial it loaded.
package com.google.ads.mediation;

public class AbstractAdViewAdapter {
    public c.c.b.a.a.a0.a_2 mInterstitialAd;
}
