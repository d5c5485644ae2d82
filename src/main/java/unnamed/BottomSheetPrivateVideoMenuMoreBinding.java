/*
 * Binds a private video's bottom-sheet menu: a name and the unlock, delete and properties buttons.
 * mapBindings fills five slots from the root, and the views in slots 1 to 4 go to
 * PrivateVideoMenuBinding instead of fields here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_private_video_menu_more; the views are kept by PrivateVideoMenuBinding.
 */
public class BottomSheetPrivateVideoMenuMoreBinding extends PrivateVideoMenuBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must match the indexes passed to the super constructor below, which
        // takes them in the same 1 to 4 order.
        viewsWithIds.put(R.id.tv_name, 1);
        viewsWithIds.put(R.id.btn_unlock, 2);
        viewsWithIds.put(R.id.btn_delete, 3);
        viewsWithIds.put(R.id.btn_properties, 4);
    }

    public BottomSheetPrivateVideoMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    public BottomSheetPrivateVideoMenuMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }
}
