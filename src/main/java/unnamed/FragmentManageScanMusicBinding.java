package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout fragment_manage_scan_music.
 */
public class FragmentManageScanMusicBinding extends BaseLayoutBinding {
    public FragmentManageScanMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
