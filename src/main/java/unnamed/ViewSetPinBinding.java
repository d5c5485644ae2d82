/*
 * Gathers the back button, two prompt text views, the PIN indicator and the passcode view of the
 * PIN setup layout by id into slots 1 to 5, then forwards them cast to SetPinBinding's
 * constructor.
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
 * Built by DataBinderMapperImpl for layout view_set_pin; the views are kept by SetPinBinding.
 */
public class ViewSetPinBinding extends SetPinBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.btn_back, 1);
        viewsWithIds.put(R.id.tv_enter_pin, 2);
        viewsWithIds.put(R.id.tv_confirm_pin, 3);
        viewsWithIds.put(R.id.pin_indicator, 4);
        viewsWithIds.put(R.id.passcode_view, 5);
    }

    public ViewSetPinBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the highest index, 5, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewsWithIds));
    }

    public ViewSetPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two TextView slots, 2 and 3, share a type, so only care keeps their order in line
        // with the parent's parameters.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (PasscodeIndicator) bindings[4]
                , (PasscodeView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }
}
