/*
 * Holds the views of the email step: the back button, the tvPinPreview text, the email and confirm
 * titles, and the input layout with its ClickableDrawableEditText field. It also holds the next
 * button. The constructor hands the binding component, root view and local field count to
 * BaseLayoutBinding, then stores each view once.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.videoplayer.ui.components.ClickableDrawableEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the view_set_email layout that callers read; ViewSetEmailBinding fills them.
 */
public abstract class SetEmailBinding extends BaseLayoutBinding {
    public final ImageView btnBack;

    public final TextView tvPinPreview;

    public final TextView tvEmailTitle;

    public final TextView tvConfirmTitle;

    public final TextInputLayout tilEmail;

    public final ClickableDrawableEditText edtEmail;

    public final Button btnNext;

    /**
     * Each view argument lands in the field of the same name. ViewSetEmailBinding must pass them
     * in this order, since three share the TextView type and a swap among them would still
     * compile.
     */
    public SetEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView btnBack,
            TextView tvPinPreview,
            TextView tvEmailTitle,
            TextView tvConfirmTitle,
            TextInputLayout tilEmail,
            ClickableDrawableEditText edtEmail,
            Button btnNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.tvPinPreview = tvPinPreview;
        this.tvEmailTitle = tvEmailTitle;
        this.tvConfirmTitle = tvConfirmTitle;
        this.tilEmail = tilEmail;
        this.edtEmail = edtEmail;
        this.btnNext = btnNext;
    }
}
