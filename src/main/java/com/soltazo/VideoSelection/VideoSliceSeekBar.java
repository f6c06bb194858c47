package com.soltazo.VideoSelection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

/**
 * The trim range bar of the video tools: a range bar over the video's length in milliseconds,
 * with a line that shows the playback position while the selection plays.
 */
public class VideoSliceSeekBar extends CrystalRangeSeekbar {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxMs = 100f;
    /** Playback position in ms, or -1 while nothing plays. */
    private int indicatorMs = -1;

    public VideoSliceSeekBar(Context context) {
        super(context);
        init();
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        indicatorPaint.setColor(Color.rgb(255, 193, 7));
        indicatorPaint.setStrokeWidth(4f);
    }

    @Override
    public CrystalRangeSeekbar setMaxValue(float value) {
        maxMs = value;
        return super.setMaxValue(value);
    }

    /** Puts the start thumb at this position (ms) on the next apply. */
    public VideoSliceSeekBar setStartPosition(float startMs) {
        setMinStartValue(startMs);
        return this;
    }

    public void setIndicatorPosition(int positionMs) {
        indicatorMs = positionMs;
        invalidate();
    }

    public void stopIndicator() {
        indicatorMs = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorMs < 0 || maxMs <= 0) return;
        // Same track geometry as the range bar: thumbs of radius r at both ends.
        float r = Math.max(8f, getHeight() / 4f);
        float x = r + Math.min(1f, indicatorMs / maxMs) * Math.max(1f, getWidth() - 2 * r);
        canvas.drawLine(x, 0, x, getHeight(), indicatorPaint);
    }
}
