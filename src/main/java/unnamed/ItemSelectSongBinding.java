/*
 * Binds item_select_song: mapBindings puts checkbox and tv_title into slots 1 and 2, and the array
 * constructor stores them as a CheckBox and a TextView.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout item_select_song.
 */
public class ItemSelectSongBinding extends BaseLayoutBinding {
    public final CheckBox checkbox;

    public final TextView tvTitle;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.checkbox, 1);
        viewsWithIds.put(R.id.tv_title, 2);
    }

    public ItemSelectSongBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: checkbox at 1, tv_title at 2, and slot 0, which no id here uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    public ItemSelectSongBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.checkbox = (CheckBox) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
}
