package com.soltazo.audiocutter.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the loudness of an audio file as bars, one per peak, across the full width. The selected
 * part is drawn bright and the rest dim; a line marks the playback position.
 */
public class WaveformView extends View {
    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private float[] peaks = new float[0];
    private float selectionStart = 0f;
    private float selectionEnd = 1f;
    private float playback = -1f;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(33, 33, 33));
        selectedPaint.setColor(Color.rgb(255, 193, 7));
        unselectedPaint.setColor(Color.rgb(117, 117, 117));
        playbackPaint.setColor(Color.WHITE);
        playbackPaint.setStrokeWidth(3f);
    }

    /** Peaks from 0 (silence) to 1 (full scale), in time order. */
    public void setPeaks(float[] peaks) {
        this.peaks = peaks;
        invalidate();
    }

    /** The selection as fractions of the length, 0 to 1. */
    public void setSelection(float start, float end) {
        selectionStart = start;
        selectionEnd = end;
        invalidate();
    }

    /** The playback position as a fraction of the length, or -1 to hide it. */
    public void setPlayback(float position) {
        playback = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        if (peaks.length > 0 && width > 0) {
            float barWidth = (float) width / peaks.length;
            for (int i = 0; i < peaks.length; i++) {
                float fraction = (i + 0.5f) / peaks.length;
                Paint paint = fraction >= selectionStart && fraction <= selectionEnd ? selectedPaint : unselectedPaint;
                float half = Math.max(1f, peaks[i] * middle);
                canvas.drawRect(i * barWidth, middle - half, (i + 1) * barWidth - 1, middle + half, paint);
            }
        }
        if (playback >= 0) {
            float x = playback * width;
            canvas.drawLine(x, 0, x, getHeight(), playbackPaint);
        }
    }
}
