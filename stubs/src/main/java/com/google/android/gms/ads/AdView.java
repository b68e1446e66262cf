// Stand-in for the Mobile Ads SDK's AdView under its public name; the work is in c.c.b.a.a.j.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import c.c.b.a.a.j;

public class AdView extends j {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }
}
