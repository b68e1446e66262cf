// Stand-in for Material's AnimatorSetCompat: plays animators together.
package com.google.android.material.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

public class AnimatorSetCompat {
    public static void playTogether(AnimatorSet set, List<Animator> list) {
        set.playTogether(list);
    }
}
