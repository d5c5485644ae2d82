package unnamed;

import android.content.Context;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * A folder's videos as a grid.
 */
public class VideoGridAdapter extends VideoListAdapter {

    public VideoGridAdapter(Context context) {
        super(context, R.layout.item_grid_video);
    }
}
