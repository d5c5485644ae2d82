/*
 * Abstract holder for the toolbar, mini player and bottom navigation bar of the main screen. It
 * resolves no views itself and only stores what a subclass passes to its constructor, which
 * ActivityMainBindingImpl does after finding them by id.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

/**
 * Views of the activity_main layout that callers read; ActivityMainBindingImpl fills them.
 */
public abstract class ActivityMainBinding extends BaseLayoutBinding {
    public final Toolbar toolbar;

    public final MiniMediaPlayingView miniMediaPlayingView;

    public final BottomNavigationBar bottomNavigationBar;

    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar,
            MiniMediaPlayingView miniMediaPlayingView,
            BottomNavigationBar bottomNavigationBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.miniMediaPlayingView = miniMediaPlayingView;
        this.bottomNavigationBar = bottomNavigationBar;
    }
}
