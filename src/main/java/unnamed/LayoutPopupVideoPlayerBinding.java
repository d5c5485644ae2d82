/*
 * Binds the popup video player layout. The one-argument constructor finds the views through
 * mapBindings and the id table. The array constructor passes the player view in slot 1 up to
 * PopupVideoBinding, tags the root and requests a first rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.exoplayer2.ui.PlayerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout layout_popup_video_player; the views are kept by PopupVideoBinding.
 */
public class LayoutPopupVideoPlayerBinding extends PopupVideoBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.player_view, 1);
    }

    public LayoutPopupVideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the length of the bindings array, so index 1 from viewsWithIds fits inside it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    public LayoutPopupVideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PlayerView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }
}
