/*
 * Wraps only the root of the window timer layout and keeps no view fields; it tags the root with
 * the binding and requests a first bind.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout window_timer.
 */
public class WindowTimerBinding extends BaseLayoutBinding {
    public WindowTimerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
