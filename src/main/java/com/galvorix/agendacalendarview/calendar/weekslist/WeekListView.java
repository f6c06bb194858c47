/*
 * A RecyclerView that, once snapping is enabled, centers a row after the user drags. When
 * scrolling comes to rest, it scrolls so that the child whose center is nearest the view's
 * vertical middle lands exactly on it. The scroll listener holds the state machine: dragging arms
 * a pending snap, settling makes the adapter's content visible, and idle performs the snap. After
 * snapping, it tells the adapter to stop animating. Both distance helpers take every child's
 * height from the first child, so they assume rows of equal height.
 */
package com.galvorix.agendacalendarview.calendar.weekslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.CalendarDayAdapter;

public class WeekListView extends RecyclerView {

    /**
     * Set only by a drag, so a scroll that never passes through dragging (for example a
     * programmatic one) ends without snapping.
     */
    private boolean snapPending = false;
    private boolean userDragging = false;

    public WeekListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // Snaps the child nearest to the vertical center once scrolling comes to rest.
    private OnScrollListener snapScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            CalendarDayAdapter adapter = (CalendarDayAdapter) getAdapter();

            switch (newState) {
                case SCROLL_STATE_IDLE:
                    if (snapPending) {
                        // The smoothScrollBy inside snapToCenter produces its own settling and
                        // idle states, but snapPending is cleared below, so that second idle does
                        // not snap again.
                        snapToCenter(centerViewOf());
                        // The adapter is captured before the switch, and its animation is switched
                        // off 700 ms after the snap starts.
                        WeekListView.this.postDelayed(() -> adapter.setAnimateVisible(false), 700);
                    }

                    snapPending = false;
                    userDragging = false;
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    snapPending = true;
                    userDragging = true;
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    adapter.setContentVisible(true);
                    userDragging = true;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    private View findCenterChildAt(int targetY) {
        if (getChildCount() <= 0) {
            return null;
        }

        View closestChild = null;
        // Starting sentinel: the first child closer than 9999 px replaces it.
        int minimumDistanceToCenter = 9999;
        int height = getChildAt(0).getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Signed gap between the child's center and targetY. For example, a child at y 120
            // with height 80 and a target of 200 gives 120 + 40 - 200 = -40.
            int distanceToCenter = (int) child.getY() + (height / 2) - targetY;
            if (Math.abs(distanceToCenter) < Math.abs(minimumDistanceToCenter)) {
                closestChild = child;
                minimumDistanceToCenter = distanceToCenter;
            }
        }
        return closestChild;
    }


    /**
     * Same center formula as findCenterChildAt, measured against half this view's height; a
     * positive result scrolls content up by that many pixels. It calls getChildAt(0) without a
     * check, so it needs at least one child.
     */
    private int distanceToCenter(View snapTargetCenter) {
        int height = getChildAt(0).getMeasuredHeight();

        return (int) snapTargetCenter.getY() + (height / 2) - (this.getMeasuredHeight() / 2);
    }


    private void snapToCenter(View snapTargetCenter) {
        if (snapTargetCenter != null) {
            // Stops any remaining fling first, so the computed distance is measured from a view
            // that is no longer moving.
            stopScroll();
            int distanceToTarget = distanceToCenter(snapTargetCenter);
            if (distanceToTarget != 0) {
                smoothScrollBy(0, distanceToTarget);
            }
        }
    }


    private View centerViewOf() {
        return findCenterChildAt(getMeasuredHeight() / 2);
    }


    /**
     * Snapping depends entirely on whether the listener is attached, so enabling and disabling
     * simply add and remove it.
     */
    public void setSnapEnabled(boolean enabled) {
        if (enabled) {
            addOnScrollListener(snapScrollListener);
        } else {
            removeOnScrollListener(snapScrollListener);
        }
    }


}
