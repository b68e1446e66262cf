package app.ads;

import c.c.b.a.a.b0.l;
import c.c.b.a.h.a.k00;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Forwards click and open events to the mediation listener, always tagged with the adapter it was
 * built with.
 */
public final class AdEventRelay {
    public final AbstractAdViewAdapter adapter;
    public final l listener;

    public AdEventRelay(AbstractAdViewAdapter adapter, l mediationInterstitialListener) {
        this.adapter = adapter;
        this.listener = mediationInterstitialListener;
    }

    public final void notifyAdClicked() {
        ((k00) this.listener).a(this.adapter);
    }

    public final void notifyAdOpened() {
        ((k00) this.listener).g(this.adapter);
    }
}
