/*
 * Keeps the empty-state text, cover image, recycler view, mini player view, toolbar, song count
 * and folder name views of a list screen as final public fields. The constructor passes the
 * binding component, root and local field count to BaseLayoutBinding before assigning them.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings({"unused", "RedundantSuppression"})
public abstract class ListScreenBinding extends BaseLayoutBinding {
    public final TextView emptyView;

    public final AppCompatImageView ivCover;

    public final EmptyRecyclerView recyclerView;

    public final MiniMediaPlayingView miniPlayerView;

    public final Toolbar toolbar;

    public final TextView tvSongCount;

    public final TextView tvFolderName;

    // Arguments are positional and several share the TextView type. The order must hold:
    // emptyView, tvSongCount and tvFolderName would compile in any arrangement.
    public ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout, AppBarLayout appbar, TextView emptyView,
        AppCompatImageView ivCover, EmptyRecyclerView recyclerView, MiniMediaPlayingView miniPlayerView,
        Toolbar toolbar, TextView tvSongCount, TextView tvFolderName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.ivCover = ivCover;
        this.recyclerView = recyclerView;
        this.miniPlayerView = miniPlayerView;
        this.toolbar = toolbar;
        this.tvSongCount = tvSongCount;
        this.tvFolderName = tvFolderName;
    }
}
