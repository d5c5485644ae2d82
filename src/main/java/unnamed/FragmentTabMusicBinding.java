/*
 * Binds fragment_tab_music by finding the tab_layout and view_pager views with mapBindings and
 * passing them, cast to TabLayout and ViewPager, to TabMusicFragmentBinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout fragment_tab_music; the views are kept by TabMusicFragmentBinding.
 */
public class FragmentTabMusicBinding extends TabMusicFragmentBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tab_layout, 1);
        viewsWithIds.put(R.id.view_pager, 2);
    }

    public FragmentTabMusicBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: tab_layout at 1, view_pager at 2, and slot 0, which no id maps to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    public FragmentTabMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The tab layout goes before the view pager; swapping the two slots would make the casts
        // throw ClassCastException.
        super(bindingComponent, root, 0
                , (TabLayout) bindings[1]
                , (ViewPager) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }
}
