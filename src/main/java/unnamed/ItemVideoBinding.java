/*
 * Binding for item_video that keeps no views by id; the constructor passes the root on, tags it
 * and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_video.
 */
public class ItemVideoBinding extends BaseLayoutBinding {
    public ItemVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
