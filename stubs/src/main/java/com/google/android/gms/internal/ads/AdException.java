// Stand-in for the Mobile Ads SDK's internal ad exception.
package com.google.android.gms.internal.ads;

public class AdException extends Exception {
    public AdException(String message, Throwable cause) {
        super(message, cause);
    }

    public static AdException create(String message, Throwable cause) {
        return new AdException(message, cause);
    }
}
