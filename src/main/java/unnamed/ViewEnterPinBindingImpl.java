/*
 * Maps each view id of the PIN entry layout to a slot index. The data binding library collects the
 * inflated views into an array by those indexes, and the slots go to the parent constructor in
 * order.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.nirigo.mobile.view.passcode.PasscodeIndicator;
import com.nirigo.mobile.view.passcode.PasscodeView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout view_enter_pin; the views are kept by ViewEnterPinBinding.
 */
public class ViewEnterPinBindingImpl extends ViewEnterPinBinding {
    /**
     * Slot indexes start at 1, so slot 0 of the filled array is never read here.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.btn_back, 1);
        viewsWithIds.put(R.id.pin_indicator, 2);
        viewsWithIds.put(R.id.passcode_view, 3);
    }

    public ViewEnterPinBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 4 is the highest slot index plus one, so slots 1 to 3 fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    public ViewEnterPinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (PasscodeIndicator) bindings[2]
                , (PasscodeView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }
}
