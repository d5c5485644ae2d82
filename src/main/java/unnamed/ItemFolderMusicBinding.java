/*
 * Binding for item_folder_music that keeps no views by id; the constructor passes the root on,
 * tags it and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_folder_music.
 */
public class ItemFolderMusicBinding extends BaseLayoutBinding {
    public ItemFolderMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
