/*
 * Binding for a menu layout that holds no views of its own. The constructor tags the root and
 * requests the first rebind, which only clears the dirty flags.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_music_menu_more.
 */
public class BottomSheetMusicMenuMoreBinding extends BaseLayoutBinding {
    public BottomSheetMusicMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
