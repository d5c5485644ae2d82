package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout layout_brightness_controller.
 */
public class LayoutBrightnessControllerBinding extends BaseLayoutBinding {
    public LayoutBrightnessControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
