package app.game;

import c.c.b.a.a.k;

import com.meldatec.actors.GameActivityPhotos;

/**
 * Load callback for the photos screen's interstitial; a failed load clears any ad held from
 * before.
 */
public class PhotosAdCallback extends c.c.b.a.a.a0.b_2 {
    public final GameActivityPhotos activity;

    public PhotosAdCallback(GameActivityPhotos activity) {
        this.activity = activity;
    }

    @Override
    public void a(k kVar) {
        //If the ad is not loaded then interstitialAd is
        //set to null.
        activity.interstitialAd = null;
    }

    /**
     * The loaded object is cast to a_2; any other type throws ClassCastException.
     */
    @Override
    public void b(Object obj) {
        //If the ad is loaded than interstitialAd is
        //set as the loaded ad.
        activity.interstitialAd = (c.c.b.a.a.a0.a_2) obj;
    }
}
