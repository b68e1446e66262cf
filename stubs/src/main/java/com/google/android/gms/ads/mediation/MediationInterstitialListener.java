// Stand-in for the Mobile Ads SDK's MediationInterstitialListener.
package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;

/**
 * Unlike the SDK interface, onAdClosed is absent.
 */
public interface MediationInterstitialListener {
    void onAdClicked(AbstractAdViewAdapter adapter);

    void onAdOpened(AbstractAdViewAdapter adapter);

    void onAdFailedToLoad(AbstractAdViewAdapter adapter, LoadAdError error);

    void onAdLoaded(AbstractAdViewAdapter adapter);
}
