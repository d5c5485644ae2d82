/*
 * Binds the speed controller layout, which has no views with ids, so the constructor passes the
 * root up, tags it and requests a first rebind.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout layout_speed_controller.
 */
public class LayoutSpeedControllerBinding extends BaseLayoutBinding {
    public LayoutSpeedControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
