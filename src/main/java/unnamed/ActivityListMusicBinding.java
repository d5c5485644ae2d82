/*
 * Collects the views of a music list screen (app bar, toolbar, cover image, folder name, song
 * count, list, empty view and mini player) and hands them to ListScreenBinding's constructor. The
 * short constructor gathers them by id into a 9-slot array; the long one casts the slots and
 * passes them up, then tags the root and invalidates.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.material.appbar.AppBarLayout;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_list_music; the views are kept by ListScreenBinding.
 */
public class ActivityListMusicBinding extends ListScreenBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.appbar, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.iv_cover, 3);
        viewsWithIds.put(R.id.tv_folder_name, 4);
        viewsWithIds.put(R.id.tv_song_count, 5);
        viewsWithIds.put(R.id.recycler_view, 6);
        viewsWithIds.put(R.id.empty_view, 7);
        viewsWithIds.put(R.id.mini_player_view, 8);
    }

    public ActivityListMusicBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewsWithIds));
    }

    public ActivityListMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, not the slot numbers: slot 7
        // (empty_view) goes third and slot 2 (toolbar) seventh, so reordering here misassigns
        // views; slot 0 is not in viewsWithIds and is cast to LinearLayout.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (AppBarLayout) bindings[1]
                , (TextView) bindings[7]
                , (AppCompatImageView) bindings[3]
                , (EmptyRecyclerView) bindings[6]
                , (MiniMediaPlayingView) bindings[8]
                , (Toolbar) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }
}
