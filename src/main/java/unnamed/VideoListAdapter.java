/*
 * Supplies the video row adapter's two texts for a MusicItem: the name, then the formatted
 * duration and size joined by two spaces. The one-argument constructor uses the plain list row,
 * and the grid and full-list subclasses pass their own layouts.
 */
package unnamed;

import android.content.Context;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * A folder's videos as a list: name, then duration and size.
 */
public class VideoListAdapter extends VideoRowAdapter<MusicItem> {

    public VideoListAdapter(Context context) {
        this(context, R.layout.item_list_video);
    }

    public VideoListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public CharSequence getName(MusicItem item) {
        return item.getName();
    }

    @Override
    public CharSequence getInfo(MusicItem item) {
        return MediaUtils.formatDuration(context, item.getDuration()) + "  " + MediaUtils.formatFileSize(context, item.getSize());
    }
}
