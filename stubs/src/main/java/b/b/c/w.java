// Stand-in for AppCompat's action bar: forwards to the framework ActionBar, doing nothing when
// the activity has none.
package b.b.c;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class w {
    public final Backgrounds d;
    public final Title e;

    public w(ActionBar bar) {
        this.d = new Backgrounds(bar);
        this.e = new Title(bar);
    }

    public static class Backgrounds {
        private final ActionBar bar;

        public Backgrounds(ActionBar bar) {
            this.bar = bar;
        }

        public void setPrimaryBackground(Drawable drawable) {
            if (bar != null) {
                bar.setBackgroundDrawable(drawable);
            }
        }

        public void setStackedBackground(Drawable drawable) {
            if (bar != null) {
                bar.setStackedBackgroundDrawable(drawable);
            }
        }
    }

    public static class Title {
        private final ActionBar bar;

        public Title(ActionBar bar) {
            this.bar = bar;
        }

        public void setTitle(CharSequence title) {
            if (bar != null) {
                bar.setTitle(title);
            }
        }
    }
}
