/*
 * Collects the four views of the search box layout by id into array slots 1 to 4 and passes them,
 * cast to their widget types, to SearchBoxBinding's constructor in that order.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout view_search_box; the views are kept by SearchBoxBinding.
 */
public class ViewSearchBoxBinding extends SearchBoxBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.btn_hint, 1);
        viewsWithIds.put(R.id.layout_search, 2);
        viewsWithIds.put(R.id.edt_search, 3);
        viewsWithIds.put(R.id.btn_clear, 4);
    }

    public ViewSearchBoxBinding(DataBindingComponent bindingComponent, View root) {
        // The size 5 covers slot indexes up to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    public ViewSearchBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget in the layout; a different widget at one of these ids
        // fails with a ClassCastException when the binding is built.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (LinearLayout) bindings[2]
                , (EditText) bindings[3]
                , (ImageView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }
}
