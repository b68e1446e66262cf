// Stand-in for the Mobile Ads SDK's AdRequest under its public name; the work is in c.c.b.a.a.f.
package com.google.android.gms.ads;

import c.c.b.a.a.f;

public class AdRequest extends f {
    public AdRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends f.a_2 {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
