/*
 * A binding whose class adds no fields of its own; its constructor tags the root view and
 * invalidates all bindings so that the first binding pass runs.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout menu_video_more.
 */
public class MenuVideoMoreBinding extends BaseLayoutBinding {
    public MenuVideoMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
