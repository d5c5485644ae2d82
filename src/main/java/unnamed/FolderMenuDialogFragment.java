/*
 * Supplies the video folder layout to VideoMenuSheet and builds the sheet for one folder item
 * through withItem.
 */
package unnamed;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The menu of a video folder.
 */
public class FolderMenuDialogFragment extends VideoMenuSheet {

    public static FolderMenuDialogFragment newInstance(MusicItem item) {
        return withItem(new FolderMenuDialogFragment(), item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_folder_video_menu_more;
    }
}
