/* Stand-in for CrystalRangeSeekbar (com.crystal.crystalrangeseekbar, not served): a small working two-thumb range bar with the members the app calls. Values are reported as Long. */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * A track from minValue to maxValue with a start and an end thumb. With a fixed gap the two thumbs
 * keep that distance and move together. Setters take effect on apply().
 */
public class CrystalRangeSeekbar extends View {
    /**
     * These colours are fixed for every bar, where CrystalRangeSeekbar lets the bar, highlight and
     * thumb colours be set from XML attributes.
     */
    private static final int TRACK_COLOR = Color.LTGRAY;
    private static final int RANGE_COLOR = Color.rgb(33, 150, 243);
    private static final int THUMB_COLOR = Color.rgb(13, 71, 161);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float minValue = 0f;
    private float maxValue = 100f;
    private float minStartValue = 0f;
    private float maxStartValue = 100f;
    private float fixGap = -1f;

    private float selectedMin = 0f;
    private float selectedMax = 100f;
    private int draggedThumb; // 0 none, 1 start, 2 end
    private float dragOffset;

    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        super(context);
    }

    /**
     * Attributes from layout XML, such as min_value, max_value or bar_color, go only to View here
     * and are never read, so a bar inflated from XML starts at 0 to 100 with the colours below;
     * CrystalRangeSeekbar itself reads its own attributes from the AttributeSet.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        minStartValue = Math.max(minStartValue, value);
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        maxStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStartValue = value;
        return this;
    }

    /** A gap of 0 or less, or one not smaller than the whole range, leaves the thumbs free. */
    public CrystalRangeSeekbar setFixGap(float gap) {
        fixGap = gap;
        return this;
    }

    private boolean hasFixGap() {
        return fixGap > 0 && fixGap < maxValue - minValue;
    }

    /** Places the thumbs from the values set and reports the range. */
    public void apply() {
        selectedMin = clamp(minStartValue);
        selectedMax = hasFixGap() ? clamp(selectedMin + fixGap) : clamp(maxStartValue);
        if (hasFixGap() && selectedMax - selectedMin < fixGap) selectedMin = selectedMax - fixGap;
        if (selectedMax < selectedMin) selectedMax = selectedMin;
        invalidate();
        notifyChanged();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyChanged();
    }

    public Number getSelectedMinValue() {
        return (long) Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return (long) Math.round(selectedMax);
    }

    private void notifyChanged() {
        if (listener != null) listener.valueChanged((long) Math.round(selectedMin), (long) Math.round(selectedMax));
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private float thumbRadius() {
        return Math.max(8f, getHeight() / 4f);
    }

    private float usableWidth() {
        return Math.max(1f, getWidth() - 2 * thumbRadius());
    }

    private float toX(float value) {
        float span = maxValue - minValue;
        float t = span <= 0 ? 0 : (value - minValue) / span;
        return thumbRadius() + t * usableWidth();
    }

    private float toValue(float x) {
        float t = (x - thumbRadius()) / usableWidth();
        return clamp(minValue + Math.max(0f, Math.min(1f, t)) * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = Math.round(32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = thumbRadius();
        paint.setStrokeWidth(r / 2);
        paint.setColor(TRACK_COLOR);
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawLine(toX(selectedMin), cy, toX(selectedMax), cy, paint);
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(toX(selectedMin), cy, r, paint);
        canvas.drawCircle(toX(selectedMax), cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dMin = Math.abs(x - toX(selectedMin));
                float dMax = Math.abs(x - toX(selectedMax));
                draggedThumb = dMin <= dMax ? 1 : 2;
                dragOffset = toValue(x) - (draggedThumb == 1 ? selectedMin : selectedMax);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(toValue(x) - dragOffset);
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(toValue(x) - dragOffset);
                draggedThumb = 0;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                draggedThumb = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumb(float value) {
        if (draggedThumb == 0) return;
        if (hasFixGap()) {
            float start = draggedThumb == 1 ? value : value - fixGap;
            start = Math.max(minValue, Math.min(maxValue - fixGap, start));
            selectedMin = start;
            selectedMax = start + fixGap;
        } else if (draggedThumb == 1) {
            selectedMin = Math.min(clamp(value), selectedMax);
        } else {
            selectedMax = Math.max(clamp(value), selectedMin);
        }
        invalidate();
        notifyChanged();
    }
}
