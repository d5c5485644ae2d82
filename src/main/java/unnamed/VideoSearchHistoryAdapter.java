package unnamed;

import android.content.Context;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The video search history: one keyword a row, with a button that removes it.
 */
public class VideoSearchHistoryAdapter extends VideoRowAdapter<VideoSearchEntry> {

    public VideoSearchHistoryAdapter(Context context) {
        super(context, R.layout.item_search_video_history);
    }

    @Override
    public CharSequence getName(VideoSearchEntry item) {
        return item.getKeyword();
    }

    @Override
    public CharSequence getInfo(VideoSearchEntry item) {
        return "";
    }
}
