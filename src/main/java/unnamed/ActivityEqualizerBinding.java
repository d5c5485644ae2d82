/*
 * Gives typed access to the equalizer screen's toolbar, enable switch, scroll view, presets list,
 * equalizer view and the bass and virtualizer seek bars. The short constructor collects the views
 * by id into an 8-slot array using viewsWithIds, and the long constructor casts each slot to its
 * field. The number given to an id in the static block must therefore match the index read for it
 * in the constructor.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.components.EqualizerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_equalizer.
 */
public class ActivityEqualizerBinding extends BaseLayoutBinding {
    public final Toolbar toolbar;

    public final SwitchCompat switchEnable;

    public final NestedScrollView scrollView;

    public final RecyclerView rvPresets;

    public final EqualizerView equalizerView;

    public final SeekBar seekBarBass;

    public final SeekBar seekBarVirtualizer;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.switch_enable, 2);
        viewsWithIds.put(R.id.scroll_view, 3);
        viewsWithIds.put(R.id.rv_presets, 4);
        viewsWithIds.put(R.id.equalizer_view, 5);
        viewsWithIds.put(R.id.seek_bar_bass, 6);
        viewsWithIds.put(R.id.seek_bar_virtualizer, 7);
    }

    public ActivityEqualizerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewsWithIds));
    }

    public ActivityEqualizerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.switchEnable = (SwitchCompat) bindings[2];
        this.scrollView = (NestedScrollView) bindings[3];
        this.rvPresets = (RecyclerView) bindings[4];
        this.equalizerView = (EqualizerView) bindings[5];
        this.seekBarBass = (SeekBar) bindings[6];
        this.seekBarVirtualizer = (SeekBar) bindings[7];
        setRootTag(root);
        // Runs after all seven fields are assigned, so anything it triggers finds them set.
        invalidateAll();
    }
}
