/*
 * Binds the root of a layout that keeps no child views by id; the constructor tags the root, then
 * calls invalidateAll.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout dialog_sort.
 */
public class DialogSortBinding extends BaseLayoutBinding {
    public DialogSortBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
