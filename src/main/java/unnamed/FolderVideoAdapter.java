/*
 * Supplies a video folder's name and video count to VideoRowAdapter, which uses the
 * item_folder_video layout for rows.
 */
package unnamed;

import android.content.Context;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The video folders: name and number of videos.
 */
public class FolderVideoAdapter extends VideoRowAdapter<MusicItem> {

    public FolderVideoAdapter(Context context) {
        super(context, R.layout.item_folder_video);
    }

    @Override
    public CharSequence getName(MusicItem item) {
        return item.getName();
    }

    @Override
    public CharSequence getInfo(MusicItem item) {
        // There is no singular form, so a count of 1 still uses the videos string.
        return item.getItemCount() + " " + context.getString(R.string.videos);
    }
}
