// Stand-in for Play Services' ObjectWrapper: wraps an object so it can travel as an IObjectWrapper.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public class ObjectWrapper extends IObjectWrapper.Stub {
    private final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static Object unwrap(IObjectWrapper wrapper) {
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper) wrapper).wrapped;
        }
        // Unlike Play Services' reflective field read, only local ObjectWrapper binders unwrap
        // here.
        IBinder binder = wrapper.asBinder();
        IInterface local = binder != null ? binder.queryLocalInterface(DESCRIPTOR) : null;
        if (local instanceof ObjectWrapper) {
            return ((ObjectWrapper) local).wrapped;
        }
        throw new IllegalArgumentException("Not an object wrapper: " + wrapper);
    }
}
