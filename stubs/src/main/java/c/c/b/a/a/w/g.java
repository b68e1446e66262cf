// Stand-in for the Mobile Ads SDK's NativeAd base class.
package c.c.b.a.a.w;

public abstract class g {
}
