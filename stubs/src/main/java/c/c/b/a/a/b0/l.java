// Stand-in for the Mobile Ads SDK's MediationInterstitialListener.
package c.c.b.a.a.b0;

public interface l {
}
