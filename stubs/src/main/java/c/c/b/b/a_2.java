// Stand-in for Material's small helpers: large-font check and playing animators together.
package c.c.b.b;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;

import java.util.List;

public class a_2 {
    public static boolean j(Context c) {
        return c.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static void p(AnimatorSet set, List<Animator> list) {
        set.playTogether(list);
    }
}
