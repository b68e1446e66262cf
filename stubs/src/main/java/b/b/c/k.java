// Stand-in for AppCompat's AppCompatActivity: a framework Activity with a small delegate and a
// wrapped action bar.
package b.b.c;

import android.app.Activity;

public class k extends Activity {
    private final Delegate delegate = new Delegate();
    private w actionBar;

    public Delegate s() {
        return delegate;
    }

    public w t() {
        if (actionBar == null) {
            actionBar = new w(getActionBar());
        }
        return actionBar;
    }

    // Stand-in for AppCompatDelegate.
    public class Delegate {
        public boolean u(int featureId) {
            return requestWindowFeature(featureId);
        }
    }
}
