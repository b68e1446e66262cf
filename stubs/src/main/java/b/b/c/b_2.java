// Stand-in for AppCompat's ActionBarDrawerToggle: ties the action bar's home button to a
// DrawerLayout.
package b.b.c;

import android.app.ActionBar;
import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

public class b_2 {
    public boolean e = true;
    public final Indicator a;
    private final Activity activity;
    private final DrawerLayout drawer;
    private final int openDescRes;
    private final int closeDescRes;

    public b_2(Activity activity, DrawerLayout drawer, int openDescRes, int closeDescRes) {
        this.activity = activity;
        this.drawer = drawer;
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
        this.a = new Indicator();
    }

    public void f() {
        a.e();
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            // The description names what a tap on home will do next.
            bar.setHomeActionContentDescription(drawer.isOpen() ? closeDescRes : openDescRes);
        }
    }

    public void g() {
        if (drawer.isOpen()) {
            drawer.c(true);
        } else {
            drawer.open();
        }
        f();
    }

    // Stand-in for the toggle's activity delegate, which owns the home/up indicator.
    public class Indicator {
        public void e() {
            ActionBar bar = activity.getActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
}
