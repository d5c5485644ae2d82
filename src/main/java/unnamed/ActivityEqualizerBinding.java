package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout activity_equalizer.
 */
public class ActivityEqualizerBinding extends BaseLayoutBinding {
    public ActivityEqualizerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
