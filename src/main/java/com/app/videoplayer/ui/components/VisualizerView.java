/*
 * Keeps the latest waveform handed in and redraws, joining each pair of neighbouring samples with
 * a short segment spread evenly across the full width.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the latest waveform of the playing audio as a line across the view.
 */
public class VisualizerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] waveform;

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff9c0f"));
        paint.setStrokeWidth(2f);
    }

    /**
     * Takes 8-bit unsigned samples, as android.media.audiofx.Visualizer captures them.
     */
    public void updateVisualizer(byte[] waveform) {
        this.waveform = waveform;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform == null || waveform.length < 2) {
            return;
        }
        // n samples give n-1 segments, so the width is divided by n-1; fewer than two samples draw
        // nothing.
        float step = (float) getWidth() / (waveform.length - 1);
        float mid = getHeight() / 2f;
        for (int i = 0; i < waveform.length - 1; i++) {
            // Adding 128 and casting back to byte recentres the unsigned sample: 128 becomes 0 at
            // mid height, 0 becomes -128 at the top, and 255 becomes 127, just above the bottom.
            float y1 = mid + ((byte) (waveform[i] + 128)) * mid / 128f;
            float y2 = mid + ((byte) (waveform[i + 1] + 128)) * mid / 128f;
            canvas.drawLine(i * step, y1, (i + 1) * step, y2, paint);
        }
    }
}
