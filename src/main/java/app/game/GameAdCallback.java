package app.game;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.meldatec.actors.GameActivity;

/**
 * Load callback for the game screen's interstitial; a failed load clears any ad held from before.
 */
public class GameAdCallback extends InterstitialAdLoadCallback {
    public final GameActivity activity;

    public GameAdCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        //If the ad is not loaded then interstitialAd is
        //set to null.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        //If the ad is loaded then interstitialAd is
        //set to the loaded ad.
        activity.interstitialAd = ad;
    }
}
