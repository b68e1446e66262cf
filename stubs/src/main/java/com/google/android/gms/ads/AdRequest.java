// Stand-in for the Mobile Ads SDK's AdRequest: a request carries no options.
package com.google.android.gms.ads;

import java.util.Objects;

public class AdRequest {
    public AdRequest(Builder builder) {
        Objects.requireNonNull(builder, "builder");
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
