/*
 * Holds the toolbar, add-songs text view and recycler view of one layout, found once when the
 * binding is built. The two-argument constructor looks each view up by id through viewsWithIds
 * into a slot array. The three-argument constructor casts the slots to the typed fields, tags the
 * root and only then invalidates.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_detail_play_list.
 */
public class ActivityDetailPlayListBinding extends BaseLayoutBinding {
    public final Toolbar toolbar;

    public final TextView btnAddSongs;

    public final RecyclerView recyclerView;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.btn_add_songs, 2);
        viewsWithIds.put(R.id.recycler_view, 3);
    }

    public ActivityDetailPlayListBinding(DataBindingComponent bindingComponent, View root) {
        // The array size 4 is the largest slot in viewsWithIds (3) plus one; slot 0 is not read
        // here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    public ActivityDetailPlayListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.btnAddSongs = (TextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
}
