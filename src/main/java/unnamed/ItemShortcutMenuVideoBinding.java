/*
 * Binding for item_shortcut_menu_video that keeps no views by id; the constructor passes the root
 * on, tags it and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_shortcut_menu_video.
 */
public class ItemShortcutMenuVideoBinding extends BaseLayoutBinding {
    public ItemShortcutMenuVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
