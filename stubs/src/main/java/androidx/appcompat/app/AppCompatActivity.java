// Stand-in for AppCompat's AppCompatActivity: a framework Activity with a small delegate and a
// wrapped action bar.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    private final Delegate delegate = new Delegate();
    private ActionBar actionBar;

    public Delegate getDelegate() {
        return delegate;
    }

    public ActionBar getSupportActionBar() {
        if (actionBar == null) {
            // This is always a non-null wrapper, even without a framework bar, whereas AppCompat's
            // getSupportActionBar returns null when there is none.
            actionBar = new ActionBar(getActionBar());
        }
        return actionBar;
    }

    // Stand-in for AppCompatDelegate.
    public class Delegate {
        public boolean requestWindowFeature(int featureId) {
            return AppCompatActivity.this.requestWindowFeature(featureId);
        }
    }
}
