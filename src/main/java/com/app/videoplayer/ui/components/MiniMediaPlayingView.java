/*
 * Shows a compact bar for either the current music or the current video, each with title, position
 * and duration text, a play/pause button, a close button and a queue button. Music state comes
 * from a MediaServiceConnector whose playback-state, metadata and connection LiveData are
 * observed, while video state arrives as MessageEvent objects carrying an ExoPlayer, a
 * PlaybackStateCompat or a MediaMetadataCompat, and video commands go out through the
 * PlaybackEventHub singleton. The calls are meant to run in the order connect(), start(), stop(),
 * disconnect(); click listeners and observers are attached only inside connect(). A non-NONE music
 * state hides the video bar, and a non-NONE video state hides the music bar when the mini video
 * player setting is on.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.musicplayer.MusicPlayerActivity;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.utils.bus.MessageEvent;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.AppSettings;
import unnamed.MediaServiceConnector;
import unnamed.MediaUtils;
import unnamed.MessageBus;
import unnamed.MusicItem;
import unnamed.MusicProgressTracker;
import unnamed.PlaybackEventHub;
import unnamed.PlaybackUtils;
import unnamed.PlaylistManager;
import unnamed.VideoProgressReporter;
import unnamed.ViewMiniMediaPlayingBinding;

public class MiniMediaPlayingView extends RelativeLayout
        implements View.OnClickListener {

    /**
     * Callback for the music queue button, fired only while queueMusicEnabled is true.
     */
    public interface MusicQueueListener {
        void onOpenMusicQueue();
    }

    /**
     * Callback for the video queue button, fired only while queueVideoEnabled is true.
     */
    public interface VideoQueueListener {
        void onOpenVideoQueue();
    }

    /**
     * Created in initViews() during construction, so the other methods use it without a null
     * check.
     */
    public ViewMiniMediaPlayingBinding binding;

    public MusicProgressTracker musicProgressTracker;
    /**
     * Is given the ExoPlayer from video events, and videoTimeListener as its progress listener.
     */
    public VideoProgressReporter videoHolder;

    /**
     * Null until connect() runs; the methods that can run before connect() check it for null
     * first.
     */
    public MediaServiceConnector mediaClient;
    /**
     * These four flags gate the click handling in onClick(), and through the setters they also
     * drive button visibility.
     */
    public boolean closeMusicEnabled = true;
    public boolean closeVideoEnabled = true;
    public boolean queueMusicEnabled = true;
    public boolean queueVideoEnabled = true;

    public MusicQueueListener musicQueueListener;
    public VideoQueueListener videoQueueListener;

    public final void stopMusic() {
        // Both the connector and its controller can be absent before the session connects, and the
        // stop command is then silently dropped.
        if (mediaClient != null && mediaClient.getMediaController() != null) {
            mediaClient.getMediaController().sendCommand(
                    "mediaplayer.musicplayer.videoplayer.allformat.command.stop_music",
                    null, null);
        }
    }

    public final void closeVideoPlayback() {
        PlaybackEventHub.getInstance().closeVideo();
    }

    /**
     * Besides wiring clicks, this registers three observers with observeForever, which ties them
     * to no lifecycle, so they stay active until disconnect() removes them.
     */
    public final void bindListeners() {
        binding.miniMusicLayout.setOnClickListener(this);
        binding.btnPlayPause.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.btnQueue.setOnClickListener(this);
        binding.miniVideoLayout.setOnClickListener(this);
        binding.btnPlayPauseVideo.setOnClickListener(this);
        binding.btnCloseVideo.setOnClickListener(this);
        binding.btnQueueVideo.setOnClickListener(this);

        if (mediaClient != null) {
            mediaClient.getPlaybackState().observeForever(playbackStateObserver);
            mediaClient.getMetadata().observeForever(metadataObserver);
            mediaClient.getConnected().observeForever(connectedObserver);
        }
        if (musicProgressTracker != null) {
            musicProgressTracker.setTimeListener(musicTimeListener);
        }
        if (videoHolder != null) {
            videoHolder.setProgressListener(videoTimeListener);
        }
    }

    public final void initViews() {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.view_mini_media_playing,
                this,
                true
        );
        // The trackers exist from construction onward, so bindListeners() can hand them listeners
        // before any player or controller is known.
        musicProgressTracker = new MusicProgressTracker();
        videoHolder = new VideoProgressReporter();

        // Field initializers have already run here, so both flags are true; the queue buttons keep
        // their layout visibility until a setter is called.
        binding.btnClose.setVisibility(closeMusicEnabled ? VISIBLE : GONE);
        binding.btnCloseVideo.setVisibility(closeVideoEnabled ? VISIBLE : GONE);
    }

    public MiniMediaPlayingView(Context context) {
        super(context);
        initViews();
    }

    public MiniMediaPlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MiniMediaPlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each call builds a fresh connector and re-runs bindListeners(); observers registered on an
     * earlier connector are not removed here.
     */
    public void connect() {
        mediaClient = new MediaServiceConnector(
                getContext(),
                MediaPlaybackService.class
        );
        bindListeners();
    }

    /**
     * Undoes only the observer and listener registrations; click listeners stay attached, and the
     * session itself is disconnected in stop().
     */
    public void disconnect() {
        if (mediaClient != null) {
            mediaClient.getPlaybackState().removeObserver(playbackStateObserver);
            mediaClient.getMetadata().removeObserver(metadataObserver);
            mediaClient.getConnected().removeObserver(connectedObserver);
        }
        if (musicProgressTracker != null) {
            musicProgressTracker.setTimeListener(null);
        }
        if (videoHolder != null) {
            videoHolder.setProgressListener(null);
        }
    }

    /**
     * Issues two hub requests in a fixed order: the video player first, then its current playback
     * state and data.
     */
    public void resetPlayer() {
        PlaybackEventHub.getInstance().requestVideoPlayer();
        PlaybackEventHub.getInstance().requestVideoPlaybackStateAndData();
    }

    /**
     * Connecting the session and registering on MessageBus happen together here and are undone
     * together in stop().
     */
    public void start() {
        if (mediaClient != null) {
            mediaClient.connect();
        }
        MessageBus.register(this);
    }

    public void stop() {
        if (mediaClient != null) {
            mediaClient.disconnect();
        }
        // Only the video bar is hidden on stop; the music bar keeps its last visibility.
        binding.miniVideoLayout.setVisibility(GONE);
        MessageBus.unregister(this);
    }

    /**
     * Reads the current state from the controller. If it counts as playing, pause() is sent. Otherwise
     * play() is sent only when play is enabled. Without a connected controller, nothing happens.
     */
    public final void togglePlayPauseMusic() {
        if (mediaClient != null) {
            MediaControllerCompat controller = mediaClient.getMediaController();
            MediaControllerCompat.TransportControls controls = mediaClient.getTransportControls();
            if (controller != null && controls != null) {
                PlaybackStateCompat state = controller.getPlaybackState();
                if (PlaybackUtils.isPlaying(state)) {
                    controls.pause();
                } else if (PlaybackUtils.isPlayEnabled(state)) {
                    controls.play();
                }
            }
        }
    }

    /**
     * Video play/pause goes through the hub rather than a media controller, so it does not depend
     * on mediaClient.
     */
    public final void togglePlayPauseVideo() {
        PlaybackEventHub.getInstance().togglePlayPause();
    }

    public final void openMusicPlayer() {
        Intent intent = new Intent(getContext(), MusicPlayerActivity.class);
        if (getContext() != null) {
            getContext().startActivity(intent);
        }
    }

    public final void openVideoPlayer() {
        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);

        String bucketDisplayName = "";
        // The folder name of the first playlist item is passed along; an empty list, a
        // non-MusicItem entry or any other exception leaves it as an empty string, and the
        // activity still starts.
        try {
            bucketDisplayName = ((MusicItem) PlaylistManager.getInstance().getItems().get(0)).getFolderName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("ext_bucket_display_name", bucketDisplayName);
        if (getContext() != null) {
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Close and queue actions are checked against their flags again, so a disabled button does
        // nothing even if clicked; queue actions also need a registered listener.
        switch (v.getId()) {
            case R.id.btn_close:
                if (closeMusicEnabled) {
                    stopMusic();
                }
                break;
            case R.id.btn_play_pause:
                togglePlayPauseMusic();
                break;
            case R.id.btn_close_video:
                if (closeVideoEnabled) {
                    closeVideoPlayback();
                }
                break;
            case R.id.btn_play_pause_video:
                togglePlayPauseVideo();
                break;
            case R.id.btn_queue:
                if (queueMusicEnabled) {
                    if (musicQueueListener != null) {
                        musicQueueListener.onOpenMusicQueue();
                    }
                }
                break;
            case R.id.btn_queue_video:
                if (queueVideoEnabled) {
                    if (videoQueueListener != null) {
                        videoQueueListener.onOpenVideoQueue();
                    }
                }
                break;
            case R.id.mini_music_layout:
                openMusicPlayer();
                break;
            case R.id.mini_video_layout:
                openVideoPlayer();
                break;
        }
    }

    /**
     * Each setter updates the flag and the button visibility together, so onClick() and the layout
     * stay consistent.
     */
    public void setEnableCloseMusic(boolean enable) {
        closeMusicEnabled = enable;
        binding.btnClose.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setEnableCloseVideo(boolean enable) {
        closeVideoEnabled = enable;
        binding.btnCloseVideo.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setEnableShowQueueMusic(boolean enable) {
        queueMusicEnabled = enable;
        binding.btnQueue.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setEnableShowQueueVideo(boolean enable) {
        queueVideoEnabled = enable;
        binding.btnQueueVideo.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setOnOpenMusicQueueListener(MusicQueueListener listener) {
        this.musicQueueListener = listener;
    }

    public void setOnOpenVideoQueueListener(VideoQueueListener listener) {
        this.videoQueueListener = listener;
    }

    /**
     * Ignores null and false; once connected, the tracker is handed the session controller to
     * follow music progress.
     */
    public Observer<Boolean> connectedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean connected) {
            if (connected != null && connected) {
                if (musicProgressTracker != null) {
                    musicProgressTracker.setMediaController(mediaClient.getMediaController());
                }
            }
        }
    };

    public Observer<MediaMetadataCompat> metadataObserver = new Observer<MediaMetadataCompat>() {
        @Override
        public void onChanged(MediaMetadataCompat mediaMetadata) {
            // Null metadata leaves the previous title in place.
            if (mediaMetadata != null) {
                binding.tvTitle.setText(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            }

        }
    };

    public MediaSeekBar.MediaTimeListener musicTimeListener = new MediaSeekBar.MediaTimeListener() {
        @Override
        public void onPositionChanged(long ms) {
            // The position text ends with a slash so that, beside tvDuration, it reads as
            // position/duration.
            binding.tvPosition.setText(String.format("%s/", MediaUtils.formatDuration(getContext(), ms)));
        }

        @Override
        public void onDurationChanged(long ms) {
            binding.tvDuration.setText(MediaUtils.formatDuration(getContext(), ms));
        }
    };

    public MediaSeekBar.MediaTimeListener videoTimeListener = new MediaSeekBar.MediaTimeListener() {
        @Override
        public void onPositionChanged(long ms) {
            binding.tvPositionVideo.setText(String.format("%s/", MediaUtils.formatDuration(getContext(), ms)));
        }

        @Override
        public void onDurationChanged(long ms) {
            binding.tvDurationVideo.setText(MediaUtils.formatDuration(getContext(), ms));
            // ExoPlayer reports C.TIME_UNSET while the duration is unknown; the text is then
            // overwritten with the formatted value of 0 instead of the raw sentinel.
            if (ms == C.TIME_UNSET) {
                binding.tvDurationVideo.setText(MediaUtils.formatDuration(getContext(), 0L));
            }
        }
    };

    public Observer<PlaybackStateCompat> playbackStateObserver = new Observer<PlaybackStateCompat>() {
        @Override
        public void onChanged(PlaybackStateCompat state) {

            // A null state changes nothing. Any state other than STATE_NONE shows the music bar
            // and hides the video bar.
            if (state != null) {
                if (PlaybackUtils.isPlaying(state)) {
                    binding.btnPlayPause.showPlaying();
                } else {
                    binding.btnPlayPause.showPaused();
                }

                if (state.getState() == PlaybackStateCompat.STATE_NONE) {
                    binding.miniMusicLayout.setVisibility(GONE);
                } else {
                    binding.miniMusicLayout.setVisibility(VISIBLE);
                    binding.miniVideoLayout.setVisibility(GONE);
                }

                if (mediaClient != null && mediaClient.getMediaController() != null) {
                    // The duration is fetched through a custom session command; the
                    // ResultReceiver's Handler is bound to the looper of the thread running this
                    // observer, so the reply is handled on that thread.
                    mediaClient.getMediaController().sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.get_current_music_duration", null, new ResultReceiver(new Handler()) {
                        @Override
                        public void onReceiveResult(int resultCode, Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);
                            if (resultData != null) {
                                // A missing key yields C.TIME_UNSET. For example, no duration in
                                // the reply with active queue item 0 hides the bar, while active
                                // item 3 with no duration leaves it visible. The state tested is
                                // the one captured when this observer fired.
                                long duration = resultData.getLong("extra_music_duration",
                                        C.TIME_UNSET);
                                // The session reports the playing song's queue position.
                                long currentIndex = state.getActiveQueueItemId();
                                // Nothing loaded in the music queue: hide the music bar
                                if (duration == C.TIME_UNSET && currentIndex == 0) {
                                    binding.miniMusicLayout.setVisibility(GONE);
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    public void onVideoPlayerSendFromServiceViaEventbus(MessageEvent event) {
        // data[0] is expected to be an ExoPlayer; a null player is ignored, so the holder keeps
        // any earlier one.
        ExoPlayer player = (ExoPlayer) event.data[0];
        if (player != null && videoHolder != null) {
            videoHolder.setPlayer(player);
        }
    }

    public void onVideoPlaybackStateChangedSendFromServiceViaEventbus(MessageEvent event) {
        PlaybackStateCompat state = (PlaybackStateCompat) event.data[0];

        // With the mini video player setting off, a non-NONE state leaves the visibility of both
        // bars unchanged.
        if (state.getState() == PlaybackStateCompat.STATE_NONE) {
            binding.miniVideoLayout.setVisibility(GONE);
        } else if (AppSettings.isMiniVideoPlayerEnabled()) {
            binding.miniVideoLayout.setVisibility(VISIBLE);
            binding.miniMusicLayout.setVisibility(GONE);
        }

        // When the state is neither playing nor play-enabled, the button keeps its current look.
        // The music button instead always falls through to showPaused().
        if (PlaybackUtils.isPlaying(state)) {
            binding.btnPlayPauseVideo.showPlaying();
        } else if (PlaybackUtils.isPlayEnabled(state)) {
            binding.btnPlayPauseVideo.showPaused();
        }
    }

    public void onVideoMediaMetadataChangedSendFromServiceViaEventbus(MessageEvent event) {
        MediaMetadataCompat metadata = (MediaMetadataCompat) event.data[0];
        // The title comes from the custom key_display_name entry rather than the standard title
        // key.
        binding.tvTitleVideo.setText(metadata.getString("key_display_name"));
    }
}
