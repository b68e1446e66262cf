// Stand-in for AndroidX ViewCompat: forwards to the framework View methods.
package b.i.j;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class w {
    public static final AtomicInteger a = new AtomicInteger(1);

    public static class g {
        public static boolean c(View v) {
            return v.isLaidOut();
        }
    }

    public static class e {
        public static int e(View v) {
            return v.getPaddingEnd();
        }

        public static int f(View v) {
            return v.getPaddingStart();
        }

        public static void k(View v, int start, int top, int end, int bottom) {
            v.setPaddingRelative(start, top, end, bottom);
        }
    }
}
