// Stand-in for the Mobile Ads SDK's InterstitialAd under its obfuscated name; the work is in
// com.google.android.gms.ads.interstitial.InterstitialAd.
package c.c.b.a.a.a0;

import android.app.Activity;
import android.content.Context;

import app.ads.AdEventRelay;

import c.c.b.a.a.f;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class a_2 extends InterstitialAd {
    public static void b(Context context, String adUnitId, f request, b_2 callback) {
        InterstitialAd.load(context, adUnitId, request, callback);
    }

    public void e(Activity activity) {
        show(activity);
    }

    public void c(AdEventRelay relay) {
        this.relay = relay;
    }
}
