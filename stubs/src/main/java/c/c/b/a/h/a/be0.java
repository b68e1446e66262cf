// Stand-in for the Mobile Ads SDK's internal ad exception.
package c.c.b.a.h.a;

public class be0 extends Exception {
    public be0(String message, Throwable cause) {
        super(message, cause);
    }

    public static be0 a(String message, Throwable cause) {
        return new be0(message, cause);
    }
}
