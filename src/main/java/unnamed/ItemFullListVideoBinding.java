/*
 * Binding for item_full_list_video that keeps no views by id; the constructor passes the root on,
 * tags it and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_full_list_video.
 */
public class ItemFullListVideoBinding extends BaseLayoutBinding {
    public ItemFullListVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
