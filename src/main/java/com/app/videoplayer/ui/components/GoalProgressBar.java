/*
 * Draws a vertical fill gauge. A rounded background fills the padded area, and a progress
 * rectangle rises from its bottom in proportion to progress within min..max. Both rectangles are
 * recomputed when the size changes, and the progress rectangle also when progress changes. onDraw
 * paints the background, then the progress. The progress paint blends with SRC_IN on a software
 * layer, so the fill appears only over background pixels and takes the background's rounded
 * outline.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GoalProgressBar extends View {
    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#777777");
    private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#ff9c0f");

    private Paint progressPaint;
    private Paint backgroundPaint;

    private RectF backgroundRect;
    private RectF progressRect;

    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    private int progressColor = DEFAULT_PROGRESS_COLOR;

    private int max = 100;
    private int min = 0;
    private int progress = 0;

    public GoalProgressBar(Context context) {
        super(context);
        initPaints(context, null);
    }

    public GoalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public GoalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    private void drawBackground(Canvas canvas) {
        if( canvas != null ) {
            if( backgroundRect != null && backgroundPaint != null ) {
                // The corner radius is half the width, so a bar taller than it is wide gets round
                // ends. A width of 20 gives a radius of 10. Math.max keeps a negative width from
                // giving a negative radius.
                float rx = Math.max(0,backgroundRect.right - backgroundRect.left) / 2;
                canvas.drawRoundRect(backgroundRect, rx, rx, backgroundPaint);
            }
        }
    }

    private void drawProgress(Canvas canvas) {
        if( canvas != null ) {
            if( progressRect != null && progressPaint != null )
                canvas.drawRect(progressRect, progressPaint );
        }
    }

    private void initPaints(Context context, AttributeSet attrs) {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        // SRC_IN keeps source pixels only where pixels are already drawn. This is why the
        // background must be painted before the progress.
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // Renders the view in its own software layer, so the SRC_IN blend is composited against
        // the background just drawn into that layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        backgroundRect = new RectF();
        progressRect = new RectF();
    }

    private void updateBackgroundRect() {
        if( backgroundRect == null )
            backgroundRect = new RectF();

        float l = getPaddingLeft();
        float t = getPaddingTop();

        // The right edge works out to width minus right padding. With width 100 and padding 10 on
        // each side, the rectangle spans 10..90.
        backgroundRect.set(
                l,
                t,
                l + getWidth() - getPaddingLeft() - getPaddingRight(),
                t + getHeight() - getPaddingTop() - getPaddingBottom()
        );
    }

    private void updateProgressRect() {
        // Without a background rectangle, the progress rectangle is left unchanged.
        if( backgroundRect != null ) {
            if (progressRect == null)
                progressRect = new RectF();

            progressRect.left = backgroundRect.left;
            progressRect.right = backgroundRect.right;
            progressRect.bottom = backgroundRect.bottom;
            // The fill fraction is (progress - min) / (max - min). For example, progress 25 with max
            // 100, min 0 and height 200 puts the top 50 px above the bottom.
            progressRect.top = progressRect.bottom - ((float) (progress - min) / (max - min)) * (progressRect.bottom - backgroundRect.top);
        }
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        // The order matters for the SRC_IN blend: the background is drawn first and the progress
        // clipped to it.
        drawProgress(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The background rectangle must be updated first, because the progress rectangle is
        // derived from it.
        updateBackgroundRect();
        updateProgressRect();
    }

    public void setMax(int max) {
        // Max is never stored below min. With min 10, setMax(5) stores 10.
        this.max = Math.max( min, max );
    }

    public void setMin(int min) {
        // Min is never stored above max. With max 100, setMin(150) stores 100.
        this.min = Math.min( max, min );
    }

    public void setProgress(int progress) {
        if( this.progress != progress ) {
            // Progress is clamped to min..max, and the equality check runs on the unclamped value.
            this.progress = Math.max( min, Math.min( max, progress ) );
            // The rectangle is recomputed before invalidate, so the next onDraw uses the new
            // height.
            updateProgressRect();
            invalidate();
        }
    }
}
