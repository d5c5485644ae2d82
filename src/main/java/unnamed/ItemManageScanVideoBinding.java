/*
 * Binds item_manage_scan_video and keeps its switch_visible view: the one-argument constructor
 * maps that id to slot 1 with mapBindings, and the array constructor casts it to a SwitchCompat.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.SwitchCompat;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout item_manage_scan_video.
 */
public class ItemManageScanVideoBinding extends BaseLayoutBinding {
    public final SwitchCompat switchVisible;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.switch_visible, 1);
    }

    public ItemManageScanVideoBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: switch_visible at 1 and slot 0, which no id fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    public ItemManageScanVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Throws ClassCastException if the view at switch_visible is not a SwitchCompat.
        this.switchVisible = (SwitchCompat) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
}
