/*
 * Binds a bottom-sheet menu of six rows, a divider and a label, handing the found views to
 * MultiRowBinding instead of keeping fields of its own. mapBindings fills nine slots, the highest
 * used being 8 for sixth_row.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout bottom_sheet_folder_music_menu_more; the views are kept by MultiRowBinding.
 */
public class BottomSheetFolderMusicMenuMoreBinding extends MultiRowBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // These slot numbers decide the casts below: the label is 1 and the divider 2, while the
        // six rows take slots 3 to 8 in order.
        viewsWithIds.put(R.id.label, 1);
        viewsWithIds.put(R.id.divider, 2);
        viewsWithIds.put(R.id.first_row, 3);
        viewsWithIds.put(R.id.second_row, 4);
        viewsWithIds.put(R.id.third_row, 5);
        viewsWithIds.put(R.id.fourth_row, 6);
        viewsWithIds.put(R.id.fifth_row, 7);
        viewsWithIds.put(R.id.sixth_row, 8);
    }

    public BottomSheetFolderMusicMenuMoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewsWithIds));
    }

    public BottomSheetFolderMusicMenuMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's parameter order, not slot order: the six rows
        // come first, then the divider, then the label.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (View) bindings[2]
                , (TextView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }
}
