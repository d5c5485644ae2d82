/*
 * Looks up the toolbar, tab layout and view pager of the scan-list management screen and passes
 * them to ActivityManageScanListBinding for storage. The two-argument constructor fills a 4-slot
 * array by id through viewsWithIds. The three-argument one casts slots 1 to 3 to the types the
 * superclass takes, so a view of another type at one of those ids fails with a ClassCastException.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_manage_scan_list; the views are kept by ActivityManageScanListBinding.
 */
public class ActivityManageScanListBindingImpl extends ActivityManageScanListBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.tab_layout, 2);
        viewsWithIds.put(R.id.view_pager, 3);
    }

    public ActivityManageScanListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    public ActivityManageScanListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TabLayout) bindings[2]
                , (ViewPager) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }
}
