/*
 * Binds a layout without looking up any views by id; the constructor only tags the root and
 * invalidates, and exposes no fields.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout activity_set_enter_pin.
 */
public class ActivitySetEnterPinBinding extends BaseLayoutBinding {
    public ActivitySetEnterPinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
