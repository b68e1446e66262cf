package app.ads;

import android.os.Bundle;
import android.os.RemoteException;

import c.c.b.a.a.s;
import c.c.b.a.a.w.g;
import c.c.b.a.h.a.at;
import c.c.b.a.h.a.v90;

import java.util.List;
import java.util.Objects;

/**
 * Copy of a native ad's fields, taken once at construction; later changes to the source ad are not
 * reflected.
 */
public final class NativeAdData {
    public String headline;
    public List images;
    public String body;
    public c.c.b.a.a.w.c_2 icon;
    public String callToAction;
    public String advertiser;
    public Double starRating;
    public String store;
    public String price;
    public Object adObject;
    public boolean overrideImpressionRecording;
    public boolean overrideClickHandling;
    public s mediaView;
    public Bundle extras = new Bundle();

    /**
     * Only the at implementation is accepted; any other g throws ClassCastException at this cast.
     */
    public NativeAdData(g nativeAd) {
        at niad = (at) nativeAd;
        Objects.requireNonNull(niad);
        String headlineValue;
        // Each getter is a remote call; a RemoteException is logged and leaves that field null, so
        // one failure does not stop the rest.
        try {
            headlineValue = niad.a.q();
        } catch (RemoteException e) {
            v90.e("", e);
            headlineValue = null;
        }
        this.headline = headlineValue;
        this.images = niad.b;
        String bodyValue;
        try {
            bodyValue = niad.a.o();
        } catch (RemoteException e) {
            v90.e("", e);
            bodyValue = null;
        }
        this.body = bodyValue;
        this.icon =  niad.c_4;
        String callToActionValue;
        try {
            callToActionValue = niad.a.l();
        } catch (RemoteException e) {
            v90.e("", e);
            callToActionValue = null;
        }
        this.callToAction = callToActionValue;
        String advertiserValue;
        try {
            advertiserValue = niad.a.k();
        } catch (RemoteException e) {
            v90.e("", e);
            advertiserValue = null;
        }
        this.advertiser = advertiserValue;
        Double starRatingValue;
        try {
            // -1.0 is read as no rating and becomes null, while 0.0 is kept as a real rating.
            double rating = niad.a.b();
            // -1 means that no rating is available
            if (rating != -1.0) {
                starRatingValue = rating;
            } else {
                starRatingValue = null;
            }
        } catch (RemoteException e) {
            v90.e("", e);
            starRatingValue = null;
        }
        this.starRating = starRatingValue;
        String storeValue;
        try {
            storeValue = niad.a.G();
        } catch (RemoteException e) {
            v90.e("", e);
            storeValue = null;
        }
        this.store = storeValue;
        String priceValue;
        try {
            priceValue = niad.a.s();
        } catch (RemoteException e) {
            v90.e("", e);
            priceValue = null;
        }
        this.price = priceValue;
        Object adObjectValue = null;
        try {
            // The wrapped object is unwrapped only when present; if it is absent or the call
            // fails, adObject stays null.
            c.c.b.a.f.a_2 wrapped = niad.a.m();
            if (wrapped != null) {
                adObjectValue = c.c.b.a.f.b_2.n0(wrapped);
            }
        } catch (RemoteException e) {
            v90.e("", e);
        }
        this.adObject = adObjectValue;
        // Both overrides are always set to true, whatever the source ad reports.
        this.overrideClickHandling = true;
        this.overrideImpressionRecording = true;
        try {
            // f() is called twice as separate remote calls. The controller is attached to d only
            // when present, but d becomes mediaView either way.
            if (niad.a.f() != null) {
                niad.d.a(niad.a.f());
            }
        } catch (RemoteException e) {
            v90.e("Exception occurred while getting video controller", e);
        }
        this.mediaView = niad.d;
    }
}
