package unnamed;

import android.content.Context;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The locked videos as a full list.
 */
public class PrivateVideoFullListAdapter extends PrivateVideoListAdapter {

    public PrivateVideoFullListAdapter(Context context) {
        super(context, R.layout.item_full_list_video);
    }
}
