/*
 * Gives typed access to a video list screen: a toolbar, a view flipper, three recycler views
 * (list, grid and full list), an empty-state text and a mini player. Views are found by id into an
 * 8-slot array through viewsWithIds, and each slot is cast to its field. The slot number given to
 * an id must equal the index read for that field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_list_video.
 */
public class ActivityListVideoBinding extends BaseLayoutBinding {
    public final Toolbar toolbar;

    public final ViewFlipper viewFlipper;

    public final EmptyRecyclerView listRecyclerView;

    public final EmptyRecyclerView gridRecyclerView;

    public final EmptyRecyclerView fullListRecyclerView;

    public final TextView emptyView;

    public final MiniMediaPlayingView miniMediaPlayingView;

    /**
     * Slots 3 to 5 are all EmptyRecyclerView; swapping two of their numbers here would silently
     * swap the list, grid and full-list fields, since the casts would still succeed.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.view_flipper, 2);
        viewsWithIds.put(R.id.list_recycler_view, 3);
        viewsWithIds.put(R.id.grid_recycler_view, 4);
        viewsWithIds.put(R.id.full_list_recycler_view, 5);
        viewsWithIds.put(R.id.empty_view, 6);
        viewsWithIds.put(R.id.mini_media_playing_view, 7);
    }

    public ActivityListVideoBinding(DataBindingComponent bindingComponent, View root) {
        // Size 8 is the highest slot, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewsWithIds));
    }

    public ActivityListVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.viewFlipper = (ViewFlipper) bindings[2];
        this.listRecyclerView = (EmptyRecyclerView) bindings[3];
        this.gridRecyclerView = (EmptyRecyclerView) bindings[4];
        this.fullListRecyclerView = (EmptyRecyclerView) bindings[5];
        this.emptyView = (TextView) bindings[6];
        this.miniMediaPlayingView = (MiniMediaPlayingView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
}
