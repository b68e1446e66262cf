package c.c.b.b.z;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.i.j.w;

import com.meldatec.actors.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Owns the caption row under b_4 and switches which caption shows. Per f(), state 1 is view l,
 * state 2 is view r, and any other state has no view. h is the state on screen and i is the
 * requested one.
 */
public final class n {
    public LinearLayout c_4;
    public int d;
    public FrameLayout e_3;
    public Animator f;
    public int h;
    public int i;
    public CharSequence j;
    public boolean k;
    public TextView l;
    public CharSequence m;
    public int n;
    public ColorStateList o;
    public CharSequence p;
    public boolean q;
    public TextView r;
    public int s;
    public ColorStateList t;
    public Typeface u;
    public final Context a;
    public final TextInputLayout b_4;
    public final float g_2;

    /**
     * Returns -1 when l has not been created.
     */
    public int g() {
        TextView textView = l;

        return textView != null ? textView.getCurrentTextColor() : -1;
    }

    /**
     * Adds animators only for a caption whose state is the old or new one. It fades to 1 if
     * becoming shown, else to 0, over 167 ms. An appearing caption also slides from -g_2 to 0 over
     * 217 ms. Nothing is added when the view is null or enabled is false.
     */
    public final void d(List<Animator> animators, boolean enabled, TextView captionView, int captionState, int oldState, int newState) {
        if (captionView != null && enabled && (captionState == newState || captionState == oldState)) {
            final boolean isVisible = newState == captionState;
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(captionView, View.ALPHA, new float[]{(isVisible ? 1.0F : 0.0F)});
            alphaAnimator.setDuration(167L);
            alphaAnimator.setInterpolator(c.c.b.b.c.a_2.a);
            animators.add(alphaAnimator);
            if (newState == captionState) {
                final ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, new float[]{(-g_2), 0.0F});
                translationYAnimator.setDuration(217L);
                translationYAnimator.setInterpolator(c.c.b.b.c.a_2.d);
                animators.add(translationYAnimator);
            }
        }
    }

    /**
     * The first call builds the row once: full width, wrap-content height, with frame e_3 inside
     * it.
     */
    public void a(TextView captionView, int captionIndex) {
        if (c_4 == null && e_3 == null) {
            c_4 = new LinearLayout(a);
            c_4.setOrientation(LinearLayout.HORIZONTAL);
            b_4.addView(c_4, -1, -2);
            e_3 = new FrameLayout(a);
            // Width 0 with weight 1 makes the frame take all width the wrap-content captions
            // leave.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0F);
            c_4.addView(e_3, params);
            // Padding needs the edit text; b() is called again whenever it is available later.
            if (b_4.getEditText() != null) {
                b();
            }
        }

        // Captions with index 0 or 1 share the frame; others go straight into the row.
        final boolean addToFrame = captionIndex == 0 || captionIndex == 1;
        if (addToFrame) {
            e_3.setVisibility(View.VISIBLE);
            e_3.addView(captionView);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            c_4.addView(captionView, params);
        }
        c_4.setVisibility(View.VISIBLE);
        // d counts attached captions, and j() hides the row when it drops back to 0.
        d = d + 1;
    }

    public void c() {
        // AnimatorSet.cancel still sends onAnimationEnd, so the listener in l commits the
        // interrupted change to h.
        if (f != null) {
            f.cancel();
        }
    }

    public final int h(boolean largeFont, int dimenId, int defaultValue) {
        // Without largeFont, the resource is not read and defaultValue passes through.
        return largeFont ? a.getResources().getDimensionPixelSize(dimenId) : defaultValue;
    }

    // Whether a caption change should be animated.
    public final boolean k(final TextView view, final CharSequence text) {
        boolean shouldAnimate = false;
        AtomicInteger atomicInteger = w.a;
        if (w.g.c(b_4) && b_4.isEnabled()) {
            // Animates when the shown and requested states differ, when there is no view, or when
            // the text changes.
            shouldAnimate = i != h || view == null || !TextUtils.equals(view.getText(), text);
        }
        return shouldAnimate;
    }

    /**
     * captionIndex must match the one given to a(), or removeView targets the other parent.
     */
    public void j(final TextView captionView, final int captionIndex) {
        if (c_4 == null) {
            return;
        }

        final boolean inFrame = captionIndex == 0 || captionIndex == 1;
        if (inFrame && e_3 != null) {
            e_3.removeView(captionView);
        } else {
            c_4.removeView(captionView);
        }

        d = d - 1;
        final ViewGroup captionLayout = this.c_4;
        if (d == 0) {
            captionLayout.setVisibility(View.GONE);
        }
    }

    public void i() {
        j = null;
        c();
        // Cancel first so h holds a finished state. If it is 1, the target becomes 2 when q is set
        // and p has text, else 0.
        if (h == 1) {
            if (q && !TextUtils.isEmpty(p)) {
                i = 2;
            } else {
                i = 0;
            }
        }
        l(h, i, k(l, null));
    }

    public void b() {
        final boolean hasCaptionLayout = c_4 != null && b_4.getEditText() != null;
        if (hasCaptionLayout) {
            EditText editText = b_4.getEditText();
            boolean isFontScaleAtLeast1_3 = c.c.b.b.a_2.j(a);
            LinearLayout linearLayout = c_4;
            AtomicInteger atomicInteger = w.a;
            // Bottom padding is always 0. At large font scale the start, top and end come from the
            // 1.3 dimens.
            w.e.k(linearLayout, h(isFontScaleAtLeast1_3, R.dimen.material_helper_text_font_1_3_padding_horizontal, w.e.f(editText)), h(isFontScaleAtLeast1_3,
                    R.dimen.material_helper_text_font_1_3_padding_top, a.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top)), h(isFontScaleAtLeast1_3,
                    R.dimen.material_helper_text_font_1_3_padding_horizontal, w.e.e(editText)), 0);
        }
    }

    public final TextView f(int captionState) {
        if (captionState == 1) {
            return l;
        }
        if (captionState == 2) {
            return r;
        }

        return null;
    }

    /**
     * True only for target state 1 with an l view and non-empty j.
     */
    public boolean e() {
        return i == 1 && l != null && !TextUtils.isEmpty(j);
    }

    public final void l(final int oldState, final int newState, final boolean withAnim) {
        if (oldState == newState) {
            // Equal states return before the b_4 refresh calls at the end.
            return;
        }
        if (withAnim) {
            final AnimatorSet animatorSet = new AnimatorSet();
            // Kept in f so c() can cancel it.
            f = animatorSet;
            ArrayList<Animator> animators = new ArrayList<>();
            // r joins only when q is set, and l only when k is set.
            d(animators, q, r, 2, oldState, newState);
            d(animators, k, l, 1, oldState, newState);
            c.c.b.b.a_2.p(animatorSet, animators);
            final TextView oldCaptionView = f(oldState);
            final TextView newCaptionView = f(newState);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // h changes only on end or cancel, so during the animation it still holds the
                    // old state.
                    n.this.h = newState;
                    n.this.f = null;
                    TextView textView = oldCaptionView;
                    if (textView != null) {
                        textView.setVisibility(View.INVISIBLE);
                        if (oldState == 1) {
                            TextView errorView = n.this.l;
                            if (errorView != null) {
                                // Leaving state 1 clears l's text.
                                errorView.setText(null);
                            }
                        }
                    }

                    textView = newCaptionView;
                    if (textView != null) {
                        // Resets whatever a cancelled animation left behind.
                        textView.setTranslationY(0.0F);
                        newCaptionView.setAlpha(1.0F);
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    TextView textView = newCaptionView;
                    if (textView != null) {
                        // Made visible at start so the fade-in can be seen.
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            });
            animatorSet.start();
        } else if (oldState != newState) {
            if (newState != 0) {
                TextView newCaptionView = f(newState);
                if (newCaptionView != null) {
                    newCaptionView.setVisibility(View.VISIBLE);
                    newCaptionView.setAlpha(1.0F);
                }
            }
            if (oldState != 0) {
                TextView oldTextView = f(oldState);
                if (oldTextView != null) {
                    oldTextView.setVisibility(View.INVISIBLE);
                    if (oldState == 1) {
                        oldTextView.setText(null);
                    }
                }
            }
            // Without animation h changes at once.
            h = newState;
        }
        b_4.w();
        b_4.y(withAnim, false);
        b_4.F();
    }

    public n(TextInputLayout inputLayout) {
        this.a = inputLayout.getContext();
        this.b_4 = inputLayout;
        // The caption's slide distance, used negated as the start translation in d.
        this.g_2 = a.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    }
}
