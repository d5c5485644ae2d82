/*
 * Plays video in a floating overlay window above other apps, using the player, playback
 * controller, sleep timer and messenger fields of the base video service. onCreate inflates the
 * popup layout and adds it to the WindowManager as an overlay. It then wires the buttons, swaps
 * the base player listener for PlayerListener, and attaches drag and progress handling. Each start
 * intent that carries a video path rebuilds the media source from PlaylistManager's list, seeks to
 * the requested item and position, and applies speed and mute. An optional sleep timer reports
 * each tick through the messenger and stops the service when it finishes, and onDestroy saves the
 * timer state, removes the overlay and releases the progress controls.
 */
package com.app.videoplayer.service.popupvideo;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;

import com.app.videoplayer.service.video.VideoService;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.utils.bus.MessageEvent;

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.AppExecutors;
import unnamed.AppSettings;
import unnamed.DragTouchListener;
import unnamed.MediaUtils;
import unnamed.MusicItem;
import unnamed.PlaybackControls;
import unnamed.PlaybackEventHub;
import unnamed.PopupVideoState;
import unnamed.PlaybackUtils;
import unnamed.PlaylistManager;
import unnamed.PopupVideoBinding;
import unnamed.PopupVideoData;
import unnamed.ScreenUtils;
import unnamed.SleepTimer;
import unnamed.SleepTimerEvents;
import unnamed.SubtitleSourceFactory;
import unnamed.ToastUtils;

/**
 * Serves as the click listener for the popup's buttons and as the PlaybackControls listener
 * registered in onCreate.
 */
public class PopupVideoService extends VideoService implements View.OnClickListener, PlaybackControls.Listener {
    /**
     * Obtained in onCreate and holds the overlay root until onDestroy removes it; when it is null
     * the view is never added.
     */
    public WindowManager windowManager;
    /**
     * Inflated in onCreate with no parent; its root is the view placed in the overlay window, and
     * it is null before then.
     */
    public PopupVideoBinding binding;
    public DragTouchListener dragListener;
    public PlaybackControls playbackControls;
    /**
     * Registered on the shared player in place of the base service's listener.
     */
    public PopupVideoService.PlayerListener popupPlayerListener;
    /**
     * Created together with the first sleep timer and reused by later timers.
     */
    public PopupVideoService.TimerListener timerListener;
    /**
     * Taken from each start intent and passed on unchanged to the full-screen activity.
     */
    public String bucketDisplayName;
    public TextView positionText;
    public AppCompatImageButton screenSizeButton, playPauseButton; // screen size mode:  0 = small, 1 = normal, 2 = max
    /**
     * Starts at 1, so the first updateWindowSize call in onCreate gives the normal width;
     * toggleScreenSize cycles it through 0, 1, 2 and back to 0.
     */
    public int sizeMode = 1;

    /**
     * Sets only the player view width, as a fraction of the shorter screen side: 0.5, 0.6 or 0.7
     * for modes 0, 1 and 2. On a 1080 x 2340 screen, mode 1 gives (int)(1080 * 0.6) = 648 px. The
     * height stays as the layout defines it. A sizeMode outside 0..2 leaves the width unchanged
     * but still reapplies the params.
     */
    public final void updateWindowSize() {
        // Guards against calls made before onCreate has inflated the layout.
        if (binding == null) {
            return;
        }

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        int smallerDimension = Math.min(screenWidth, screenHeight);
        ViewGroup.LayoutParams layoutParams = binding.playerView.getLayoutParams();

        if (layoutParams != null) {
            if (sizeMode == 0) {
                layoutParams.width = (int) (smallerDimension * 0.5f);
                // During the first call from onCreate this button is still null, because
                // bindControls runs afterwards, so the icon keeps its layout default until a later
                // resize.
                if (screenSizeButton != null) {
                    screenSizeButton.setImageResource(R.drawable.ic_popup_small);
                }
            } else if (sizeMode == 1) {
                layoutParams.width = (int) (smallerDimension * 0.6f);
                if (screenSizeButton != null) {
                    screenSizeButton.setImageResource(R.drawable.ic_popup_normal);
                }
            } else if (sizeMode == 2) {
                layoutParams.width = (int) (smallerDimension * 0.7f);
                if (screenSizeButton != null) {
                    screenSizeButton.setImageResource(R.drawable.ic_popup_max);
                }
            }

            // Reapplying the params and requesting layout makes the view measure again, and the
            // WRAP_CONTENT overlay window then fits the new size.
            binding.playerView.setLayoutParams(layoutParams);
            binding.playerView.requestLayout();
        }
    }


    /**
     * Resizes at once after the step. An out-of-range sizeMode is left unchanged, but
     * updateWindowSize still runs.
     */
    public final void toggleScreenSize() {
        if (sizeMode == 0) {   // Small → Normal
            sizeMode = 1;
        } else if (sizeMode == 1) {   // Normal → Max
            sizeMode = 2;
        } else if (sizeMode == 2) {   // Max → Small
            sizeMode = 0;
        }
        updateWindowSize();   // đổi kích thước cửa sổ
    }

    // Kết nối các nút điều khiển
    public final void bindControls() {
        // Looks up the controls inside the player view, so binding must already be inflated. Any
        // control missing from the layout is skipped. The size button, play/pause button and
        // position text are kept in fields for later icon and text updates.
        AppCompatImageButton closeButton = binding.playerView.findViewById(R.id.btn_close);
        AppCompatImageButton fullScreenButton = binding.playerView.findViewById(R.id.btn_open_full_screen);
        AppCompatImageButton skipNextButton = binding.playerView.findViewById(R.id.btn_skip_next);
        AppCompatImageButton skipPrevButton = binding.playerView.findViewById(R.id.btn_skip_prev);
        screenSizeButton = binding.playerView.findViewById(R.id.btn_change_screen_size);
        playPauseButton = binding.playerView.findViewById(R.id.btn_play_pause);
        positionText = binding.playerView.findViewById(R.id.txt_position);

        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close event is posted before stopSelf, so listeners hear of it before
                    // the service is torn down; onDestroy then removes the overlay.
                    PlaybackEventHub.getInstance().postPopupClosed();
                    stopSelf();
                }
            });
        }

        if (fullScreenButton != null) {
            // The other buttons all go to onClick, which dispatches on view id.
            fullScreenButton.setOnClickListener(this);
        }

        if (skipNextButton != null) {
            skipNextButton.setOnClickListener(this);
        }

        if (skipPrevButton != null) {
            skipPrevButton.setOnClickListener(this);
        }

        if (screenSizeButton != null) {
            screenSizeButton.setOnClickListener(this);
        }

        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(this);
        }
    }

    /**
     * Does nothing without a player. If PlaylistManager returns a list, each non-null item becomes
     * a source, merged with its subtitle source when one is built. The concatenation is stored
     * back in PlaylistManager and prepared after the current playback stops. The method then seeks
     * to the item matching videoData's path and starts playback with the requested speed and mute.
     */
    public final void loadPlaylist(PopupVideoData videoData) {
        if (player != null) {
            List<MusicItem> playlist = PlaylistManager.getInstance().getItems();

            boolean isSetPlaylist = false;

            if (playlist != null) {
                isSetPlaylist = true;

                ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();

                for (MusicItem musicItem : playlist) {
                    if (musicItem != null) {
                        MediaSource videoSource = PlaybackUtils.buildMediaSource(MediaUtils.getDataSourceFactory(this), musicItem);

                        // Any exception from parsing the subtitle path is logged and leaves
                        // subtitleUri null; the factory's result for that value decides whether a
                        // merge happens.
                        Uri subtitleUri = null;
                        try {
                            subtitleUri = Uri.parse(musicItem.getSubtitlePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MediaSource subtitleSource = SubtitleSourceFactory.create(this, subtitleUri);

                        // Items with a null video source are left out of the concatenation, and an
                        // item without a subtitle source is added as video alone.
                        if (videoSource != null && subtitleSource != null) {
                            MergingMediaSource mergingMediaSource = new MergingMediaSource(videoSource, subtitleSource);
                            mediaSource.addMediaSource(mergingMediaSource);
                        } else {
                            if (videoSource != null) {
                                mediaSource.addMediaSource(videoSource);
                            }
                        }
                    }
                }

                PlaylistManager.getInstance().setMediaSource(mediaSource);

                // Stopping first clears the old source so that the new concatenation replaces it.
                player.stop();
                player.prepare(mediaSource);
            }

            // With no videoData, these defaults play the first item from its start.
            long playPosition = 0L;
            int playIndex = 0;

            if (videoData != null) {
                playIndex = PlaylistManager.getInstance().indexOfPath(videoData.getVideoPath());
                playPosition = videoData.getPosition();
            }

            // A negative index from indexOfPath is clamped to item 0.
            int needWindowIndex = Math.max(0, playIndex);

            boolean indexOutsideTimeline = false;
            Timeline timeline = player.getCurrentTimeline();

            // A seek to another item happens only when the target index differs from the current
            // one.
            if (needWindowIndex != player.getCurrentMediaItemIndex()) {
                // An empty or missing timeline counts as in range, so the seek goes to the
                // requested index. Only a non-empty timeline with too few windows falls back; for
                // example, index 5 with 3 windows seeks to window 0.
                if (timeline == null || timeline.isEmpty() || needWindowIndex < timeline.getWindowCount()) {
                    indexOutsideTimeline = false;
                } else {
                    indexOutsideTimeline = true;
                }

                // an index outside the current timeline falls back to the first window
                if (indexOutsideTimeline) {
                    player.seekTo(0, playPosition);
                } else {
                    player.seekTo(needWindowIndex, playPosition);
                }
            } else {
                // When the player is already on the target item, the position is applied only
                // after a fresh prepare; otherwise the item keeps playing from where it is.
                if (isSetPlaylist) {
                    player.seekTo(playPosition);
                }
            }

            // With a controller, play, speed and mute go through it so its own state matches.
            // Without one, the same settings go to the player directly.
            if (playbackController != null) {
                playbackController.play();

                if (videoData != null) {
                    playbackController.setSpeed(videoData.getSpeed());
                    // Mute is only switched on here; a false flag does not unmute a player that is
                    // already muted.
                    if (videoData.isMute()) {
                        playbackController.mute();
                    }
                }
            } else {
                player.setPlayWhenReady(true);

                float videoSpeed = 1.0f;

                if (videoData != null) {
                    videoSpeed = videoData.getSpeed();
                    if (videoData.isMute()) {
                        player.setVolume(0);
                    }
                }

                // Speed stays at 1.0 when no videoData is given.
                player.setPlaybackParameters(new PlaybackParameters(videoSpeed));
            }

        }
    }

    /**
     * Touches on the player view drag the whole overlay root through the window manager, so
     * windowManager and binding must both be set before this runs.
     */
    public final void attachDragListener() {

        dragListener = new DragTouchListener(windowManager, binding.getRoot());

        binding.playerView.setOnTouchListener(dragListener);
    }

    @Override
    public void onClick(View v) {
        // Only the four buttons wired to this listener reach here; other ids fall through with no
        // action, and the close button has its own listener.
        switch (v.getId()) {
            case R.id.btn_change_screen_size:
                toggleScreenSize();
                break;

            case R.id.btn_open_full_screen:
                // Hands playback over to VideoPlayerActivity with the current item, position,
                // speed and mute, plus the sleep timer while it is running. The popup service is
                // not stopped here.
                if (playbackController != null) {
                    MusicItem musicItem = PlaybackUtils.toMusicItem(playbackController.getCurrentItem());

                    long playPosition = 0L;

                    if (player != null) {
                        playPosition = player.getCurrentPosition();
                    }

                    musicItem.setPosition(playPosition);

                    Intent playerIntent = new Intent(this, VideoPlayerActivity.class);
                    // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
                    playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    playerIntent.putExtra("item_to_play", musicItem);
                    playerIntent.putExtra("ext_position", playPosition);
                    playerIntent.putExtra("ext_bucket_display_name", bucketDisplayName);
                    playerIntent.putExtra("ext_video_speed", playbackController.getSpeed());
                    playerIntent.putExtra("ext_is_mute", playbackController.isMute());

                    // Timer extras are added only while the timer runs; otherwise the activity
                    // receives none.
                    if (sleepTimer != null) {
                        if (sleepTimer.isRunning()) {
                            playerIntent.putExtra("ext_timer_schedule", sleepTimer.getRemainingTime());
                            playerIntent.putExtra("ext_timer_schedule_pause_when_video_pause", sleepTimer.isPauseWithVideo());
                        }
                    }

                    startActivity(playerIntent);
                }
                break;
            case R.id.btn_skip_next:
                if (playbackController != null) {
                    // At the last item playback does not wrap around; a toast is shown on the
                    // main-thread executor instead.
                    if (playbackController.hasNext()) {
                        playbackController.skipToNext();
                    } else {
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(R.string.no_next_video);
                            }
                        });
                    }
                }
                break;
            case R.id.btn_skip_prev:
                if (playbackController != null) {
                    // Mirrors the next button: at the first item a toast is shown instead of a
                    // skip.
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
                }
                break;
            case R.id.btn_play_pause:
                if (playbackController != null) {
                    // Toggles based on the controller's own playing state; the icon changes later
                    // in onVideoPlaybackStateChanged, not here.
                    if (playbackController.isPlaying()) {
                        playbackController.pause();
                    } else {
                        playbackController.play();
                    }
                }
                break;
        }
    }

    /**
     * Show current position
     *
     * @param position current player progress position
     */
    @Override
    public void showPosition(long position) {
        // A position of zero or less is skipped, so the text keeps its last value at the very
        // start.
        if (position > 0) {
            if (positionText != null) {
                positionText.setText(MediaUtils.formatDuration(this, position));
            }
        }
    }

    /**
     * The order matters here. The base onCreate runs first because the player is used below, and
     * binding must exist before the resize, the overlay add, bindControls, the listener swap and
     * attachDragListener. The progress bar is looked up inside the player view after setPlayer.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        playbackControls = new PlaybackControls();
        playbackControls.setListener(this);

        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_popup_video_player, null, false);
        updateWindowSize();   // dùng thường

        // TYPE_APPLICATION_OVERLAY is required from Android 8.0, where apps may no longer use
        // TYPE_PHONE, and both types need the overlay permission. FLAG_NOT_FOCUSABLE lets key
        // input and outside touches reach the apps below, and FLAG_KEEP_SCREEN_ON keeps the
        // display on while the popup shows.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.addView(binding.getRoot(), layoutParams);
        }

        // Kết nối các nút điều khiển
        bindControls();

        popupPlayerListener = new PopupVideoService.PlayerListener();

        // Replacing the base listener means player events in popup mode go only to PlayerListener.
        player.removeListener(playerListener);
        player.addListener(popupPlayerListener);

        binding.playerView.setPlayer(player);

        // kích hoạt kéo cửa sổ
        attachDragListener();

        // exo_progress is the default time bar id from ExoPlayer's UI library; the controls report
        // progress back to this service, registered as their listener above.
        playbackControls.attach(player, binding.playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_progress));
    }

    /**
     * Saves the timer before teardown. A running timer tied to video pause is stored as -1, while
     * a free-running one stores its remaining time and its pause flag. The base onDestroy runs
     * last.
     */
    @Override
    public void onDestroy() {
        // lưu trạng thái hẹn giờ
        if (sleepTimer != null) {
            if (sleepTimer.isRunning()) {
                if (sleepTimer.isPauseWithVideo()) {
                    AppSettings.setSleepTimer(-1L);
                } else {
                    AppSettings.setSleepTimer(sleepTimer.getRemainingTime());
                    AppSettings.setSleepTimerPauseWithVideo(sleepTimer.isPauseWithVideo());
                }
            }
        }

        // Clears the shared popup flag so that other code sees no popup as active.
        PopupVideoState.getInstance().setPopupVideoActive(false);

        if (windowManager != null && binding != null) {
            // The view is removed only when both references exist, which matches the condition
            // under which onCreate added it.
            windowManager.removeView(binding.getRoot());
        }

        if (playbackControls != null) {
            playbackControls.release();
        }

        super.onDestroy();
    }

    /**
     * Returns no binder; the service is driven only by start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a sticky restart after the process was killed, and one without
        // a video from showForegroundNotification's own start. Current state is kept and nothing is
        // reloaded.
        if (intent == null || !intent.hasExtra("ext_video_path")) {
            return START_STICKY;
        }

        // Every extra has a default: position 0, timer -1, no pause link, not muted and speed 1.0.
        // String extras may be null.
        PopupVideoData videoData = new PopupVideoData();

        String playVideoPath = intent.getStringExtra("ext_video_path");
        String playSubtitlePath = intent.getStringExtra("ext_subtitle_path");
        String playVideoPathHasSubtitle = intent.getStringExtra("ext_video_path_has_subtitle");

        // vị trí
        long playPosition = intent.getLongExtra("ext_position", 0L);

        // timer
        long sleepTimerTimeInMillis = intent.getLongExtra("ext_timer", -1L);
        boolean pauseWithVideo = intent.getBooleanExtra("ext_is_pause_timer_when_video_pause", false);

        // cài đặt phát
        boolean playMuted = intent.getBooleanExtra("ext_is_mute", false);
        float playVideoSpeed = intent.getFloatExtra("ext_video_speed", 1.0f);

        // Overwritten on each start that carries a video, including with null.
        bucketDisplayName = intent.getStringExtra("ext_video_bucket_display_name");

        // gán dữ liệu vào biến "videoData"
        videoData.setVideoPath(playVideoPath);
        videoData.setSubtitlePath(playSubtitlePath);
        videoData.setVideoPathHasSubtitle(playVideoPathHasSubtitle);

        videoData.setPosition(playPosition);
        videoData.setTimer(sleepTimerTimeInMillis);
        videoData.setPauseTimerWithVideo(pauseWithVideo);

        videoData.setMute(playMuted);
        videoData.setSpeed(playVideoSpeed);

        //tải danh sách phát
        loadPlaylist(videoData);

        // A timer of zero or less, including the -1 default, starts nothing, and a timer already
        // running keeps running.
        if (sleepTimerTimeInMillis <= 0) {
            return START_STICKY;
        }

        startPopupSleepTimer(sleepTimerTimeInMillis, pauseWithVideo);

        return START_STICKY;
    }

    /**
     * Creates the timer and its listener on first use, then starts or restarts it with the given
     * length. In pause-with-video mode it is paused at once if the controller is not playing, so
     * it counts down only while video plays. The starting value goes straight to the messenger, so
     * a display need not wait for the first tick.
     */
    private void startPopupSleepTimer(long sleepTimerTimeInMillis, boolean pauseWithVideo) {
        if (sleepTimerTimeInMillis > 0) {
            if (sleepTimer == null) {
                sleepTimer = new SleepTimer();
                if (timerListener == null) {
                    timerListener = new PopupVideoService.TimerListener();
                }
                sleepTimer.setListener(timerListener);
            }
            // Also called on an existing timer, which is how the player listener resets it to a
            // new remaining time.
            sleepTimer.start(sleepTimerTimeInMillis, pauseWithVideo);

            if (sleepTimer != null) {
                if (sleepTimer.isPauseWithVideo()) {
                    if (playbackController != null) {
                        if (!playbackController.isPlaying()) {
                            sleepTimer.pause();
                        }
                    }
                }
            }

            if (timerListener != null) {
                timerListener.sendTimerMessage(sleepTimerTimeInMillis);
            }
        }
    }

    /**
     * Tracks the current item index and, on a timeline change or a seek, restarts a running
     * pause-with-video timer so that it matches the time left in the current item.
     */
    public class PlayerListener implements Player.Listener {
        /**
         * Holds -1 until the first timeline callback records an index.
         */
        public int lastWindowIndex = -1;

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            if (player != null) {
                lastWindowIndex = player.getCurrentMediaItemIndex();

                // In pause-with-video mode, a running timer restarts with what is left of the
                // current item. For example, a duration of 600000 ms at position 150000 ms gives
                // 450000 ms. A result of zero or less is ignored by startPopupSleepTimer.
                if (sleepTimer != null) {
                    if (sleepTimer.isPauseWithVideo()) {
                        if (sleepTimer.isRunning()) {
                            // Tính thời gian còn lại
                            if (playbackController != null) {
                                MusicItem currentItem = PlaybackUtils.toMusicItem(playbackController.getCurrentItem());

                                if (currentItem != null) {
                                    long timeLeft = (currentItem.getDuration()) - (playbackController.getCurrentPosition());
                                    startPopupSleepTimer(timeLeft, true);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // Same timer restart as in onTimelineChanged, but only after a seek.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                if (sleepTimer != null) {
                    if (sleepTimer.isPauseWithVideo()) {
                        if (sleepTimer.isRunning()) {
                            if (playbackController != null) {
                                MusicItem currentItem = PlaybackUtils.toMusicItem(playbackController.getCurrentItem());

                                if (currentItem != null) {
                                    long timeLeft = (currentItem.getDuration()) - (playbackController.getCurrentPosition());
                                    startPopupSleepTimer(timeLeft, true);
                                }
                            }
                        }
                    }
                }
            }

            // Keeps lastWindowIndex up to date when a discontinuity moves playback to another
            // item.
            if (player != null) {
                if (lastWindowIndex != player.getCurrentMediaItemIndex()) {
                    lastWindowIndex = player.getCurrentMediaItemIndex();
                }
            }
        }
    }

    /**
     * Forwards each tick's remaining milliseconds to the messenger. On finish it sends -1, resets
     * the saved timer settings to -1 and false, and stops the service, which leads to onDestroy.
     */
    public class TimerListener implements SleepTimerEvents.SleepTimerCallback {

        @Override
        public void onTick(long millisecond) {
            sendTimerMessage(millisecond);
        }

        @Override
        public void onFinish() {
            sendTimerMessage(-1L);

            AppSettings.setSleepTimer(-1L);
            AppSettings.setSleepTimerPauseWithVideo(false);
            stopSelf();
        }

        /**
         * Wraps the time under the key ext_timer in a new Message. Nothing is sent without a
         * messenger, and a RemoteException is only logged.
         */
        public final void sendTimerMessage(long timeInMillis) {
            Bundle timeData = new Bundle();
            timeData.putLong("ext_timer", timeInMillis);

            Message message = new Message();
            message.setData(timeData);

            if (timerMessenger != null) {
                try {
                    timerMessenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Expects a PlaybackStateCompat as the first data element of the event. STATE_NONE stops the
     * service only when the controller also reports stopped. Playing and paused states swap the
     * play/pause icon, and any other state leaves it as it is.
     */
    @SuppressWarnings("unused")
    public void onVideoPlaybackStateChanged(MessageEvent messageEvent) {
        Object[] objects = messageEvent.data;

        PlaybackStateCompat stateCompat = (PlaybackStateCompat) objects[0];

        if (stateCompat != null) {
            if (stateCompat.getState() == PlaybackStateCompat.STATE_NONE) {
                if (playbackController != null) {
                    if (playbackController.isStopped()) {
                        stopSelf();
                    }
                }
            } else {
                if (PlaybackUtils.isPlaying(stateCompat)) {
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.ic_pause_circle_outline_white);
                    }
                } else if (PlaybackUtils.isPaused(stateCompat)) {
                    if (playPauseButton != null) {
                        playPauseButton.setImageResource(R.drawable.ic_play_circle_outline_white);
                    }
                }
            }
        }
    }
}
