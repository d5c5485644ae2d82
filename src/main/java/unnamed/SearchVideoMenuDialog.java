package unnamed;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The menu of a video found by a search.
 */
public class SearchVideoMenuDialog extends VideoMenuSheet {

    public static SearchVideoMenuDialog newInstance(MusicItem item) {
        return withItem(new SearchVideoMenuDialog(), item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_search_video_menu_more;
    }
}
