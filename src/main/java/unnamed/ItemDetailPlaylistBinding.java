/*
 * Binds item_detail_playlist: mapBindings finds tv_title and btn_more by id, and the array
 * constructor stores them as a TextView and an ImageView before tagging the root and invalidating.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout item_detail_playlist.
 */
public class ItemDetailPlaylistBinding extends BaseLayoutBinding {
    public final TextView tvTitle;

    public final ImageView btnMore;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.btn_more, 2);
    }

    public ItemDetailPlaylistBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: tv_title at 1, btn_more at 2, and slot 0, which no id fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    public ItemDetailPlaylistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvTitle = (TextView) bindings[1];
        // Throws ClassCastException if btn_more is not an ImageView.
        this.btnMore = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
}
