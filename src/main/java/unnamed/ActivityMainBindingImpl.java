/*
 * Finds the main screen's toolbar, mini player and bottom navigation bar by id and hands them to
 * ActivityMainBinding, which stores them. The short constructor builds a 4-slot array from
 * viewsWithIds; the long one casts slots 1 to 3 in the order the superclass expects, then tags the
 * root and invalidates.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_main; the views are kept by ActivityMainBinding.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.mini_media_playing_view, 2);
        viewsWithIds.put(R.id.bottom_navigation_bar, 3);
    }

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (MiniMediaPlayingView) bindings[2]
                , (BottomNavigationBar) bindings[3]);
        setRootTag(root);
        // Called last so the inherited fields are already assigned.
        invalidateAll();
    }
}
