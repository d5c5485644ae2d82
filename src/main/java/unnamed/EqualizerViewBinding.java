/*
 * Finds the ten views of the equalizer_view layout, five labels each followed by its vertical seek
 * bar, and passes them to ViewEqualizerBinding in slot order. The two-argument constructor builds
 * the bindings array and forwards it through this(...), because Java runs no statement before the
 * super call.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.app.videoplayer.ui.components.VerticalSeekBar;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout equalizer_view; the views are kept by ViewEqualizerBinding.
 */
public class EqualizerViewBinding extends ViewEqualizerBinding {
    /**
     * Maps each view id to its slot in the bindings array, with labels and seek bars alternating,
     * so slot 1 is label1 and slot 2 is seek_bar1.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.label1, 1);
        viewsWithIds.put(R.id.seek_bar1, 2);
        viewsWithIds.put(R.id.label2, 3);
        viewsWithIds.put(R.id.seek_bar2, 4);
        viewsWithIds.put(R.id.label3, 5);
        viewsWithIds.put(R.id.seek_bar3, 6);
        viewsWithIds.put(R.id.label4, 7);
        viewsWithIds.put(R.id.seek_bar4, 8);
        viewsWithIds.put(R.id.label5, 9);
        viewsWithIds.put(R.id.seek_bar5, 10);
    }

    public EqualizerViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 11 slots are index 0 plus the ten mapped ids in slots 1 to 10; slot 0 is not read by
        // this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewsWithIds));
    }

    public EqualizerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A mapped view of another type in the layout makes its cast throw.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (VerticalSeekBar) bindings[2]
                , (TextView) bindings[3]
                , (VerticalSeekBar) bindings[4]
                , (TextView) bindings[5]
                , (VerticalSeekBar) bindings[6]
                , (TextView) bindings[7]
                , (VerticalSeekBar) bindings[8]
                , (TextView) bindings[9]
                , (VerticalSeekBar) bindings[10]);
        setRootTag(root);
        invalidateAll();
    }
}
