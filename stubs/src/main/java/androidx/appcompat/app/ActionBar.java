// Stand-in for AppCompat's ActionBar: forwards to the framework ActionBar, doing nothing when the
// activity has none.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (bar != null) {
            bar.setBackgroundDrawable(drawable);
        }
    }

    public void setStackedBackgroundDrawable(Drawable drawable) {
        if (bar != null) {
            bar.setStackedBackgroundDrawable(drawable);
        }
    }

    public void setTitle(CharSequence title) {
        if (bar != null) {
            bar.setTitle(title);
        }
    }
}
