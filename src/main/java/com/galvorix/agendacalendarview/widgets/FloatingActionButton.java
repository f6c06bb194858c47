/*
 * Extends the Material floating action button so that hiding slides it down past its own bottom
 * margin and showing slides it back to zero translation. The overridden hide and show, and the
 * public animated variants, all route into updateVisibility. The visible flag is the only state,
 * and a request that matches it does nothing unless forced. If the button has no height yet, the
 * update is deferred to a one-shot pre-draw listener, which reruns it with force set so the real
 * height is used.
 */
package com.galvorix.agendacalendarview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A {@link FloatingActionButton} that can be hidden behind
 * the bottom of the
 * screen, and animate into and out of view.
 */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {
    /**
     * Starts true because an untranslated button is on screen.
     */
    private boolean visible = true;
    /**
     * One interpolator instance is reused by every animated update.
     */
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * @return margin to the bottom of this button
     */
    private int getMarginBottom() {
        // Stays 0 when the layout params carry no margins, so only the height is used as the
        // offset.
        int marginBottom = 0;
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }

        return marginBottom;
    }

    /**
     * Static entry point that the pre-draw listener uses to rerun the update on the outer button.
     */
    static void updateVisibilityOf(FloatingActionButton button, boolean visible, boolean animate, boolean force) {
        button.updateVisibility(visible, animate, force);
    }

    private void updateVisibility(final boolean visible, boolean animate, boolean force) {
        // Compared before assignment, so repeated hide or show calls are no-ops unless forced.
        if (this.visible != visible || force) {
            this.visible = visible;
            final int height = getHeight();
            // A height of 0 means the view is not laid out yet. Because force skips this branch,
            // the deferred retry cannot defer again.
            if (height == 0 && !force) {
                final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    // Not laid out yet: retry once the view is about to be drawn
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            final ViewTreeObserver currentViewTreeObserver = getViewTreeObserver();
                            // Removing itself keeps the listener one-shot.
                            if (currentViewTreeObserver.isAlive())
                                currentViewTreeObserver.removeOnPreDrawListener(this);
                            updateVisibilityOf(FloatingActionButton.this, visible, animate, true);
                            // Returning true lets the pending frame draw.
                            return true;
                        }
                    });
                    return;
                }
            }
            // Example: a height of 56 px and a bottom margin of 16 px give 72 px, which moves the
            // button fully below its resting edge.
            final int translationY = visible ? 0 : height + getMarginBottom();
            if (animate)
                animate().setInterpolator(interpolator).setDuration(200).translationY(translationY);
            else
                setTranslationY(translationY);
        }
    }


    /**
     * Replaces the base class hide with the slide-down animation.
     */
    @Override
    public void hide() {
        hideAnimated(true);
    }

    @Override
    public void show() {
        showAnimated(true);
    }

    public void hideAnimated(boolean animated) {
        updateVisibility(false, animated, false);
    }

    public void showAnimated(boolean animated) {
        updateVisibility(true, animated, false);
    }
}
