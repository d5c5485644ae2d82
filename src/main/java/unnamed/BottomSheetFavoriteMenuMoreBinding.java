/*
 * View binding for a bottom-sheet menu with four text buttons. The first constructor has
 * mapBindings fill a five-slot array by walking the root view. The second constructor casts slots
 * 1 to 4 into the button fields and then schedules the first rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_favorite_menu_more.
 */
public class BottomSheetFavoriteMenuMoreBinding extends BaseLayoutBinding {
    public final TextView btnPlayNext;

    public final TextView btnAddToQueue;

    public final TextView btnShuffle;

    public final TextView btnAddToPlaylist;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each id's number is its slot in the array mapBindings returns, so these numbers must
        // match the indexes read in the second constructor.
        viewsWithIds.put(R.id.btn_play_next, 1);
        viewsWithIds.put(R.id.btn_add_to_queue, 2);
        viewsWithIds.put(R.id.btn_shuffle, 3);
        viewsWithIds.put(R.id.btn_add_to_playlist, 4);
    }

    public BottomSheetFavoriteMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    public BottomSheetFavoriteMenuMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the binding observes no data fields.
        super(bindingComponent, root, 0);
        this.btnPlayNext = (TextView) bindings[1];
        this.btnAddToQueue = (TextView) bindings[2];
        this.btnShuffle = (TextView) bindings[3];
        this.btnAddToPlaylist = (TextView) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs once for the new
        // view.
        invalidateAll();
    }
}
