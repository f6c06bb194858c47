/*
 * A draggable handle view. Touch-down records the finger's raw screen x. Each move sends the
 * change since the previous event to the MarkerListener and then takes the new x as the base, so
 * the deltas add up to the whole drag. Touch-up goes through performClick. When no image drawable
 * is set, the view paints itself as a vertical line ending in a circle.
 */
package com.soltazo.audiocutter.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A handle of the cutter's selection. Dragging it sideways reports the distance moved to the
 * listener; the activity turns that into a time and places the handle over the waveform.
 */
public class MarkerView extends ImageView {

    public interface MarkerListener {
        void markerMoved(MarkerView marker, float dx);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MarkerListener listener;
    /**
     * Raw screen x of the previous touch event. Raw coordinates keep the delta correct while the
     * listener moves this view under the finger.
     */
    private float lastRawX;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 109, 0));
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 24 by 40 dp, for example 72 by 120 px at density 3. resolveSize lets the
        // parent's spec cap or override that size.
        setMeasuredDimension(resolveSize(Math.round(24 * density), widthMeasureSpec),
                resolveSize(Math.round(40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        // The stroke is an eighth of the width, but at least 2 px, so a 72 px wide view gets a 9
        // px line.
        paint.setStrokeWidth(Math.max(2f, getWidth() / 8f));
        canvas.drawLine(cx, 0, cx, getHeight(), paint);
        // The circle's radius is half the width and its centre sits half a width above the bottom,
        // so it touches the bottom and both side edges.
        canvas.drawCircle(cx, getHeight() - getWidth() / 2f, getWidth() / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is positive toward the right, for example 12 when raw x goes from 100 to 112.
                // Without a listener the delta is dropped, but lastRawX still advances.
                if (listener != null) listener.markerMoved(this, event.getRawX() - lastRawX);
                lastRawX = event.getRawX();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
