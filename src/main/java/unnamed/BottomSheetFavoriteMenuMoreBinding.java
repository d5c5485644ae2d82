package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_favorite_menu_more.
 */
public class BottomSheetFavoriteMenuMoreBinding extends BaseLayoutBinding {
    public BottomSheetFavoriteMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
