/*
 * Declares the three views of the folder video screen and takes them once in the constructor, so
 * each field is final and filled before any caller reads it. A subclass finds the views and passes
 * them in.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.videoplayer.ui.components.EmptyRecyclerView;

/**
 * Views of the fragment_folder_video layout that callers read; FragmentFolderVideoBinding fills them.
 */
public abstract class FolderVideoBinding extends BaseLayoutBinding {
    public final EmptyRecyclerView recyclerView;

    public final TextView emptyView;

    public final ProgressBar progressView;

    public FolderVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EmptyRecyclerView recyclerView,
            TextView emptyView,
            ProgressBar progressView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.progressView = progressView;
    }
}
