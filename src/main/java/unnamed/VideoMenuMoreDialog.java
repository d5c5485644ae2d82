/*
 * Video menu sheet that uses the folder video menu layout. newInstance puts the item in the
 * arguments through withItem.
 */
package unnamed;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The menu of a folder's video.
 */
public class VideoMenuMoreDialog extends VideoMenuSheet {

    public static VideoMenuMoreDialog newInstance(MusicItem item) {
        return withItem(new VideoMenuMoreDialog(), item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_video_menu_more;
    }
}
