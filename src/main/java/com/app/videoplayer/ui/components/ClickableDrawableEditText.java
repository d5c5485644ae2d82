/*
 * Turns a finger lift over the right or left compound drawable into a callback carrying that
 * drawable's index in getCompoundDrawables, and consumes that event; other touches, and every
 * touch while no listener is set, go to the normal text field handling.
 */
package com.app.videoplayer.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Text field that reports a tap on its left (0) or right (2) compound drawable.
 */
public class ClickableDrawableEditText extends TextInputEditText {

    public interface OnDrawableClickListener {
        void onDrawableClick(int target);
    }

    private OnDrawableClickListener drawableClickListener;

    public ClickableDrawableEditText(Context context) {
        super(context);
    }

    public ClickableDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableDrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(OnDrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is tested, so a drag that ends over a drawable also counts as a tap.
        if (event.getAction() == MotionEvent.ACTION_UP && drawableClickListener != null) {
            Drawable[] drawables = getCompoundDrawables();
            Drawable left = drawables[0];
            Drawable right = drawables[2];
            // Right is tested first. For width 400, right padding 16 and a drawable 48 wide, x of
            // 336 or more hits it; the left zone runs up to left padding plus drawable width, so x
            // up to 64 for the same sizes.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                drawableClickListener.onDrawableClick(2);
                // Returning true skips super, so the text field's own handling of this lift does
                // not run.
                return true;
            }
            if (left != null && event.getX() <= getPaddingLeft() + left.getBounds().width()) {
                drawableClickListener.onDrawableClick(0);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
