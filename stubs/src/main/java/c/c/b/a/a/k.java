// Stand-in for the Mobile Ads SDK's LoadAdError (obfuscated name): an error code and message.
package c.c.b.a.a;

public class k {
    public final int code;
    public final String message;

    public k(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Ad load error " + code + ": " + message;
    }
}
