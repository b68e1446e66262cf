/*
 * Copies a loaded native ad into plain public fields in a single constructor pass. Each text field
 * and the star rating come from a separate remote call on the ad's source; a RemoteException is
 * logged, that one field becomes null and the remaining reads still run. Images, icon and media
 * content are taken directly from the ad object rather than through remote calls. Both override
 * flags are always set to true, and extras starts as an empty Bundle.
 */
package app.ads;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdLog;
import com.google.android.gms.internal.ads.NativeAdImpl;

import java.util.List;
import java.util.Objects;

public final class NativeAdData {
    public String headline;
    public List images;
    public String body;
    public NativeAd.Image icon;
    public String callToAction;
    public String advertiser;
    /**
     * Boxed so it can be null when the source reports -1 or the remote call fails.
     */
    public Double starRating;
    public String store;
    public String price;
    /**
     * Holds the unwrapped object from the source's IObjectWrapper; stays null if no wrapper is
     * returned or the call fails.
     */
    public Object adObject;
    public boolean overrideImpressionRecording;
    public boolean overrideClickHandling;
    public MediaContent mediaView;
    public Bundle extras = new Bundle();

    /**
     * Only the NativeAdImpl implementation is accepted; any other NativeAd throws ClassCastException at this cast.
     */
    public NativeAdData(NativeAd nativeAd) {
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
        // A null ad passes the cast, so this check makes it fail here with NullPointerException
        // before any source access.
        Objects.requireNonNull(nativeAdImpl);
        String headlineValue;
        try {
            headlineValue = nativeAdImpl.source.getHeadline();
        } catch (RemoteException e) {
            // Logged with an empty message; the field falls back to null and construction
            // continues with the next field.
            AdLog.error("", e);
            headlineValue = null;
        }
        this.headline = headlineValue;
        this.images = nativeAdImpl.images;
        String bodyValue;
        try {
            bodyValue = nativeAdImpl.source.getBody();
        } catch (RemoteException e) {
            AdLog.error("", e);
            bodyValue = null;
        }
        this.body = bodyValue;
        this.icon = nativeAdImpl.icon;
        String callToActionValue;
        try {
            callToActionValue = nativeAdImpl.source.getCallToAction();
        } catch (RemoteException e) {
            AdLog.error("", e);
            callToActionValue = null;
        }
        this.callToAction = callToActionValue;
        String advertiserValue;
        try {
            advertiserValue = nativeAdImpl.source.getAdvertiser();
        } catch (RemoteException e) {
            AdLog.error("", e);
            advertiserValue = null;
        }
        this.advertiser = advertiserValue;
        Double starRatingValue;
        try {
            double rating = nativeAdImpl.source.getStarRating();
            // -1 means that no rating is available
            if (rating != -1.0) {
                // For example a rating of 4.5 is kept as Double 4.5, while -1.0 becomes null.
                starRatingValue = rating;
            } else {
                starRatingValue = null;
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
            starRatingValue = null;
        }
        this.starRating = starRatingValue;
        String storeValue;
        try {
            storeValue = nativeAdImpl.source.getStore();
        } catch (RemoteException e) {
            AdLog.error("", e);
            storeValue = null;
        }
        this.store = storeValue;
        String priceValue;
        try {
            priceValue = nativeAdImpl.source.getPrice();
        } catch (RemoteException e) {
            AdLog.error("", e);
            priceValue = null;
        }
        this.price = priceValue;
        // Starts as null because the catch block does not assign it, so a failed call leaves the
        // field null.
        Object adObjectValue = null;
        try {
            IObjectWrapper wrapped = nativeAdImpl.source.getAdObject();
            if (wrapped != null) {
                adObjectValue = ObjectWrapper.unwrap(wrapped);
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        this.adObject = adObjectValue;
        // Set without consulting the source, so these are true for every instance.
        this.overrideClickHandling = true;
        this.overrideImpressionRecording = true;
        try {
            // getVideoController() is called twice as separate remote calls. The controller is
            // attached to mediaContent only when present, but mediaContent becomes mediaView
            // either way.
            if (nativeAdImpl.source.getVideoController() != null) {
                nativeAdImpl.mediaContent.setVideoController(nativeAdImpl.source.getVideoController());
            }
        } catch (RemoteException e) {
            AdLog.error("Exception occurred while getting video controller", e);
        }
        this.mediaView = nativeAdImpl.mediaContent;
    }
}
