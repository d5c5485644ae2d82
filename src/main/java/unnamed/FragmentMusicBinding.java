/*
 * Binding for fragment_music that keeps no views by id; the constructor only passes the root on,
 * tags it and invalidates.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout fragment_music.
 */
public class FragmentMusicBinding extends BaseLayoutBinding {
    public FragmentMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
