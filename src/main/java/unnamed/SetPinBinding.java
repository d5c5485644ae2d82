/*
 * Holds the views of the PIN step: the back button, the enter and confirm titles, and the passcode
 * library's indicator and input view. The constructor hands the binding component, root view and
 * local field count to BaseLayoutBinding, then stores each view once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nirigo.mobile.view.passcode.PasscodeIndicator;
import com.nirigo.mobile.view.passcode.PasscodeView;

/**
 * Views of the view_set_pin layout that callers read; ViewSetPinBinding fills them.
 */
public abstract class SetPinBinding extends BaseLayoutBinding {
    public final ImageView btnBack;

    public final TextView tvEnterPin;

    public final TextView tvConfirmPin;

    public final PasscodeIndicator pinIndicator;

    public final PasscodeView passcodeView;

    /**
     * ViewSetPinBinding must pass the views in this order; the two titles share a type, so a swap
     * would still compile.
     */
    public SetPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView btnBack,
            TextView tvEnterPin,
            TextView tvConfirmPin,
            PasscodeIndicator pinIndicator,
            PasscodeView passcodeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.tvEnterPin = tvEnterPin;
        this.tvConfirmPin = tvConfirmPin;
        this.pinIndicator = pinIndicator;
        this.passcodeView = passcodeView;
    }
}
