/*
 * Receives the outcome of an interstitial load and reports it to the mediation listener on behalf
 * of the adapter. A failure is passed straight through, while a success stores the ad on the
 * adapter and attaches an AdEventRelay built from the same adapter and listener pair. That relay
 * carries later click and open events to the same listener.
 */
package app.ads;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class InterstitialAdListener extends InterstitialAdLoadCallback {
    public final AbstractAdViewAdapter adapter;
    public final MediationInterstitialListener listener;

    public InterstitialAdListener(AbstractAdViewAdapter adapter, MediationInterstitialListener mediationInterstitialListener) {
        this.adapter = adapter;
        this.listener = mediationInterstitialListener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // The LoadAdError reaches the listener unchanged, tagged with this adapter.
        this.listener.onAdFailedToLoad(this.adapter, adError);
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored and its event relay registered before onAdLoaded reports the load, so
        // both are in place once the listener reacts.
        this.adapter.mInterstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new AdEventRelay(this.adapter, this.listener));
        this.listener.onAdLoaded(this.adapter);
    }
}
