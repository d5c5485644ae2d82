package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract binding holding the views of one layout, each set once in the constructor.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public abstract class ListScreenBinding extends ViewDataBinding {
    public final TextView emptyText;

    public final AppCompatImageView icon;

    public final EmptyRecyclerView recyclerView;

    public final MiniMediaPlayingView miniPlayer;

    public final Toolbar toolbar;

    public final TextView subtitle;

    public final TextView title;

    // rootLayout and appbar are accepted but not stored; only the other seven views are kept.
    public ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout, AppBarLayout appbar, TextView emptyText,
        AppCompatImageView icon, EmptyRecyclerView recyclerView, MiniMediaPlayingView miniPlayer,
        Toolbar toolbar, TextView subtitle, TextView title) {
        // The superclass receives the binding component, the root view and the local field count
        // first.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.miniPlayer = miniPlayer;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
        this.title = title;
    }
}
