// Stand-in for AndroidX ViewCompat: forwards to the framework View methods.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static boolean isLaidOut(View v) {
        return v.isLaidOut();
    }

    public static int getPaddingEnd(View v) {
        return v.getPaddingEnd();
    }

    public static int getPaddingStart(View v) {
        return v.getPaddingStart();
    }

    public static void setPaddingRelative(View v, int start, int top, int end, int bottom) {
        v.setPaddingRelative(start, top, end, bottom);
    }
}
