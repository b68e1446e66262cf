package app.game;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.meldatec.actors.GameActivityPhotos;

/**
 * Load callback for the photos screen's interstitial; a failed load clears any ad held from
 * before.
 */
public class PhotosAdCallback extends InterstitialAdLoadCallback {
    public final GameActivityPhotos activity;

    public PhotosAdCallback(GameActivityPhotos activity) {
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
        //If the ad is loaded than interstitialAd is
        //set as the loaded ad.
        activity.interstitialAd = ad;
    }
}
