/*
 * Single-choice dialog of eight sort orders. newInstance stores the current order and an extras
 * bundle in the arguments. onCreateDialog checks the stored order and, on a pick, passes the
 * tapped index to the SortDialogListener found by getResultListener before dismissing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Picks the sort order: 0-7 = name, date, size, duration, each ascending then descending. The
 * current order is checked; picking one hands it to the opener.
 */
public class SortDialogFragment extends BaseDialogFragment {

    public interface SortDialogListener {
        void onSortSelected(int sortType);
    }

    public static SortDialogFragment newInstance(int current, Bundle extras) {
        SortDialogFragment fragment = new SortDialogFragment();
        Bundle args = new Bundle();
        // The dialog reads this key back as the checked item when it builds its list.
        args.putInt("ext_sort_type", current);
        args.putBundle("ext_extras", extras);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The label order fixes the reported index: even indexes are ascending and odd ones
        // descending, so index 5 is size descending.
        int[] labels = {R.string.sort_name_asc, R.string.sort_name_desc, R.string.sort_date_asc, R.string.sort_date_desc,
                R.string.sort_size_asc, R.string.sort_size_desc, R.string.sort_duration_asc, R.string.sort_duration_desc};
        String[] items = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            items[i] = getString(labels[i]);
        }
        // The stored order becomes the checked row, and which in the click callback is the tapped
        // row's index in labels.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.sort_by)
                .setSingleChoiceItems(items, requireArguments().getInt("ext_sort_type"), (dialog, which) -> {
                    SortDialogListener listener = getResultListener(SortDialogListener.class);
                    if (listener != null) {
                        listener.onSortSelected(which);
                    }
                    // Dismissing on the tap itself means the dialog needs no confirm button, and
                    // it still closes when no listener is found.
                    dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
