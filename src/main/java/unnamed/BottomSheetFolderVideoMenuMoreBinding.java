/*
 * Binding for a menu layout that keeps no view references. The constructor only tags the root and
 * schedules the first, empty, rebind through BaseLayoutBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_folder_video_menu_more.
 */
public class BottomSheetFolderVideoMenuMoreBinding extends BaseLayoutBinding {
    public BottomSheetFolderVideoMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
