/*
 * Binds the fragment_manage_scan_video layout: the one-argument constructor finds its views by id
 * with mapBindings and hands the filled array to the array constructor, which keeps the
 * RecyclerView, tags the root and invalidates.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout fragment_manage_scan_video.
 */
public class FragmentManageScanVideoBinding extends BaseLayoutBinding {
    public final RecyclerView recyclerView;

    /**
     * Maps the recycler_view id to slot 1 of the bindings array.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.recycler_view, 1);
    }

    public FragmentManageScanVideoBinding(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers slot 1 plus slot 0, which no id here fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    public FragmentManageScanVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // If the view with recycler_view is not a RecyclerView, this cast throws
        // ClassCastException.
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
}
