/*
 * Binds the root of a layout that keeps no child views by id; the constructor tags the root, then
 * calls invalidateAll.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_video_play_list.
 */
public class BottomSheetVideoPlayListLandBinding extends BaseLayoutBinding {
    public BottomSheetVideoPlayListLandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
