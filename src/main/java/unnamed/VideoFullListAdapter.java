package unnamed;

import android.content.Context;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * A folder's videos as a full list.
 */
public class VideoFullListAdapter extends VideoListAdapter {

    public VideoFullListAdapter(Context context) {
        super(context, R.layout.item_full_list_video);
    }
}
