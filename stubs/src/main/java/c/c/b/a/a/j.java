// Stand-in for the Mobile Ads SDK's BaseAdView (obfuscated name): an empty banner frame whose
// load always succeeds, with no network call.
package c.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class j extends FrameLayout {
    private c_2 listener;

    public j(Context context) {
        super(context);
    }

    public j(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void a(f request) {
        // Reported later on the main thread, so a listener set right after this call still hears it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.d();
            }
        });
    }
}
