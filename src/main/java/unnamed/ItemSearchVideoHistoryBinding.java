/*
 * Binding for item_search_video_history that keeps no views by id; the constructor passes the root
 * on, tags it and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_search_video_history.
 */
public class ItemSearchVideoHistoryBinding extends BaseLayoutBinding {
    public ItemSearchVideoHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
