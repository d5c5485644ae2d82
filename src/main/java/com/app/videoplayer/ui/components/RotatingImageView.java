/*
 * Spins the image one full turn every 20 seconds at constant speed and repeats without end;
 * startRotation either resumes a paused spin from its current angle or starts it once, and
 * pauseRotation freezes it where it is.
 */
package com.app.videoplayer.ui.components;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Cover image that turns like a disc while music plays and stops where it is on pause.
 */
public class RotatingImageView extends AppCompatImageView {
    private final ObjectAnimator rotation;

    public RotatingImageView(Context context) {
        this(context, null);
    }

    public RotatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rotation = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotation.setDuration(20000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void startRotation() {
        // A call while already spinning does nothing, since the animator is started and not
        // paused.
        if (rotation.isPaused()) {
            rotation.resume();
        } else if (!rotation.isStarted()) {
            rotation.start();
        }
    }

    public void pauseRotation() {
        rotation.pause();
    }
}
