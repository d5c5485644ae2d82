/*
 * Draws a vertical slider: a pill-shaped track, a fill that rises from the track's bottom, and a
 * thumb drawable centered on the fill's top edge. handleTouch turns touches along the track into a
 * 0..100 percentage. setProgressInternal stores that percentage, maps it onto the
 * valueMin..valueMax range and reports both to the listener. trackRect and progressRect hold the
 * shared layout state: onSizeChanged rebuilds the shaders and the track, and updateProgressRect
 * must run after every progress change or track move, since onDraw only reads progressRect. When
 * disabled, only a flat track and the thumb are drawn, and touches are refused.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.DisplayUtils;

public class VerticalSeekBar extends View {
    public static final int[] BLUE_GRADIENT_COLORS;
    public static final int DARK_GRAY_COLOR = Color.parseColor("#6c6e6c");
    public static final int GRAY_COLOR = Color.parseColor("#777777");
    public static final int[] ORANGE_GRADIENT_COLORS;
    public static final int ORANGE_COLOR = Color.parseColor("#ff9c0f");
    /**
     * Public field read by onDraw and onTouchEvent; writing it directly skips the redraw that
     * setEnable requests.
     */
    public boolean enabled = true;
    public int progressColor = ORANGE_COLOR;
    public RectF trackRect;
    public int trackColor = GRAY_COLOR;
    /**
     * Track thickness in pixels, converted from 6dp once at construction; updateTrackRect centers
     * a column of this width horizontally.
     */
    public float trackWidth = DisplayUtils.dpToPx(6.0f);
    /**
     * Bounds for the stored progress. updateProgressRect maps progress between them onto the track
     * height, while setProgressInternal and getCurrentValue treat progress as a percentage out of
     * 100.
     */
    public float max = 100.0f;
    public float min = 0.0f;
    public Paint progressPaint;
    /**
     * Gradient stops shared by both shaders: the first color covers the top half of the view and
     * blends into the second color by the bottom.
     */
    public float[] gradientPositions = {0.5f, 1.0f};
    public Drawable thumbDrawable;
    public RectF progressRect;
    public Paint gradientPaint;
    public Paint solidPaint;
    public OnVerticalSeekBarChangeListener listener;
    public float progress = 0.0f;
    /**
     * Output range that a 0..100 progress is mapped onto; both start at 0 until set, so the mapped
     * value stays 0 by default.
     */
    public float valueMax;
    public float valueMin;
    /**
     * Last mapped value, set from the raw, unclamped argument in setProgressInternal or directly
     * in setValueProgress.
     */
    public float valueProgress;

    static {
        ORANGE_GRADIENT_COLORS = new int[]{Color.parseColor("#ffa900"), Color.parseColor("#d62f02")};
        BLUE_GRADIENT_COLORS = new int[]{Color.parseColor("#122542"), Color.parseColor("#3fbbf2")};
    }

    /**
     * Fills trackRect as a pill: both corner radii are half the track width, so an 18 px track
     * gets 9 px radii and fully rounded ends. A negative width counts as zero. These pixels are
     * the destination that the SRC_IN progress paint is later clipped to.
     */
    public final void drawGradientTrack(Canvas canvas) {
        if (canvas == null || this.trackRect == null || this.gradientPaint == null) {
            return;
        }
        RectF rectF = this.trackRect;
        float half = Math.max(0.0f, rectF.right - rectF.left) / 2.0f;
        canvas.drawRoundRect(rectF, half, Math.max(0.0f, rectF.right - rectF.left) / 2.0f, this.gradientPaint);
    }

    /**
     * Same pill shape as drawGradientTrack, but solidPaint has no shader, so the track is filled
     * with trackColor alone.
     */
    public final void drawSolidTrack(Canvas canvas) {
        if (canvas == null || this.trackRect == null || this.solidPaint == null) {
            return;
        }
        RectF rectF = this.trackRect;
        float half = Math.max(0.0f, rectF.right - rectF.left) / 2.0f;
        canvas.drawRoundRect(rectF, half, Math.max(0.0f, rectF.right - rectF.left) / 2.0f, this.solidPaint);
    }

    /**
     * A plain rectangle; SRC_IN keeps it only where the track was already drawn, so the bottom of
     * the fill takes the track's rounded shape.
     */
    public final void drawProgress(Canvas canvas) {
        if (canvas == null || this.progressRect == null || this.progressPaint == null) {
            return;
        }
        canvas.drawRect(this.progressRect, this.progressPaint);
    }

    public final void init(Context context, AttributeSet attributeSet) {
        // Created with progressColor, but once onSizeChanged sets a shader, the shader supplies
        // the fill colors.
        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.gradientPaint.setColor(this.trackColor);
        this.gradientPaint.setStyle(Paint.Style.FILL);
        this.solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.solidPaint.setColor(this.trackColor);
        this.solidPaint.setStyle(Paint.Style.FILL);
        // Software layer so the SRC_IN progress paint is clipped to the drawn track
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.trackRect = new RectF();
        this.progressRect = new RectF();
        // The bounds are centered on the origin and span twice the intrinsic size, so onDraw only
        // has to translate to the fill's top center. A 48x48 drawable gives halves of 24, bounds
        // -48..48, and 24 px of top and bottom padding, which keeps the thumb's center 24 px from
        // each edge at the extremes.
        this.thumbDrawable = ContextCompat.getDrawable(context, R.drawable.ic_thumb);
        if (this.thumbDrawable != null) {
            int intrinsicHeight = this.thumbDrawable.getIntrinsicHeight() / 2;
            int intrinsicWidth = this.thumbDrawable.getIntrinsicWidth() / 2;
            this.thumbDrawable.setBounds(-(intrinsicWidth * 2), -(intrinsicHeight * 2), intrinsicWidth * 2, intrinsicHeight * 2);
            setPadding(0, intrinsicHeight, 0, intrinsicHeight);
        }
    }

    public final void setProgressInternal(float progress, boolean fromUser) {
        // The stored progress is clamped to min..max. The listener and valueProgress both use the
        // argument exactly as passed. Example: progress 25 with values 10..50 gives 25 / 100 * 40
        // + 10 = 20.
        this.progress = Math.max(this.min, Math.min(this.max, progress));
        this.valueProgress = (progress / 100.0f) * (this.valueMax - this.valueMin) + this.valueMin;
        if (this.listener != null) {
            this.listener.onProgressChanged(this, progress, this.valueProgress, fromUser);
        }
        // The fill is recomputed from the clamped value, so the thumb stays within the min..max
        // span of the track.
        updateProgressRect();
        invalidate();
    }

    /**
     * onTouchEvent calls this hook and notifyStopTrackingTouch around a drag; both do nothing when
     * no listener is set.
     */
    public final void notifyStartTrackingTouch() {
        if (this.listener != null) {
            this.listener.onStartTrackingTouch(this);
        }
    }

    public final void notifyStopTrackingTouch() {
        if (this.listener != null) {
            this.listener.onStopTrackingTouch(this);
        }
    }

    /**
     * Reads the clamped progress, so it can differ from valueProgress. Example: setProgress(150)
     * with values 10..50 stores 100 and returns 50 here, while valueProgress becomes 1.5 * 40 + 10
     * = 70.
     */
    public float getCurrentValue() {
        return (this.valueMax - this.valueMin) * (this.progress / 100.0f) + this.valueMin;
    }

    public float getMax() {
        return this.max;
    }

    public float getMin() {
        return this.min;
    }

    public float getProgress() {
        return this.progress;
    }

    /**
     * Example: width 100, trackWidth 18, height 300, padding 0/20/0/20 gives left 41, right 59,
     * top 20, and bottom 300 - 20 - 20 + 20 = 280, that is, height minus bottom padding.
     */
    public final void updateTrackRect() {
        if (this.trackRect == null) {
            this.trackRect = new RectF();
        }
        float width = getWidth();
        float left = getPaddingLeft() + Math.max(0.0f, width - this.trackWidth) / 2.0f;
        float paddingTop = getPaddingTop();
        this.trackRect.set(left, paddingTop, this.trackWidth + left, (getHeight() - getPaddingTop()) - getPaddingBottom() + paddingTop);
    }

    /**
     * Needs trackRect, which init creates. Example with the track 20..280: a touch at y 130 is 150
     * above the bottom, 150 / 260 gives about 57.7 percent. Touches below the track give 0, and
     * touches above it cap at 100.
     */
    public final void handleTouch(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return;
        }
        float distanceFromBottom = Math.max(0.0f, this.trackRect.bottom - motionEvent.getY());
        setProgressInternal(Math.min(1.0f, distanceFromBottom / (this.trackRect.bottom - this.trackRect.top)) * 100.0f, true);
    }

    /**
     * Example: progress 50 in 0..100 with the track 20..280 gives ratio 0.5 and top 280 - 0.5 *
     * 260 = 150. The fill always keeps the track's left, right and bottom.
     */
    public final void updateProgressRect() {
        if (this.trackRect == null) {
            return;
        }
        if (this.progressRect == null) {
            this.progressRect = new RectF();
        }
        RectF progressRect = this.progressRect;
        RectF trackRect = this.trackRect;
        progressRect.left = trackRect.left;
        progressRect.right = trackRect.right;
        progressRect.bottom = trackRect.bottom;
        float ratio = (this.progress - this.min) / (this.max - this.min);
        float bottom = trackRect.bottom;
        progressRect.top = bottom - (ratio * (bottom - trackRect.top));
    }

    /**
     * The track must be drawn before the fill, because SRC_IN keeps the fill only over existing
     * track pixels. The thumb comes last, after the canvas is translated to the center of the
     * fill's top edge; the disabled branch skips the fill, but the thumb still follows
     * progressRect.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.enabled) {
            drawGradientTrack(canvas);
            drawProgress(canvas);
        } else {
            drawSolidTrack(canvas);
        }
        if (this.thumbDrawable != null) {
            RectF rectF = this.progressRect;
            float centerX = (rectF.left + rectF.right) / 2.0f;
            float top = rectF.top;
            canvas.translate(centerX, top);
            this.thumbDrawable.draw(canvas);
        }
    }

    /**
     * h is the full view height, so the gradients span the padding as well as the track. Both
     * rects are rebuilt here because getWidth and getHeight are zero before the first layout.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.gradientPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, h, ORANGE_GRADIENT_COLORS, this.gradientPositions, Shader.TileMode.MIRROR));
        this.progressPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, h, BLUE_GRADIENT_COLORS, this.gradientPositions, Shader.TileMode.MIRROR));
        updateTrackRect();
        updateProgressRect();
    }

    /**
     * Returning true keeps the gesture's later MOVE and UP events coming to this view; a disabled
     * bar returns false so they go elsewhere. Actions other than these four are consumed without
     * effect.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            notifyStartTrackingTouch();
            handleTouch(motionEvent);
        } else if (action == MotionEvent.ACTION_UP) {
            notifyStopTrackingTouch();
        } else if (action == MotionEvent.ACTION_MOVE) {
            handleTouch(motionEvent);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            notifyStopTrackingTouch();
        }
        return true;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
        invalidate();
    }

    /**
     * Clamped to at least min, so it never falls below it. With min 60, setMax(50) leaves max at
     * 60; lower min first. The stored progress is not re-clamped here.
     */
    public void setMax(int max) {
        this.max = Math.max(this.min, max);
    }

    public void setMin(int min) {
        this.min = Math.min(this.max, min);
    }

    public void setOnVerticalSeekBarChangeListener(OnVerticalSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        setProgressInternal(progress, false);
    }

    /**
     * Clamped to at least valueMin. To go from 0..0 to 10..50, set valueMax(50) first: setting
     * valueMin(10) first would clamp it back to 0.
     */
    public void setValueMax(int valueMax) {
        float value = valueMax;
        this.valueMax = value;
        this.valueMax = Math.max(this.valueMin, value);
    }

    public void setValueMin(int valueMin) {
        float value = valueMin;
        this.valueMin = value;
        this.valueMin = Math.min(this.valueMax, value);
    }

    /**
     * Converts a value back to a percentage. With values 10..50, 20 gives 10 / 40 * 100 = 25, and
     * setProgressInternal then recomputes valueProgress as 20. valueMax must differ from valueMin.
     */
    public void setValueProgress(int valueProgress) {
        float value = valueProgress;
        this.valueProgress = value;
        float rangeMin = this.valueMin;
        setProgressInternal(((value - rangeMin) / (this.valueMax - rangeMin)) * 100.0f, false);
    }

    /**
     * progress is the raw argument passed to setProgressInternal and value is its mapping onto
     * valueMin..valueMax. fromUser is true only for touches, since setProgress and
     * setValueProgress pass false.
     */
    public interface OnVerticalSeekBarChangeListener {
        void onProgressChanged(VerticalSeekBar seekBar, float progress, float value, boolean fromUser);

        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }

    /**
     * Every constructor ends in init, which builds the paints, both rects and the thumb before any
     * size or draw callback can read them.
     */
    public VerticalSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public VerticalSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }
}
