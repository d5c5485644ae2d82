// Stands in for com.nirigo.mobile.view.passcode.PasscodeIndicator (passcodeview library, not served): a row of dots, the first "level" of them filled.
package com.nirigo.mobile.view.passcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows how many digits of the passcode are in; a wrong passcode shakes the row and empties it.
 */
public class PasscodeIndicator extends LinearLayout {
    private final int length = 4;
    private int level;
    private boolean animationInProgress;

    public PasscodeIndicator(Context context) {
        this(context, null);
    }

    public PasscodeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(dot, params);
        }
        setIndicatorLevel(0);
    }

    public int getIndicatorLength() {
        return length;
    }

    /**
     * Fills the first level dots, the level kept within 0..length.
     */
    public void setIndicatorLevel(int level) {
        this.level = Math.max(0, Math.min(length, level));
        for (int i = 0; i < length; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i < this.level ? Color.parseColor("#ff9c0f") : Color.parseColor("#777777"));
            getChildAt(i).setBackground(dot);
        }
    }

    public boolean isAnimationInProgress() {
        return animationInProgress;
    }

    /**
     * Shakes the dots; when the shake ends the level goes back to 0.
     */
    public void wrongPasscode() {
        animationInProgress = true;
        ObjectAnimator shake = ObjectAnimator.ofFloat(this, "translationX", 0, 25, -25, 25, -25, 15, -15, 0);
        shake.setDuration(500);
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationInProgress = false;
                setIndicatorLevel(0);
            }
        });
        shake.start();
    }
}
