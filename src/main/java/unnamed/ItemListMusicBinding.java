/*
 * Binding for item_list_music that keeps no views by id; the constructor passes the root on, tags
 * it and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_list_music.
 */
public class ItemListMusicBinding extends BaseLayoutBinding {
    public ItemListMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
