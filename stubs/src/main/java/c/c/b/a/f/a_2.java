// Stand-in for Play Services' IObjectWrapper: a binder interface that carries an object.
package c.c.b.a.f;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {
    String DESCRIPTOR = "c.c.b.a.f.a_2";

    // Stand-in for IObjectWrapper.Stub.
    public abstract static class a_3 extends Binder implements a_2 {
        public a_3() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static a_2 e0(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            // A binder from elsewhere: wrap it in a proxy that only hands the binder back.
            return () -> binder;
        }
    }
}
