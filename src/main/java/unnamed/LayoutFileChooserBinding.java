/*
 * Binds layout_file_chooser: mapBindings puts tv_title, tv_path and rv_files into slots 1 to 3,
 * and the array constructor stores them as two TextViews and a RecyclerView, then tags the root
 * and invalidates.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout layout_file_chooser.
 */
public class LayoutFileChooserBinding extends BaseLayoutBinding {
    public final TextView tvTitle;

    public final TextView tvPath;

    public final RecyclerView rvFiles;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.tv_path, 2);
        viewsWithIds.put(R.id.rv_files, 3);
    }

    public LayoutFileChooserBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the three ids at 1 to 3 plus slot 0, which no id here uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    public LayoutFileChooserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slots 1 to 3 are read in the same order that viewsWithIds assigns them.
        this.tvTitle = (TextView) bindings[1];
        this.tvPath = (TextView) bindings[2];
        this.rvFiles = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
}
