// Stand-in for the Mobile Ads SDK's native ad implementation: wraps a remote ad source plus its
// images, icon and media view.
package c.c.b.a.h.a;

import android.os.RemoteException;

import c.c.b.a.a.s;
import c.c.b.a.a.w.c_2;
import c.c.b.a.a.w.g;

import java.util.List;

public class at extends g {
    public final Source a;
    public final List<?> b;
    public final c_2 c_4;
    public final s d;

    public at(Source a, List<?> b, c_2 c_4, s d) {
        this.a = a;
        this.b = b;
        this.c_4 = c_4;
        this.d = d;
    }

    // The remote ad; every getter is a remote call.
    public interface Source {
        String q() throws RemoteException;      // headline

        String o() throws RemoteException;      // body

        String l() throws RemoteException;      // call to action

        String k() throws RemoteException;      // advertiser

        double b() throws RemoteException;      // star rating, -1 when none

        String G() throws RemoteException;      // store

        String s() throws RemoteException;      // price

        c.c.b.a.f.a_2 m() throws RemoteException;   // wrapped ad object

        Object f() throws RemoteException;      // video controller
    }
}
