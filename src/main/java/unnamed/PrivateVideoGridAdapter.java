package unnamed;

import android.content.Context;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The locked videos as a grid.
 */
public class PrivateVideoGridAdapter extends PrivateVideoListAdapter {

    public PrivateVideoGridAdapter(Context context) {
        super(context, R.layout.item_grid_video);
    }
}
