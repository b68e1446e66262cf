/*
 * Stores the result of an interstitial load in MainActivity's static interstitialAd: the loaded ad
 * on success, null on failure, so a failed load clears any earlier ad.
 */
package app.game;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.meldatec.actors.MainActivity;

public class MainAdCallback extends InterstitialAdLoadCallback {
    public MainAdCallback(MainActivity unused) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Handle the error
        MainActivity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        MainActivity.interstitialAd = ad;
    }
}
