/*
 * Tints a seek bar's thumb with a color given in XML. readAttributes runs once from each
 * constructor: it reads the color, records whether the attribute was present, and applies the tint
 * right away. Later changes to thumbColor or tintEnabled do not repaint the thumb, since nothing
 * in this class reads them afterwards.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;


public class SeekBarThumbColor extends AppCompatSeekBar {
    /**
     * True only when the thumbColor attribute is present in the XML.
     */
    public boolean tintEnabled = false;
    /**
     * Stays red only when the view is built without attributes, and in that case no tint is
     * applied.
     */
    public int thumbColor = Color.RED;

    public SeekBarThumbColor(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public SeekBarThumbColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SeekBarThumbColor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarThumbColor, 0, 0);
            try {
                // When the attribute is absent, the fallback comes from MyUtils.resolveColor.
                this.thumbColor = a.getColor(R.styleable.SeekBarThumbColor_thumbColor, MyUtils.resolveColor(context, R.attr.colorAccent, R.color.colorAccent));
                // Checked separately because getColor returns the fallback for an absent
                // attribute, which would look the same as an explicit color.
                this.tintEnabled = a.hasValue(R.styleable.SeekBarThumbColor_thumbColor);
                a.recycle();
                // The thumb is tinted only when the attribute gives a color. SRC_IN keeps the
                // thumb's shape and fills it with the color.
                if (this.tintEnabled && getThumb() != null) {
                    getThumb().setColorFilter(this.thumbColor, PorterDuff.Mode.SRC_IN);
                }
            } catch (Throwable th) {
                a.recycle();
                throw th;
            }
        }
    }
}
