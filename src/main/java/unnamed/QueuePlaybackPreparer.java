package unnamed;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.List;

/**
 * Prepares the player from the shared PlayQueueManager queue for play and prepare from media id.
 */
public class QueuePlaybackPreparer implements PlayerMediaSessionBridge.SessionExtensionCallbacks {
    private final ExoPlayer player;
    private final DataSource.Factory dataSourceFactory;

    public QueuePlaybackPreparer(ExoPlayer player, DataSource.Factory dataSourceFactory) {
        this.player = player;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public long getSupportedActions() {
        return PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID;
    }

    /**
     * Builds one source from the queue and prepares it, applies extra_repeat_mode and
     * extra_shuffle_mode (session codes), starts at mediaId ("-1": the start of the queue) and
     * plays when extra_play_when_ready is true.
     */
    @Override
    public void onPrepareFromMediaId(String mediaId, Bundle extras) {
        List<MusicItem> queue = PlayQueueManager.getInstance().getQueue();
        ConcatenatingMediaSource source = new ConcatenatingMediaSource();
        for (MusicItem item : queue) {
            source.addMediaSource(PlaybackUtils.buildMediaSource(dataSourceFactory, item));
        }
        PlayQueueManager.getInstance().setMediaSource(source);
        player.setMediaSource(source);
        player.prepare();
        if (extras == null) {
            extras = new Bundle();
        }
        if (extras.containsKey("extra_shuffle_mode")) {
            player.setShuffleModeEnabled(extras.getInt("extra_shuffle_mode") != PlaybackStateCompat.SHUFFLE_MODE_NONE);
        }
        if (extras.containsKey("extra_repeat_mode")) {
            int repeat = extras.getInt("extra_repeat_mode");
            player.setRepeatMode(repeat == PlaybackStateCompat.REPEAT_MODE_ONE ? Player.REPEAT_MODE_ONE
                    : repeat == PlaybackStateCompat.REPEAT_MODE_ALL ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
        int index = PlayQueueManager.getInstance().indexOfMediaId(mediaId);
        if (index == -1 && player.getShuffleModeEnabled() && !queue.isEmpty()) {
            // The source draws its shuffle order when it is prepared: start at the first song of it.
            player.addListener(new Player.Listener() {
                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {
                    if (reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
                        player.removeListener(this);
                        player.seekTo(timeline.getFirstWindowIndex(true), 0);
                    }
                }
            });
        } else if (index == -1) {
            index = player.getCurrentTimeline().getFirstWindowIndex(player.getShuffleModeEnabled());
        }
        if (index != C.INDEX_UNSET) {
            player.seekTo(index, 0);
        }
        player.setPlayWhenReady(extras.getBoolean("extra_play_when_ready", false));
    }

    /** The bridge keeps the session queue; the songs stay as PlayQueueManager holds them. */
    @Override
    public void onQueueItemAdded(MediaSessionCompat.QueueItem item) {
    }
}
