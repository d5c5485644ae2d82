/*
 * Links a Player to a MediaSessionCompat in both directions: player events are turned into the
 * session's playback state, metadata, repeat mode and shuffle mode, and session transport
 * callbacks are sent back to the player through a PlaybackController, a queue navigator and
 * extension callbacks. The constructor publishes a first state that allows only play and
 * play/pause, and setPlayer then moves the listeners and the session callback onto the new player
 * and refreshes state and metadata. Every Player.Listener method here ends in updatePlaybackState
 * or updateMetadata, which rebuild the session's view from the live player. currentWindowIndex and
 * audioSessionId are written by the listeners and read when the state is built or a command is
 * answered. The command handler, audio focus gate and extension callbacks are optional and
 * null-checked where they are used.
 */
package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

import java.util.ArrayList;
import java.util.List;

public class PlayerMediaSessionBridge {

    public final MediaSessionCompat mediaSession;
    public final MediaSessionCallback sessionCallback;
    public final PlayerStateListener playerListener;
    public final AnalyticsListener analyticsListener;
    public final PlaybackController playbackController;
    public final MetadataProvider metadataProvider;
    public final PlaybackStateCompat.Builder stateBuilder;
    /**
     * Used only by onSkipToNext and onSkipToPrevious; it is not final, so it can be replaced after
     * construction.
     */
    public MediaSessionConnector.QueueNavigator queueNavigator;
    public Player player;
    /**
     * Stays -1 until a position discontinuity lands on a different media item index, and is
     * published as the active queue item id.
     */
    public int currentWindowIndex = -1;
    /**
     * Set from the ExoPlayer on attach and from analytics events, and returned by the
     * audio-session-id command.
     */
    public int audioSessionId = -1;
    public CommandHandler commandHandler;
    public AudioFocusController playbackGate;
    public SessionExtensionCallbacks extensionCallbacks;
    /**
     * Starts as the connector's default action set and gates only shuffle-mode changes through
     * hasSupportedAction.
     */
    public long supportedActions;

    /**
     * All listeners and the session callback are created once here and reused across setPlayer
     * calls, which is what lets setPlayer detach the same instances later.
     */
    public PlayerMediaSessionBridge(MediaSessionCompat mediaSession) {
        super();

        this.mediaSession = mediaSession;
        sessionCallback = new MediaSessionCallback();
        playerListener = new PlayerStateListener();
        analyticsListener = new PlayerAnalyticsListener();
        PlaybackStateCompat.Builder initialState = new PlaybackStateCompat.Builder();
        initialState.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        stateBuilder = initialState;
        // Controllers see a playable state before any player is attached, because these actions
        // are published straight away.
        mediaSession.setPlaybackState(stateBuilder.build());
        playbackController = new DefaultPlaybackController();
        // Metadata always comes from the shared PlayQueueManager instance.
        metadataProvider = new DefaultMetadataProvider(PlayQueueManager.getInstance());
        queueNavigator = new TimelineNavigator(mediaSession);
        supportedActions = MediaSessionConnector.DEFAULT_PLAYBACK_ACTIONS;
    }

    /**
     * Goes through the session callback, so a local pause gets the same action check and gate
     * notification as a pause from a controller.
     */
    public void pause() {
        if (sessionCallback != null) {
            sessionCallback.onPause();
        }
    }

    /**
     * With a null gate, onPlay and onPlayFromMediaId go ahead without asking canPlay.
     */
    public void setPlaybackGate(AudioFocusController playbackGate) {
        this.playbackGate = playbackGate;
    }

    /**
     * Gets every custom command first, plus the notices sent when no next or previous item exists.
     */
    public void setCommandHandler(CommandHandler commandHandler) {
        this.commandHandler = commandHandler;
    }

    /**
     * The old player loses its listeners before the new one gets them, so events from both are
     * never handled at once. Passing null leaves the session with no callback and publishes
     * STATE_NONE, and the old metadata stays on the session because updateMetadata does nothing
     * without a player.
     */
    public void setPlayer(Player player, SessionExtensionCallbacks callbacks) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
            // The session receives null while no player is attached and sessionCallback only once
            // one is.
            mediaSession.setCallback(null);
            if (this.player instanceof ExoPlayer) {
                ((ExoPlayer) this.player).removeAnalyticsListener(analyticsListener);
            }
        }
        this.player = player;
        extensionCallbacks = callbacks;
        if (this.player != null) {
            mediaSession.setCallback(sessionCallback);
            this.player.addListener(playerListener);

            // Only an ExoPlayer gets the analytics listener and gives its session id, so with any
            // other player audioSessionId stays -1.
            if (this.player instanceof ExoPlayer) {
                ((ExoPlayer) this.player).addAnalyticsListener(analyticsListener);
                audioSessionId = ((ExoPlayer) this.player).getAudioSessionId();
            }
        }
        updatePlaybackState();
        updateMetadata();
    }

    // Controller actions are limited to 0x24037f, extension actions to PlaybackPreparer.ACTIONS
    public final long getAvailableActions() {
        // The controller is asked even when player is null, so its getSupportedActions must accept
        // null, since the no-player branch of updatePlaybackState calls this method.
        long actions = playbackController.getSupportedActions(player) & 0x24037fL;
        if (extensionCallbacks != null) {
            actions |= MediaSessionConnector.PlaybackPreparer.ACTIONS & extensionCallbacks.getSupportedActions();
        }
        return actions;
    }

    /**
     * Checks the supportedActions field rather than the controller, and is false whenever no
     * player is attached.
     */
    public final boolean hasSupportedAction(long action) {
        return ((player != null) && (action & supportedActions) != 0);
    }

    /**
     * Uses the same mask as getAvailableActions, so a controller command is accepted just when the
     * published state offers it. There is no player check here; the controller decides, possibly
     * with a null player.
     */
    public final boolean hasControllerAction(long action) {
        return (action & (playbackController.getSupportedActions(player) & 0x24037fL)) != 0;
    }

    /**
     * The bit must be set both in the extension's own actions and in PlaybackPreparer.ACTIONS.
     */
    public final boolean hasExtensionAction(long action) {
        return (extensionCallbacks != null) &&
                (action & (extensionCallbacks.getSupportedActions() & MediaSessionConnector.PlaybackPreparer.ACTIONS)) != 0;
    }

    public final void updateMetadata() {
        if (metadataProvider != null && player != null) {
            // The provider returns null for an empty timeline, and that null is passed to
            // setMetadata as it is.
            mediaSession.setMetadata(metadataProvider.getMetadata(player));
        }
    }

    /**
     * A fresh builder is used on every call, so nothing from an earlier state carries over.
     * Example: ready with playWhenReady false gives STATE_PAUSED, while idle with a player error
     * gives STATE_ERROR.
     */
    public final void updatePlaybackState() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        if (player != null) {
            // The player's error is read only in the idle state, so a buffering or ready player is
            // never reported as an error.
            Object error = player.getPlaybackState() == Player.STATE_IDLE
                    ? player.getPlayerError()
                    : null;
            int state = error != null
                    ? PlaybackStateCompat.STATE_ERROR
                    : getPlaybackStateCode(player.getPlaybackState(), player.getPlayWhenReady());
            Bundle extras = new Bundle();
            // Controllers that read the extras get the pitch under EXO_PITCH, alongside the speed
            // passed to setState.
            extras.putFloat("EXO_PITCH", player.getPlaybackParameters().pitch);
            builder.setActions(getAvailableActions());
            builder.setActiveQueueItemId(currentWindowIndex);
            builder.setBufferedPosition(player.getBufferedPosition());
            builder.setState(state, player.getCurrentPosition(),
                    player.getPlaybackParameters().speed, SystemClock.elapsedRealtime());
            builder.setExtras(extras);
        } else {
            builder.setActions(getAvailableActions());
            // With no player, position, speed and update time are all zero.
            builder.setState(PlaybackStateCompat.STATE_NONE, 0L, 0.0f, 0L);
        }
        mediaSession.setPlaybackState(builder.build());
    }

    /**
     * Idle and ended both become STATE_NONE; the error case is decided by the caller before this
     * method is called.
     */
    public final
    @PlaybackStateCompat.State
    int getPlaybackStateCode(int playbackState, boolean playWhenReady) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                return PlaybackStateCompat.STATE_BUFFERING;
            case Player.STATE_READY:
                return playWhenReady
                        ? PlaybackStateCompat.STATE_PLAYING
                        : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    /**
     * Each method is given the bridge's current player, which may be null when no player is
     * attached.
     */
    public interface PlaybackController {
        long getSupportedActions(Player player);

        void play(Player player);

        void pause(Player player);

        void stop(Player player);

        void seekTo(Player player, long position);

        void setRepeatMode(Player player, @Player.RepeatMode int repeatMode);

        void setShuffleMode(Player player, int shuffleMode);
    }

    /**
     * getSupportedActions is masked by PlaybackPreparer.ACTIONS before use. onPrepareFromMediaId
     * serves both play and prepare requests, which differ only in the extra_play_when_ready flag
     * set for play.
     */
    public interface SessionExtensionCallbacks {
        long getSupportedActions();

        void onPrepareFromMediaId(String mediaId, Bundle extras);

        void onQueueItemAdded(MediaSessionCompat.QueueItem item);
    }

    public interface MetadataProvider {
        MediaMetadataCompat getMetadata(Player player);
    }

    /**
     * Queue descriptions come straight from each timeline window's tag, and one Window instance is
     * reused for every lookup.
     */
    public class TimelineNavigator extends TimelineQueueNavigator {

        public Timeline.Window window = new Timeline.Window();

        public TimelineNavigator(MediaSessionCompat mediaSession) {
            super(mediaSession);
        }

        @Override
        public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
            // The tag must be a MediaDescriptionCompat or null, or the cast throws
            // ClassCastException.
            return (MediaDescriptionCompat) player.getCurrentTimeline().getWindow(windowIndex, window).tag;
        }
    }

    /**
     * lastWindowCount starts at 0 and lastWindowIndex at -1, so the first timeline that has items
     * or a real index always refreshes the state.
     */
    public class PlayerStateListener implements Player.Listener {

        public int lastWindowCount;
        public int lastWindowIndex = -1;

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            @PlaybackStateCompat.RepeatMode int playbackRepeatMode;
            // REPEAT_MODE_OFF and any unknown value both map to REPEAT_MODE_NONE.
            switch (repeatMode) {
                case Player.REPEAT_MODE_ALL:
                    playbackRepeatMode = PlaybackStateCompat.REPEAT_MODE_ALL;
                    break;
                case Player.REPEAT_MODE_ONE:
                    playbackRepeatMode = PlaybackStateCompat.REPEAT_MODE_ONE;
                    break;
                case Player.REPEAT_MODE_OFF:
                default:
                    playbackRepeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;
                    break;
            }
            mediaSession.setRepeatMode(playbackRepeatMode);
            updatePlaybackState();
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            mediaSession.setShuffleMode(
                    shuffleModeEnabled
                            ? PlaybackStateCompat.SHUFFLE_MODE_ALL : PlaybackStateCompat.SHUFFLE_MODE_NONE);
            updatePlaybackState();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlaybackState();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            updatePlaybackState();
        }

        @Override
        public void onTimelineChanged(
                Timeline timeline, @Player.TimelineChangeReason int reason) {
            // Counts are read from the player rather than the timeline argument.
            int windowCount = player.getCurrentTimeline().getWindowCount();
            int windowIndex = player.getCurrentMediaItemIndex();
            // Only a change in count or index refreshes the state; lastWindowIndex is not updated
            // here but only in onPositionDiscontinuity. Example: a queue that grows from 3 to 4
            // windows on the same item refreshes the state once, and metadata is refreshed on
            // every call.
            if (lastWindowCount != windowCount || lastWindowIndex != windowIndex) {
                updatePlaybackState();
            }
            lastWindowCount = windowCount;
            updateMetadata();
        }

        @Override
        public void onPositionDiscontinuity(@Player.DiscontinuityReason int discontinuityReason) {
            // Example: a jump from item 2 to item 3 sets both indices to 3 and refreshes state and
            // metadata, while a seek inside item 2 refreshes only the state.
            if (lastWindowIndex != player.getCurrentMediaItemIndex()) {
                lastWindowIndex = player.getCurrentMediaItemIndex();
                currentWindowIndex = lastWindowIndex;
                updatePlaybackState();
                updateMetadata();
            } else {
                updatePlaybackState();
            }
        }
    }

    /**
     * Keeps audioSessionId current after attach, for the audio-session-id command.
     */
    public class PlayerAnalyticsListener implements AnalyticsListener {

        @Override
        public void onAudioSessionIdChanged(EventTime eventTime, int sessionId) {
            audioSessionId = sessionId;
        }
    }

    /**
     * Owns the list published as the session queue. activeQueueIndex starts at -1 and becomes 0 on
     * the first add.
     */
    public class MediaSessionCallback extends MediaSessionCompat.Callback {
        public final List<MediaSessionCompat.QueueItem> queueItems;
        public int activeQueueIndex = -1;

        public MediaSessionCallback() {
            queueItems = new ArrayList<>();
        }

        public boolean hasNextItem() {
            // C.INDEX_UNSET means the player has no next item under its current repeat and shuffle
            // modes.
            return player != null && player.getNextMediaItemIndex() != C.INDEX_UNSET;
        }

        public boolean hasPreviousItem() {
            return player != null && player.getPreviousMediaItemIndex() != C.INDEX_UNSET;
        }

        @Override
        public void onSetShuffleMode(int shuffleMode) {
            // Shuffle is the only command checked against supportedActions instead of the
            // controller's actions.
            if (hasSupportedAction(PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE)) {
                playbackController.setShuffleMode(player, shuffleMode);
            }
        }

        @Override
        public void onSkipToNext() {
            // When no next item exists, nothing is skipped and the handler is sent the
            // no-next-song command with null extras and receiver.
            if (hasNextItem()) {
                queueNavigator.onSkipToNext(player);
            } else if (commandHandler != null) {
                commandHandler.onCommand(
                        "mediaplayer.musicplayer.videoplayer.allformat.command.no_next_song", null, null);
            }
        }

        @Override
        public void onSkipToPrevious() {
            // Mirrors onSkipToNext, with the no-previous-song command as the notice.
            if (hasPreviousItem()) {
                queueNavigator.onSkipToPrevious(player);
            } else if (commandHandler != null) {
                commandHandler.onCommand(
                        "mediaplayer.musicplayer.videoplayer.allformat.command.no_previous_song", null, null);
            }
        }

        @Override
        public void onPause() {
            if (hasControllerAction(PlaybackStateCompat.ACTION_PAUSE)) {
                if (playbackGate != null) {
                    // The gate is told before the controller pauses.
                    playbackGate.onPlaybackHalted();
                }
                playbackController.pause(player);
            }
        }

        @Override
        public void onPlay() {
            if (hasControllerAction(PlaybackStateCompat.ACTION_PLAY)) {
                // Restart from the beginning when playback has ended
                if (player != null && player.getPlaybackState() == Player.STATE_ENDED) {
                    // Seeks to position 0 of window 0, which is the start of the whole queue, not
                    // of the last item.
                    player.seekTo(0, 0);
                }
                if (playbackGate == null) {
                    playbackController.play(player);
                } else if (playbackGate.canPlay()) {
                    playbackController.play(player);
                }
            }
        }

        @Override
        public void onStop() {
            // The gate is notified before stopping, as in onPause.
            if (hasControllerAction(PlaybackStateCompat.ACTION_STOP)) {
                if (playbackGate != null) {
                    playbackGate.onPlaybackHalted();
                }
                playbackController.stop(player);
            }
        }

        @Override
        public void onSeekTo(long position) {
            if (hasControllerAction(PlaybackStateCompat.ACTION_SEEK_TO)) {
                playbackController.seekTo(player, position);
            }
        }

        @Override
        public void onSetRepeatMode(@PlaybackStateCompat.RepeatMode int repeatMode) {
            if (hasControllerAction(PlaybackStateCompat.ACTION_SET_REPEAT_MODE)) {
                playbackController.setRepeatMode(player, repeatMode);
            }
        }

        @Override
        public void onAddQueueItem(MediaDescriptionCompat description) {
            // added is false for a null description or a media id already queued, yet the queue is
            // still republished.
            boolean added = addToQueue(queueItems, description);
            if (activeQueueIndex == -1) {
                // Becomes 0 even if the first add was rejected.
                activeQueueIndex = 0;
            }
            mediaSession.setQueue(queueItems);
            if (extensionCallbacks != null && !queueItems.isEmpty() && added) {
                // add appends, so the last element is the item just added; the extension is told
                // only when the add succeeded.
                extensionCallbacks.onQueueItemAdded(queueItems.get(queueItems.size() - 1));
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            if (hasExtensionAction(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)) {
                if (extras == null) {
                    extras = new Bundle();
                }
                // The flag asks the extension to start playback once prepared;
                // onPrepareFromMediaId passes extras on unchanged, possibly null.
                extras.putBoolean("extra_play_when_ready", true);

                if (playbackGate == null) {
                    extensionCallbacks.onPrepareFromMediaId(mediaId, extras);
                } else if (playbackGate.canPlay()) {
                    extensionCallbacks.onPrepareFromMediaId(mediaId, extras);
                }
            }
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
            if (hasExtensionAction(PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID)) {
                extensionCallbacks.onPrepareFromMediaId(mediaId, extras);
            }
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            // The handler sees every command, including the two handled below, before they are
            // handled here.
            if (commandHandler != null) {
                commandHandler.onCommand(command, extras, cb);
            }
            if ("mediaplayer.musicplayer.videoplayer.allformat.command.get_audio_session_id".equals(command)) {
                if (cb != null) {
                    // The reply reuses the caller's extras bundle when one is given;
                    // audioSessionId is -1 if no ExoPlayer is attached.
                    Bundle result = extras != null ? extras : new Bundle();
                    result.putInt("extra_audio_session_id", audioSessionId);
                    // Result code 0 is sent with the id under extra_audio_session_id.
                    cb.send(0, result);
                }
            } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.clear_queue".equals(command)) {
                // Only the list is emptied; activeQueueIndex keeps its value.
                clearQueue();
            }
        }

        /**
         * Scans the whole list and skips null items. TextUtils.equals treats two null ids as
         * equal, so a description with no media id is rejected when a queued item also has none.
         * The queue id is the description's hashCode.
         */
        public final boolean addToQueue(List<MediaSessionCompat.QueueItem> list, MediaDescriptionCompat description) {
            if (description == null) {
                return false;
            }
            boolean contains = false;
            for (MediaSessionCompat.QueueItem item : list) {
                if (item != null) {
                    if (TextUtils.equals(item.getDescription().getMediaId(), description.getMediaId())) {
                        contains = true;
                        break;
                    }
                }
            }
            if (!contains) {
                list.add(new MediaSessionCompat.QueueItem(description, description.hashCode()));
                return true;
            } else {
                return false;
            }
        }

        public void clearQueue() {
            queueItems.clear();
            mediaSession.setQueue(queueItems);
        }

        @Override
        public void onPrepare() {
            // Only defers to the superclass and adds no behavior.
            super.onPrepare();
        }
    }

    /**
     * Builds the current item's metadata from the MediaMetadataCompat tag on the matching child of
     * the queue manager's concatenating source.
     */
    public static final class DefaultMetadataProvider implements MetadataProvider {

        public final PlayQueueManager queueManager;

        public DefaultMetadataProvider(PlayQueueManager queueManager) {
            this.queueManager = queueManager;
        }

        @Override
        public MediaMetadataCompat getMetadata(Player player) {
            // Returns null before building anything when the timeline is empty or there is no
            // queue manager.
            if (player.getCurrentTimeline().isEmpty() || (queueManager == null)) {
                return null;
            }

            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            if (player.isPlayingAd()) {
                builder.putLong(MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT, 1);
            }

            int windowIndex = player.getCurrentMediaItemIndex();
            ConcatenatingMediaSource source = queueManager.getMediaSource();
            // An unknown duration, C.TIME_UNSET, is published as -1.
            long duration = player.getDuration() == C.TIME_UNSET ? -1 : player.getDuration();

            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);

            if (source == null) {
                // With no source, only the duration and the ad flag are set.
                return builder.build();
            }

            // Only the entry at the player's window index is read; if that index is past getSize() or
            // its tag is not MediaMetadataCompat, only duration and the ad flag are set.
            for (int i = 0; i < source.getSize(); i++) {
                if (windowIndex != i) {
                    continue;
                }
                // The source index is assumed to match the player's media item index.
                Object tag = source.getMediaSource(i).getMediaItem().localConfiguration.tag;

                if (!(tag instanceof MediaMetadataCompat)) {
                    continue;
                }

                MediaMetadataCompat mediaMetadata = (MediaMetadataCompat) tag;
                MediaDescriptionCompat description = mediaMetadata.getDescription();

                // The title fills both the title and display title keys.
                if (description.getTitle() != null) {
                    String title = String.valueOf(description.getTitle());
                    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title);
                }
                if (description.getSubtitle() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, String.valueOf(description.getSubtitle()));
                }
                if (description.getDescription() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, String.valueOf(description.getDescription()));
                }
                if (description.getIconBitmap() != null) {
                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, description.getIconBitmap());
                }
                if (description.getIconUri() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, String.valueOf(description.getIconUri()));
                }
                if (description.getMediaId() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId());
                }
                if (description.getMediaUri() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, String.valueOf(description.getMediaUri()));
                }
                // The subtitle is also published as the artist, besides the display subtitle set
                // above.
                if (description.getSubtitle() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, description.getSubtitle().toString());
                }
                // These keys are copied every time; a missing string comes through as null and a
                // missing long as 0, so an item without key_size reports a size of 0.
                builder.putString("key_display_name", mediaMetadata.getString("key_display_name"));
                builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
                builder.putLong("key_size", mediaMetadata.getLong("key_size"));
                builder.putLong("key_date_added", mediaMetadata.getLong("key_date_added"));
            }
            return builder.build();
        }
    }
}
