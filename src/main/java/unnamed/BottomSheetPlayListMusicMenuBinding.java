/*
 * Binds a sheet for one song in a playlist, with its name and a remove button. mapBindings fills
 * three slots from the root, and the second constructor casts slots 1 and 2 into the two fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_play_list_music_menu.
 */
public class BottomSheetPlayListMusicMenuBinding extends BaseLayoutBinding {
    public final TextView tvName;

    public final TextView btnRemove;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The slot numbers must match the indexes read in the second constructor; the array size
        // of 3 below leaves room for slot 2.
        viewsWithIds.put(R.id.tv_name, 1);
        viewsWithIds.put(R.id.btn_remove, 2);
    }

    public BottomSheetPlayListMusicMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    public BottomSheetPlayListMusicMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvName = (TextView) bindings[1];
        this.btnRemove = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
}
