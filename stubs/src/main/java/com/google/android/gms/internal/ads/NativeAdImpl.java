// Stand-in for the Mobile Ads SDK's native ad implementation: wraps a remote ad source plus its
// images, icon and media content.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public class NativeAdImpl extends NativeAd {
    public final Source source;
    public final List<?> images;
    public final NativeAd.Image icon;
    public final MediaContent mediaContent;

    public NativeAdImpl(Source source, List<?> images, NativeAd.Image icon, MediaContent mediaContent) {
        this.source = source;
        this.images = images;
        this.icon = icon;
        this.mediaContent = mediaContent;
    }

    // The remote ad; every getter is a remote call.
    public interface Source {
        String getHeadline() throws RemoteException;

        String getBody() throws RemoteException;

        String getCallToAction() throws RemoteException;

        String getAdvertiser() throws RemoteException;

        double getStarRating() throws RemoteException;      // -1 when none

        String getStore() throws RemoteException;

        String getPrice() throws RemoteException;

        IObjectWrapper getAdObject() throws RemoteException;   // wrapped ad object

        Object getVideoController() throws RemoteException;
    }
}
