package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout item_manage_scan_video.
 */
public class ItemManageScanVideoBinding extends BaseLayoutBinding {
    public ItemManageScanVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
