// Stand-in for the Mobile Ads SDK's NativeAd.Image (used for the ad's icon).
package c.c.b.a.a.w;

public class c_2 {
}
