// Stand-in for the Mobile Ads SDK's AdListener: callbacks for banner events.
package com.google.android.gms.ads;

public class AdListener {
    // Called when an ad has loaded.
    public void onAdLoaded() {
    }
}
