// Stand-in for Play Services' ObjectWrapper: wraps an object so it can travel as an a_2.
package c.c.b.a.f;

import android.os.IBinder;
import android.os.IInterface;

public class b_2 extends a_2.a_3 {
    private final Object wrapped;

    public b_2(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static Object n0(a_2 wrapper) {
        if (wrapper instanceof b_2) {
            return ((b_2) wrapper).wrapped;
        }
        IBinder binder = wrapper.asBinder();
        IInterface local = binder != null ? binder.queryLocalInterface(DESCRIPTOR) : null;
        if (local instanceof b_2) {
            return ((b_2) local).wrapped;
        }
        throw new IllegalArgumentException("Not an object wrapper: " + wrapper);
    }
}
