/*
 * Finds the seven views of the email setup layout through an id-to-slot table, then passes them in
 * slot order to SetEmailBinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.app.videoplayer.ui.components.ClickableDrawableEditText;
import com.google.android.material.textfield.TextInputLayout;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout view_set_email; the views are kept by SetEmailBinding.
 */
public class ViewSetEmailBinding extends SetEmailBinding {
    /**
     * Each listed id gets its own slot wherever its view sits in the tree.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.btn_back, 1);
        viewsWithIds.put(R.id.tv_pin_preview, 2);
        viewsWithIds.put(R.id.tv_email_title, 3);
        viewsWithIds.put(R.id.tv_confirm_title, 4);
        viewsWithIds.put(R.id.til_email, 5);
        viewsWithIds.put(R.id.edt_email, 6);
        viewsWithIds.put(R.id.btn_next, 7);
    }

    public ViewSetEmailBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots for indexes 1 through 7; index 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewsWithIds));
    }

    public ViewSetEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow the parent constructor's parameters; the three TextView
        // slots, 2 to 4, share a type, so swapping them compiles without error.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextInputLayout) bindings[5]
                , (ClickableDrawableEditText) bindings[6]
                , (Button) bindings[7]);
        setRootTag(root);
        invalidateAll();
    }
}
