/*
 * Binding for the now-playing menu layout that keeps no view references. It only tags the root and
 * schedules the first, empty, rebind that BaseLayoutBinding provides.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_now_playing_music_menu_more.
 */
public class BottomSheetNowPlayingMusicMenuMoreBinding extends BaseLayoutBinding {
    public BottomSheetNowPlayingMusicMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }
}
