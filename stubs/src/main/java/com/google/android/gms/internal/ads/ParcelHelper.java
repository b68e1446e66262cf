// Stand-in for the Mobile Ads SDK's parcel helper.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public class ParcelHelper {
    public static void recycle(Parcel p) {
        p.recycle();
    }
}
