/*
 * Runs background music playback as a media browser service. One ExoPlayer is tied to a
 * MediaSessionCompat through a bridge, and the service watches its own session with a
 * MediaControllerCompat to drive the notification, the foreground state, the headphone-unplug
 * receiver, the saved repeat mode and the sleep timer. Clients send custom commands through the
 * session, which become queue edits, shuffles of a folder, playlist or favorites, sleep-timer
 * control, and position or duration replies. Queue edits load songs on a background executor,
 * change PlayQueueManager's list and its media source at the same index, and report a count by
 * toast on the main thread. Local broadcasts about deleted or renamed songs make the same kind of
 * edits, and audio effects follow the player's audio session id and the saved equalizer settings.
 */
package com.app.videoplayer.service.media;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.app.videoplayer.broadcastreceiver.BecomingNoisyReceiver;
import com.app.videoplayer.broadcastreceiver.StopMusicServiceBroadcast;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.AppExecutors;
import unnamed.AppSettings;
import unnamed.CollectionUtils;
import unnamed.CommandHandler;
import unnamed.DataRepository;
import unnamed.PendingMediaLists;
import unnamed.AudioFocusController;
import unnamed.EqualizerPreset;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.MediaUtils;
import unnamed.MessageBus;
import unnamed.MusicItem;
import unnamed.PlayQueueManager;
import unnamed.QueuePlaybackPreparer;
import unnamed.PlaybackUtils;
import unnamed.PlayerMediaSessionBridge;
import unnamed.ResourceUtils;
import unnamed.SleepTimer;
import unnamed.SleepTimerEvents;
import unnamed.ToastUtils;
import unnamed.VideoNotificationHelper;

/**
 * onCreate wires the session, player, listeners and receivers in a fixed order, and onDestroy
 * releases the session, player, effects and receivers; the fields below keep those objects alive
 * in between.
 */
public class MediaPlaybackService extends MediaBrowserServiceCompat {
    /**
     * Root id handed to every browser client by onGetRoot; onLoadChildren never sends any children
     * for it.
     */
    private static final String EMPTY_MEDIA_ROOT_ID = "empty_root_id";

    /**
     * -1 means no session id is known yet, and setupAudioEffects does nothing for -1. The
     * analytics listener updates it, and the equalizer command reuses it to rebuild the effects.
     */
    private int audioSessionId = -1;
    /**
     * Made active in onCreate with the media-button, transport and queue flags; its token is
     * published to browser clients and passed to the notification builder.
     */
    private MediaSessionCompat mediaSession;
    // object sẽ translate giữa mediasession và exoplayer
    private PlayerMediaSessionBridge mediaSessionConnector;
    /**
     * Controller on this service's own session: its callbacks drive notification and sleep-timer
     * updates, its metadata tells which queue item is playing, and its transport controls start
     * playback after shuffles and deletions.
     */
    private MediaControllerCompat mediaController;
    /**
     * Single player for the whole service lifetime: built in onCreate and released in onDestroy,
     * while stopPlayback only stops it and clears its items.
     */
    private ExoPlayer player;
    /**
     * Builds the playback notification from the session token and the controller whenever
     * updateNotification has metadata and a usable state.
     */
    private VideoNotificationHelper notificationHelper;
    //Notification Cho Music
    private NotificationManagerCompat notificationManager;
    //Stop Musiv
    private StopMusicServiceBroadcast stopMusicReceiver;
    //Reviver tai nghi
    private BecomingNoisyReceiver noisyReceiver;
    //Nhan broadcast
    private MusicBroadcastReceiver broadcastReceiver;

    /**
     * The three effects are bound to the player's audio session; setupAudioEffects recreates them
     * and releaseAudioEffects disables, releases and nulls them.
     */
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;

    /**
     * Listener instances created once in onCreate: one feeds audio session ids to the effects, one
     * handles custom session commands, and one tracks item changes and seeks.
     */
    private PlaybackAnalyticsListener analyticsListener;
    private MediaCommandCallback commandCallback;
    private PlayerListener playerListener;

    /**
     * Supplied by a client through the setup_callback command. Each sleep-timer report (remaining
     * time, -1 on finish, -2 on cancel) is sent to it as a Message; while it is null the reports
     * are dropped.
     */
    private Messenger sleepTimerMessenger;
    //Dem ngu
    private SleepTimer sleepCountdown;
    /**
     * Created lazily together with the countdown and reused by every later timer.
     */
    private SleepTimerListener sleepTimerListener;
    /**
     * When true, the next notification update drops the foreground state and removes the
     * notification instead of building one, then clears itself.
     */
    private boolean stopPending;
    /**
     * True between startForeground and the next stopForeground, so startForeground runs once per
     * playing stretch and stopForeground only when needed. Every stopForeground call must reset
     * it, as stopForegroundCompat does.
     */
    private boolean isForegroundStarted = false;

    /**
     * Keeps isForegroundStarted in step with stopForeground; passing true also removes the
     * notification.
     */
    private void stopForegroundCompat(boolean removeNotification) {
        stopForeground(removeNotification);
        isForegroundStarted = false;
    }

    /**
     * Each new audio session id reported by the player is stored and the effects are rebuilt on
     * it. onCreate also calls the method directly with a null EventTime, so the method must not
     * read eventTime.
     */
    private class PlaybackAnalyticsListener implements AnalyticsListener {

        @Override
        public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
            MediaPlaybackService.this.audioSessionId = audioSessionId;
            setupAudioEffects(audioSessionId);
        }
    }

    /**
     * Dispatches custom session commands by exact string match; an empty or unknown command does
     * nothing. The folder and song lists for the play-next and add-to-queue commands are not
     * carried in the extras: they are read from the PendingMediaLists singleton, which the sender
     * must fill before sending.
     */
    private class MediaCommandCallback implements CommandHandler {
        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            if (!TextUtils.isEmpty(command)) {
                // Defaults apply when extras is null: empty path, playlist -1, sleep time -1
                // (which startSleepTimer ignores), no pause-with-playback, and an empty removal
                // path. Bundle.getString without a default gives null for a missing folder path,
                // and shuffleFolder's isEmpty check treats null the same as empty.
                String folderPath = "";
                int playListId = -1;
                long sleepTimeMillis = -1;
                boolean pauseWhenMediaPause = false;
                String mediaToRemove = "";
                if (extras != null) {
                    folderPath = extras.getString("extra_folder_music_path");
                    playListId = extras.getInt("extra_play_list_id", -1);
                    sleepTimeMillis = extras.getLong("extra_music_time_sleep", -1L);
                    pauseWhenMediaPause = extras.getBoolean("extra_music_time_sleep_pause_when_media_pause", false);
                    mediaToRemove = extras.getString("extra_song_path_to_remove_from_queue", "");
                }
                if ("mediaplayer.musicplayer.videoplayer.allformat.command.equalizer_music".equals(command)) {
                    // Rebuilds the effects on the last known session id, for example after the
                    // equalizer settings change; nothing happens while the id is still -1.
                    setupAudioEffects(audioSessionId);
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.shuffle_all_folder_music".equals(command)) {
                    shuffleFolder(folderPath);
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.stop_music".equals(command)) {
                    stopPlayback();
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.play_next_folder_music".equals(command)) {
                    playNextFolderSongs(PendingMediaLists.getInstance().getFolderPathsToPlayNext());
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.add_folder_music_to_queue".equals(command)) {
                    addFolderSongsToQueue(PendingMediaLists.getInstance().getFolderPathsToQueue());
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.play_next_music".equals(command)) {
                    playNextSongs(PendingMediaLists.getInstance().getSongsToPlayNext());
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.add_music_to_queue".equals(command)) {
                    addSongsToQueue(PendingMediaLists.getInstance().getSongsToQueue());
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.shuffle_all_play_list".equals(command)) {
                    shufflePlayList(playListId);
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.play_next_play_list".equals(command)) {
                    playNextPlayList(playListId);
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.add_play_list_to_queue".equals(command)) {
                    addPlayListToQueue(playListId);
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.shuffle_all_favorite".equals(command)) {
                    shuffleFavorites();
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.play_next_favorite".equals(command)) {
                    playNextFavorites();
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.add_favorite_to_queue".equals(command)) {
                    addFavoritesToQueue();
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.start_sleep_music_time".equals(command)) {
                    startSleepTimer(sleepTimeMillis, pauseWhenMediaPause);
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.setup_callback_music_sleep_time"
                        .equals(command)) {
                    if (extras != null) {
                        // Replaces any earlier messenger, so later timer reports go only to the
                        // newest client.
                        sleepTimerMessenger = extras.getParcelable("extra_music_time_sleep_handler");
                    }
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.stop_sleep_music_time".equals(command)) {
                    stopSleepTimer();
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.get_current_music_position_playing"
                        .equals(command)) {
                    // No reply is possible without a ResultReceiver. Otherwise the reply has
                    // result code 0 and the position in milliseconds, or -1 when there is no
                    // player.
                    if (cb != null) {
                        //Lay thong tin thoi gian bai hat
                        long currentMusicPosition = player != null ? player.getCurrentPosition() : -1;
                        Bundle bundle = new Bundle();
                        bundle.putLong("extra_current_position_music_playing", currentMusicPosition);
                        cb.send(0, bundle);
                    }
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.get_current_music_duration".equals(command)) {
                    if (cb != null) {
                        // C.TIME_UNSET is sent when there is no player, and ExoPlayer also returns
                        // it from getDuration while the duration is unknown.
                        long duration = player == null ? C.TIME_UNSET : player.getDuration();
                        Bundle bundle = new Bundle();
                        bundle.putLong("extra_music_duration", duration);
                        cb.send(0, bundle);
                    }
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.remove_song_from_queue".equals(command)) {
                    try {
                        // The path is looked up in the queue, and the entry is removed from the
                        // media source and the list at the same index so the two stay aligned. A
                        // path not in the queue changes nothing, and listeners are told only when
                        // something was removed.
                        int index = PlayQueueManager.getInstance().indexOfPath(mediaToRemove);
                        if (index != -1) {
                            PlayQueueManager.getInstance().getMediaSource().removeMediaSource(index);
                            PlayQueueManager.getInstance().getQueue().remove(index);
                            PlayQueueManager.getInstance().notifyQueueChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.no_previous_song".equals(command)) {
                    // Toasts always go through the main-thread executor, so they can be shown
                    // whichever thread delivers the command.
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(R.string.no_previous_song);
                        }
                    });
                } else if ("mediaplayer.musicplayer.videoplayer.allformat.command.no_next_song".equals(command)) {
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(R.string.no_next_song);
                        }
                    });
                }
            }
        }
    }

    /**
     * Nothing is queued when the player is missing or idle (a toast says so) or when the queue is
     * empty (silently). Otherwise the favorites are loaded off the main thread.
     */
    private void addFavoritesToQueue() {
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.can_not_add_song_to_queue);
                }
            });
        } else {
            if (PlayQueueManager.getInstance().getQueue() != null && !PlayQueueManager.getInstance().getQueue().isEmpty()) {
                // The whole favorites list is handed on, and the duplicate filtering happens
                // inside addSongsToQueue.
                AppExecutors.getInstance().background().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the background executor. addSongsToQueue then runs on the main
                        // thread, re-checks the player and queue and posts its own background task.
                        List<MusicItem> musicFavorites = DataRepository.getInstance(MediaPlaybackService.this).getFavoriteSongs();
                        AppExecutors.getInstance().mainThread().execute(() -> addSongsToQueue(musicFavorites));
                    }
                });
            }
        }
    }

    /**
     * Appends the songs of the given folders, skipping any whose media id is already queued. The same
     * player and queue checks as addSongsToQueue apply.
     */
    private void addFolderSongsToQueue(final List<String> folderPaths) {
        // A null or empty folder list ends the call before any check or toast.
        if (!CollectionUtils.isEmpty(folderPaths)) {
            // An idle player has nothing prepared to append to, so the user gets the cannot-add
            // toast instead.
            if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.can_not_add_song_to_queue);
                    }
                });
            } else {
                // An empty or missing queue makes the call return silently, with no toast.
                if (PlayQueueManager.getInstance().getQueue() != null && !PlayQueueManager.getInstance().getQueue().isEmpty()) {
                    AppExecutors.getInstance().background().execute(new Runnable() {
                        @Override
                        public void run() {
                            // count only grows for songs actually appended, so duplicates and null
                            // entries are left out of the toast number.
                            int count = 0;
                            List<MusicItem> musics = DataRepository.getInstance(MediaPlaybackService.this).getSongsInFolders(folderPaths);
                            for (MusicItem m : musics) {
                                if (m != null) {
                                    // Duplicates are matched by media id as a string, so a song
                                    // already in the queue is never added twice.
                                    int index = PlayQueueManager.getInstance().indexOfMediaId(String.valueOf(m.getMediaId()));
                                    if (index == -1) {
                                        MediaSource mediaSource = PlaybackUtils.buildMediaSource(MediaUtils.getDataSourceFactory(MediaPlaybackService.this), m);
                                        try {
                                            // The list and the media source receive the item in
                                            // the same order at the end, keeping list index i and
                                            // source index i on the same song.
                                            PlayQueueManager.getInstance().getQueue().add(m);
                                            PlayQueueManager.getInstance().getMediaSource().addMediaSource(mediaSource);
                                            count++;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            try {
                                // Copied into a local that is never reassigned, because the
                                // anonymous Runnable can only capture effectively final variables.
                                int songCount = count;
                                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The toast reads as the count followed by the
                                        // song_add_to_queue string, for example "3 " plus that
                                        // text.
                                        ToastUtils.showToast(String.format("%d %s", songCount,
                                                ResourceUtils.getString(R.string.song_add_to_queue)));
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    //them vao hang doi
    private void addSongsToQueue(final List<MusicItem> songs) {
        // Appends songs whose media id is not already queued to the end of both the list and the
        // media source. Example: queue [1,2,3] and songs [3,4,null,5] give [1,2,3,4,5] and a toast
        // count of 2. A null or empty list does nothing; a missing or idle player gives the
        // cannot-add toast; an empty queue returns silently.
        if (!CollectionUtils.isEmpty(songs)) {
            if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.can_not_add_song_to_queue);
                    }
                });
            } else {
                if (PlayQueueManager.getInstance().getQueue() != null && !PlayQueueManager.getInstance().getQueue().isEmpty()) {
                    AppExecutors.getInstance().background().execute(new Runnable() {
                        @Override
                        public void run() {
                            int count = 0;
                            // This loop runs on the background executor, and every change goes to
                            // the shared PlayQueueManager singleton.
                            for (MusicItem m : songs) {
                                if (m != null) {
                                    // Each lookup sees the queue as already grown by earlier songs
                                    // in this loop, so a song listed twice is only added once.
                                    int index = PlayQueueManager.getInstance().indexOfMediaId(String.valueOf(m.getMediaId()));
                                    if (index == -1) {
                                        MediaSource mediaSource = PlaybackUtils.buildMediaSource(MediaUtils.getDataSourceFactory(MediaPlaybackService.this), m);
                                        try {
                                            PlayQueueManager.getInstance().getQueue().add(m);
                                            PlayQueueManager.getInstance().getMediaSource().addMediaSource(mediaSource);
                                            // Only successful adds are counted; a failed add is
                                            // printed and the loop moves on to the next song.
                                            count++;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            try {
                                //de dong bo no trong ham con nac danh
                                int songCount = count;
                                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        String msg = String.format("%d %s",
                                                songCount, ResourceUtils.getString(R.string.song_add_to_queue));
                                        ToastUtils.showToast(msg);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The playlist songs are loaded in the background and passed to addSongsToQueue on the main
     * thread, which repeats the player and queue checks before its own background append.
     */
    private void addPlayListToQueue(final int playListId) {
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.can_not_add_song_to_queue);
                }
            });
        } else {
            if (PlayQueueManager.getInstance().getQueue() != null && !PlayQueueManager.getInstance().getQueue().isEmpty()) {
                AppExecutors.getInstance().background().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<MusicItem> musicsInPlayList = DataRepository.getInstance(MediaPlaybackService.this).getPlayListSongs(playListId);
                        AppExecutors.getInstance().mainThread().execute(() -> addSongsToQueue(musicsInPlayList));
                    }
                });
            }
        }
    }

    /**
     * Same flow as addFavoritesToQueue, but the loaded favorites go to playNextSongs, so they are
     * placed right after the playing song instead of at the end.
     */
    private void playNextFavorites() {
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.can_not_add_song_to_queue);
                }
            });
        } else {
            if (PlayQueueManager.getInstance().getQueue() != null && !PlayQueueManager.getInstance().getQueue().isEmpty()) {
                AppExecutors.getInstance().background().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<MusicItem> musicFavorites = DataRepository.getInstance(MediaPlaybackService.this).getFavoriteSongs();
                        AppExecutors.getInstance().mainThread().execute(() -> playNextSongs(musicFavorites));
                    }
                });
            }
        }
    }

    //play next
    private void playNextFolderSongs(final List<String> folderPaths) {
        // Same placement rules as playNextSongs, after the folders' songs are loaded in the
        // background.
        if (!CollectionUtils.isEmpty(folderPaths)) {
            // A missing or idle player gives the cannot-add toast; an empty queue returns without
            // a toast.
            if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.can_not_add_song_to_queue);
                    }
                });
            } else {
                if (PlayQueueManager.getInstance().getQueue() != null && !PlayQueueManager.getInstance().getQueue().isEmpty()) {
                    AppExecutors.getInstance().background().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Loads the songs of every given folder, in the order the repository
                            // returns them.
                            List<MusicItem> musics = DataRepository.getInstance(MediaPlaybackService.this).getSongsInFolders(folderPaths);
                            int count = 0;
                            // Without a controller, or when the playing item is not found in the
                            // queue, nothing is inserted, but a toast with a count of 0 still
                            // follows.
                            if (mediaController != null) {
                                // Lay vi tri media dang chay
                                MediaMetadataCompat mediaMetadata = mediaController.getMetadata();
                                int index = -1;
                                if (mediaMetadata != null) {
                                    // The playing item is found by matching the session metadata's
                                    // media id against the queue.
                                    index = PlayQueueManager.getInstance().indexOfMediaId(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                                }
                                if (index != -1) {
                                    // indexToAdd is always the slot right after the playing song
                                    // plus the songs already placed. Each song ends at indexToAdd
                                    // and the slot then advances, so the songs keep their list
                                    // order after the current one. Example: queue [A,B,C] with B
                                    // playing and new songs X,Y gives [A,B,X,Y,C].
                                    int indexToAdd = index + 1;
                                    for (MusicItem m : musics) {
                                        if (m != null) {
                                            int indexToCheck = PlayQueueManager.getInstance().indexOfMediaId(String.valueOf(m.getMediaId()));
                                            // A song not yet queued is inserted at indexToAdd in
                                            // both the list and the media source.
                                            if (indexToCheck == -1) {
                                                MediaSource mediaSource = PlaybackUtils.buildMediaSource(MediaUtils.getDataSourceFactory(MediaPlaybackService.this), m);
                                                try {
                                                    PlayQueueManager.getInstance().getQueue().add(indexToAdd, m);
                                                    PlayQueueManager.getInstance().getMediaSource().addMediaSource(indexToAdd, mediaSource);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (indexToCheck != index) {
                                                // A copy further back is removed first; that removal
                                                // does not shift anything before indexToAdd, so the
                                                // song is reinserted at indexToAdd with a freshly
                                                // built source. When indexToCheck equals indexToAdd
                                                // neither branch runs: the song is already in its
                                                // slot and the slot just advances.
                                                if (indexToCheck > indexToAdd) {
                                                    //move to index + 1 in queue
                                                    try {
                                                        MediaSource mediaSource = PlaybackUtils.buildMediaSource(MediaUtils.getDataSourceFactory(MediaPlaybackService.this), m);
                                                        PlayQueueManager.getInstance().getQueue().remove(indexToCheck);
                                                        PlayQueueManager.getInstance().getMediaSource().removeMediaSource(indexToCheck);
                                                        PlayQueueManager.getInstance().getQueue().add(indexToAdd, m);
                                                        PlayQueueManager.getInstance().getMediaSource().addMediaSource(indexToAdd, mediaSource);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (indexToCheck < indexToAdd) {
                                                    //move to index + 1 in queue
                                                    MediaSource mediaSource = PlaybackUtils.buildMediaSource(MediaUtils.getDataSourceFactory(MediaPlaybackService.this), m);
                                                    // A copy earlier in the queue (before the playing
                                                    // song, or among songs placed in this call) is
                                                    // removed first, which shifts later entries left by
                                                    // one, so the reinsert goes to indexToAdd-1.
                                                    PlayQueueManager.getInstance().getQueue().remove(indexToCheck);
                                                    PlayQueueManager.getInstance().getMediaSource().removeMediaSource(indexToCheck);
                                                    PlayQueueManager.getInstance().getQueue().add(indexToAdd - 1, m);
                                                    PlayQueueManager.getInstance().getMediaSource().addMediaSource(indexToAdd - 1, mediaSource);
                                                    // Everything after the removed entry moved left by one.
                                                    indexToAdd -= 1;
                                                    // The playing song only moves left when the removed
                                                    // entry was before it, so index follows it only in
                                                    // that case.
                                                    if (indexToCheck < index) {
                                                        index -= 1;
                                                    }
                                                }
                                            } else {
                                                // The playing song stays where it is.
                                                indexToAdd -= 1;
                                            }
                                            // Advances past the song just placed; with the
                                            // decrements above, the slot stays put for the playing
                                            // song and for songs moved from before it.
                                            indexToAdd += 1;
                                            // Every non-null song is counted, including songs
                                            // already in place and the playing song itself.
                                            count++;
                                        }
                                    }
                                }
                            }
                            try {
                                //de dong bo no trong ham con nac danh
                                int songCount = count;
                                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        String msg = String.format("%d %s", songCount,
                                                ResourceUtils.getString(R.string.song_add_to_queue));
                                        ToastUtils.showToast(msg);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    private void playNextSongs(final List<MusicItem> songs) {
        // Same checks as the other queue edits: a null or empty list does nothing, a missing or
        // idle player gives a toast, and an empty queue returns silently.
        if (!CollectionUtils.isEmpty(songs)) {
            if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.can_not_add_song_to_queue);
                    }
                });
            } else {
                if (PlayQueueManager.getInstance().getQueue() != null && !PlayQueueManager.getInstance().getQueue().isEmpty()) {
                    AppExecutors.getInstance().background().execute(new Runnable() {
                        @Override
                        public void run() {
                            int count = 0;
                            // The controller and its metadata are read on the background thread;
                            // with no controller or no matching queue item the toast reports 0.
                            if (mediaController != null) {
                                // Lay vi tri media dang chay
                                MediaMetadataCompat mediaMetadata = mediaController.getMetadata();
                                int index = -1;
                                if (mediaMetadata != null) {
                                    index = PlayQueueManager.getInstance().indexOfMediaId(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                                }
                                if (index != -1) {
                                    // Worked example: queue [A,B,C,D,E] with C playing (index 2)
                                    // and songs [E,A]. E at 4 is past slot 3, so it moves to 3:
                                    // [A,B,C,E,D], slot 4. A at 0 is before the slot, so it is
                                    // removed and reinserted at 3: [B,C,E,A,D]; index becomes 1
                                    // and the slot stays 4.
                                    int indexToAdd = index + 1;
                                    for (MusicItem m : songs) {
                                        if (m != null) {
                                            // kiem  tra co trung id media khong
                                            int indexToCheck = PlayQueueManager.getInstance().indexOfMediaId(String.valueOf(m.getMediaId()));
                                            if (indexToCheck == -1) {
                                                MediaSource mediaSource = PlaybackUtils.buildMediaSource(MediaUtils.getDataSourceFactory(MediaPlaybackService.this), m);
                                                try {
                                                    //them vao exoplayer queue in next index
                                                    //insert vi tri thu sau vi tri bai hat dang hien
                                                    PlayQueueManager.getInstance().getQueue().add(indexToAdd, m);
                                                    PlayQueueManager.getInstance().getMediaSource().addMediaSource(indexToAdd, mediaSource);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (index != indexToCheck) {
                                                // A copy that is already the playing song is never
                                                // moved; see the final else branch.
                                                if (indexToCheck > indexToAdd) {
                                                    //move to index + 1 in queue
                                                    try {
                                                        MediaSource mediaSource = PlaybackUtils.buildMediaSource(MediaUtils.getDataSourceFactory(MediaPlaybackService.this), m);
                                                        PlayQueueManager.getInstance().getQueue().remove(indexToCheck);
                                                        PlayQueueManager.getInstance().getMediaSource().removeMediaSource(indexToCheck);
                                                        // Remove first and then insert, in both the list and
                                                        // the media source, so their indices stay matched at
                                                        // every step.
                                                        PlayQueueManager.getInstance().getQueue().add(indexToAdd, m);
                                                        PlayQueueManager.getInstance().getMediaSource().addMediaSource(indexToAdd, mediaSource);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (indexToCheck < indexToAdd) {
                                                    //move to index + 1 in queue
                                                    MediaSource mediaSource = PlaybackUtils.buildMediaSource(MediaUtils.getDataSourceFactory(MediaPlaybackService.this), m);
                                                    // Same move as in playNextFolderSongs: the removal
                                                    // shifts later entries left, so the target slot is
                                                    // one lower.
                                                    PlayQueueManager.getInstance().getQueue().remove(indexToCheck);
                                                    PlayQueueManager.getInstance().getMediaSource().removeMediaSource(indexToCheck);
                                                    PlayQueueManager.getInstance().getQueue().add(indexToAdd - 1, m);
                                                    PlayQueueManager.getInstance().getMediaSource().addMediaSource(indexToAdd - 1, mediaSource);
                                                    // Everything after the removed entry moved left by one.
                                                    indexToAdd -= 1;
                                                    if (indexToCheck < index) {
                                                        index -= 1;
                                                    }
                                                }
                                            } else {
                                                // The playing song stays where it is.
                                                indexToAdd -= 1;
                                            }
                                            // The net slot change is +1 for new songs and songs
                                            // moved from behind, and 0 for the playing song and
                                            // songs moved from in front.
                                            indexToAdd += 1;
                                            count++;
                                        }
                                    }
                                }
                            }
                            try {
                                //de dong bo no trong ham con nac danh
                                int songCount = count;
                                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        String msg = String.format("%d %s", songCount,
                                                ResourceUtils.getString(R.string.song_add_to_queue));
                                        ToastUtils.showToast(msg);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Same flow as addPlayListToQueue, but the loaded songs go to playNextSongs and land right
     * after the playing song.
     */
    private void playNextPlayList(final int playListId) {
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.can_not_add_song_to_queue);
                }
            });
        } else {
            if (PlayQueueManager.getInstance().getQueue() != null && !PlayQueueManager.getInstance().getQueue().isEmpty()) {
                AppExecutors.getInstance().background().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<MusicItem> musicsInPlayList = DataRepository.getInstance(MediaPlaybackService.this).getPlayListSongs(playListId);
                        AppExecutors.getInstance().mainThread().execute(() -> playNextSongs(musicsInPlayList));
                    }
                });
            }
        }
    }

    /**
     * Unlike the queue edits, this needs only the controller and not a non-idle player. It
     * replaces the whole queue with the favorites and asks the session to play from media id "-1"
     * with extras for no repeat and shuffle all. Null or empty favorites leave everything
     * unchanged.
     */
    private void shuffleFavorites() {
        if (mediaController != null && mediaController.getTransportControls() != null) {
            AppExecutors.getInstance().background().execute(new Runnable() {
                @Override
                public void run() {
                    List<MusicItem> musicFavorites = DataRepository.getInstance(MediaPlaybackService.this).getFavoriteSongs();
                    if (musicFavorites != null && !musicFavorites.isEmpty()) {
                        //check xem co bai hat trong favorites hay khong
                        //play list shuffle
                        PlayQueueManager.getInstance().setQueue(musicFavorites);
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_repeat_mode", PlaybackStateCompat.REPEAT_MODE_NONE);
                        bundle.putInt("extra_shuffle_mode", PlaybackStateCompat.SHUFFLE_MODE_ALL);
                        mediaController.getTransportControls().playFromMediaId("-1", bundle);
                    }
                }
            });
        }
    }

    /**
     * A null or empty path returns before any work. Only this one folder is loaded, through
     * getFolderSongs, while the queue edits use getSongsInFolders for several folders.
     */
    private void shuffleFolder(final String folderPath) {
        if (!TextUtils.isEmpty(folderPath) && mediaController != null && mediaController.getTransportControls() != null) {
            AppExecutors.getInstance().background().execute(new Runnable() {
                @Override
                public void run() {
                    //Lay danh sach bai hat
                    List<MusicItem> musicsInFolder = DataRepository.getInstance(MediaPlaybackService.this).getFolderSongs(folderPath);
                    if (musicsInFolder != null && !musicsInFolder.isEmpty()) {
                        //set play list new
                        PlayQueueManager.getInstance().setQueue(musicsInFolder);
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_repeat_mode", PlaybackStateCompat.REPEAT_MODE_NONE);
                        //set repeat none
                        bundle.putInt("extra_shuffle_mode", PlaybackStateCompat.SHUFFLE_MODE_ALL);
                        //shuffle ALL
                        mediaController.getTransportControls().playFromMediaId("-1", bundle);
                    }
                }
            });
        }
    }

    /**
     * Same flow as shuffleFolder, with the playlist's songs as the new queue; an empty or missing
     * playlist changes nothing.
     */
    private void shufflePlayList(final int playListId) {
        if (mediaController != null && mediaController.getTransportControls() != null) {
            AppExecutors.getInstance().background().execute(new Runnable() {
                @Override
                public void run() {
                    //Danh sach bai hat
                    List<MusicItem> musicsInPlayList = DataRepository.getInstance(MediaPlaybackService.this).getPlayListSongs(playListId);
                    if (musicsInPlayList != null && !musicsInPlayList.isEmpty()) {
                        //set play list new
                        PlayQueueManager.getInstance().setQueue(musicsInPlayList);
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_repeat_mode", PlaybackStateCompat.REPEAT_MODE_NONE);
                        //set repeat none
                        bundle.putInt("extra_shuffle_mode", PlaybackStateCompat.SHUFFLE_MODE_ALL);
                        //shuffle ALL
                        mediaController.getTransportControls().playFromMediaId("-1", bundle);
                    }
                }
            });
        }
    }

    //Xu ly su kien
    private class MediaControllerCallback extends MediaControllerCompat.Callback {
        /**
         * A track change rebuilds the notification with the current playback state; it is skipped
         * while the session has no state yet.
         */
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (mediaController.getPlaybackState() != null) {
                updateNotification(mediaController.getPlaybackState());
            }
        }

        /**
         * The repeat and shuffle mode is saved on every state change, even when state is null, so
         * the next onCreate restores it through applyRepeatMode.
         */
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {

            syncRepeatMode();

            if (state != null) {
                updateNotification(state);
                // Only a timer started in pause-with-playback mode follows play and pause; other
                // timers keep counting whatever the player does.
                if (sleepCountdown != null && sleepCountdown.isRunning() && sleepCountdown.isPauseWithVideo()) {
                    if (PlaybackUtils.isPaused(state)) {
                        sleepCountdown.pause();
                    } else if (PlaybackUtils.isPlaying(state)) {
                        sleepCountdown.resume();
                    }
                }
                // A playback error stops and clears the player, after the notification has already
                // been updated for the error state.
                if (state.getState() == PlaybackStateCompat.STATE_ERROR) {
                    stopPlayback();
                }
            }

        }

        /**
         * A notification is only built when metadata exists and the state is neither NONE nor
         * ERROR; otherwise it stays null. notify and startForeground share id 1001, so the
         * foreground notification is updated in place.
         */
        private void updateNotification(PlaybackStateCompat state) {
            //Dung hoan toan
            if (stopPending) {
                isForegroundStarted = false;
                stopForeground(true);
                stopPending = false;
            } else {
                int newState = state.getState();
                MediaMetadataCompat metadata = mediaController.getMetadata();
                Notification notification = null;
                if (metadata != null && newState != PlaybackStateCompat.STATE_NONE &&
                        newState != PlaybackStateCompat.STATE_ERROR) {
                    notification = notificationHelper.buildNotification(mediaSession.getSessionToken(), mediaController);
                }
                switch (newState) {
                    // Pausing keeps the foreground state as it is and only refreshes the
                    // notification, so its buttons show the paused state.
                    case PlaybackStateCompat.STATE_PAUSED:
                        if (notification != null) {
                            notificationManager.notify(1001, notification);
                        }
                        break;
                    case PlaybackStateCompat.STATE_PLAYING:
                    case PlaybackStateCompat.STATE_BUFFERING:
                        // The noisy receiver is registered only here and unregistered in every
                        // other state, so it listens only while playing or buffering.
                        noisyReceiver.register();
                        if (notification != null) {
                            notificationManager.notify(1001, notification);
                            if (!isForegroundStarted) {
                                // The service starts itself before being promoted, so it keeps
                                // running when clients unbind. On API 26 and above
                                // startForegroundService must be followed soon by startForeground,
                                // which happens on the next line.
                                ContextCompat.startForegroundService(MediaPlaybackService.this.getApplicationContext(),
                                        new Intent(MediaPlaybackService.this.getApplicationContext(),
                                                MediaPlaybackService.class));
                                startForeground(1001, notification);
                                isForegroundStarted = true;
                            }
                        }
                        break;
                    default:
                        // Covers every state other than paused, playing and buffering, for example
                        // stopped, none and error.
                        noisyReceiver.unregister();
                        // Only a service that is in the foreground is changed here; otherwise the
                        // notification is left as it is.
                        if (isForegroundStarted) {
                            //cho phep an thong bao dang song bai hat
                            stopForeground(false);
                            isForegroundStarted = false;
                            /*StopMusic*/
                            if (newState == PlaybackStateCompat.STATE_NONE) {
                                // Reaching STATE_NONE ends the service: PlaybackUtils is told that
                                // playback stopped, then stopSelf runs.
                                PlaybackUtils.onPlaybackStopped();
                                stopSelf();
                            }
                            if (notification != null) {
                                //Show thoong bao
                                notificationManager.notify(1001, notification);
                            } else {
                                //huy bo thong bao
                                stopForeground(true);
                            }
                        }
                }
            }
        }
    }

    /*Player Thay doi Callback*/
    private class PlayerListener implements Player.Listener {
        //lat cuoi
        private int lastWindowIndex = C.INDEX_UNSET;

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            if (player != null) {
                // Records the item index after each timeline change, so the comparison in
                // onPositionDiscontinuity starts from the current item.
                lastWindowIndex =  player.getCurrentMediaItemIndex();
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // After a seek, a pause-with-playback timer is restarted for what is left of the
            // current item. Example: duration 240000 ms and position 60000 ms restart it for
            // 180000 ms, so it ends with that item.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                if (sleepCountdown != null && sleepCountdown.isRunning() && sleepCountdown.isPauseWithVideo()) {
                    if (player != null) {
                        long remainedTime = player.getDuration() - player.getCurrentPosition();
                        startSleepTimer(remainedTime, true);
                    }
                }
            }
            // Keeps lastWindowIndex on the current item when a discontinuity moves playback to
            // another item.
            if (player != null && lastWindowIndex != player.getCurrentMediaItemIndex()) {
                // Bai hat chuyen
                lastWindowIndex =  player.getCurrentMediaItemIndex();
            }
        }
    }

    /**
     * Starts or restarts the sleep countdown for millis milliseconds. Values of zero or less do
     * nothing.
     */
    private void startSleepTimer(long millis, boolean pauseWithPlayback) {
        // A value of 0 or less leaves any running countdown untouched; this also covers the -1
        // default from onCommand.
        if (millis > 0) {
            //start  sleep timer
            if (sleepCountdown == null) {
                // The countdown and its listener are created once and kept; later calls restart
                // the same countdown.
                sleepCountdown = new SleepTimer();
                if (sleepTimerListener == null) sleepTimerListener = new SleepTimerListener();
                sleepCountdown.setListener(sleepTimerListener);
            }
            sleepCountdown.start(millis, pauseWithPlayback);

            // A countdown that follows the playback is paused at once when the player is not
            // playing.
            if (sleepCountdown != null && sleepCountdown.isRunning()) {
                // A pause-with-playback countdown starts paused when playWhenReady is false.
                if (sleepCountdown.isPauseWithVideo() && player != null && !player.getPlayWhenReady()) {
                    sleepCountdown.pause();
                }
            }
            if (sleepTimerListener != null) {
                // The full duration is reported at once, so the client can show it before the
                // first tick.
                sleepTimerListener.sendSleepTimeRemaining(millis);
            }
        }
    }

    private void stopSleepTimer() {
        // Does nothing when no countdown was ever created. Otherwise it cancels and reports -2,
        // which differs from the -1 sent when a timer finishes.
        if (sleepCountdown != null) {
            sleepCountdown.cancel();
            if (sleepTimerListener != null) {
                //tat che do ngu
                sleepTimerListener.sendSleepTimeRemaining(-2L);
            }
        }
    }

    // On Request stopMusic
    public void onRequestStopMusic() {
        // Public entry point that stops playback the same way as the stop command.
        stopPlayback();
    }

    private void stopPlayback() {

        // Stops the player and clears its items but keeps the player, the session and the service
        // alive; PlayQueueManager's list is not touched here.
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
    }

    public void onRequestMusicPause() {
        // Pauses through the session bridge, so the session's playback state follows the pause.
        if (mediaSessionConnector != null) {
            mediaSessionConnector.pause();
        }
    }

    //releaseAudio
    private void releaseAudioEffects() {
        // Each effect is disabled before it is released and then nulled, so later calls to
        // setupAudioEffects or to this method skip it.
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
     * Writes the repeat code read by applyRepeatMode on the next create. When shuffle is on the code
     * is 1. Otherwise REPEAT_MODE_ALL saves 3, OFF saves 0 and ONE saves 2.
     */
    private void syncRepeatMode() {
        // Example: shuffle off with REPEAT_MODE_ONE keeps the preset code 2. The setting is
        // written only when the code differs from the saved one.
        if (player != null) {
            // shuffle -> 1, otherwise the saved value is derived from the player's repeat mode
            int repeatCode = 1;
            if (!player.getShuffleModeEnabled()) {
                int playerRepeatMode = player.getRepeatMode();
                repeatCode = 2;
                if (playerRepeatMode == Player.REPEAT_MODE_ALL) {
                    repeatCode = 3;
                }
                if (playerRepeatMode == Player.REPEAT_MODE_OFF) {
                    repeatCode = 0;
                }
            }
            //cap nhat repeat
            if (repeatCode != AppSettings.getRepeatMode()) {
                AppSettings.setRepeatMode(repeatCode);
            }
        }
    }

    /**
     * Codes are 0 none, 1 shuffle, 2 repeat one and 3 repeat all. Any other value leaves the
     * player unchanged.
     */
    private void applyRepeatMode(int repeat) {
        // Called once in onCreate with the saved code, after setPlayer, using the same codes that
        // syncRepeatMode writes.
        if (player != null) {
            if (repeat == 0) {
                player.setShuffleModeEnabled(false);
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
            } else if (repeat == 1) {
                player.setShuffleModeEnabled(true);
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
            } else if (repeat == 2) {
                player.setShuffleModeEnabled(false);
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else if (repeat == 3) {
                player.setShuffleModeEnabled(false);
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
            }
        }
    }

    private void setupAudioEffects(int audioSessionId) {
        // The -1 placeholder is skipped. A disabled equalizer setting releases all three effects,
        // so none of them stays attached to the session.
        if (audioSessionId != -1) {
            if (!AppSettings.isEqualizerEnabled()) {
                releaseAudioEffects();
                return;
            }
            // The old instances are released before new ones are created on the same session, so
            // two effects of one type are never active at once.
            if (equalizer != null) equalizer.release();
            if (bassBoost != null) bassBoost.release();
            if (virtualizer != null) virtualizer.release();

            // Each effect is created with priority 0 on the given session and enabled before any
            // values are applied.
            equalizer = new Equalizer(0, audioSessionId);
            equalizer.setEnabled(true);
            bassBoost = new BassBoost(0, audioSessionId);
            bassBoost.setEnabled(true);
            virtualizer = new Virtualizer(0, audioSessionId);
            virtualizer.setEnabled(true);
            EqualizerPreset customPreset = AppSettings.getCustomPreset(getApplicationContext());
            // Bands 0 to 4 take the preset's five values as Equalizer band levels in millibels;
            // without a preset the bands keep their defaults.
            if (customPreset != null) {
                //thay doi gia tri
                equalizer.setBandLevel((short) 0, (short) customPreset.getBand1());
                equalizer.setBandLevel((short) 1, (short) customPreset.getBand2());
                equalizer.setBandLevel((short) 2, (short) customPreset.getBand3());
                equalizer.setBandLevel((short) 3, (short) customPreset.getBand4());
                equalizer.setBandLevel((short) 4, (short) customPreset.getBand5());
            }
            // scale the saved percentage to the bass boost strength
            float strength = 1.0f * 1000 * AppSettings.getBassBoostStrength() / 100;
            // The saved percentage is scaled to the 0 to 1000 bass boost strength range, so 50
            // gives 500. The Settings are parsed from the current properties string, so only the
            // strength field changes.
            BassBoost.Settings bassBoostSettings = new BassBoost.Settings(bassBoost.getProperties().toString());
            bassBoostSettings.strength = (short) strength;
            bassBoost.setProperties(bassBoostSettings);
            // The virtualizer setting is multiplied by 10 onto the same 0 to 1000 scale, so 60
            // gives 600.
            virtualizer.setStrength((short) (AppSettings.getVirtualizerStrength() * 10));
        }
    }

    /**
     * Receives the timer's callbacks: each tick forwards the remaining milliseconds, and the
     * finish sends -1 and then stops playback.
     */
    class SleepTimerListener implements SleepTimerEvents.SleepTimerCallback {
        @Override
        public void onTick(long timeRemained) {
            sendSleepTimeRemaining(timeRemained);
        }
        @Override
        public void onFinish() {
            sendSleepTimeRemaining(-1L);
            stopPlayback();
        }

        /**
         * Each report goes in a new Message whose bundle holds the remaining time. It is dropped
         * when no messenger is set, and a RemoteException, such as a client that has gone away, is
         * only printed.
         */
        private void sendSleepTimeRemaining(long timeRemained) {
            Bundle bundle = new Bundle();
            bundle.putLong("extra_music_sleep_time_remain", timeRemained);
            Message message = new Message();
            message.setData(bundle);
            if (sleepTimerMessenger != null) {
                try {
                    sleepTimerMessenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registered in onCreate with LocalBroadcastManager for four actions, so it only receives
     * broadcasts sent inside this app's process.
     */
    private class MusicBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            //Xoa 1 bai hat
            if ("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.delete_current_song".equals(action)) {
                // The deleted path is looked up in the queue, and a path that is not queued does
                // nothing.
                if (mediaController != null && mediaController.getTransportControls() != null) {
                    String path = intent.getStringExtra("key_path");
                    int indexToRemove = PlayQueueManager.getInstance().indexOfPath(path);
                    if (indexToRemove != -1) {
                        MediaMetadataCompat mediaMetadata = mediaController.getMetadata();
                        int currentPlayingIndex = -1;
                        if (mediaMetadata != null) {
                            currentPlayingIndex = PlayQueueManager.getInstance().indexOfMediaId(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                        }
                        // Only the deletion of the playing song is handled here: it is removed
                        // from both the list and the source, listeners are told, and play is sent
                        // through the transport controls. A deleted song that is not playing stays
                        // in the queue.
                        if (currentPlayingIndex == indexToRemove) {
                            try {
                                PlayQueueManager.getInstance().getQueue().remove(indexToRemove);
                                PlayQueueManager.getInstance().getMediaSource().removeMediaSource(indexToRemove);
                                PlayQueueManager.getInstance().notifyQueueChanged();
                                mediaController.getTransportControls().play();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if ("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.list_song_deleted".equals(action)) {
                // List and folder deletions both read the same pending path list from
                // PendingMediaLists.
                removeSongsFromQueue(PendingMediaLists.getInstance().getDeletedSongPaths());
            } else if ("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.folder_song_deleted".equals(action)) {
                removeSongsFromQueue(PendingMediaLists.getInstance().getDeletedSongPaths());
            } else if ("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.rename_song".equals(action)) {
                String id = intent.getStringExtra("old_media_id_edited");
                // Both extras must be present; an empty old id or a missing new item does nothing.
                MusicItem musicItem = (MusicItem) intent.getSerializableExtra("new_media_edited");
                if (!TextUtils.isEmpty(id) && musicItem != null) {
                    //Tao 1 musicSource moi
                    MediaSource mediaSource = PlaybackUtils.buildMediaSource(new DefaultDataSourceFactory(context,
                            Util.getUserAgent(context, "sampleapp"), null), musicItem);
                    try {
                        int indexToReNameInQueue = PlayQueueManager.getInstance().indexOfMediaId(id);
                        // The index is checked against the list size before set, so a stale id
                        // cannot write outside the queue.
                        if (indexToReNameInQueue >= 0 && indexToReNameInQueue <
                                PlayQueueManager.getInstance().getQueue().size()) {
                            PlayQueueManager.getInstance().getQueue().set(indexToReNameInQueue, musicItem);
                            // The list entry is replaced in place, and the source is swapped
                            // through the manager using the old id.
                            PlayQueueManager.getInstance().replaceMediaSource(id, mediaSource);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        /**
         * Each path is looked up again after the earlier removals, so every index is valid for the
         * list as it is at that moment; paths not in the queue are skipped. One notify follows the
         * loop, then playback is resumed through the transport controls. An exception ends the
         * loop and skips both.
         */
        private void removeSongsFromQueue(List<String> files) {
            if (!CollectionUtils.isEmpty(files)) {
                try {
                    for (String s : files) {
                        int index = PlayQueueManager.getInstance().indexOfPath(s);
                        if (index != -1) {
                            PlayQueueManager.getInstance().getQueue().remove(index);
                            PlayQueueManager.getInstance().getMediaSource().removeMediaSource(index);
                        }
                    }
                    PlayQueueManager.getInstance().notifyQueueChanged();
                    if (mediaController != null && mediaController.getTransportControls() != null) {
                        mediaController.getTransportControls().play();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Cho phep nhan broadcast cho tat ca cac class trong event bus
        MessageBus.register(this);
        // Tao 1 MedisSession moi
        mediaSession = new MediaSessionCompat(MediaPlaybackService.this, "MediaPlaybackService");
        // The session is made active before its token is published, with flags for media buttons,
        // transport controls and queue commands.
        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
        // The bridge is created on the session before the player exists; the player is attached
        // later through setPlayer.
        mediaSessionConnector = new PlayerMediaSessionBridge(mediaSession);
        // Publishing the token lets browser clients connect to this session.
        setSessionToken(mediaSession.getSessionToken());
        //dung de quan ly mediasesson giữa UI va service
        mediaController = new MediaControllerCompat(this, mediaSession);
        // Must be registered before any playback starts, so the first state change already updates
        // the notification and the saved repeat mode.
        mediaController.registerCallback(new MediaControllerCallback());
        //Tao 1 player moi
        player = new ExoPlayer.Builder(this).build();
        // The player listener and the analytics listener are attached right after the player is
        // built.
        playerListener = new PlayerListener();
        player.addListener(playerListener);
        analyticsListener = new PlaybackAnalyticsListener();
        player.addAnalyticsListener(analyticsListener);
        // The player no longer reports its first session id, so it is read from the player.
        analyticsListener.onAudioSessionIdChanged(null, player.getAudioSessionId());

        // The playback preparer gets the same player and a data source factory for building
        // sources.
        mediaSessionConnector.setPlayer(player, new QueuePlaybackPreparer(player, new
                DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "sampleapp_videoplayer"), null)));
        // Restores the saved repeat and shuffle code now that the player exists.
        applyRepeatMode(AppSettings.getRepeatMode());
        notificationHelper = new VideoNotificationHelper(this);
        notificationManager = NotificationManagerCompat.from(this);
        // The noisy receiver needs the controller, so it is created after the controller.
        noisyReceiver = new BecomingNoisyReceiver(this, mediaController);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        AudioFocusController audioFocusController;
        // From API 26 on, the focus controller receives audio attributes for media usage and music
        // content; below that it receives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusController = new AudioFocusController(audioManager,
                    new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build(), player);
        } else {
            audioFocusController = new AudioFocusController(audioManager, null, player);
        }
        // The focus controller is given to the bridge as its playback gate.
        mediaSessionConnector.setPlaybackGate(audioFocusController);
        commandCallback = new MediaCommandCallback();
        mediaSessionConnector.setCommandHandler(commandCallback);

        //register broadcast
        broadcastReceiver = new MusicBroadcastReceiver();
        stopMusicReceiver = new StopMusicServiceBroadcast(this);
        // The stop receiver registers itself, and onDestroy unregisters it.
        stopMusicReceiver.register();
        IntentFilter filter = new IntentFilter();
        filter.addAction("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.delete_current_song");
        filter.addAction("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.list_song_deleted");
        filter.addAction("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.folder_song_deleted");
        filter.addAction("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.rename_song");
        // The receiver listens for the delete, list-delete, folder-delete and rename actions added
        // above.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Every start intent first goes to MediaButtonReceiver; the custom stop action then stops
     * playback and removes the notification, and the base class supplies the return value.
     */
    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {

        // Media buttons, such as the notification's, go to the session's callback.
        MediaButtonReceiver.handleIntent(mediaSession, startIntent);
        if (startIntent != null) {
            String action = startIntent.getAction();
            // Stopping playback alone would leave the foreground notification;
            // stopForegroundCompat(true) removes it and resets the flag.
            if ("action_stop_media_service".equals(action)) {
                stopPlayback();
                stopForegroundCompat(true);
            }
        }
        return super.onStartCommand(startIntent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The session is made inactive and released first, so clients stop sending commands before
        // the player goes away.
        mediaSession.setActive(false);
        mediaSession.release();
        // The sleep countdown is cancelled so it cannot call stopPlayback on a released player.
        if (sleepCountdown != null) sleepCountdown.cancel();
        player.stop();
        player.clearMediaItems();
        // The player is released only here and must not be used after this point.
        player.release();
        releaseAudioEffects();
        // Unregisters the local receiver that onCreate registered.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
        if (stopMusicReceiver != null) stopMusicReceiver.unregister();

        // The message bus registration from onCreate is undone after the base class has finished
        // its cleanup.
        super.onDestroy();


        //Huy event bus
        MessageBus.unregister(this);
    }

    //Data
    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root, so any package can connect; the null extras mean the
        // root carries no hints.
        return new MediaBrowserServiceCompat.BrowserRoot(EMPTY_MEDIA_ROOT_ID, null);
    }

    /**
     * Sending null gives clients no browsable items under any parent.
     */
    @Override
    public void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(null);
    }
}
