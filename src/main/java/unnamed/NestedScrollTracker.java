/*
 * Records which axes a nested scroll parent has accepted. Touch and non-touch (fling) scrolls are
 * kept apart, so ending one kind does not clear the other.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class NestedScrollTracker {

    public int touchScrollAxes;
    public int nonTouchScrollAxes;

    public NestedScrollTracker(ViewGroup view) {}

    public int getScrollAxes() {

        // Example: touch accepted vertical (2) and a fling accepted horizontal (1), giving 3;
        // stopping the fling leaves 2.
        return touchScrollAxes | nonTouchScrollAxes;
    }

    public void onScrollAccepted(View child, View target, int axes) {

        onScrollAcceptedWithType(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    public void onScrollAcceptedWithType(
        View child,
        View target,
        int axes,
        int type
    ) {

        // Any type other than TYPE_NON_TOUCH counts as touch.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchScrollAxes = axes;
        } else {
            touchScrollAxes = axes;
        }
    }

    public void onScrollStopped(View target) {

        onScrollStoppedWithType(target, ViewCompat.TYPE_TOUCH);
    }

    public void onScrollStoppedWithType(View target, int type) {

        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchScrollAxes = View.SCROLL_AXIS_NONE;
        } else {
            touchScrollAxes = View.SCROLL_AXIS_NONE;
        }
    }
}
