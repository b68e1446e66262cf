// Stand-in for the Mobile Ads SDK's error logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class AdLog {
    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
