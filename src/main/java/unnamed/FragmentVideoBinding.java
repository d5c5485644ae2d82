/*
 * Holds the two views of fragment_video that callers read; a subclass finds them and passes them
 * into this constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.app.videoplayer.ui.components.EmptyRecyclerView;

/**
 * Views of the fragment_video layout that callers read; FragmentVideoBindingImpl fills them.
 */
public abstract class FragmentVideoBinding extends BaseLayoutBinding {
    public final TextView emptyVideoView;

    public final EmptyRecyclerView videoRecyclerView;

    /**
     * Stores the views exactly as given; they are final, so a subclass must find them before
     * calling this.
     */
    public FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView emptyVideoView,
            EmptyRecyclerView videoRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyVideoView = emptyVideoView;
        this.videoRecyclerView = videoRecyclerView;
    }
}
