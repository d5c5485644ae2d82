/*
 * A Robolectric test that lays out EqualizerView at 500 by 400 under the app theme and loads a
 * preset. It then checks the band labels, the model read back after a touch, and that a disabled
 * view ignores touches.
 */
package com.app.videoplayer.ui.components;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import unnamed.EqualizerPreset;

@RunWith(RobolectricTestRunner.class)
public class EqualizerViewTest {

    /**
     * A down and an up at y = 0 hit the top of the bar. For band 2 the test expects the top to
     * mean 1500 and "15dB".
     */
    private static void touchTop(View bar) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
    }

    @Test
    public void showsThePresetAndReportsMovedBands() {
        EqualizerView view = new EqualizerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 400);
        // Labels show the band divided by 100 in dB: 100 gives "1dB" and -400 gives "-4dB".
        view.setEqualizerData(new EqualizerPreset("Rock", 3, 100, -200, 300, -400, 500));
        assertEquals("1dB", ((TextView) view.findViewById(R.id.label1)).getText().toString());
        assertEquals("-4dB", ((TextView) view.findViewById(R.id.label4)).getText().toString());

        touchTop(view.findViewById(R.id.seek_bar2));
        EqualizerPreset moved = view.getEqualizerModel();
        // After a band is moved, the model read back has id 1, and the untouched band 5 keeps its
        // 500.
        assertEquals(1, moved.getId());
        assertEquals(1500, moved.getBand2());
        assertEquals(500, moved.getBand5());
        assertEquals("15dB", ((TextView) view.findViewById(R.id.label2)).getText().toString());

        // While disabled, a top touch on bar 1 must leave band 1 at 100.
        view.setEnable(false);
        touchTop(view.findViewById(R.id.seek_bar1));
        assertEquals(100, view.getEqualizerModel().getBand1());
    }
}
