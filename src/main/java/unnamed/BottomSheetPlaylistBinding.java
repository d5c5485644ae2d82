/*
 * Binds the add-to-playlist sheet: a create-playlist text, a favorite text and the list of
 * playlists. mapBindings fills four slots from the root, and the second constructor casts slots 1
 * to 3 into the fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_playlist.
 */
public class BottomSheetPlaylistBinding extends BaseLayoutBinding {
    public final TextView tvCreatePlaylist;

    public final TextView tvFavorite;

    public final RecyclerView recyclerView;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each id's number is the slot the second constructor reads, so the order here must match
        // the casts; the array size of 4 below must exceed the highest slot.
        viewsWithIds.put(R.id.tv_create_playlist, 1);
        viewsWithIds.put(R.id.tv_favorite, 2);
        viewsWithIds.put(R.id.recycler_view, 3);
    }

    public BottomSheetPlaylistBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    public BottomSheetPlaylistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvCreatePlaylist = (TextView) bindings[1];
        this.tvFavorite = (TextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
}
