/*
 * Reads the song from the arguments, shows its display name, and wires the single remove button to
 * report code 1 with that song to the result listener before closing the sheet.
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
 * The menu of a song in a playlist: 1 removes it, told through
 * {@link MenuActionListener#onMenuAction(int, MusicItem)}.
 */
public class PlayListMusicMenuDialog extends BaseBottomSheetFragment {

    public static PlayListMusicMenuDialog newInstance(MusicItem song) {
        PlayListMusicMenuDialog fragment = new PlayListMusicMenuDialog();
        Bundle args = new Bundle();
        args.putSerializable("ext_item", song);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BottomSheetPlayListMusicMenuBinding binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_play_list_music_menu, container, false);
        // Read once here, and the click lambda reuses this object; requireArguments throws if no
        // arguments were set.
        MusicItem song = (MusicItem) requireArguments().getSerializable("ext_item");
        binding.tvName.setText(song.getDisplayName());
        binding.btnRemove.setOnClickListener(v -> {
            MenuActionListener listener = getResultListener(MenuActionListener.class);
            if (listener != null) {
                listener.onMenuAction(1, song);
            }
            // Closes even when no listener is found.
            dismiss();
        });
        return binding.getRoot();
    }
}
