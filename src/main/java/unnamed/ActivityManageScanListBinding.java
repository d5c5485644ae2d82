/*
 * Abstract holder for the toolbar, tab layout and view pager of the scan-list management screen.
 * It stores whatever views a subclass passes in, and ActivityManageScanListBindingImpl supplies
 * them after looking them up by id.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of the activity_manage_scan_list layout that callers read; ActivityManageScanListBindingImpl fills them.
 */
public abstract class ActivityManageScanListBinding extends BaseLayoutBinding {
    public final Toolbar toolbar;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    public ActivityManageScanListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar,
            TabLayout tabLayout,
            ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
