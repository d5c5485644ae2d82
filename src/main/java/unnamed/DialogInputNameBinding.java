/*
 * Binds a layout that holds one EditText. The short constructor collects the views into a slot
 * array through mapBindings, and the long one takes the field out, tags the root and calls
 * invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout dialog_input_name.
 */
public class DialogInputNameBinding extends BaseLayoutBinding {
    public final EditText edtName;

    /**
     * Slot 0 is the root, so edt_name takes slot 1.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.edt_name, 1);
    }

    public DialogInputNameBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots cover the root and the one mapped id; a change to viewsWithIds must change
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    public DialogInputNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.edtName = (EditText) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
}
