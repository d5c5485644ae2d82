/*
 * Keeps a single ExoPlayer alive inside a service so that video, its notification, audio effects
 * and sleep timer carry on outside any screen. onCreate builds the player, wraps it in a
 * PlaybackController, and registers listeners, local broadcast receivers and the message bus;
 * onDestroy takes these down again in its own order. Work arrives in four ways: start intents
 * whose "ext_action" number picks a case, the onRequest methods, notification buttons through
 * onAction, and local broadcasts. The queue lives in PlaylistManager as an item list and a
 * concatenated media source at matching indices, and the edits here change both at the same index.
 * State changes flow back through MediaCallback, which refreshes the notification, steers a
 * pause-with-video sleep timer and reposts the state on the bus.
 */
package com.app.videoplayer.service.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.app.videoplayer.broadcastreceiver.NotificationVideoActionReceiver;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.language.LBaseService;

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.AppExecutors;
import unnamed.PendingMediaLists;
import unnamed.VideoNotificationHelper;
import unnamed.ToastUtils;
import unnamed.SubtitleSourceFactory;
import unnamed.MessageBus;
import unnamed.MediaUtils;
import unnamed.EqualizerPreset;
import unnamed.MusicItem;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.PlaylistManager;
import unnamed.PopupVideoData;
import unnamed.PlaybackEventHub;
import unnamed.SleepTimerEvents;
import unnamed.CollectionUtils;
import unnamed.PlaybackUtils;
import unnamed.AudioFocusController;
import unnamed.SleepTimer;
import unnamed.AppSettings;
import unnamed.PlaybackController;

public class VideoService extends LBaseService implements NotificationVideoActionReceiver.ActionListener {

    /**
     * Set to true by showForegroundNotification and back to false by stopForegroundService.
     * updateNotification reads it to choose between entering the foreground and just replacing
     * notification 300.
     */
    public boolean isForeground = false;
    public NotificationManager notificationManager;
    public VideoNotificationHelper notificationHelper;

    public TrackSelector trackSelector;
    public LoadControl loadControl;
    public ExoPlayer player;
    public PlayerEventListener playerListener;
    public MediaCallback mediaCallback;
    public EqualizerReceiver equalizerReceiver;
    public RepeatShuffleListener playbackModeListener;


    // Audio Session
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public AudioAttributes audioAttributes;
    /**
     * Starts at -1, meaning no session. While it stays -1, setupAudioEffects releases the effects
     * instead of attaching them. It is updated in onCreate and by AnalyticsEventListener.
     */
    public int audioSessionId;
    public AnalyticsEventListener analyticsListener;

    public DeleteReceiver deleteReceiver;
    public NotificationVideoActionReceiver actionReceiver;

    // Sleep timer
    public SleepTimer sleepTimer;
    public SleepTimerListener sleepTimerListener;
    /**
     * Set from the "ext_timer_handler" extra on bind, rebind or start action 4, and cleared on
     * unbind. While it is null, sleep timer updates are dropped.
     */
    public Messenger timerMessenger;

    /**
     * Path of the last subtitle merged by loadSubtitle. Together with the next field it is only
     * reported to the popup through onRequestDataForPopupVideo.
     */
    public String loadedSubtitlePath;
    /**
     * Media URI of the video that the subtitle in loadedSubtitlePath was merged into.
     */
    public String subtitledVideoUri;

    /**
     * Controller over the player that reports state and metadata to MediaCallback and mode changes
     * to RepeatShuffleListener. Most methods null-check it because only onCreate assigns it.
     */
    public PlaybackController playbackController;

    public AudioFocusController audioFocusController;

    /**
     * The audio attributes are built once, as music content with media usage, and handed to the
     * player in onCreate. audioSessionId starts at -1 until a player exists to read it from.
     */
    public VideoService() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setContentType(C.AUDIO_CONTENT_TYPE_MUSIC);
        builder.setUsage(C.USAGE_MEDIA);
        audioAttributes = builder.build();
        audioSessionId = -1;
    }

    /**
     * onCreate, which Android runs before the first bind, has already built the player, so the
     * binder carries a live one. A bind intent with action 4 also delivers the timer messenger, so
     * a client can bind and receive timer updates in one step.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            int action = intent.getIntExtra("ext_action", -1);
            if (action == 4) {
                timerMessenger = intent.getParcelableExtra("ext_timer_handler");
            }
        }
        return new PlayerBinder(player);
    }

    /**
     * Wires the service in dependency order. The player must exist before the session id is read,
     * before effects attach to that session, before the controller wraps it, and before the saved
     * repeat mode is applied, because setRepeatMode does nothing while player is null.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Tracks Selector
        trackSelector = new DefaultTrackSelector(this);

        // How to buffering data
        loadControl = new DefaultLoadControl();

        //  Create a player instance.
        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        playerListener = new PlayerEventListener();
        player.addListener(playerListener);
        analyticsListener = new AnalyticsEventListener();
        player.addAnalyticsListener(analyticsListener);
        // The player makes its session id when built and reports no change for it, so it is read here.
        audioSessionId = player.getAudioSessionId();
        // Effects attach only when the equalizer setting is on; otherwise this call releases them.
        setupAudioEffects(audioSessionId);

        mediaCallback = new MediaCallback();
        playbackModeListener = new RepeatShuffleListener();

        playbackController = new PlaybackController();
        playbackController.setPlayer(player);

        playbackController.addPlaybackStateCallback(mediaCallback);
        playbackController.setPlaybackModeCallback(playbackModeListener);

        notificationHelper = new VideoNotificationHelper(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Restore the saved repeat mode
        int repeatMode = AppSettings.getRepeatMode();
        setRepeatMode(repeatMode);

        // Passing true lets the player manage audio focus itself with these attributes.
        player.setAudioAttributes(audioAttributes, true);

        equalizerReceiver = new EqualizerReceiver();
        IntentFilter equalizerFilter = new IntentFilter();
        equalizerFilter.addAction("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.video_equalizer");
        // Local broadcasts only reach receivers registered in this app. The action string matches
        // the check inside EqualizerReceiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(equalizerReceiver, equalizerFilter);

        deleteReceiver = new DeleteReceiver();
        IntentFilter deleteFilter = new IntentFilter();
        deleteFilter.addAction("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.delete_current_video");
        deleteFilter.addAction("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.list_video_deleted");
        // Both actions go to one receiver, which tells them apart by the action string.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(deleteReceiver, deleteFilter);

        actionReceiver = new NotificationVideoActionReceiver(this);
        actionReceiver.setListener(this);
        actionReceiver.register();

        MessageBus.register(this);
        // Hands the player to whatever listens on "VideoPlayerHolder", so views can attach to it
        // without binding.
        MessageBus.post("VideoPlayerHolder", new MessageEvent(player));
    }

    /**
     * Looks up the queue id carried in event.data[0]. An unknown id (-1) is ignored; otherwise
     * playback jumps to the start of that item and starts if it was not already playing.
     */
    public void onRequestPlayVideo(MessageEvent event) {
        int index = PlaylistManager.getInstance().indexOfId(String.valueOf(event.data[0]));
        if (index != -1 && playbackController != null) {
            playbackController.seekTo(index, 0);
            if (!playbackController.isPlaying()) {
                playbackController.play();
            }

        }
    }

    public void onRequestVideoPlayer() {
        MessageBus.post("MessageVideoRequestPlayer", new MessageEvent(player));
    }

    /**
     * Toggles only between the playing and paused states as PlaybackUtils judges them. Any other
     * state leaves playback as it is.
     */
    public void onRequestVideoPlayPause() {
        if (playbackController == null) {
            return;
        }

        PlaybackStateCompat state = playbackController.getPlaybackState();
        if (PlaybackUtils.isPlaying(state)) {
            playbackController.pause();
        } else if (PlaybackUtils.isPaused(state)) {
            playbackController.play();
        }
    }

    // request the current playback state on demand.
    public void onRequestVideoPlaybackStateAndData() {
        // Posts on the same topics that MediaCallback uses, so a subscriber that arrives late gets
        // the current values.
        if (playbackController != null) {
            MessageBus.post("VideoPlaybackStateHolder", new MessageEvent(playbackController.getPlaybackState()));
            MessageBus.post("VideoMetadataHolder", new MessageEvent(playbackController.getMetadata()));
        }
    }

    public void onRequestVideoPause() {
        if (playbackController != null) {
            playbackController.pause();
        }
    }

    public void onRequestVideoPlay() {
        if (playbackController != null) {
            playbackController.play();
        }
    }

    /**
     * Reports the stored session id, which is still -1 if no session has been read.
     */
    public void onRequestVideoSessionId() {
        PlaybackEventHub.getInstance().postAudioSessionId(audioSessionId);
    }

    /**
     * Clears the player's items and removes the notification before the service stops itself, so
     * the player holds no queue afterwards.
     */
    public void onRequestStopVideo() {
        if (player != null) {
            player.stop();
                player.clearMediaItems();
        }
        stopForegroundService(true);
        stopSelf();
    }

    /**
     * data[0] holds the repeat mode and data[1] the shuffle mode, and shuffle is applied first.
     * Both are cast to Integer, so any other type throws ClassCastException.
     */
    public void onRequestRepeatMode(MessageEvent event) {
        if (playbackController != null) {
            playbackController.setShuffleMode((Integer) event.data[1]);
            playbackController.setRepeatMode((Integer) event.data[0]);
        }
    }

    /**
     * Collects what a popup player needs to continue the same video: the current URI, speed, mute
     * flag and position. The sleep timer is included only while it runs. Fields skipped because
     * the controller or player is missing keep PopupVideoData's defaults.
     */
    public void onRequestDataForPopupVideo() {
        PopupVideoData data = new PopupVideoData();
        if (playbackController != null) {
            MediaMetadataCompat metadata = playbackController.getMetadata();
            if (metadata != null) {
                data.setVideoPath(metadata.getString("android.media.metadata.MEDIA_URI"));
            }
            data.setSpeed(playbackController.getSpeed());
            data.setMute(playbackController.isMute());
        }
        if (player != null) {
            data.setPosition(player.getCurrentPosition());
        }
        if (sleepTimer != null && sleepTimer.isRunning()) {
            data.setTimer(sleepTimer.getRemainingTime());
            data.setPauseTimerWithVideo(sleepTimer.isPauseWithVideo());
        }
        data.setSubtitlePath(loadedSubtitlePath);
        data.setVideoPathHasSubtitle(subtitledVideoUri);

        PlaybackEventHub.getInstance().postPopupVideoData(data);
    }

    /**
     * Finds the item by path and removes it from the concatenated source and the item list at that
     * same index, then signals the change. Any exception is printed, and removals already done
     * stay in place.
     */
    public void onRequestDeleteVideoFromQueue(MessageEvent event) {
        try {
            String mediaUri = (String) event.data[0];
            int index = PlaylistManager.getInstance().indexOfPath(mediaUri);
            if (index != -1) {
                PlaylistManager.getInstance().getMediaSource().removeMediaSource(index);
                PlaylistManager.getInstance().getItems().remove(index);
                PlaylistManager.getInstance().notifyQueueChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The case is picked by "ext_action", and a missing or unknown action does nothing. Returning
     * START_STICKY asks Android to recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int action = intent.getIntExtra("ext_action", -1);
            switch (action) {
                // Show the foreground notification
                case 0:
                    // With background play off, the service leaves the foreground and removes its
                    // notification instead of showing one.
                    if (!AppSettings.isBackgroundPlayEnabled()) {
                        stopForegroundService(true);
                        return START_STICKY;
                    }
                    if (playbackController != null) {
                        if (notificationHelper != null) {
                            Notification notification = notificationHelper.buildNotification(playbackController.getMetadata(), player);
                            showForegroundNotification(notification);
                        }
                    }
                    break;

                // Play a queue item by id
                case 1:
                    int id = intent.getIntExtra("ext_video_id", -1);
                    long position = intent.getLongExtra("ext_position", 0);
                    boolean playWhenReady = intent.getBooleanExtra("ext_play_when_ready", true);

                    // A non-zero result means the requested video is the one already loaded and
                    // ready, so its live position replaces the intent's. For example, if it is at
                    // 42000 ms, an extra of 0 becomes 42000 and playback continues without a jump.
                    long msPosition = getPositionForMediaId(String.valueOf(id));
                    if (msPosition != 0) {
                        position = msPosition;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putLong("ext_position", position);
                    bundle.putBoolean("ext_play_when_ready", playWhenReady);

                    // Both values travel in a Bundle, the form playQueueAt reads, where a missing
                    // position reads as 0.
                    playQueueAt(id, bundle);
                    break;

                // Play a queue item by path
                case 7:
                    String videoPath = intent.getStringExtra("ext_video_path");
                    long pathPosition = intent.getLongExtra("ext_position", 0);
                    boolean pathPlayWhenReady = intent.getBooleanExtra("ext_play_when_ready", true);
                    boolean isMute = intent.getBooleanExtra("ext_is_mute", false);
                    float videoSpeed = intent.getFloatExtra("ext_video_speed", 1f);

                    // Same rule as case 1, but the match is on the media URI instead of the id.
                    long msPathPosition = getPositionForUri(videoPath);
                    if (msPathPosition != 0) {
                        pathPosition = msPathPosition;
                    }

                    Bundle pathBundle = new Bundle();
                    pathBundle.putLong("ext_position", pathPosition);
                    pathBundle.putBoolean("ext_play_when_ready", pathPlayWhenReady);
                    pathBundle.putBoolean("ext_is_mute", isMute);
                    pathBundle.putFloat("ext_video_speed", videoSpeed);

                    playPath(videoPath, pathBundle);
                    break;

                // Change repeat mode
                case 2:
                    int repeatMode = intent.getIntExtra("ext_repeat_mode", -1);
                    // A missing extra gives -1, which setRepeatMode ignores.
                    setRepeatMode(repeatMode);
                    break;

                // Set the sleep timer handler
                case 4:
                    timerMessenger = intent.getParcelableExtra("ext_timer_handler");
                    break;

                // Sleep timer
                case 3:
                    long timer = intent.getLongExtra("ext_timer", 0);
                    boolean isPauseTimerWhenVideoPause = intent.getBooleanExtra("ext_is_pause_timer_when_video_pause", false);
                    boolean isReplace = intent.getBooleanExtra("ext_is_replace_timer", false);
                    // A missing "ext_timer" gives 0, which startOrReplaceSleepTimer ignores
                    // because it acts only on positive delays.
                    startOrReplaceSleepTimer(timer, isPauseTimerWhenVideoPause, isReplace);
                    break;

                case 5:
                    cancelSleepTimer();
                    break;

                // Apply audio effects
                case 6:
                    // Re-reads the equalizer settings and rebuilds the effects on the current
                    // session, the same work the equalizer broadcast triggers.
                    setupAudioEffects(audioSessionId);
                    break;

                // Load a subtitle file
                case 8:
                    String subtitlePath = intent.getStringExtra("ext_subtitle_path");
                    // loadSubtitle returns early on a null or empty path.
                    loadSubtitle(subtitlePath);
                    break;
            }
        }

        return START_STICKY;
    }

    /**
     * Starts this service as a foreground service and then calls startForeground with id 300, the
     * same id that updateNotification passes to notify, so later updates replace this
     * notification. A null notification leaves both the service and the flag unchanged.
     */
    public final void showForegroundNotification(Notification notification) {
        if (notification != null) {
            Intent intent = new Intent(getApplicationContext(), getClass());
            ContextCompat.startForegroundService(getApplicationContext(), intent);
            startForeground(300, notification);
            isForeground = true;
        }
    }

    /**
     * With true the notification is removed as well. The flag is cleared in every case, so the
     * next update enters the foreground again.
     */
    public final void stopForegroundService(boolean removeNotification) {
        stopForeground(removeNotification);
        isForeground = false;
    }

    /**
     * Dropping the messenger stops timer messages to the client that left. Returning true makes
     * Android call onRebind, not onBind, when a client binds again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        timerMessenger = null;
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);

        if (intent != null) {
            int action = intent.getIntExtra("ext_action", -1);
            if (action == 4) {
                timerMessenger = intent.getParcelableExtra("ext_timer_handler");
            }
        }
    }

    /**
     * Saves a running timer first, while it can still be read. A pause-with-video timer is stored
     * as -1, any other as its remaining time; in that second branch isPauseWithVideo is false, so
     * false is stored alongside it.
     */
    @Override
    public void onDestroy() {

        if (sleepTimer != null && sleepTimer.isRunning()) {
            if (sleepTimer.isPauseWithVideo()) {
                AppSettings.setSleepTimer(-1);
            } else {
                AppSettings.setSleepTimer(sleepTimer.getRemainingTime());
                AppSettings.setSleepTimerPauseWithVideo(sleepTimer.isPauseWithVideo());
            }
        }

        // The callback goes first, or stopping the player would post notification 300 again.
        if (playbackController != null) {
            playbackController.removePlaybackStateCallback(mediaCallback);
        }

        if (player != null) {
            player.stop();
            player.release();
        }
        // When a timer and listener exist, cancelling also sends -2 to the messenger if one is
        // still set.
        cancelSleepTimer();
        if (sleepTimer != null) {
            sleepTimer.release();
        }
        releaseAudioEffects();
        if (audioFocusController != null) {
            audioFocusController.release();
        }
        // Unregistering both local receivers means later broadcasts no longer reach this service.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(equalizerReceiver);

        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(deleteReceiver);


        MessageBus.unregister(this);
        if (actionReceiver != null) {
            actionReceiver.setListener(null);
            actionReceiver.unregister();
        }

        super.onDestroy();
    }

    /**
     * Merges a subtitle file into the current queue item and resumes it at the same spot. Only a
     * path whose extension is exactly ".srt" is accepted, so ".SRT" or ".vtt" are ignored. The
     * player also needs a non-empty timeline, and the controller needs current metadata.
     */
    public final void loadSubtitle(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String ext = MediaUtils.getFileExtensionWithDot(path);
        if (TextUtils.isEmpty(ext) || !".srt".equals(ext)) {
            return;
        }
        if (player == null || player.getCurrentTimeline() == null || player.getCurrentTimeline().isEmpty()) {
            return;
        }

        // Captured before the source is replaced, so the seek after re-preparing can return to
        // this spot.
        long position = player.getCurrentPosition();

        if (playbackController == null || playbackController.getMetadata() == null) {
            return;
        }
        String currentVideoUri = playbackController.getMetadata().getString("android.media.metadata.MEDIA_URI");
        int index = PlaylistManager.getInstance().indexOfPath(currentVideoUri);

        // Uri of the subtitle file
        Uri uri = null;
        try {
            // A parse failure leaves uri null. If the factory then returns no subtitle source, the
            // merge is skipped and nothing changes.
            uri = Uri.parse(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MediaSource videoMediaSource = PlaylistManager.getInstance().getMediaSource().getMediaSource(index);
            MediaSource subtitleMediaSource = SubtitleSourceFactory.create(this, uri);
            if (videoMediaSource != null && subtitleMediaSource != null) {
                // Plays the video and subtitle together as one source. Replacing the entry at the
                // same index keeps the concatenated source aligned with the item list.
                MergingMediaSource mediaSource = new MergingMediaSource(videoMediaSource, subtitleMediaSource);
                PlaylistManager.getInstance().getMediaSource().removeMediaSource(index);
                PlaylistManager.getInstance().getMediaSource().addMediaSource(index, mediaSource);
                MusicItem musicItem = PlaylistManager.getInstance().getItems().get(index);
                // Recording the path on the item lets prepareQueue build the same merged source
                // the next time the queue is prepared.
                musicItem.setSubtitlePath(path);
                // The whole concatenated source is prepared again so the player picks up the
                // merged entry. It then seeks back to the item at the captured position and plays.
                player.prepare(PlaylistManager.getInstance().getMediaSource());
                player.seekTo(index, position);
                player.setPlayWhenReady(true);
                loadedSubtitlePath = path;
                subtitledVideoUri = currentVideoUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds one media source for the queue, each video merged with its subtitle when there is one
    private void prepareQueue(List<MusicItem> items) {
        // Null items are skipped. An item goes in without a subtitle when its subtitle path can't
        // be parsed or the factory returns nothing, and it is left out when no video source can be
        // built.
        ConcatenatingMediaSource queueSource = new ConcatenatingMediaSource();
        for (MusicItem item : items) {
            if (item == null) {
                continue;
            }
            MediaSource videoSource = PlaybackUtils.buildMediaSource(MediaUtils.getDataSourceFactory(this), item);
            Uri subtitleUri;
            try {
                subtitleUri = Uri.parse(item.getSubtitlePath());
            } catch (Exception e) {
                e.printStackTrace();
                subtitleUri = null;
            }
            MediaSource subtitleSource = SubtitleSourceFactory.create(this, subtitleUri);
            if (videoSource != null && subtitleSource != null) {
                queueSource.addMediaSource(new MergingMediaSource(videoSource, subtitleSource));
            } else if (videoSource != null) {
                queueSource.addMediaSource(videoSource);
            }
        }
        // Stored as the shared source, so later removals by the delete handlers and replacements
        // by loadSubtitle change this same instance.
        PlaylistManager.getInstance().setMediaSource(queueSource);
        // The player is stopped before it takes the new source, so the previous queue is dropped.
        player.stop();
        player.prepare(queueSource);
    }

    /**
     * Plays the queue item with the given id at the bundle's position. With background play on,
     * pending items are used first; if there are none and the player is idle, the current list is
     * used, and with still no list the existing source is kept. With background play off, the
     * current list is rebuilt whenever it exists. An unknown id maps to index 0 through Math.max.
     */
    public final void playQueueAt(int videoId, Bundle bundle) {
        if (player == null) {
            return;
        }
        long position = 0L;
        boolean playWhenReady = true;
        if (bundle != null) {
            position = bundle.getLong("ext_position");
            playWhenReady = bundle.getBoolean("ext_play_when_ready", true);
        }

        if (AppSettings.isBackgroundPlayEnabled()) {
            boolean queueRebuilt = true;
            List<MusicItem> items = PlaylistManager.getInstance().getPendingItems();
            if (player.getPlaybackState() == Player.STATE_IDLE && items == null) {
                items = PlaylistManager.getInstance().getItems();
            }
            if (items != null) {
                prepareQueue(items);
            } else {
                queueRebuilt = false;
            }
            int index = Math.max(0, PlaylistManager.getInstance().indexOfId(String.valueOf(videoId)));
            Timeline timeline = player.getCurrentTimeline();
            // A seek to another window happens only when the index differs, so the item already
            // playing is not restarted. For the same item, the position is applied only after a
            // rebuild.
            if (index != player.getCurrentMediaItemIndex()) {
                // Fall back to the first window when the index is outside the timeline
                int windowIndex = timeline == null || timeline.isEmpty() || index < timeline.getWindowCount() ? index : 0;
                // For example, with 5 windows an index of 7 falls back to 0, while 3 stays 3. An
                // empty timeline keeps the index.
                player.seekTo(windowIndex, position);
            } else if (queueRebuilt) {
                player.seekTo(position);
            }
            player.setPlayWhenReady(playWhenReady);
            return;
        }

        List<MusicItem> items = PlaylistManager.getInstance().getItems();
        if (items != null) {
            prepareQueue(items);
            int index = Math.max(0, PlaylistManager.getInstance().indexOfId(String.valueOf(videoId)));
            Timeline timeline = player.getCurrentTimeline();
            if (index != player.getCurrentMediaItemIndex()) {
                // Same bounds rule as the background branch: an index past the last window falls
                // back to window 0.
                int windowIndex = timeline == null || timeline.isEmpty() || index < timeline.getWindowCount() ? index : 0;
                player.seekTo(windowIndex, position);
            } else {
                // Here the list was always rebuilt, so the position is always applied to the
                // current window.
                player.seekTo(position);
            }
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * Same flow as playQueueAt, but the target is matched by media path. Start and pause go
     * through the controller, which then also applies speed and mute. Speed 1.0 and unmuted are
     * not applied, so they leave the earlier settings as they are.
     */
    public final void playPath(String path, Bundle bundle) {
        if (player == null) {
            return;
        }
        long position = 0L;
        boolean playWhenReady = true;
        boolean isMute = false;
        float speed = 1.0F;
        if (bundle != null) {
            position = bundle.getLong("ext_position");
            playWhenReady = bundle.getBoolean("ext_play_when_ready", true);
            isMute = bundle.getBoolean("ext_is_mute", false);
            speed = bundle.getFloat("ext_video_speed", 1.0F);
        }

        if (AppSettings.isBackgroundPlayEnabled()) {
            boolean queueRebuilt = true;
            List<MusicItem> items = PlaylistManager.getInstance().getPendingItems();
            if (player.getPlaybackState() == Player.STATE_IDLE && items == null) {
                items = PlaylistManager.getInstance().getItems();
            }
            if (items != null) {
                prepareQueue(items);
            } else {
                queueRebuilt = false;
            }
            int index = Math.max(0, PlaylistManager.getInstance().indexOfPath(path));
            Timeline timeline = player.getCurrentTimeline();
            if (index != player.getCurrentMediaItemIndex()) {
                // Fall back to the first window when the index is outside the timeline
                int windowIndex = timeline == null || timeline.isEmpty() || index < timeline.getWindowCount() ? index : 0;
                player.seekTo(windowIndex, position);
            } else if (queueRebuilt) {
                player.seekTo(position);
            }
            if (playWhenReady) {
                playbackController.play();
            } else {
                playbackController.pause();
            }
            // Only a speed other than 1.0 is set. For example, 1.5 is applied, while 1.0 leaves
            // the current speed unchanged.
            if (speed != 1.0F) {
                playbackController.setSpeed(speed);
            }
            if (isMute) {
                playbackController.mute();
            }
            return;
        }

        List<MusicItem> items = PlaylistManager.getInstance().getItems();
        if (items != null) {
            prepareQueue(items);
            int index = Math.max(0, PlaylistManager.getInstance().indexOfPath(path));
            Timeline timeline = player.getCurrentTimeline();
            if (index != player.getCurrentMediaItemIndex()) {
                int windowIndex = timeline == null || timeline.isEmpty() || index < timeline.getWindowCount() ? index : 0;
                player.seekTo(windowIndex, position);
            } else {
                player.seekTo(position);
            }
            if (playWhenReady) {
                playbackController.play();
            } else {
                playbackController.pause();
            }
            if (speed != 1.0F) {
                playbackController.setSpeed(speed);
            }
            if (isMute) {
                playbackController.mute();
            }
        }
    }

    // 0: no repeat, 1: shuffle, 2: repeat one, 3: repeat all
    public final void setRepeatMode(int repeatMode) {
        // A value outside 0 to 3 changes nothing. Each mode sets shuffle and repeat together, so
        // switching from shuffle to repeat one also turns shuffle off.
        if (player != null) {
            if (repeatMode == 0) {
                player.setShuffleModeEnabled(false);
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
            } else if (repeatMode == 1) {
                player.setShuffleModeEnabled(true);
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
            } else if (repeatMode == 2) {
                player.setShuffleModeEnabled(false);
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else if (repeatMode == 3) {
                player.setShuffleModeEnabled(false);
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
            }
        }
    }

    /**
     * Starts or restarts the timer without checking whether one is running, which is how the
     * player listeners reset a pause-with-video timer. A delay of 0 or less, such as a position
     * past the item's duration, is ignored. The listener is created once and reused for every
     * later timer.
     */
    public final void startSleepTimer(long delayMillis, boolean isPauseTimerWhenVideoPause) {
        // Must be large than zero
        if (delayMillis > 0) {
            if (sleepTimer == null) {
                sleepTimer = new SleepTimer();

                if (sleepTimerListener == null) {
                    sleepTimerListener = new SleepTimerListener();
                }

                sleepTimer.setListener(sleepTimerListener);
            }
            sleepTimer.start(delayMillis, isPauseTimerWhenVideoPause);

            // A pause-with-video timer started while the video is not playing is paused at once,
            // so it counts only playing time.
            if (sleepTimer != null && sleepTimer.isPauseWithVideo()) {
                if (playbackController != null && !playbackController.isPlaying()) {
                    sleepTimer.pause();
                }
            }

            // The first update carries the full delay, so the client can show it before the first
            // tick.
            if (sleepTimerListener != null) {
                sleepTimerListener.sendTimerUpdate(delayMillis);
            }
        }
    }

    /**
     * Same as startSleepTimer, except that a running timer is kept unless isReplaceTimer is true.
     * A timer that is not running is always restarted.
     */
    public final void startOrReplaceSleepTimer(long delayMillis, boolean isPauseTimerWhenVideoPause, boolean isReplaceTimer) {

        // Must be large than zero
        if (delayMillis > 0) {
            if (sleepTimer == null) {
                sleepTimer = new SleepTimer();

                if (sleepTimerListener == null) {
                    sleepTimerListener = new SleepTimerListener();
                }

                sleepTimer.setListener(sleepTimerListener);
            } else if (sleepTimer.isRunning() && !isReplaceTimer) {
                return;
            }

            sleepTimer.start(delayMillis, isPauseTimerWhenVideoPause);

            if (sleepTimer != null && sleepTimer.isPauseWithVideo()) {
                if (playbackController != null && !playbackController.isPlaying()) {
                    sleepTimer.pause();
                }
            }

            if (sleepTimerListener != null) {
                sleepTimerListener.sendTimerUpdate(delayMillis);
            }
        }
    }

    /**
     * Sends -2 so the client can tell a cancel apart from the -1 sent when the timer finishes.
     * Nothing is sent when no timer was ever created.
     */
    public final void cancelSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();

            if (sleepTimerListener != null) {
                sleepTimerListener.sendTimerUpdate(-2);
            }
        }
    }

    public final void setupAudioEffects(int audioSessionId) {
        // Get current equalizer mode; -1 is no session yet, which no effect can attach to
        if (!AppSettings.isEqualizerEnabled() || audioSessionId == -1) {
            releaseAudioEffects();
            return;
        }
        // Existing effects are released before new ones are made, so repeated calls from
        // broadcasts or session changes keep a single set of effects per service.
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }

        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }

        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
        }

        int priority = 0;

        // Each effect is created at priority 0 on the player's session id, which ties it to that
        // player's audio output.
        equalizer = new Equalizer(priority, audioSessionId);
        equalizer.setEnabled(true);

        bassBoost = new BassBoost(priority, audioSessionId);
        bassBoost.setEnabled(true);

        virtualizer = new Virtualizer(priority, audioSessionId);
        virtualizer.setEnabled(true);

        EqualizerPreset preset = AppSettings.getCustomPreset(getApplicationContext());

        if (preset != null) {

            // The preset's five values are written to bands 0 to 4 in order. With no saved preset,
            // the bands keep the levels they had when created.
            equalizer.setBandLevel((short) 0, (short) preset.getBand1());
            equalizer.setBandLevel((short) 1, (short) preset.getBand2());
            equalizer.setBandLevel((short) 2, (short) preset.getBand3());
            equalizer.setBandLevel((short) 3, (short) preset.getBand4());
            equalizer.setBandLevel((short) 4, (short) preset.getBand5());
        }

        // The settings are parsed from the effect's current properties, so only the strength field
        // changes when they are written back.
        BassBoost.Settings bassBoostSettings = new BassBoost.Settings(bassBoost.getProperties().toString());

        // The stored strength is scaled by ten. A setting of 50 becomes 500, within the platform's
        // 0 to 1000 strength range.
        short strength = (short) (1.0f * AppSettings.getBassBoostStrength() * 1000 / 100);
        bassBoostSettings.strength = strength;
        bassBoost.setProperties(bassBoostSettings);

        int surround = AppSettings.getVirtualizerStrength();
        // Also scaled by ten, so a setting of 30 becomes 300.
        virtualizer.setStrength((short) (surround * 10));

    }

    /**
     * Each effect is disabled, released and nulled, so setupAudioEffects later sees none to
     * release. Effects that were never created are skipped.
     */
    public final void releaseAudioEffects() {
        if (equalizer != null) {
            equalizer.setEnabled(false);
            equalizer.release();
            equalizer = null;
        }

        if (bassBoost != null) {
            bassBoost.setEnabled(false);
            bassBoost.release();
            bassBoost = null;
        }

        if (virtualizer != null) {
            virtualizer.setEnabled(false);
            virtualizer.release();
            virtualizer = null;
        }
    }

    /**
     * Returns the player's current position only when the player is ready and the current
     * metadata's media id equals mediaId. In every other case it returns 0, which onStartCommand
     * reads as "keep the intent's position".
     */
    public final long getPositionForMediaId(String mediaId) {
        long position = 0;
        if (player != null
                && player.getPlaybackState() == Player.STATE_READY
                && playbackController != null
                && playbackController.getMetadata() != null) {
            if (!TextUtils.isEmpty(mediaId) && mediaId.equals(playbackController.getMetadata().getString("android.media.metadata.MEDIA_ID"))) {
                position = player.getCurrentPosition();
            }
        }
        return position;
    }

    /**
     * Same as getPositionForMediaId, but compared against the media URI.
     */
    public final long getPositionForUri(String uri) {
        long position = 0;
        if (player != null
                && player.getPlaybackState() == Player.STATE_READY
                && playbackController != null
                && playbackController.getMetadata() != null) {
            if (!TextUtils.isEmpty(uri) && uri.equals(playbackController.getMetadata().getString("android.media.metadata.MEDIA_URI"))) {
                position = player.getCurrentPosition();
            }
        }
        return position;
    }

    /**
     * Handles notification buttons reported by NotificationVideoActionReceiver. Any other action
     * does nothing.
     */
    @Override
    public void onAction(String action) {
        if ("mediaplayer.musicplayer.videoplayer.allformat.notification_action.skip_next_video".equals(action)) {
            if (playbackController == null) {
                return;
            }
            if (playbackController.hasNext()) {
                playbackController.skipToNext();
            } else {
                // At either end of the queue nothing moves, and a toast says so, posted to the
                // main thread.
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.no_next_video);
                    }
                });
            }
        } else if ("mediaplayer.musicplayer.videoplayer.allformat.notification_action.skip_prev_video".equals(action)) {
            if (playbackController == null) {
                return;
            }
            if (playbackController.hasPrevious()) {
                playbackController.skipToPrevious();
            } else {
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.no_previous_video);
                    }
                });
            }
        } else if ("mediaplayer.musicplayer.videoplayer.allformat.notification_action.play_video".equals(action)) {
            if (playbackController != null) {
                playbackController.play();
            }
        } else if ("mediaplayer.musicplayer.videoplayer.allformat.notification_action.pause_video".equals(action)) {
            if (playbackController != null) {
                playbackController.pause();
            }
        } else if ("mediaplayer.musicplayer.videoplayer.allformat.notification_action.stop_video".equals(action)) {
            // Stop clears the queue and notification but, unlike onRequestStopVideo, does not call
            // stopSelf, so the service keeps running.
            if (player != null) {
                player.stop();
                player.clearMediaItems();
            }
            stopForegroundService(true);
        }

    }

    /**
     * Returned from onBind so that a bound client gets the service's player directly.
     */
    public static class PlayerBinder extends Binder {
        public ExoPlayer player;

        public PlayerBinder(ExoPlayer player) {
            this.player = player;
        }

        public ExoPlayer getPlayer() {
            return player;
        }
    }

    /**
     * Tracks the current item index and keeps a running pause-with-video timer in step with the
     * item. On a timeline change or a seek, it restarts the timer with the current item's
     * remaining time.
     */
    public class PlayerEventListener implements Player.Listener {

        public int lastKnownIndex = -1;

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            if (player != null) {
                lastKnownIndex = player.getCurrentMediaItemIndex();

                if (sleepTimer != null && sleepTimer.isPauseWithVideo()) {
                    if (sleepTimer.isRunning()) {
                        // Reset the pause sleep timer
                        if (playbackController != null) {
                            MediaMetadataCompat mediaMetadataCompat = playbackController.getMetadata();
                            MusicItem currentMusic = PlaybackUtils.toMusicItem(mediaMetadataCompat);
                            if (currentMusic != null) {
                                // For example, a 600000 ms video at 150000 ms gives a new delay of
                                // 450000 ms. A delay of 0 or less is ignored by startSleepTimer.
                                long delay = currentMusic.getDuration() - playbackController.getCurrentPosition();
                                startSleepTimer(delay, true);
                            }
                        }
                    }
                }
            }

        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // After a seek, the running pause-with-video timer is reset to the current item's
            // remaining time.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                if (sleepTimer != null && sleepTimer.isPauseWithVideo()) {
                    if (sleepTimer.isRunning()) {
                        // Reset the pause sleep timer
                        if (playbackController != null) {
                            MediaMetadataCompat mediaMetadataCompat = playbackController.getMetadata();
                            MusicItem currentMusic = PlaybackUtils.toMusicItem(mediaMetadataCompat);
                            if (currentMusic != null) {
                                long delay = currentMusic.getDuration() - playbackController.getCurrentPosition();
                                startSleepTimer(delay, true);
                            }
                        }
                    }
                }
            }

            if (player != null) {
                // Keeps lastKnownIndex equal to the player's current index after any
                // discontinuity, including automatic moves to another item.
                if (lastKnownIndex != player.getCurrentMediaItemIndex()) {
                    lastKnownIndex = player.getCurrentMediaItemIndex();

                }
            }

        }
    }

    /**
     * Keeps audioSessionId current and re-attaches the effects when the player reports a new
     * session.
     */
    public class AnalyticsEventListener implements AnalyticsListener {

        @Override
        public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
            VideoService.this.audioSessionId = audioSessionId;
            setupAudioEffects(audioSessionId);
        }
    }


    /**
     * Receives controller updates. Each one refreshes the notification before it is reposted on
     * the bus.
     */
    public class MediaCallback implements PlaybackController.PlaybackStateCallback {

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            updateNotification();

            // Only a running pause-with-video timer follows playback; any other timer keeps
            // counting while the video is paused.
            if (sleepTimer != null && sleepTimer.isPauseWithVideo()) {
                if (sleepTimer.isRunning()) {
                    if (PlaybackUtils.isPaused(state)) {
                        sleepTimer.pause();
                    } else if (PlaybackUtils.isPlaying(state)) {
                        sleepTimer.resume();
                    }
                }
            }

            MessageBus.post("VideoPlaybackStateHolder", new MessageEvent(state));
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            updateNotification();
            MessageBus.post("VideoMetadataHolder", new MessageEvent(metadata));
        }

        /**
         * Builds the notification from the current metadata. The first one puts the service in the
         * foreground, and later ones replace it through notify with the same id 300. Nothing is
         * shown while background play is off.
         */
        public final void updateNotification() {
            if (AppSettings.isBackgroundPlayEnabled() && playbackController != null) {
                if (notificationHelper != null) {
                    Notification notification = notificationHelper.buildNotification(playbackController.getMetadata(), player);
                    if (!isForeground) {
                        showForegroundNotification(notification);
                    } else {
                        if (notificationManager == null) {
                            return;
                        }
                        if (notification != null) {
                            notificationManager.notify(300, notification);
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards controller mode changes to PlaybackEventHub.
     */
    public class RepeatShuffleListener implements PlaybackController.PlaybackModeCallback {
        @Override
        public void onRepeatModeChanged(int repeatMode) {
            PlaybackEventHub.getInstance().postRepeatMode(repeatMode);
        }

        @Override
        public void onShuffleModeChanged(boolean isShuffle) {
            PlaybackEventHub.getInstance().postShuffleMode(isShuffle);
        }
    }

    /**
     * Relays timer progress to the bound client through timerMessenger. A value is the remaining
     * milliseconds while running, -1 when finished and -2 when cancelled.
     */
    public class SleepTimerListener implements SleepTimerEvents.SleepTimerCallback {

        public final void sendTimerUpdate(long timer) {
            Bundle bundle = new Bundle();
            bundle.putLong("ext_timer", timer);

            // The Message carries only the bundle under "ext_timer". A failed send is printed and
            // that update is lost.
            Message msg = new Message();
            msg.setData(bundle);

            if (timerMessenger != null) {
                try {
                    timerMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onFinish() {
            // When the timer ends, the saved timer is reset to -1 and the pause flag to false.
            // With background play on, the service also leaves the foreground and stops itself.
            sendTimerUpdate(-1);
            AppSettings.setSleepTimer(-1);
            AppSettings.setSleepTimerPauseWithVideo(false);
            if (AppSettings.isBackgroundPlayEnabled()) {
                stopForegroundService(true);
                stopSelf();
            }
        }

        @Override
        public void onTick(long timer) {
            sendTimerUpdate(timer);
        }
    }

    /**
     * Rebuilds the audio effects on the current session id when the equalizer action is broadcast.
     */
    public class EqualizerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.video_equalizer".equals(action)) {
                setupAudioEffects(audioSessionId);
            }
        }
    }

    public class DeleteReceiver extends BroadcastReceiver {

        /**
         * Removes each path found in the queue from the item list and the source at the same
         * index. Every path is looked up again after earlier removals, so shifted indices stay
         * correct, and paths not in the queue are skipped. An empty or null list returns before
         * any change is signalled.
         */
        public final void deleteVideos(List<String> videoPaths) {
            if (CollectionUtils.isEmpty(videoPaths)) {
                return;
            }
            try {
                for (String path : videoPaths) {
                    int index = PlaylistManager.getInstance().indexOfPath(path);
                    if (index == -1) {
                        continue;
                    }
                    PlaylistManager.getInstance().getItems().remove(index);
                    PlaylistManager.getInstance().getMediaSource().removeMediaSource(index);
                }
                PlaylistManager.getInstance().notifyQueueChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only deleting the current item is handled here; a path for any other item changes
            // nothing.
            if ("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.delete_current_video".equals(action)
                    && playbackController != null) {
                String path = intent.getStringExtra("key_path");
                int index = PlaylistManager.getInstance().indexOfPath(path);
                if (index != -1) {
                    MediaMetadataCompat metadata = playbackController.getMetadata();

                    int currentIndex = -1;
                    if (metadata != null) {
                        String uri = metadata.getString("android.media.metadata.MEDIA_URI");
                        currentIndex = PlaylistManager.getInstance().indexOfPath(uri);
                    }

                    if (currentIndex == index) {
                        try {

                            boolean isPlayNextItem = false;

                            // Checked before removal. When the current item is the last window,
                            // for example index 3 of 4, playback restarts from window 0 after it
                            // is removed.
                            if (index == PlaylistManager.getInstance().getMediaSource().getSize() - 1) {
                                isPlayNextItem = true;
                            }

                            PlaylistManager.getInstance().getItems().remove(index);
                            PlaylistManager.getInstance().getMediaSource().removeMediaSource(index);
                            PlaylistManager.getInstance().notifyQueueChanged();
                            if (isPlayNextItem) {
                                playbackController.seekTo(0, 0);
                                playbackController.play();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else if ("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.list_video_deleted".equals(action)) {
                // The deleted paths come from PendingMediaLists, not from the intent.
                List<String> deletedPaths = PendingMediaLists.getInstance().getDeletedVideoPaths();
                deleteVideos(deletedPaths);
            }

        }
    }

}
