/*
 * Binds item_playing_queue_video by mapping the icon, label and play_button ids to slots 1 to 3
 * and passing those views to the ControlBarBinding constructor, which keeps them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout item_playing_queue_video; the views are kept by ControlBarBinding.
 */
public class ItemPlayingQueueVideoBinding extends ControlBarBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.icon, 1);
        viewsWithIds.put(R.id.label, 2);
        viewsWithIds.put(R.id.play_button, 3);
    }

    public ItemPlayingQueueVideoBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the three ids at 1 to 3 plus slot 0, which no id fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    public ItemPlayingQueueVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the button first, so the slots go in as 3, 1, 2 rather than in id
        // order, and each cast must match its parameter.
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[3]
                , (AppCompatImageView) bindings[1]
                , (TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }
}
