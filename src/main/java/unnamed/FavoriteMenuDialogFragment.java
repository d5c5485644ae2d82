/*
 * Shows the favorites' bottom sheet and turns each of its four buttons into an action code for the
 * host's listener, after which the sheet closes.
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
 * The favorites' menu: 15 play next, 16 add to queue, 17 shuffle, 18 add to a playlist, told
 * through {@link MenuActionListener#onMenuAction(int)}.
 */
public class FavoriteMenuDialogFragment extends BaseBottomSheetFragment {

    public static FavoriteMenuDialogFragment newInstance(Bundle args) {
        FavoriteMenuDialogFragment fragment = new FavoriteMenuDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BottomSheetFavoriteMenuMoreBinding binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_favorite_menu_more, container, false);
        // Each code is tied to its button rather than to a position, so reordering the buttons in
        // the layout keeps each code.
        binding.btnPlayNext.setOnClickListener(v -> deliver(15));
        binding.btnAddToQueue.setOnClickListener(v -> deliver(16));
        binding.btnShuffle.setOnClickListener(v -> deliver(17));
        binding.btnAddToPlaylist.setOnClickListener(v -> deliver(18));
        return binding.getRoot();
    }

    public final void deliver(int action) {
        // When no listener is found the action is dropped, but dismiss still runs, so a tap always
        // closes the sheet.
        MenuActionListener listener = getResultListener(MenuActionListener.class);
        if (listener != null) {
            listener.onMenuAction(action);
        }
        dismiss();
    }
}
