/*
 * Attached to a view shown in a window added through WindowManager. On down it saves the window's
 * x and y and the raw touch point; on move, once the finger passes the slop, it sets the window
 * position to the saved one plus the finger's travel. The event counts as consumed only while a
 * drag is under way.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Moves a floating window with the finger. A touch that does not move is left to the view, so a
 * tap still shows its controls.
 */
public class DragTouchListener implements View.OnTouchListener {
    /**
     * The slop is in raw pixels, not dp: a move must exceed 10 px on one axis before a drag
     * starts.
     */
    private static final int TOUCH_SLOP = 10;

    private final WindowManager windowManager;
    private final View root;
    private int startX;
    private int startY;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragTouchListener(WindowManager windowManager, View root) {
        this.windowManager = windowManager;
        this.root = root;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The root must be attached with WindowManager.LayoutParams, or this cast fails.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = params.x;
                startY = params.y;
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once dragging is set, each later move follows the finger, even back inside the
                // slop.
                if (dragging || Math.abs(dx) > TOUCH_SLOP || Math.abs(dy) > TOUCH_SLOP) {
                    dragging = true;
                    // Raw screen coordinates keep the offset steady while the window moves under
                    // the finger: a window at x 100 moved 15 px right goes to 115.
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    windowManager.updateViewLayout(root, params);
                }
                return dragging;
            default:
                // Up and cancel return dragging, so the release of a drag is consumed and does not
                // count as a tap; the flag is cleared only on the next down.
                return dragging;
        }
    }
}
