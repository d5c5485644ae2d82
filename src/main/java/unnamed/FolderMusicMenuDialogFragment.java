/*
 * Builds an audio folder's bottom sheet on MusicMoreDialogFragment: it names the layout, pairs its
 * six rows with action codes and titles the sheet with the folder name.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * An audio folder's menu: play folder (4), play next (9), add to queue (10), add to playlist (0),
 * delete (1) and hide from the scan list (5).
 */
public class FolderMusicMenuDialogFragment extends MusicMoreDialogFragment {

    /**
     * Each pair is a row view id and the action code a tap on that row stands for.
     */
    public static final int[][] FOLDER_ACTIONS = {{R.id.first_row, 4}, {R.id.second_row, 9}, {R.id.third_row, 10},
            {R.id.fourth_row, 0}, {R.id.fifth_row, 1}, {R.id.sixth_row, 5}};

    public static FolderMusicMenuDialogFragment newInstance(MusicItem folder) {
        FolderMusicMenuDialogFragment fragment = new FolderMusicMenuDialogFragment();
        Bundle args = new Bundle();
        // putSerializable requires MusicItem to be Serializable; kept in the fragment arguments
        // under ext_item, the folder survives fragment recreation.
        args.putSerializable("ext_item", folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_folder_music_menu_more;
    }

    @Override
    public int[][] getActions() {
        return FOLDER_ACTIONS;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.label)).setText(getItem().getFolderName());
    }
}
