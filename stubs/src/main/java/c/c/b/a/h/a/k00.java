// Stand-in for the Mobile Ads SDK's mediation interstitial listener: logs each event it gets.
package c.c.b.a.h.a;

import android.util.Log;

import c.c.b.a.a.b0.l;
import c.c.b.a.a.k;

import com.google.ads.mediation.AbstractAdViewAdapter;

public class k00 implements l {
    public void a(AbstractAdViewAdapter adapter) {
        Log.i("Ads", "Ad clicked: " + adapter);
    }

    public void g(AbstractAdViewAdapter adapter) {
        Log.i("Ads", "Ad opened: " + adapter);
    }

    public void d(AbstractAdViewAdapter adapter, k error) {
        Log.i("Ads", "Ad failed to load: " + adapter + ", " + error);
    }

    public void f(AbstractAdViewAdapter adapter) {
        Log.i("Ads", "Ad loaded: " + adapter);
    }
}
