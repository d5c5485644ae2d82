/*
 * Binding for item_search_video_result with no views kept by id; its constructor only passes the
 * root on, tags it and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_search_video_result.
 */
public class ItemSearchVideoResultBinding extends BaseLayoutBinding {
    public ItemSearchVideoResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
