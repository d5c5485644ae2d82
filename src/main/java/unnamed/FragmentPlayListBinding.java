/*
 * Binds the fragment_play_list layout to seven view fields. The one-argument constructor resolves
 * the ids in viewsWithIds into an array with mapBindings and passes it on. The array constructor
 * casts each slot into its field, tags the root and invalidates last.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout fragment_play_list.
 */
public class FragmentPlayListBinding extends BaseLayoutBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;

    public final TextView btnCreatePlayList;

    public final LinearLayout btnFavorite;

    public final TextView tvSongCount;

    public final ImageView btnMoreFavorite;

    public final TextView tvPlaylistCount;

    public final RecyclerView rvPlayList;

    /**
     * Each id goes to a slot from 1 to 6, and that number must match the index the array
     * constructor reads for the field of that view.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.btn_create_play_list, 1);
        viewsWithIds.put(R.id.btn_favorite, 2);
        viewsWithIds.put(R.id.tv_song_count, 3);
        viewsWithIds.put(R.id.btn_more_favorite, 4);
        viewsWithIds.put(R.id.tv_playlist_count, 5);
        viewsWithIds.put(R.id.rv_play_list, 6);
    }

    public FragmentPlayListBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is one more than the largest slot, 6, so indices 0 through 6 all exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewsWithIds));
    }

    public FragmentPlayListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is not filled from viewsWithIds, so this cast needs whatever mapBindings puts
        // there for the root to be a SwipeRefreshLayout.
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        this.btnCreatePlayList = (TextView) bindings[1];
        this.btnFavorite = (LinearLayout) bindings[2];
        this.tvSongCount = (TextView) bindings[3];
        this.btnMoreFavorite = (ImageView) bindings[4];
        this.tvPlaylistCount = (TextView) bindings[5];
        this.rvPlayList = (RecyclerView) bindings[6];
        setRootTag(root);
        // Runs after all seven final fields are assigned.
        invalidateAll();
    }
}
