/*
 * Binds layout_brightness_controller and keeps its seek_bar view: the one-argument constructor
 * maps that id to slot 1 with mapBindings, and the array constructor casts it to a SeekBar before
 * tagging the root and invalidating.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout layout_brightness_controller.
 */
public class LayoutBrightnessControllerBinding extends BaseLayoutBinding {
    public final SeekBar seekBar;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.seek_bar, 1);
    }

    public LayoutBrightnessControllerBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: seek_bar at 1 and slot 0, which no id fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    public LayoutBrightnessControllerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Throws ClassCastException if seek_bar is not a SeekBar.
        this.seekBar = (SeekBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
}
