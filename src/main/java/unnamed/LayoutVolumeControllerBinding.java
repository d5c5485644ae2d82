package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout layout_volume_controller.
 */
public class LayoutVolumeControllerBinding extends BaseLayoutBinding {
    public LayoutVolumeControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
