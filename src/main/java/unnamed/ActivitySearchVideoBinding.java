/*
 * Gives typed access to the video search screen: toolbar, search field and clear button, a default
 * scroll view, an album layout, container and list, a result container with the search-results
 * list and an empty-search text, and a mini player. Views are collected by id into a 12-slot array
 * via viewsWithIds. The three-argument constructor casts each slot to its field before tagging the
 * root and invalidating.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_search_video.
 */
public class ActivitySearchVideoBinding extends BaseLayoutBinding {
    public final Toolbar toolbar;

    public final EditText search;

    public final ImageView btnClear;

    public final NestedScrollView nsvDefault;

    public final RelativeLayout rlAlbum;

    public final FrameLayout containerAlbum;

    public final RecyclerView recyclerViewAlbum;

    public final FrameLayout containerResult;

    public final EmptyRecyclerView rsvSearchVideo;

    public final TextView emptySearch;

    public final MiniMediaPlayingView playbackControllerView;

    /**
     * Each id's number is the index the constructor reads: R.id.search is slot 2 and becomes the
     * EditText field search, and R.id.playback_controller_view is slot 11 and becomes the mini
     * player.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.search, 2);
        viewsWithIds.put(R.id.btn_clear, 3);
        viewsWithIds.put(R.id.nsv_default, 4);
        viewsWithIds.put(R.id.rl_album, 5);
        viewsWithIds.put(R.id.container_album, 6);
        viewsWithIds.put(R.id.recycler_view_album, 7);
        viewsWithIds.put(R.id.container_result, 8);
        viewsWithIds.put(R.id.rsv_search_video, 9);
        viewsWithIds.put(R.id.empty_search, 10);
        viewsWithIds.put(R.id.playback_controller_view, 11);
    }

    public ActivitySearchVideoBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the highest number, 11, plus one, with slot 0 outside the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewsWithIds));
    }

    public ActivitySearchVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.search = (EditText) bindings[2];
        this.btnClear = (ImageView) bindings[3];
        this.nsvDefault = (NestedScrollView) bindings[4];
        this.rlAlbum = (RelativeLayout) bindings[5];
        this.containerAlbum = (FrameLayout) bindings[6];
        this.recyclerViewAlbum = (RecyclerView) bindings[7];
        this.containerResult = (FrameLayout) bindings[8];
        // Only the results list is cast to EmptyRecyclerView; the album list at slot 7 is taken as
        // a plain RecyclerView.
        this.rsvSearchVideo = (EmptyRecyclerView) bindings[9];
        this.emptySearch = (TextView) bindings[10];
        this.playbackControllerView = (MiniMediaPlayingView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }
}
