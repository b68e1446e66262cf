// Stand-in for AppCompat's ActionBarDrawerToggle: ties the action bar's home button to a
// DrawerLayout.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle {
    public boolean drawerIndicatorEnabled = true;
    public final Delegate activityImpl;
    private final Activity activity;
    private final DrawerLayout drawer;
    private final int openDescRes;
    private final int closeDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, int openDescRes, int closeDescRes) {
        this.activity = activity;
        this.drawer = drawer;
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
        this.activityImpl = new Delegate();
    }

    public void syncState() {
        // This runs whatever drawerIndicatorEnabled holds, whereas AppCompat's syncState leaves
        // the indicator alone when the drawer indicator is disabled.
        activityImpl.showUpIndicator();
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            // The description names what a tap on home will do next.
            bar.setHomeActionContentDescription(drawer.isOpen() ? closeDescRes : openDescRes);
        }
    }

    public void toggle() {
        if (drawer.isOpen()) {
            drawer.closeDrawers();
        } else {
            drawer.open();
        }
        syncState();
    }

    // Stand-in for the toggle's activity delegate, which owns the home/up indicator.
    public class Delegate {
        public void showUpIndicator() {
            ActionBar bar = activity.getActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
}
