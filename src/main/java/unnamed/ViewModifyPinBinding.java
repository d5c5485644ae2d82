/*
 * Binds the PIN change layout: a back button, three text views for the old, new and confirm steps,
 * a passcode indicator and a passcode view. The id table gives each view a slot, the short
 * constructor fills an array of seven slots from the inflated tree, and the long one casts each
 * slot into its field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.nirigo.mobile.view.passcode.PasscodeIndicator;
import com.nirigo.mobile.view.passcode.PasscodeView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout view_modify_pin.
 */
public class ViewModifyPinBinding extends BaseLayoutBinding {
    public final ImageView btnBack;

    public final TextView layoutOldPin;

    public final TextView layoutNewPin;

    public final TextView layoutConfirmPin;

    public final PasscodeIndicator passcodeIndicator;

    public final PasscodeView passcodeView;

    /**
     * These slot numbers must match the indexes read in the three-argument constructor; an id
     * missing from the layout leaves its slot, and so its field, null.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.btn_back, 1);
        viewsWithIds.put(R.id.layout_old_pin, 2);
        viewsWithIds.put(R.id.layout_new_pin, 3);
        viewsWithIds.put(R.id.layout_confirm_pin, 4);
        viewsWithIds.put(R.id.passcode_indicator, 5);
        viewsWithIds.put(R.id.passcode_view, 6);
    }

    public ViewModifyPinBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: indexes 1 to 6 plus the unused 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewsWithIds));
    }

    public ViewModifyPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.btnBack = (ImageView) bindings[1];
        this.layoutOldPin = (TextView) bindings[2];
        this.layoutNewPin = (TextView) bindings[3];
        this.layoutConfirmPin = (TextView) bindings[4];
        this.passcodeIndicator = (PasscodeIndicator) bindings[5];
        this.passcodeView = (PasscodeView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }
}
