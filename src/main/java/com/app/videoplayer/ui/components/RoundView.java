/*
 * Clips its content to a rectangle whose four corners each get their own radius, with an optional
 * border drawn just inside the edge. readAttributes takes the corner radii, border width and
 * border color from XML and copies the border settings into the strokePaint inherited from
 * ShapeOfView. When ShapeOfView rebuilds its shape after a layout change, it calls buildPaths,
 * which fills mask and the inherited strokePath. getMask and getShadowConvexPath both return that
 * same mask, so the clip and the elevation shadow follow one outline.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import mediaplayer.musicplayer.videoplayer.allformat.R;

public class RoundView extends ShapeOfView {

    /**
     * Corner radii in pixels, since getDimension has already converted the XML units; buildPaths
     * reads all four each time it rebuilds the shape.
     */
    public float bottomLeftRoundCorner = 0.0f;
    public float bottomRightRoundCorner = 0.0f;
    /**
     * Rounded-rectangle outline that buildPaths rebuilds in place; getMask hands out this same
     * object.
     */
    public Path mask = new Path();
    public float topLeftRoundCorner = 0.0f;
    public float topRightRoundCorner = 0.0f;

    public RoundView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Without attributes the corners stay 0 and the stroke fields keep the values ShapeOfView gave
     * them; in both cases the paint is updated at the end.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView, 0, 0);
            try {
                this.topLeftRoundCorner = a.getDimension(R.styleable.RoundView_roundTopLeft, 0.0f);
                this.topRightRoundCorner = a.getDimension(R.styleable.RoundView_roundTopRight, 0.0f);
                this.bottomLeftRoundCorner = a.getDimension(R.styleable.RoundView_roundBottomLeft, 0.0f);
                this.bottomRightRoundCorner = a.getDimension(R.styleable.RoundView_roundBottomRight, 0.0f);
                // These border fields belong to ShapeOfView, so one read sets both the paint below
                // and the inset used in buildPaths.
                this.strokeWidth = a.getDimension(R.styleable.RoundView_roundStrokeWidth, 0.0f);
                this.strokeColor = a.getColor(R.styleable.RoundView_roundStrokeColor, 0);
                a.recycle();
                // Negative XML radii are clamped to 0 so addRoundRect never gets a negative
                // corner; the clamp applies only to attribute values, and the setters store what
                // they are given.
                if (this.topLeftRoundCorner < 0.0f) {
                    this.topLeftRoundCorner = 0.0f;
                }
                if (this.topRightRoundCorner < 0.0f) {
                    this.topRightRoundCorner = 0.0f;
                }
                if (this.bottomLeftRoundCorner < 0.0f) {
                    this.bottomLeftRoundCorner = 0.0f;
                }
                if (this.bottomRightRoundCorner < 0.0f) {
                    this.bottomRightRoundCorner = 0.0f;
                }
            } catch (Throwable th) {
                a.recycle();
                throw th;
            }
        }
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setColor(this.strokeColor);
    }

    public float getBottomLeftRoundCorner() {
        return this.bottomLeftRoundCorner;
    }

    /**
     * Stores the radius only; the shape changes the next time ShapeOfView.updateMask calls
     * buildPaths, which is the same for every corner setter.
     */
    public void setBottomLeftRoundCorner(float bottomLeftRoundCorner) {
        this.bottomLeftRoundCorner = bottomLeftRoundCorner;
    }

    public float getBottomRightRoundCorner() {
        return this.bottomRightRoundCorner;
    }

    public void setBottomRightRoundCorner(float bottomRightRoundCorner) {
        this.bottomRightRoundCorner = bottomRightRoundCorner;
    }

    @Override // com.app.videoplayer.ui.components.ShapeOfView
    public void buildPaths(int width, int height) {
        // Reset first because addRoundRect appends to the path; without it, outlines from earlier
        // sizes would stay in the mask.
        this.mask.reset();
        RectF rect = new RectF(0.0f, 0.0f, width, height);
        Path roundPath = this.mask;
        // addRoundRect takes x and y radius pairs clockwise from top-left (top-left, top-right,
        // bottom-right, bottom-left), so each corner fills two slots with one value for a circular
        // arc.
        float[] radii = new float[8];
        float topLeft = this.topLeftRoundCorner;
        radii[0] = topLeft;
        radii[1] = topLeft;
        float topRight = this.topRightRoundCorner;
        radii[2] = topRight;
        radii[3] = topRight;
        float bottomRight = this.bottomRightRoundCorner;
        radii[4] = bottomRight;
        radii[5] = bottomRight;
        float bottomLeft = this.bottomLeftRoundCorner;
        radii[6] = bottomLeft;
        radii[7] = bottomLeft;
        roundPath.addRoundRect(rect, radii, Path.Direction.CW);
        // the border is drawn inside the bounds, so its rect and radii shrink by half the stroke
        RectF strokeRect = new RectF(0.0f, 0.0f, width, height);
        // For a 200 by 100 view with a 4 px border this gives the rect 2,2 to 198,98, so a stroke
        // centred on it stays inside the bounds.
        strokeRect.inset(this.strokeWidth * 0.5f, this.strokeWidth * 0.5f);
        Path borderPath = this.strokePath;
        float[] strokeRadii = new float[8];
        float cornerTopLeft = this.topLeftRoundCorner;
        float stroke = this.strokeWidth;
        // Radii shrink by the same half-stroke so the border's curve runs parallel to the mask's;
        // a 16 px corner with a 4 px border becomes 14 px.
        strokeRadii[0] = cornerTopLeft - (stroke / 2.0f);
        strokeRadii[1] = cornerTopLeft - (stroke / 2.0f);
        float cornerTopRight = this.topRightRoundCorner;
        strokeRadii[2] = cornerTopRight - (stroke / 2.0f);
        strokeRadii[3] = cornerTopRight - (stroke / 2.0f);
        float cornerBottomRight = this.bottomRightRoundCorner;
        strokeRadii[4] = cornerBottomRight - (stroke / 2.0f);
        strokeRadii[5] = cornerBottomRight - (stroke / 2.0f);
        float cornerBottomLeft = this.bottomLeftRoundCorner;
        strokeRadii[6] = cornerBottomLeft - (stroke / 2.0f);
        strokeRadii[7] = cornerBottomLeft - (stroke / 2.0f);
        borderPath.addRoundRect(strokeRect, strokeRadii, Path.Direction.CW);
    }

    /**
     * Returns the live mask object; ShapeOfView copies its contents into maskPath with set.
     */
    @Override // com.app.videoplayer.ui.components.ShapeOfView
    public Path getMask() {
        return this.mask;
    }

    public float getTopLeftRoundCorner() {
        return this.topLeftRoundCorner;
    }

    public void setTopLeftRoundCorner(float topLeftRoundCorner) {
        this.topLeftRoundCorner = topLeftRoundCorner;
    }

    public float getTopRightRoundCorner() {
        return this.topRightRoundCorner;
    }

    public void setTopRightRoundCorner(float topRightRoundCorner) {
        this.topRightRoundCorner = topRightRoundCorner;
    }

    /**
     * The shadow reuses the mask; a rounded rectangle is convex, which Outline.setConvexPath
     * requires.
     */
    @Override // com.app.videoplayer.ui.components.ShapeOfView
    public Path getShadowConvexPath() {
        return this.mask;
    }
}
