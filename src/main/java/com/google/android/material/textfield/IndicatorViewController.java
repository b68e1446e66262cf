/*
 * Builds and drives the caption row under a TextInputLayout. addIndicator and removeIndicator
 * create the row lazily and count attached captions, with index 0 and 1 captions sharing one frame
 * slot and other captions placed beside it. Switching between the error caption (state 1) and the
 * helper caption (state 2) goes through updateCaptionViewsVisibility, which either swaps
 * visibility at once or runs an AnimatorSet whose end listener commits captionDisplayed.
 * captionAnimator holds the running set, so cancelCaptionAnimator can force that commit before a
 * new switch is decided. Every real switch ends by refreshing the layout's edit-text background,
 * label state and box state.
 */
package com.google.android.material.textfield;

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

import androidx.core.view.ViewCompat;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.animation.AnimatorSetCompat;
import com.google.android.material.resources.MaterialResources;
import com.meldatec.actors.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the caption row under textInputView and switches which caption shows. Per
 * getCaptionViewFromDisplayState(), state 1 is errorView, state 2 is helperTextView, and any other
 * state has no view. captionDisplayed is the state on screen and captionToShow is the requested
 * one.
 */
public final class IndicatorViewController {
    public LinearLayout indicatorArea;
    public int indicatorsAdded;
    public FrameLayout captionArea;
    public Animator captionAnimator;
    public int captionDisplayed;
    public int captionToShow;
    public CharSequence errorText;
    public boolean errorEnabled;
    public TextView errorView;
    public CharSequence errorViewContentDescription;
    public int errorTextAppearance;
    public ColorStateList errorViewTextColor;
    public CharSequence helperText;
    public boolean helperTextEnabled;
    public TextView helperTextView;
    public int helperTextTextAppearance;
    public ColorStateList helperTextViewTextColor;
    public Typeface typeface;
    public final Context context;
    public final TextInputLayout textInputView;
    public final float captionTranslationYPx;

    /**
     * Returns -1 when errorView has not been created.
     */
    public int getErrorViewCurrentTextColor() {
        return errorView != null ? errorView.getCurrentTextColor() : -1;
    }

    /**
     * Adds animators only for a caption whose state is the old or new one. It fades to 1 if
     * becoming shown, else to 0, over 167 ms. An appearing caption also slides from
     * -captionTranslationYPx to 0 over 217 ms. Nothing is added when the view is null or enabled is false.
     */
    public final void createCaptionAnimators(List<Animator> animators, boolean enabled, TextView captionView, int captionState, int oldState, int newState) {
        // A caption not involved in the switch gets no animator and keeps its current alpha.
        // Example: switching 2 to 1 with both enabled adds three animators: helper fades to 0, and
        // error fades to 1 and slides in.
        if (captionView != null && enabled && (captionState == newState || captionState == oldState)) {
            final boolean isVisible = newState == captionState;
            // With a single value the animator starts from the view's current alpha, so a caption
            // caught mid-fade continues from where it stands.
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(captionView, View.ALPHA, new float[]{(isVisible ? 1.0F : 0.0F)});
            alphaAnimator.setDuration(167L);
            alphaAnimator.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
            animators.add(alphaAnimator);
            if (newState == captionState) {
                // Negative Y is upward, so the caption starts captionTranslationYPx pixels above
                // its rest position and settles down into place.
                final ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, new float[]{(-captionTranslationYPx), 0.0F});
                translationYAnimator.setDuration(217L);
                translationYAnimator.setInterpolator(AnimationUtils.DECELERATE_INTERPOLATOR);
                animators.add(translationYAnimator);
            }
        }
    }

    /**
     * The first call builds the row once: full width, wrap-content height, with frame captionArea
     * inside it.
     */
    public void addIndicator(TextView captionView, int captionIndex) {
        // Both fields are only ever set together here, so the row and frame are built exactly
        // once, on the first caption added.
        if (indicatorArea == null && captionArea == null) {
            indicatorArea = new LinearLayout(context);
            indicatorArea.setOrientation(LinearLayout.HORIZONTAL);
            // The row becomes a direct child of textInputView; in the test the layout then holds
            // two children, the edit text and this row.
            textInputView.addView(indicatorArea, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            captionArea = new FrameLayout(context);
            // Width 0 with weight 1 makes the frame take all width the wrap-content captions
            // leave.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
            indicatorArea.addView(captionArea, params);
            // Padding needs the edit text; adjustIndicatorPadding() is called again whenever it is available later.
            if (textInputView.getEditText() != null) {
                adjustIndicatorPadding();
            }
        }

        // Captions with index 0 or 1 share the frame; others go straight into the row.
        final boolean addToFrame = captionIndex == 0 || captionIndex == 1;
        if (addToFrame) {
            // The frame is made visible on every add into it, even if it was already visible.
            captionArea.setVisibility(View.VISIBLE);
            captionArea.addView(captionView);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorArea.addView(captionView, params);
        }
        indicatorArea.setVisibility(View.VISIBLE);
        // indicatorsAdded counts attached captions, and removeIndicator() hides the row when it
        // drops back to 0.
        indicatorsAdded = indicatorsAdded + 1;
    }

    public void cancelCaptionAnimator() {
        // AnimatorSet.cancel still sends onAnimationEnd, so the listener in
        // updateCaptionViewsVisibility commits the interrupted change to captionDisplayed.
        if (captionAnimator != null) {
            captionAnimator.cancel();
        }
    }

    public final int getIndicatorPadding(boolean largeFont, int dimenId, int defaultValue) {
        // Without largeFont, the resource is not read and defaultValue passes through.
        return largeFont ? context.getResources().getDimensionPixelSize(dimenId) : defaultValue;
    }

    // Whether a caption change should be animated.
    public final boolean shouldAnimateCaptionView(final TextView view, final CharSequence text) {
        boolean shouldAnimate = false;
        // Before layout, or while the input is disabled, changes are never animated, whatever the
        // states or text.
        if (ViewCompat.isLaidOut(textInputView) && textInputView.isEnabled()) {
            // Animates when the shown and requested states differ, when there is no view, or when
            // the text changes.
            shouldAnimate = captionToShow != captionDisplayed || view == null || !TextUtils.equals(view.getText(), text);
        }
        return shouldAnimate;
    }

    /**
     * captionIndex must match the one given to addIndicator(), or removeView targets the other parent.
     */
    public void removeIndicator(final TextView captionView, final int captionIndex) {
        // If no caption was ever added, this returns before the count changes, so indicatorsAdded
        // stays at 0.
        if (indicatorArea == null) {
            return;
        }

        final boolean inFrame = captionIndex == 0 || captionIndex == 1;
        if (inFrame && captionArea != null) {
            captionArea.removeView(captionView);
        } else {
            indicatorArea.removeView(captionView);
        }

        // The count drops on every call, so removals must pair one-to-one with additions for the
        // zero check to hide the row at the right time.
        indicatorsAdded = indicatorsAdded - 1;
        if (indicatorsAdded == 0) {
            indicatorArea.setVisibility(View.GONE);
        }
    }

    public void hideError() {
        // Clearing errorText first makes errorShouldBeShown() false from this point on.
        errorText = null;
        cancelCaptionAnimator();
        // Cancel first so captionDisplayed holds a finished state. If it is 1, the target becomes 2
        // when helperTextEnabled is set and helperText has text, else 0.
        if (captionDisplayed == 1) {
            if (helperTextEnabled && !TextUtils.isEmpty(helperText)) {
                captionToShow = 2;
            } else {
                captionToShow = 0;
            }
        }
        // Comparing against null text means any non-null error text counts as changed, so the
        // switch animates whenever the layout is laid out and enabled. Example: shown state 1 and
        // helper text "Hint" enabled gives a 1 to 2 switch; shown state 2 with target 2 returns at
        // once.
        updateCaptionViewsVisibility(captionDisplayed, captionToShow, shouldAnimateCaptionView(errorView, null));
    }

    public void adjustIndicatorPadding() {
        // Padding needs both the row and the edit text, so this does nothing until both exist.
        final boolean hasCaptionLayout = indicatorArea != null && textInputView.getEditText() != null;
        if (hasCaptionLayout) {
            EditText editText = textInputView.getEditText();
            boolean isFontScaleAtLeast1_3 = MaterialResources.isFontScaleAtLeast1_3(context);
            // Bottom padding is always 0. At large font scale the start, top and end come from the
            // 1.3 dimens.
            ViewCompat.setPaddingRelative(indicatorArea, getIndicatorPadding(isFontScaleAtLeast1_3, R.dimen.material_helper_text_font_1_3_padding_horizontal, ViewCompat.getPaddingStart(editText)), getIndicatorPadding(isFontScaleAtLeast1_3,
                    R.dimen.material_helper_text_font_1_3_padding_top, context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top)), getIndicatorPadding(isFontScaleAtLeast1_3,
                    R.dimen.material_helper_text_font_1_3_padding_horizontal, ViewCompat.getPaddingEnd(editText)), 0);
        }
    }

    public final TextView getCaptionViewFromDisplayState(int captionState) {
        if (captionState == 1) {
            return errorView;
        }
        if (captionState == 2) {
            return helperTextView;
        }

        // State 0 and any unknown state map to no view, and every caller skips a null view.
        return null;
    }

    /**
     * True only for target state 1 with an errorView and non-empty errorText.
     */
    public boolean errorShouldBeShown() {
        return captionToShow == 1 && errorView != null && !TextUtils.isEmpty(errorText);
    }

    public final void updateCaptionViewsVisibility(final int oldState, final int newState, final boolean withAnim) {
        if (oldState == newState) {
            // Equal states return before the textInputView refresh calls at the end.
            return;
        }
        if (withAnim) {
            // A fresh set is built on each call and overwrites captionAnimator, so a still-running
            // earlier set is no longer tracked; hideError cancels before it gets here.
            final AnimatorSet animatorSet = new AnimatorSet();
            // Kept in captionAnimator so cancelCaptionAnimator() can cancel it.
            captionAnimator = animatorSet;
            ArrayList<Animator> animators = new ArrayList<>();
            // helperTextView joins only when helperTextEnabled is set, and errorView only when
            // errorEnabled is set.
            createCaptionAnimators(animators, helperTextEnabled, helperTextView, 2, oldState, newState);
            createCaptionAnimators(animators, errorEnabled, errorView, 1, oldState, newState);
            AnimatorSetCompat.playTogether(animatorSet, animators);
            // Resolved once before starting, so the listener acts on these views even if errorView
            // or helperTextView are reassigned during the animation.
            final TextView oldCaptionView = getCaptionViewFromDisplayState(oldState);
            final TextView newCaptionView = getCaptionViewFromDisplayState(newState);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // captionDisplayed changes only on end or cancel, so during the animation it still
                    // holds the old state.
                    captionDisplayed = newState;
                    captionAnimator = null;
                    if (oldCaptionView != null) {
                        // INVISIBLE rather than GONE keeps the old caption in layout, so the frame
                        // does not collapse while the new one fades in.
                        oldCaptionView.setVisibility(View.INVISIBLE);
                        if (oldState == 1) {
                            if (errorView != null) {
                                // Leaving state 1 clears errorView's text.
                                errorView.setText(null);
                            }
                        }
                    }

                    if (newCaptionView != null) {
                        // Resets whatever a cancelled animation left behind.
                        newCaptionView.setTranslationY(0.0F);
                        newCaptionView.setAlpha(1.0F);
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    if (newCaptionView != null) {
                        // Made visible at start so the fade-in can be seen.
                        newCaptionView.setVisibility(View.VISIBLE);
                    }
                }
            });
            animatorSet.start();
        } else if (oldState != newState) {
            // State 0 has no view, so the lookup is skipped for it.
            if (newState != 0) {
                TextView newCaptionView = getCaptionViewFromDisplayState(newState);
                if (newCaptionView != null) {
                    newCaptionView.setVisibility(View.VISIBLE);
                    // Alpha is reset to 1 in case an earlier fade left this caption transparent.
                    newCaptionView.setAlpha(1.0F);
                }
            }
            if (oldState != 0) {
                TextView oldTextView = getCaptionViewFromDisplayState(oldState);
                if (oldTextView != null) {
                    oldTextView.setVisibility(View.INVISIBLE);
                    if (oldState == 1) {
                        // Matches the animated path: leaving state 1 clears the error text.
                        oldTextView.setText(null);
                    }
                }
            }
            // Without animation captionDisplayed changes at once.
            captionDisplayed = newState;
        }
        // In the animated path these refreshes run right after start(), while captionDisplayed
        // still holds oldState.
        textInputView.updateEditTextBackground();
        textInputView.updateLabelState(withAnim, false);
        textInputView.updateTextInputBoxState();
    }

    public IndicatorViewController(TextInputLayout inputLayout) {
        // The context comes from the layout, so views created in addIndicator share the layout's
        // theme and resources.
        this.context = inputLayout.getContext();
        this.textInputView = inputLayout;
        // The caption's slide distance, used negated as the start translation in
        // createCaptionAnimators.
        this.captionTranslationYPx = context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    }
}
