/*
 * Static helpers that build strings by concatenation, read a binder interface from a Parcel, and
 * create logged or formatted ad exceptions. None keeps state; each returns a new value or the text
 * of the passed StringBuilder after appending. PlayerDatabase uses concatInt to build its level
 * query.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.AdException;
import com.google.android.gms.internal.ads.AdLog;
import com.google.android.gms.internal.ads.ParcelHelper;

import org.xmlpull.v1.XmlPullParser;

public class ResourceNameBuilder {
    /**
     * Shifts by shift, scales by scale, then offsets by offset; for example (5, 2, 3, 1) gives
     * (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleValue(float value, float shift, float scale, float offset) {
        return ((value - shift) * scale) + offset;
    }
    /**
     * Logs the message and exception, but the returned RemoteException carries neither; the caller
     * decides whether to throw it.
     */
    public static RemoteException logAndCreateRemoteException(String message, Throwable exception) {
        AdLog.error(message, exception);
        return new RemoteException();
    }
    public static String concatThree(String s, String s2, String s3) {
        return s + s2 + s3;
    }
    /**
     * Appends to the caller's builder, so sb keeps the added text after the call; the returned
     * String is a snapshot of it.
     */
    public static String appendTwo(StringBuilder sb, String s, String s2) {
        sb.append(s);
        sb.append(s2);
        return sb.toString();
    }
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String s) {
        sb.append(parser.getPositionDescription());
        sb.append(s);
        return sb.toString();
    }
    /**
     * Returns a fresh builder already holding str; a null str is appended as the text null.
     */
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
    public static StringBuilder concatFive(String s, String s2, String s3, String s4, String s5) {
        return new StringBuilder().append(s).append(s2).append(s3).append(s4).append(s5);
    }
    /**
     * The parcel is recycled after reading, so the caller must not use in afterward.
     */
    public static IObjectWrapper readBinderInterface(Parcel in) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(in.readStrongBinder());
        in.recycle();
        return result;
    }
    public static String appendViewDescription(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }
    /**
     * Reads from in and hands the second parcel to ParcelHelper.recycle; in itself is not recycled here.
     */
    public static IObjectWrapper readBinderInterfaceRecycle(Parcel in, Parcel parcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(in.readStrongBinder());
        ParcelHelper.recycle(parcel);
        return result;
    }
    /**
     * Builds the message by plain concatenation, for example ("id ", 42, " failed") gives "id 42
     * failed".
     */
    public static AdException newAdError(String prefix, long number, String suffix, Throwable exception) {
        return AdException.create(prefix + number + suffix, exception);
    }
    public static String concat(String s, String s2) {
        return s + s2;
    }
    /**
     * PlayerDatabase passes ("SELECT * FROM actors where id <= ", 50) here, giving a query that
     * ends in "id <= 50".
     */
    public static String concatInt(String s, int i) {
        return s + i;
    }
    public static String concatLong(String s, long l) {
        return s + l;
    }
    public static String concatWithObject(String s, Fragment object, String s2) {
        return s + object + s2;
    }
}
