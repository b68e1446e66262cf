// Stand-in for Material's AnimationUtils: shared interpolators.
package c.c.b.b.c;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class a_2 {
    public static final TimeInterpolator a = new LinearInterpolator();
    public static final TimeInterpolator d = new DecelerateInterpolator();
}
