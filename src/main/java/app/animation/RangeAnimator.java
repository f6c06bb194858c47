/*
 * Animates a pair of integer offsets, lower and upper, from the span center±radius toward the span
 * anchor±radius in two back-to-back halves, moving one edge and then the other. updateRange
 * rebuilds the AnimatorSet only when center, anchor, radius or reversed change, seeds the shared
 * Offsets holder, and chains two ValueAnimators built from computeBounds. Every frame writes into
 * that one holder and hands it to the listener's onValueChanged. setFraction lets a caller scrub
 * the chain by spreading an elapsed time across the child animators in order.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;

import app.animation.controller.AnimationCallbacks;
import app.animation.values.Offsets;

public class RangeAnimator extends BaseAnimator {

    int anchor;
    int center;
    boolean reversed;
    int lowerBound;
    int radius;
    int upperBound;
    private Offsets valueHolder = new Offsets();

    public RangeAnimator(AnimationCallbacks.AnimationListener animationListener) {
        super(animationListener);
    }

    /**
     * The phase flag picks which edge the frame writes: without reversal the first phase moves
     * lower and the second moves upper, and with reversal the mapping swaps, matching the swapped
     * signs in computeBounds.
     */
    private void onAnimatedValue(Offsets holder, ValueAnimator animator, boolean isUpperPhase) {
        int animatedValue = (int) animator.getAnimatedValue();

        if (!reversed) {
            if (isUpperPhase) {
                holder.setUpper(animatedValue);
            } else {
                holder.setLower(animatedValue);
            }
        } else {
            if (isUpperPhase) {
                holder.setLower(animatedValue);
            } else {
                holder.setUpper(animatedValue);
            }
        }

        AnimationCallbacks.AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            animationListener.onValueChanged(holder);
        }
    }

    @Override
    public AnimatorSet createAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    /**
     * Example with center 100, anchor 300, radius 10: not reversed gives first 90→290 and second
     * 110→310; reversed gives first 110→310 and second 90→290.
     */
    Bounds computeBounds(boolean reversed) {
        int firstFrom;
        int firstTo;
        int secondFrom;
        int secondTo;
        if (reversed) {
            firstFrom = this.center + this.radius;
            firstTo = this.anchor + this.radius;
            secondFrom = this.center - this.radius;
            secondTo = this.anchor - this.radius;
        } else {
            firstFrom = this.center - this.radius;
            firstTo = this.anchor - this.radius;
            secondFrom = this.center + this.radius;
            secondTo = this.anchor + this.radius;
        }
        return new Bounds(firstFrom, firstTo, secondFrom, secondTo);
    }

    /**
     * Each animator gets its own AccelerateDecelerateInterpolator and forwards every update to
     * onAnimatedValue with a fixed phase flag and the shared holder.
     */
    ValueAnimator createAnimator(int from, int to, long duration, boolean isUpperPhase, Offsets holder) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                onAnimatedValue(holder, animator, isUpperPhase);
            }

        });
        return valueAnimator;
    }

    public RangeAnimator withDuration(long duration) {
        super.setDuration(duration);
        return this;
    }

    /**
     * Returns true as soon as any one of the four inputs differs from the stored value;
     * updateRange uses this to skip rebuilding for identical input.
     */
    boolean differs(int center, int anchor, int radius, boolean reversed) {
        if (this.center != center) {
            return true;
        }
        if (this.anchor != anchor) {
            return true;
        }
        if (this.radius != radius) {
            return true;
        }
        return this.reversed != reversed;
    }

    @Override
    public RangeAnimator setFraction(float fraction) {
        if (animator != null) {
            long animation_ms = (long) (fraction * ((float) duration));
            ArrayList<Animator> childAnimations = ((AnimatorSet) animator).getChildAnimations();
            for (Animator animator : childAnimations) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                long duration = valueAnimator.getDuration();
                if (animation_ms > duration) {
                    animation_ms -= duration;
                } else {
                    duration = animation_ms;
                    animation_ms = 0;
                }
                valueAnimator.setCurrentPlayTime(duration);
            }
        }
        return this;
    }

    public RangeAnimator updateRange(int center, int anchor, int radius, boolean reversed) {
        if (!differs(center, anchor, radius, reversed)) {
            return this;
        }
        // The new set replaces any previous one before the fields change, so setFraction
        // afterwards drives only the new chain.
        animator = createAnimatorSet();
        this.center = center;
        this.anchor = anchor;
        this.radius = radius;
        this.reversed = reversed;
        // The holder starts at the current span, so the edge not yet animated reports
        // center±radius during the first phase.
        lowerBound = center - radius;
        upperBound = center + radius;
        valueHolder.setLower(lowerBound);
        valueHolder.setUpper(upperBound);
        Bounds bounds = computeBounds(reversed);
        // Each phase gets half the configured duration; integer division drops an odd millisecond,
        // so 301 gives two phases of 150.
        long duration = this.duration / 2;
        ValueAnimator lowerAnimator = createAnimator(bounds.firstFrom, bounds.firstTo, duration, false, valueHolder);
        ((AnimatorSet) animator).playSequentially(lowerAnimator,
                createAnimator(bounds.secondFrom, bounds.secondTo, duration, true, valueHolder));
        return this;
    }

    /**
     * Start and end values for the first and second phase, as computed by computeBounds.
     */
    class Bounds {
        final int firstFrom;
        final int firstTo;
        final int secondFrom;
        final int secondTo;

        Bounds(int firstFrom, int firstTo, int secondFrom,
               int secondTo) {
            this.firstFrom = firstFrom;
            this.firstTo = firstTo;
            this.secondFrom = secondFrom;
            this.secondTo = secondTo;
        }
    }
}
