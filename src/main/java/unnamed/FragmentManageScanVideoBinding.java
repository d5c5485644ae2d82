package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout fragment_manage_scan_video.
 */
public class FragmentManageScanVideoBinding extends BaseLayoutBinding {
    public FragmentManageScanVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
