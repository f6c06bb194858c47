/*
 * Drops any click that arrives within 1500 ms of the previous one, timed on uptimeMillis;
 * subclasses handle the remaining clicks in onSingleClick.
 */
package com.solririo.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

    private final static long MIN_CLICK_INTERVAL=1500;

    private long mLastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // Updated even for dropped clicks, so tapping every second fires only the first click.
        mLastClickTime = currentClickTime;

        // ignore clicks that come within the interval
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }

        onSingleClick(v);
    }
}
