/*
 * Binds a playlist's bottom-sheet menu: a name label and six text buttons. The first constructor
 * has mapBindings fill an eight-slot array from the root, and the second casts slots 1 to 7 into
 * the fields in the order of the table below.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_play_list_menu_more.
 */
public class BottomSheetPlayListMenuMoreBinding extends BaseLayoutBinding {
    public final TextView tvName;

    public final TextView btnPlayNext;

    public final TextView btnAddToQueue;

    public final TextView btnShuffle;

    public final TextView btnAddToPlaylist;

    public final TextView btnRename;

    public final TextView btnDelete;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each number is the slot that the second constructor reads; adding a view means adding an
        // id here, raising the array size of 8 below and adding a cast.
        viewsWithIds.put(R.id.tv_name, 1);
        viewsWithIds.put(R.id.btn_play_next, 2);
        viewsWithIds.put(R.id.btn_add_to_queue, 3);
        viewsWithIds.put(R.id.btn_shuffle, 4);
        viewsWithIds.put(R.id.btn_add_to_playlist, 5);
        viewsWithIds.put(R.id.btn_rename, 6);
        viewsWithIds.put(R.id.btn_delete, 7);
    }

    public BottomSheetPlayListMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
        // The size of 8 covers the highest slot used, 7, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewsWithIds));
    }

    public BottomSheetPlayListMenuMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvName = (TextView) bindings[1];
        this.btnPlayNext = (TextView) bindings[2];
        this.btnAddToQueue = (TextView) bindings[3];
        this.btnShuffle = (TextView) bindings[4];
        this.btnAddToPlaylist = (TextView) bindings[5];
        this.btnRename = (TextView) bindings[6];
        this.btnDelete = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
}
