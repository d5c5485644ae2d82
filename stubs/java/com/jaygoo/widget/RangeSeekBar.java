// Stand-in for com.jaygoo.widget.RangeSeekBar (library not served): a bar with a left and a right
// thumb over a range, reporting their values to a listener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.RangeSeekBarListener;

public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0;
    private float max = 100;
    private float left = 0;
    private float right = 100;
    private boolean draggingLeft;
    private RangeSeekBarListener listener;

    /**
     * Custom layout attributes are ignored in this stub, so the range stays 0 to 100 until
     * setRange is called, whereas the jaygoo library reads its range and style from the layout.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(8);
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setProgress(min, max);
    }

    /** Moves both thumbs (kept inside the range, left not after right) and tells the listener. */
    public void setProgress(float leftValue, float rightValue) {
        left = Math.max(min, Math.min(leftValue, max));
        right = Math.max(left, Math.min(rightValue, max));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    public void setOnRangeChangedListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    private float valueAt(float x) {
        int width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        return min + (max - min) * Math.max(0, Math.min(1, (x - getPaddingLeft()) / width));
    }

    private float xOf(float value) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (max == min ? 0 : width * (value - min) / (max - min));
    }

    /**
     * Draws only a grey line and two circles, unlike the library's styled track and thumbs.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        canvas.drawCircle(xOf(left), y, 16, paint);
        canvas.drawCircle(xOf(right), y, 16, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingLeft = Math.abs(value - left) <= Math.abs(value - right);
            if (listener != null) {
                listener.onStartTrackingTouch(this, draggingLeft);
            }
        }
        if (draggingLeft) {
            left = Math.min(value, right);
        } else {
            right = Math.max(value, left);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onStopTrackingTouch(this, draggingLeft);
            }
        }
        return true;
    }
}
