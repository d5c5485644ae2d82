/*
 * Robolectric tests that build each custom component from an attribute set made in code, then
 * check the resulting fields, paints, thumb filter, touch handling or drawn pixels. Each test
 * works on a freshly set-up plain Activity.
 */
package com.app.videoplayer.ui.components;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/** The custom attributes reach the components through aapt's R and Robolectric's resources. */
@RunWith(RobolectricTestRunner.class)
public class ComponentAttributesTest {

    /**
     * JUnit creates a new test instance for every test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void roundViewReadsCornersAndStrokeAndClampsNegativeRadii() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.roundTopLeft, "-4px")
                .addAttribute(R.attr.roundBottomRight, "10px")
                .addAttribute(R.attr.roundStrokeWidth, "3px")
                .addAttribute(R.attr.roundStrokeColor, "#FF0000")
                .build();
        // A top-left radius of "-4px" must come out as 0, so negative radii are clamped to zero.
        // The unset top-right corner stays 0.
        RoundView view = new RoundView(activity, attrs);

        assertEquals(0f, view.topLeftRoundCorner, 0f);
        assertEquals(10f, view.bottomRightRoundCorner, 0f);
        assertEquals(0f, view.topRightRoundCorner, 0f);
        assertEquals(3f, view.strokePaint.getStrokeWidth(), 0f);
        // "#FF0000" parses to opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000, view.strokePaint.getColor());
    }

    @Test
    public void seekBarThatIsNotDraggableIgnoresTouches() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.draggable, "false").build();
        SeekBarDraggable seekBar = new SeekBarDraggable(activity, attrs);
        // The bar is 200 px wide, so a tap at x = 150 lies well inside the track. With draggable
        // false the progress must still stay 0.
        seekBar.layout(0, 0, 200, 20);
        long now = SystemClock.uptimeMillis();

        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 10, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 150, 10, 0));

        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void seekBarTintsItsThumbWithTheColorFromXml() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.thumbColor, "#00FF00").build();
        SeekBarThumbColor seekBar = new SeekBarThumbColor(activity, attrs);

        // The comparison relies on PorterDuffColorFilter equality, which matches both the color
        // and the SRC_IN mode.
        assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.SRC_IN), seekBar.getThumb().getCurrent().getColorFilter());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void goalBarFillsFromItsMinimum() {
        GoalProgressBar bar = new GoalProgressBar(activity);
        bar.setMin(20);
        bar.layout(0, 0, 10, 100);
        Bitmap bitmap = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);

        bar.setProgress(20);
        bar.draw(new Canvas(bitmap));
        // With min 20 and progress 20 nothing is filled, so the bottom pixel keeps the background
        // color.
        assertEquals("empty at the minimum", 0xFF777777, bitmap.getPixel(5, 90));
        bar.setProgress(60);
        bar.draw(new Canvas(bitmap));
        // With the default max of 100, progress 60 fills (60 - 20) / (100 - 20) = half of the bar.
        // The fill rises from the bottom to about y = 50, so y = 45 stays background and y = 55 is
        // filled.
        assertEquals("half full halfway", 0xFF777777, bitmap.getPixel(5, 45));
        assertEquals(0xFFFF9C0F, bitmap.getPixel(5, 55));
    }
}
