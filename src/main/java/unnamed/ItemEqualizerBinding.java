/*
 * Binds item_equalizer and keeps its tv_name view: the one-argument constructor maps it to slot 1
 * with mapBindings and the array constructor casts it to a TextView.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout item_equalizer.
 */
public class ItemEqualizerBinding extends BaseLayoutBinding {
    public final TextView tvName;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_name, 1);
    }

    public ItemEqualizerBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: slot 1 for tv_name and slot 0, which no id here fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    public ItemEqualizerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvName = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
}
