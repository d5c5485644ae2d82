/*
 * Callbacks from a RangeSeekBar: a change in either value, and the start and stop of touch
 * tracking on one thumb.
 */
package unnamed;

import com.jaygoo.widget.RangeSeekBar;

public interface RangeSeekBarListener {
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
