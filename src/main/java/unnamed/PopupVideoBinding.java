package unnamed;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Views of the layout_popup_video_player layout that callers read; LayoutPopupVideoPlayerBinding fills them.
 */
public abstract class PopupVideoBinding extends BaseLayoutBinding {
    public final PlayerView playerView;

    public PopupVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            PlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
    }
}
