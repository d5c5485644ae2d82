package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_detail_playlist.
 */
public class ItemDetailPlaylistBinding extends BaseLayoutBinding {
    public ItemDetailPlaylistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
