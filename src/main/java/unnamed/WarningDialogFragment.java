/*
 * Stores the warning type, title, message and caller extras in the fragment arguments, so they
 * outlive recreation, and builds an OK/Cancel alert from them. On OK it copies the extras, adds
 * the type and passes the result to the listener from getResultListener, if one is found.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to confirm an action. On confirm the opener gets the extras it passed plus
 * "ext_type_warning"; cancelling returns nothing.
 */
public class WarningDialogFragment extends BaseDialogFragment {

    /**
     * Implemented by whoever should receive the confirmed result; getResultListener decides which
     * object that is.
     */
    public interface WarningDialogListener {
        void onWarningResult(Bundle bundle);
    }

    public static WarningDialogFragment newInstance(int type, String title, String message, Bundle extras) {
        WarningDialogFragment fragment = new WarningDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ext_type_warning", type);
        args.putString("ext_title", title);
        args.putString("ext_message", message);
        args.putBundle("ext_extras", extras);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("ext_title"))
                .setMessage(args.getString("ext_message"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Bundle extras = args.getBundle("ext_extras");
                    // The stored extras stay unchanged because the type is put into a copy. Null
                    // extras give a bundle that holds only the type.
                    Bundle result = extras == null ? new Bundle() : new Bundle(extras);
                    result.putInt("ext_type_warning", args.getInt("ext_type_warning"));
                    // With no listener found, pressing OK only closes the dialog.
                    WarningDialogListener listener = getResultListener(WarningDialogListener.class);
                    if (listener != null) {
                        listener.onWarningResult(result);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
