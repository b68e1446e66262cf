// Stand-in for the Mobile Ads SDK's parcel helper.
package c.c.b.a.h.a;

import android.os.Parcel;

public class ug {
    public static void b(Parcel p) {
        p.recycle();
    }
}
