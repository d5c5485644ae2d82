/*
 * Binding for item_grid_video with no views kept by id; its constructor only passes the root on,
 * tags it and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_grid_video.
 */
public class ItemGridVideoBinding extends BaseLayoutBinding {
    public ItemGridVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
