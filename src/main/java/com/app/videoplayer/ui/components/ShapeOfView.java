/*
 * Base layout that clips its children to a shape supplied by a subclass and can draw a border
 * along it. On a layout change, onLayout calls updateMask, which asks the subclass to build its
 * paths for the new size and copies getMask into maskPath. On API levels above 27, updateMask also
 * turns clipPath into the view's rectangle minus that shape. dispatchDraw then draws the children,
 * erases what lies outside the shape with clipPaint, and strokes strokePath when a border width is
 * set. If the view has elevation, the shadow outline comes from getShadowConvexPath.
 */
package com.app.videoplayer.ui.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public abstract class ShapeOfView extends FrameLayout {
    public Paint strokePaint;
    public Bitmap maskBitmap;
    public Paint clipPaint;
    public Path maskPath;
    public Drawable maskDrawable;
    public Paint maskPaint;
    public PorterDuffXfermode xfermode;
    public int strokeColor = 0;
    public Path strokePath = new Path();
    /**
     * A width of -1 or 0 means no border, because dispatchDraw strokes only when the width is
     * positive.
     */
    public float strokeWidth = -1.0f;
    /**
     * On API levels above 27, the full view rectangle minus the mask, which is the area outside
     * the shape that gets erased.
     */
    public final Path clipPath = new Path();

    /**
     * Called from updateMask with a positive size; subclasses fill the path returned by getMask
     * and also strokePath.
     */
    public abstract void buildPaths(int width, int height);

    public abstract Path getMask();

    public abstract Path getShadowConvexPath();

    public ShapeOfView(Context context) {
        super(context);
        initPaints(context, null);
    }

    public ShapeOfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public ShapeOfView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context, attrs);
    }

    public final void initPaints(Context context, AttributeSet attrs) {
        // DST_OUT removes destination pixels wherever the source is drawn, so drawing clipPath
        // with it erases the area outside the shape.
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        this.maskPath = new Path();
        this.clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.clipPaint.setColor(Color.BLUE);
        this.clipPaint.setStyle(Paint.Style.FILL);
        this.clipPaint.setStrokeWidth(1.0f);
        this.maskPaint = new Paint();
        this.maskPaint.setColor(Color.BLACK);
        this.maskPaint.setStyle(Paint.Style.FILL);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setStrokeWidth(1.0f);
        // up to API 27 the mask path is kept (DST_IN), later the area outside it is cut out (DST_OUT)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            this.clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The layer gives the xfermode this view's own pixels to act on, so the erase does not
            // reach what lies behind the view.
            setLayerType(View.LAYER_TYPE_SOFTWARE, this.clipPaint);
        } else {
            this.clipPaint.setXfermode(this.xfermode);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(this.strokeColor);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
    }

    public final void updateMask() {
        int w = getWidth();
        int h = getHeight();
        // Before the first layout the size is 0, and an empty bitmap cannot be created, so the
        // method stops here.
        if (w <= 0 || h <= 0) {
            return;
        }
        this.clipPath.reset();
        this.clipPath.addRect(0.0f, 0.0f, w * 1.0f, h * 1.0f, Path.Direction.CW);
        // The subclass fills its paths for this size; maskPath then takes a copy, so later resets
        // of the subclass path do not touch it.
        buildPaths(w, h);
        this.maskPath.reset();
        this.maskPath.set(getMask());
        if (this.maskDrawable != null) {
            if (this.maskBitmap != null) {
                // The previous bitmap is released before a new one of the current size replaces
                // it.
                this.maskBitmap.recycle();
            }
            this.maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(this.maskBitmap);
            if (this.maskDrawable != null) {
                this.maskDrawable.setBounds(0, 0, w, h);
                // A drawable mask is rendered into the bitmap, whose alpha dispatchDraw applies
                // with DST_IN.
                this.maskDrawable.draw(c);
            } else {
                c.drawPath(this.maskPath, this.maskPaint);
            }
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // For a 200 by 100 view with 16 px round corners, the difference leaves only the four
            // corner slivers, which dispatchDraw then erases.
            this.clipPath.op(this.maskPath, Path.Op.DIFFERENCE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ViewCompat.getElevation(this) > 0.0f) {
            try {
                // Setting the provider again makes the outline rebuild from the new shape.
                setOutlineProvider(getOutlineProvider());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // postInvalidate can be called from any thread and schedules a redraw with the new mask.
        postInvalidate();
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.maskDrawable != null) {
            // With a mask drawable, DST_IN keeps child pixels only where the bitmap is opaque.
            this.clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.clipPaint);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // Up to API 27 clipPaint already uses DST_IN, so drawing the mask itself keeps the
            // inside.
            canvas.drawPath(this.maskPath, this.clipPaint);
        } else {
            canvas.drawPath(this.clipPath, this.clipPaint);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // The border is drawn after the clip so the clip does not erase it.
        if (this.strokeWidth > 0.0f) {
            canvas.drawPath(this.strokePath, this.strokePaint);
        }
    }

    @Override // android.view.View
    @TargetApi(21)
    public ViewOutlineProvider getOutlineProvider() {
        return new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public void getOutline(View view, Outline outline) {
                // The path is fetched from the subclass on each outline request; a null path
                // leaves the outline untouched, and a rejected path is logged rather than thrown.
                Path path = ShapeOfView.this.getShadowConvexPath();
                if (path != null) {
                    try {
                        outline.setConvexPath(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override // android.view.View, android.view.ViewGroup
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The mask is rebuilt only when the bounds changed, so re-layouts at the same size reuse
        // it.
        if (changed) {
            updateMask();
        }
    }
}
