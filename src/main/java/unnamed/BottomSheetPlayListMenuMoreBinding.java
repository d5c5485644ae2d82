package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_play_list_menu_more.
 */
public class BottomSheetPlayListMenuMoreBinding extends BaseLayoutBinding {
    public BottomSheetPlayListMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
