package com.app.videoplayer.ui.components;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/** The custom attributes reach the components through aapt's R and Robolectric's resources. */
@RunWith(RobolectricTestRunner.class)
public class ComponentAttributesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void roundViewReadsCornersAndStrokeAndClampsNegativeRadii() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.roundTopLeft, "-4px")
                .addAttribute(R.attr.roundBottomRight, "10px")
                .addAttribute(R.attr.roundStrokeWidth, "3px")
                .addAttribute(R.attr.roundStrokeColor, "#FF0000")
                .build();
        RoundView view = new RoundView(activity, attrs);

        assertEquals(0f, view.topLeftRoundCorner, 0f);
        assertEquals(10f, view.bottomRightRoundCorner, 0f);
        assertEquals(0f, view.topRightRoundCorner, 0f);
        assertEquals(3f, view.strokePaint.getStrokeWidth(), 0f);
        assertEquals(0xFFFF0000, view.strokePaint.getColor());
    }

    @Test
    public void seekBarThatIsNotDraggableIgnoresTouches() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.draggable, "false").build();
        SeekBarDraggable seekBar = new SeekBarDraggable(activity, attrs);
        seekBar.layout(0, 0, 200, 20);
        long now = SystemClock.uptimeMillis();

        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 10, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 150, 10, 0));

        assertEquals(0, seekBar.getProgress());
    }
}
