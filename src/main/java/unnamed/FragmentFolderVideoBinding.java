/*
 * Finds the recycler, empty and progress views of fragment_folder_video by id and passes them to
 * FolderVideoBinding, which holds the fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.app.videoplayer.ui.components.EmptyRecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout fragment_folder_video; the views are kept by FolderVideoBinding.
 */
public class FragmentFolderVideoBinding extends FolderVideoBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.recycler_view, 1);
        viewsWithIds.put(R.id.empty_view, 2);
        // The third slot here is progress_view, where the music screen uses loading_view;
        // FolderVideoBinding stores it as progressView.
        viewsWithIds.put(R.id.progress_view, 3);
    }

    public FragmentFolderVideoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    public FragmentFolderVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to super in slot order 1, 2, 3, matching its parameters; slot 0 is not read.
        super(bindingComponent, root, 0
                , (EmptyRecyclerView) bindings[1]
                , (TextView) bindings[2]
                , (ProgressBar) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }
}
