// Stand-in for the Mobile Ads SDK's InterstitialAdLoadCallback: both outcomes do nothing by default.
package c.c.b.a.a.a0;

import c.c.b.a.a.k;

public abstract class b_2 {
    // The load failed.
    public void a(k error) {
    }

    // The load succeeded; ad is the loaded interstitial.
    public void b(Object ad) {
    }
}
