/*
 * Maps media-session controls onto a Player. It works out the available actions from the timeline
 * and whether the current item is seekable, and it turns play, pause, stop, seek, repeat and
 * shuffle requests into player calls, translating the session's mode constants.
 */
package unnamed;

import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

/**
 * Plain PlaybackController: passes each session control to the player.
 */
public class DefaultPlaybackController implements PlayerMediaSessionBridge.PlaybackController {
    /**
     * These actions are advertised whenever the timeline has items; seeking is added only for a
     * seekable item.
     */
    private static final long BASE_ACTIONS = PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE
            | PlaybackStateCompat.ACTION_SET_REPEAT_MODE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

    @Override
    public long getSupportedActions(Player player) {
        // With no player or an empty timeline, the supported actions are reported as 0.
        if (player == null || player.getCurrentTimeline().isEmpty()) {
            return 0;
        }
        return player.isCurrentMediaItemSeekable() ? BASE_ACTIONS | PlaybackStateCompat.ACTION_SEEK_TO : BASE_ACTIONS;
    }

    @Override
    public void play(Player player) {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause(Player player) {
        player.setPlayWhenReady(false);
    }

    @Override
    public void stop(Player player) {
        player.stop();
    }

    @Override
    public void seekTo(Player player, long position) {
        // The position is clamped to 0..duration: with a duration of 30000, a request for 45000
        // seeks to 30000 and one for -500 seeks to 0; an unknown duration (TIME_UNSET) skips only
        // the upper clamp.
        long duration = player.getDuration();
        if (duration != C.TIME_UNSET) {
            position = Math.min(position, duration);
        }
        player.seekTo(player.getCurrentMediaItemIndex(), Math.max(position, 0));
    }

    @Override
    public void setRepeatMode(Player player, int repeatMode) {
        // GROUP has no player counterpart and is treated as repeat all; NONE and any unknown value
        // turn repeat off.
        switch (repeatMode) {
            case PlaybackStateCompat.REPEAT_MODE_ONE:
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
                break;
            case PlaybackStateCompat.REPEAT_MODE_ALL:
            case PlaybackStateCompat.REPEAT_MODE_GROUP:
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                break;
            default:
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
                break;
        }
    }

    @Override
    public void setShuffleMode(Player player, int shuffleMode) {
        // Any mode other than NONE, GROUP included, turns shuffle on.
        player.setShuffleModeEnabled(shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_NONE);
    }
}
