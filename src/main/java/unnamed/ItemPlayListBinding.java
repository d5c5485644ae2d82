/*
 * Binds item_play_list: mapBindings puts tv_name and btn_more into slots 1 and 2, and the array
 * constructor stores them as a TextView and an ImageView.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout item_play_list.
 */
public class ItemPlayListBinding extends BaseLayoutBinding {
    public final TextView tvName;

    public final ImageView btnMore;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_name, 1);
        viewsWithIds.put(R.id.btn_more, 2);
    }

    public ItemPlayListBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: tv_name at 1, btn_more at 2, and slot 0, which no id here uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    public ItemPlayListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvName = (TextView) bindings[1];
        this.btnMore = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
}
