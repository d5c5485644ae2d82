package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_play_list_music_menu.
 */
public class BottomSheetPlayListMusicMenuBinding extends BaseLayoutBinding {
    public BottomSheetPlayListMusicMenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
