// Stand-in for the Mobile Ads SDK's error logger.
package c.c.b.a.h.a;

import android.util.Log;

public class v90 {
    public static void e(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
