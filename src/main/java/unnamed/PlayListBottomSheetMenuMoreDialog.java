/*
 * Shows the playlist name from the arguments and maps six buttons to fixed codes, each going
 * through deliver, which hands the code and a copy of the arguments to the result listener and
 * then dismisses. The playlist must be in the arguments: requireArguments throws without them, and
 * a missing item fails at getName.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * One playlist's menu: 0 add to a playlist, 1 delete, 4 shuffle, 7 rename, 9 play next, 10 add to
 * queue, told through {@link DialogResultListener#onMenuResult} with the playlist under "ext_item".
 */
public class PlayListBottomSheetMenuMoreDialog extends BaseBottomSheetFragment {

    public static PlayListBottomSheetMenuMoreDialog newInstance(PlaylistRecord playlist) {
        PlayListBottomSheetMenuMoreDialog fragment = new PlayListBottomSheetMenuMoreDialog();
        Bundle args = new Bundle();
        args.putSerializable("ext_item", playlist);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BottomSheetPlayListMenuMoreBinding binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_play_list_menu_more, container, false);
        binding.tvName.setText(((PlaylistRecord) requireArguments().getSerializable("ext_item")).getName());
        binding.btnAddToPlaylist.setOnClickListener(v -> deliver(0));
        binding.btnDelete.setOnClickListener(v -> deliver(1));
        binding.btnShuffle.setOnClickListener(v -> deliver(4));
        binding.btnRename.setOnClickListener(v -> deliver(7));
        binding.btnPlayNext.setOnClickListener(v -> deliver(9));
        binding.btnAddToQueue.setOnClickListener(v -> deliver(10));
        return binding.getRoot();
    }

    public final void deliver(int code) {
        DialogResultListener listener = getResultListener(DialogResultListener.class);
        if (listener != null) {
            // A new Bundle copied from the arguments, so the receiver can add keys without
            // changing this fragment's arguments; the copy is shallow, so the playlist object is
            // shared.
            listener.onMenuResult(code, new Bundle(requireArguments()));
        }
        // Dismisses whether or not a listener was found.
        dismiss();
    }
}
