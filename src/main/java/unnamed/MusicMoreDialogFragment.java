/*
 * Builds a bottom sheet whose layout depends on whether a song was passed in, wires each row found
 * in that layout to its action code from SONG_ACTIONS, and on a tap reports the code to the result
 * listener and closes. The song travels in the arguments under "ext_item", so getItem, getLayoutId
 * and onAction all read the same value, and that one value picks both the layout and which
 * listener overload is called.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * A song's menu. Opened with a song it offers add to playlist (0), delete (1), share (2),
 * details (3), rename (7), cut ringtone (8), play next (9) and add to queue (10), and reports
 * {@link MenuActionListener#onMenuAction(int, MusicItem)}; opened without one (the playing
 * song) it offers the first four and reports {@link MenuActionListener#onMenuAction(int)}.
 */
public class MusicMoreDialogFragment extends BaseBottomSheetFragment {

    /**
     * Pairs of view id and action code; onViewCreated skips any id missing from the inflated
     * layout, so the smaller now-playing layout can use the same table.
     */
    public static final int[][] SONG_ACTIONS = {{R.id.menu_add_to_playlist, 0}, {R.id.menu_delete, 1},
            {R.id.menu_share, 2}, {R.id.menu_details, 3}, {R.id.menu_rename, 7}, {R.id.menu_ringtone, 8},
            {R.id.menu_play_next, 9}, {R.id.menu_add_to_queue, 10}};

    public static MusicMoreDialogFragment newInstance(MusicItem item) {
        MusicMoreDialogFragment fragment = new MusicMoreDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("ext_item", item);
        fragment.setArguments(args);
        return fragment;
    }

    public MusicItem getItem() {
        // Null when there are no arguments or no item, which selects the now-playing layout and
        // the item-less callback.
        return getArguments() == null ? null : (MusicItem) getArguments().getSerializable("ext_item");
    }

    public int getLayoutId() {
        return getItem() == null ? R.layout.bottom_sheet_now_playing_music_menu_more : R.layout.bottom_sheet_music_menu_more;
    }

    public int[][] getActions() {
        return SONG_ACTIONS;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int[] action : getActions()) {
            View row = view.findViewById(action[0]);
            if (row != null) {
                // The lambda captures this pair's code, so tapping menu_rename reports 7.
                row.setOnClickListener(v -> onAction(action[1]));
            }
        }
    }

    public final void onAction(int action) {
        MenuActionListener listener = getResultListener(MenuActionListener.class);
        if (listener != null) {
            if (getItem() == null) {
                listener.onMenuAction(action);
            } else {
                listener.onMenuAction(action, getItem());
            }
        }
        // Dismisses even when no listener is found, so a tap always closes the sheet.
        dismiss();
    }
}
