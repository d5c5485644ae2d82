/*
 * Keeps one ExoPlayer at a time, forwards control calls to it, and translates its state into
 * PlaybackStateCompat and MediaMetadataCompat objects. setPlayer moves a single Player.Listener
 * from the old player to the new one. Each batch of player events then fans out to every state
 * callback, and to the one mode callback if it is set. Every query and command checks the player
 * field first. With no player attached, commands do nothing and queries return neutral values such
 * as STATE_NONE, position 0, speed 1 or null metadata.
 */
package unnamed;

import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives the video player without a media session and reports its state and metadata in
 * media-session form.
 */
public class PlaybackController {

    /**
     * Receives translated state and metadata; any number can be registered, and each is told on
     * every relevant event batch.
     */
    public interface PlaybackStateCallback {
        void onPlaybackStateChanged(PlaybackStateCompat state);

        void onMetadataChanged(MediaMetadataCompat metadata);
    }

    /**
     * Only one mode listener is held; setting another replaces it rather than adding to it.
     */
    public interface PlaybackModeCallback {
        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeChanged(boolean isShuffle);
    }

    /**
     * The same action mask goes into every reported state, even with no player, so ACTION_PLAY is
     * always advertised.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

    /**
     * Copy-on-write lets a callback add or remove callbacks while a dispatch loop is iterating,
     * without a ConcurrentModificationException.
     */
    private final List<PlaybackStateCallback> stateCallbacks = new CopyOnWriteArrayList<>();
    private PlaybackModeCallback modeCallback;
    private ExoPlayer player;

    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onEvents(Player p, Player.Events events) {
            // Metadata is sent before state for the same batch, so on a media item transition
            // receivers already have the new item when its state arrives.
            if (events.containsAny(Player.EVENT_TIMELINE_CHANGED, Player.EVENT_MEDIA_ITEM_TRANSITION)) {
                MediaMetadataCompat metadata = getMetadata();
                for (PlaybackStateCallback callback : stateCallbacks) {
                    callback.onMetadataChanged(metadata);
                }
            }
            // A media item transition triggers both notifications, because the position and the
            // item both change.
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_POSITION_DISCONTINUITY, Player.EVENT_MEDIA_ITEM_TRANSITION)) {
                PlaybackStateCompat state = getPlaybackState();
                for (PlaybackStateCallback callback : stateCallbacks) {
                    callback.onPlaybackStateChanged(state);
                }
            }
            // Reads the mode from the event's player p, not from the field, so the value belongs
            // to the player that raised the event.
            if (modeCallback != null && events.contains(Player.EVENT_REPEAT_MODE_CHANGED)) {
                modeCallback.onRepeatModeChanged(p.getRepeatMode());
            }
            if (modeCallback != null && events.contains(Player.EVENT_SHUFFLE_MODE_ENABLED_CHANGED)) {
                modeCallback.onShuffleModeChanged(p.getShuffleModeEnabled());
            }
        }
    };

    /**
     * Detaching from the previous player first stops its events from reaching callbacks after the
     * swap; passing null just detaches.
     */
    public void setPlayer(ExoPlayer player) {
        if (this.player != null) {
            this.player.removeListener(listener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(listener);
        }
    }

    public void addPlaybackStateCallback(PlaybackStateCallback callback) {
        stateCallbacks.add(callback);
    }

    public void removePlaybackStateCallback(PlaybackStateCallback callback) {
        stateCallbacks.remove(callback);
    }

    public void setPlaybackModeCallback(PlaybackModeCallback callback) {
        modeCallback = callback;
    }

    /**
     * Buffering counts as playing while play is wanted and as paused otherwise; idle and ended
     * are STATE_NONE.
     */
    public PlaybackStateCompat getPlaybackState() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder().setActions(ACTIONS);
        // No player gives STATE_NONE at position 0 and speed 0, unlike getSpeed, which reports 1
        // in that case.
        if (player == null) {
            return builder.setState(PlaybackStateCompat.STATE_NONE, 0L, 0f).build();
        }
        int state;
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_READY:
                state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                break;
            // Covers STATE_IDLE and STATE_ENDED, so a finished queue reports STATE_NONE rather
            // than STOPPED.
            default:
                state = PlaybackStateCompat.STATE_NONE;
        }
        // Stamping the elapsed-realtime update time with the speed lets a receiver project the
        // position forward. For example, 10000 ms at speed 2 reads as 11000 ms half a second
        // later.
        return builder.setState(state, player.getCurrentPosition(), getSpeed(), SystemClock.elapsedRealtime()).build();
    }

    /** The current video's metadata (the tag of its source), or null when nothing is loaded. */
    public MediaMetadataCompat getMetadata() {
        // The tag is set by PlaybackUtils.buildMediaSource. Items built any other way, or with a
        // tag of another type, yield null.
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        if (item == null || item.localConfiguration == null
                || !(item.localConfiguration.tag instanceof MediaMetadataCompat)) {
            return null;
        }
        return (MediaMetadataCompat) item.localConfiguration.tag;
    }

    /**
     * Same result as getMetadata.
     */
    public MediaMetadataCompat getCurrentItem() {
        return getMetadata();
    }

    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void seekTo(int index, long position) {
        if (player != null) {
            player.seekTo(index, position);
        }
    }

    /**
     * Counts STATE_BUFFERING as playing as well, so a buffering player with play wanted returns
     * true.
     */
    public boolean isPlaying() {
        return PlaybackUtils.isPlaying(getPlaybackState());
    }

    /**
     * STATE_ENDED and STATE_BUFFERING are not treated as stopped; only a missing or idle player
     * is.
     */
    public boolean isStopped() {
        return player == null || player.getPlaybackState() == Player.STATE_IDLE;
    }

    /**
     * A detached controller reports normal speed 1.
     */
    public float getSpeed() {
        return player == null ? 1f : player.getPlaybackParameters().speed;
    }

    public void setSpeed(float speed) {
        if (player != null) {
            player.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    /**
     * Only an exact volume of 0 counts as muted; there is no matching unmute here, so restoring
     * volume is left to other code.
     */
    public boolean isMute() {
        return player != null && player.getVolume() == 0f;
    }

    public void mute() {
        if (player != null) {
            player.setVolume(0f);
        }
    }

    /** Shuffle mode as in PlaybackStateCompat: anything but SHUFFLE_MODE_NONE shuffles. */
    public void setShuffleMode(int shuffleMode) {
        if (player != null) {
            // SHUFFLE_MODE_ALL and SHUFFLE_MODE_GROUP both turn shuffle on, and
            // SHUFFLE_MODE_INVALID does too, since only NONE is checked.
            player.setShuffleModeEnabled(shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_NONE);
        }
    }

    public void setRepeatMode(int repeatMode) {
        if (player != null) {
            // The int goes to ExoPlayer unconverted, so callers must pass values in the player's
            // repeat-mode numbering.
            player.setRepeatMode(repeatMode);
        }
    }

    public boolean hasNext() {
        return player != null && player.hasNextMediaItem();
    }

    public boolean hasPrevious() {
        return player != null && player.hasPreviousMediaItem();
    }

    public void skipToNext() {
        if (player != null) {
            player.seekToNextMediaItem();
        }
    }

    public void skipToPrevious() {
        if (player != null) {
            player.seekToPreviousMediaItem();
        }
    }

    /**
     * The position within the current window, in milliseconds; 0 when detached.
     */
    public long getCurrentPosition() {
        return player == null ? 0L : player.getCurrentPosition();
    }
}
