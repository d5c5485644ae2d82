/*
 * Builds a details dialog from fragment arguments. newInstance stores the mode, the item, a title
 * and a size under fixed keys; onCreateDialog reads them back, inflates dialog_detail, picks the
 * single or multiple layout, and fills each row through show. The dialog is a plain AlertDialog
 * with the bound view and an OK button.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Shows the details of one file (mode 0), or for several the count text and the total size
 * (mode 1). Rows without a value are hidden.
 */
public class DetailDialogFragment extends BaseDialogFragment {

    public DialogDetailBinding binding;

    /**
     * The title and size are read only in the multiple layout, and the item only in mode 0; the
     * item must be Serializable to go into the bundle.
     */
    public static DetailDialogFragment newInstance(int mode, MusicItem item, String title, String size) {
        DetailDialogFragment fragment = new DetailDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ext_mode", mode);
        args.putSerializable("ext_item", item);
        args.putString("ext_title", title);
        args.putString("ext_size", size);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_detail, null, false);
        MusicItem item = (MusicItem) args.getSerializable("ext_item");
        // Mode 0 without an item falls back to the multiple layout.
        boolean single = args.getInt("ext_mode") == 0 && item != null;
        binding.singleDetailLayout.setVisibility(single ? View.VISIBLE : View.GONE);
        binding.multipleDetailLayout.setVisibility(single ? View.GONE : View.VISIBLE);
        if (single) {
            String path = item.getPath();
            // Takes the extension after the last dot and upper-cases it: '/music/a.song.mp3' gives
            // 'MP3'; a path with no dot gives null, which hides the row.
            String format = path == null || path.lastIndexOf('.') < 0 ? null : path.substring(path.lastIndexOf('.') + 1).toUpperCase();
            show(binding.fileRow, binding.txtFile, item.getDisplayName());
            show(binding.albumRow, binding.txtAlbum, item.getAlbum());
            show(binding.artistRow, binding.txtArtist, item.getArtist());
            show(binding.locationRow, binding.txtLocation, path);
            show(binding.sizeRow, binding.txtSize, MediaUtils.formatFileSize(requireContext(), item.getSize()));
            // The media store keeps the date added in seconds.
            show(binding.dateRow, binding.txtDate, MediaUtils.formatDate(item.getDateAdded() * 1000));
            show(binding.formatRow, binding.txtFormat, format);
            show(binding.resolutionRow, binding.txtResolution, item.getResolution());
            // A zero or negative duration passes null, so the length row is hidden.
            show(binding.lengthRow, binding.txtLength, item.getDuration() > 0 ? MediaUtils.formatDuration(requireContext(), item.getDuration()) : null);
        } else {
            show(binding.containsRow, binding.txtQuantity, args.getString("ext_title"));
            show(binding.totalSizeRow, binding.txtTotalSize, args.getString("ext_size"));
        }
        // The OK button has no listener, so pressing it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.properties)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * The text is set even when empty, then the row is hidden when TextUtils.isEmpty is true for
     * the value, which covers both null and "".
     */
    public final void show(TableRow row, TextView text, String value) {
        text.setText(value);
        row.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }
}
