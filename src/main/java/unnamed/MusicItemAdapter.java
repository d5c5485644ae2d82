package unnamed;

import android.content.Context;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The all-songs tab's rows.
 */
public class MusicItemAdapter extends MusicListAdapter {

    /**
     * Told which song of a list was picked.
     */
    public interface OnItemListener {
        void onItemSelected(int position, MusicItem media);
    }

    public MusicItemAdapter(Context context) {
        super(context, R.layout.item_music);
    }
}
