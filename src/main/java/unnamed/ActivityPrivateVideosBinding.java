/*
 * Gives typed access to the private-videos screen: toolbar, view flipper, list, grid and full-list
 * recycler views, an empty-state text and a mini player. Views are gathered by id into an 8-slot
 * array via viewsWithIds and each slot is cast to its field; then the root is tagged and the
 * binding invalidated.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_private_videos.
 */
public class ActivityPrivateVideosBinding extends BaseLayoutBinding {
    public final Toolbar toolbar;

    public final ViewFlipper viewFlipper;

    public final EmptyRecyclerView recyclerViewList;

    public final RecyclerView recyclerViewGrid;

    public final RecyclerView recyclerViewFullList;

    public final TextView emptyView;

    public final MiniMediaPlayingView miniMediaPlayingView;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.view_flipper, 2);
        viewsWithIds.put(R.id.recycler_view_list, 3);
        viewsWithIds.put(R.id.recycler_view_grid, 4);
        viewsWithIds.put(R.id.recycler_view_full_list, 5);
        viewsWithIds.put(R.id.empty_view, 6);
        viewsWithIds.put(R.id.mini_media_playing_view, 7);
    }

    public ActivityPrivateVideosBinding(DataBindingComponent bindingComponent, View root) {
        // Size 8 is the highest slot, 7, plus one; the same number must grow if a view is added to
        // viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewsWithIds));
    }

    public ActivityPrivateVideosBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.viewFlipper = (ViewFlipper) bindings[2];
        this.recyclerViewList = (EmptyRecyclerView) bindings[3];
        // Only the list slot is cast to EmptyRecyclerView; grid and full list are taken as plain
        // RecyclerView, so any RecyclerView subclass at those ids passes.
        this.recyclerViewGrid = (RecyclerView) bindings[4];
        this.recyclerViewFullList = (RecyclerView) bindings[5];
        this.emptyView = (TextView) bindings[6];
        this.miniMediaPlayingView = (MiniMediaPlayingView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
}
