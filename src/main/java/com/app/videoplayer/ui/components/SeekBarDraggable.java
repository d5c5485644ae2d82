/*
 * A seek bar whose touch input can be switched off, through the draggable XML attribute or
 * setDraggable, so progress can still be set from code while the user cannot move the thumb.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import mediaplayer.musicplayer.videoplayer.allformat.R;

public class SeekBarDraggable extends AppCompatSeekBar {
    public boolean draggable = true;
    
    public SeekBarDraggable(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public SeekBarDraggable(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SeekBarDraggable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarDraggable, 0, 0);
            try {
                // Defaults to true, as the field does when no attributes are given.
                draggable = a.getBoolean(R.styleable.SeekBarDraggable_draggable, true);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggable) {
            return super.onTouchEvent(event);
        }
        // Returning true without calling super claims the touch, so neither the thumb nor a parent
        // view reacts to it.
        return true;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }
}
