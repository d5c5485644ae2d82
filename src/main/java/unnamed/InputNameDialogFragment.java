/*
 * Collects a name in a dialog. newInstance stores type, extras and title in the arguments;
 * onCreateDialog builds an AlertDialog around the inflated input layout; confirm checks the text
 * and reports it. The positive button reaches confirm only through the show listener set in
 * onCreateDialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Asks for a name, prefilled from "ext_old_name". A blank name is refused and the dialog stays
 * open; otherwise the opener gets the extras plus "ext_name_input" through
 * {@link DialogResultListener#onInputResult}. Cancelling returns nothing.
 */
public class InputNameDialogFragment extends BaseDialogFragment {

    public DialogInputNameBinding binding;

    /**
     * Extras may be null; onCreateDialog and confirm both check for that before reading it.
     */
    public static InputNameDialogFragment newInstance(int type, Bundle extras, String title) {
        InputNameDialogFragment fragment = new InputNameDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ext_type", type);
        args.putBundle("ext_extras", extras);
        args.putString("ext_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Bundle extras = args.getBundle("ext_extras");
        binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_input_name, null, false);
        // Prefills only on first creation: after a recreation savedInstanceState is not null, so
        // the prefill is skipped and does not overwrite the restored text.
        if (savedInstanceState == null && extras != null) {
            binding.edtName.setText(extras.getString("ext_old_name"));
            // Puts the cursor at the end of the prefilled text; for "Song" the cursor lands at 4.
            binding.edtName.setSelection(binding.edtName.length());
        }
        // The positive button gets a null listener here, which on its own would close the dialog
        // on any click.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("ext_title"))
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Set after show, so that a refused name does not close the dialog.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> confirm()));
        return dialog;
    }

    public final void confirm() {
        EditText input = binding.edtName;
        String name = input.getText().toString();
        // A name of only spaces, such as "   ", trims to empty and is refused; an accepted name is
        // passed on untrimmed.
        if (TextUtils.isEmpty(name.trim())) {
            input.setError(getString(R.string.message_name_empty));
            return;
        }
        Bundle args = requireArguments();
        Bundle extras = args.getBundle("ext_extras");
        // Copies the extras into a new Bundle, so adding the input leaves the argument bundle
        // unchanged; null extras give an empty result bundle.
        Bundle result = extras == null ? new Bundle() : new Bundle(extras);
        result.putString("ext_name_input", name);
        // With no listener the result is dropped, but the dialog still closes.
        DialogResultListener listener = getResultListener(DialogResultListener.class);
        if (listener != null) {
            listener.onInputResult(args.getInt("ext_type"), result);
        }
        dismiss();
    }
}
