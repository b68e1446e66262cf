// Stand-in for the Mobile Ads SDK's AdListener (obfuscated name): callbacks for banner events.
package c.c.b.a.a;

public class c_2 {
    // Called when an ad has loaded.
    public void d() {
    }
}
