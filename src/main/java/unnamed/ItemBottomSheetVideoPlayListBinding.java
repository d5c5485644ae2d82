/*
 * Binding for item_bottom_sheet_video_play_list that keeps no views by id; the constructor passes
 * the root on, tags it and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_bottom_sheet_video_play_list.
 */
public class ItemBottomSheetVideoPlayListBinding extends BaseLayoutBinding {
    public ItemBottomSheetVideoPlayListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
