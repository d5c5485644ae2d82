/*
 * Holds the back button, PIN indicator and passcode view of the PIN entry layout as final fields,
 * so callers reach them without looking views up.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.nirigo.mobile.view.passcode.PasscodeIndicator;
import com.nirigo.mobile.view.passcode.PasscodeView;

/**
 * Views of the view_enter_pin layout that callers read; ViewEnterPinBindingImpl fills them.
 */
public abstract class ViewEnterPinBinding extends BaseLayoutBinding {
    public final ImageView btnBack;

    public final PasscodeIndicator pinIndicator;

    public final PasscodeView passcodeView;

    /**
     * The subclass passes the three views already cast, in this parameter order; the first three
     * arguments go unchanged to the base binding.
     */
    public ViewEnterPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView btnBack,
            PasscodeIndicator pinIndicator,
            PasscodeView passcodeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.pinIndicator = pinIndicator;
        this.passcodeView = passcodeView;
    }
}
