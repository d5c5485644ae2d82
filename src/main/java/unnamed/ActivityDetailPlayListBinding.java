package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout activity_detail_play_list.
 */
public class ActivityDetailPlayListBinding extends BaseLayoutBinding {
    public ActivityDetailPlayListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
