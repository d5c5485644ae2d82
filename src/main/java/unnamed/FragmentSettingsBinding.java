/*
 * Binds the fragment_settings layout and passes eleven looked-up views to the
 * SettingsFragmentBinding constructor instead of keeping fields itself. The one-argument
 * constructor maps ids to slots 1 to 11 with mapBindings, and the array constructor casts each
 * slot and hands them on in slot order.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout fragment_settings; the views are kept by SettingsFragmentBinding.
 */
public class FragmentSettingsBinding extends SettingsFragmentBinding {
    /**
     * Slots 1 to 6 and 9 to 11 must hold TextViews and slots 7 and 8 SwitchCompats, because the
     * array constructor casts them that way.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.layout_premium, 1);
        viewsWithIds.put(R.id.layout_equalizer, 2);
        viewsWithIds.put(R.id.layout_sleep_timer, 3);
        viewsWithIds.put(R.id.layout_theme, 4);
        viewsWithIds.put(R.id.layout_language, 5);
        viewsWithIds.put(R.id.layout_manage_scan, 6);
        viewsWithIds.put(R.id.switch_remember_aspect_ratio, 7);
        viewsWithIds.put(R.id.switch_remember_brightness, 8);
        viewsWithIds.put(R.id.layout_rate, 9);
        viewsWithIds.put(R.id.layout_feedback, 10);
        viewsWithIds.put(R.id.text_version, 11);
    }

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the eleven ids at 1 to 11 plus slot 0, which no id here uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewsWithIds));
    }

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in slot order 1 to 11, so the parent's parameter order must match; slot 0
        // is not passed on.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (SwitchCompat) bindings[7]
                , (SwitchCompat) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]);
        setRootTag(root);
        invalidateAll();
    }
}
