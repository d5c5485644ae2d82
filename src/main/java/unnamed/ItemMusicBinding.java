/*
 * Binding for item_music that keeps no views by id; the constructor passes the root on, tags it
 * and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_music.
 */
public class ItemMusicBinding extends BaseLayoutBinding {
    public ItemMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
