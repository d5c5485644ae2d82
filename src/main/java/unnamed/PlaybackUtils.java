/*
 * Bridges the app's MusicItem model and the media layer in both directions. buildMediaSource wraps
 * a local file in a progressive ExoPlayer source and stores the item's fields as a
 * MediaMetadataCompat tag, which PlaybackController.getMetadata reads back. toMusicItem turns such
 * metadata back into a song. The remaining methods classify PlaybackStateCompat values, and
 * onPlaybackStopped empties the shared music queue.
 */
package unnamed;

import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;

/**
 * Builds player sources from media items and reads playback states.
 */
public final class PlaybackUtils {

    /**
     * Private so that only the static methods are used.
     */
    private PlaybackUtils() {
    }

    /**
     * One source for the item's file. Its tag is the item's MediaMetadataCompat, keyed by
     * String.valueOf(getMediaId()).
     */
    public static MediaSource buildMediaSource(DataSource.Factory factory, MusicItem item) {
        // The media id goes in as the decimal string of the int id, for example 42 becomes "42",
        // which is the form toMusicItem parses back.
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(item.getMediaId()))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, item.getAlbum())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, item.getPath())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, item.getAlbumArt())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, item.getDuration())
                .putString("key_display_name", item.getDisplayName())
                .putLong("key_size", item.getSize())
                .putLong("key_date_added", item.getDateAdded())
                .build();
        // Uri.fromFile expects a local filesystem path, so item paths must be file paths rather
        // than content or network URIs.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.fromFile(new File(item.getPath())))
                .setMediaId(String.valueOf(item.getMediaId()))
                .setTag(metadata)
                .build();
        // A progressive source plays one self-contained file; adaptive streams would need a
        // different factory.
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(mediaItem);
    }

    /** The song described by session metadata. */
    public static MusicItem toMusicItem(MediaMetadataCompat metadata) {
        // A null metadata gives the empty song that createSong returns, not null.
        MusicItem item = MusicItem.createSong();
        if (metadata != null) {
            String id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            // Without an id the song keeps createSong's default media id.
            if (id != null) {
                item.setMediaId(Integer.parseInt(id));
            }
            // Absent string keys read as null and absent long keys as 0, so a sparse metadata
            // object yields a partly empty song.
            item.setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            item.setArtist(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
            item.setAlbum(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
            item.setPath(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            item.setAlbumArt(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI));
            item.setDisplayName(metadata.getString("key_display_name"));
            item.setDuration(metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
            item.setSize(metadata.getLong("key_size"));
            item.setDateAdded(metadata.getLong("key_date_added"));
        }
        return item;
    }

    public static boolean isPlaying(PlaybackStateCompat state) {
        // BUFFERING counts as playing, which matches how PlaybackController maps buffering with
        // play wanted.
        return state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_BUFFERING);
    }

    public static boolean isPaused(PlaybackStateCompat state) {
        // BUFFERING and STOPPED both count as not paused.
        return state != null && state.getState() == PlaybackStateCompat.STATE_PAUSED;
    }

    /** True when a play request would be honoured in this state. */
    public static boolean isPlayEnabled(PlaybackStateCompat state) {
        // Either ACTION_PLAY is advertised, or PLAY_PAUSE is advertised while paused.
        // PlaybackController's states always carry ACTION_PLAY, so any non-null state from it
        // passes.
        return state != null && ((state.getActions() & PlaybackStateCompat.ACTION_PLAY) != 0
                || ((state.getActions() & PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0
                && state.getState() == PlaybackStateCompat.STATE_PAUSED));
    }

    /** Playback has stopped for good: the music queue is emptied. */
    public static void onPlaybackStopped() {
        // The queue is cleared before the notification, so listeners receive the already empty
        // list.
        PlayQueueManager.getInstance().getQueue().clear();
        PlayQueueManager.getInstance().notifyQueueChanged();
    }
}
