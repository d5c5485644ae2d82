/*
 * Abstract data-binding base for the music tab layout. Its constructor passes the binding
 * component, root and local field count to the base binding and keeps the tab layout and view
 * pager as final fields for callers.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of the fragment_tab_music layout that callers read; FragmentTabMusicBinding fills them.
 */
public abstract class TabMusicFragmentBinding extends BaseLayoutBinding {
    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    public TabMusicFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TabLayout tabLayout,
            ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
