/*
 * Forwards click and open events of a loaded interstitial to the mediation listener, always naming
 * the stored adapter as the source; InterstitialAdListener creates one for each ad it loads.
 */
package app.ads;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class AdEventRelay {
    public final AbstractAdViewAdapter adapter;
    public final MediationInterstitialListener listener;

    public AdEventRelay(AbstractAdViewAdapter adapter, MediationInterstitialListener mediationInterstitialListener) {
        this.adapter = adapter;
        this.listener = mediationInterstitialListener;
    }

    public final void notifyAdClicked() {
        this.listener.onAdClicked(this.adapter);
    }

    public final void notifyAdOpened() {
        this.listener.onAdOpened(this.adapter);
    }
}
