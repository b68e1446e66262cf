// Stand-in for the Mobile Ads SDK's AdRequest (obfuscated name): a request carries no options.
package c.c.b.a.a;

import java.util.Objects;

public class f {
    public f(a_2 builder) {
        Objects.requireNonNull(builder, "builder");
    }

    // Stand-in for AdRequest.Builder.
    public static class a_2 {
        public a_2() {
        }
    }
}
