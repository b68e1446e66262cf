package app.game;

import c.c.b.a.a.k;

import com.meldatec.actors.MainActivity;

/**
 * The ad is kept in a static field of MainActivity, so the activity argument is never read.
 */
public class MainAdCallback extends c.c.b.a.a.a0.b_2 {
    public MainAdCallback(MainActivity unused) {
    }

    @Override
    public void a(k adError) {
        // Handle the error
        MainActivity.interstitialAd = null;
    }

    @Override
    public void b(Object object) {
        MainActivity.interstitialAd = (c.c.b.a.a.a0.a_2) object;
    }
}
