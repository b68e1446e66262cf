package app.ads;

import c.c.b.a.a.b0.l;
import c.c.b.a.a.k;
import c.c.b.a.h.a.k00;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Passes interstitial load results from the ad loader on to the mediation listener for one
 * adapter.
 */
public final class InterstitialAdListener extends c.c.b.a.a.a0.b_2 {
    public final AbstractAdViewAdapter adapter;
    public final l listener;

    public InterstitialAdListener(AbstractAdViewAdapter adapter, l mediationInterstitialListener) {
        this.adapter = adapter;
        this.listener = mediationInterstitialListener;
    }

    @Override
    public final void a(k adError) {
        ((k00) this.listener).d(this.adapter, adError);
    }

    @Override
    public final void b(Object obj) {
        c.c.b.a.a.a0.a_2 interstitialAd = (c.c.b.a.a.a0.a_2) obj;
        // The ad is stored and its event relay registered before f() reports the load, so both are
        // in place once the listener reacts.
        this.adapter.mInterstitialAd = interstitialAd;
        interstitialAd.c(new AdEventRelay(this.adapter, this.listener));
        ((k00) this.listener).f(this.adapter);
    }
}
