/*
 * Binding for item_list_video with no views kept by id; its constructor only passes the root on,
 * tags it and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_list_video.
 */
public class ItemListVideoBinding extends BaseLayoutBinding {
    public ItemListVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
