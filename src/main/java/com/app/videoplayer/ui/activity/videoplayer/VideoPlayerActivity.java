/*
 * Plays video through VideoService, which owns the ExoPlayer. bindViews starts the service with
 * the video to play and an optional sleep timer. It then binds with a Messenger so the timer can
 * report back, and the connection hands the service's player to the player view. Every other
 * command reaches the service through sendAction, as a startService intent carrying an ext_action
 * code. openingPopup and sleepTimerEnded tell onStop and onDestroy not to pause or stop the
 * service once the popup has taken over or the timer has ended playback.
 */
package com.app.videoplayer.ui.activity.videoplayer;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.filechooserdialog.FileChooserDialog;
import com.app.videoplayer.service.popupvideo.PopupVideoService;
import com.app.videoplayer.service.video.VideoService;
import com.app.videoplayer.ui.activity.equalizer.EqualizerActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.utils.bus.MessageEvent;

import java.util.Collections;
import java.util.Locale;
import java.util.function.IntConsumer;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivityVideoPlayerBinding;
import unnamed.AppSettings;
import unnamed.LayoutBrightnessControllerBinding;
import unnamed.LayoutVolumeControllerBinding;
import unnamed.MessageBus;
import unnamed.MusicItem;
import unnamed.PlaybackEventHub;
import unnamed.PopupVideoState;
import unnamed.PlaylistManager;
import unnamed.PreferenceStore;
import unnamed.SleepTimerDialog;
import unnamed.PopupVideoData;
import unnamed.ToastUtils;
import unnamed.VideoQueueBottomSheet;

/**
 * Full-screen video player. It starts VideoService on the video it is given (item_to_play, or
 * whatever the service plays), binds to it for the player and the sleep timer, and offers the
 * service's controls: previous and next, the queue, subtitle, repeat, sleep timer, popup, equalizer, speed, brightness,
 * volume and aspect ratio. With their settings on, the last brightness and aspect ratio come back when it opens.
 */
public class VideoPlayerActivity extends BaseActivity<ActivityVideoPlayerBinding, ViewModel> {

    /**
     * Request codes that let onActivityResult tell the subtitle chooser's result from the
     * equalizer's.
     */
    private static final int RC_SUBTITLE = 31;
    private static final int RC_EQUALIZER = 10;
    /** The aspect ratios to choose from, as resize modes of the video view: fit, fill, zoom. */
    private static final int[] RESIZE_MODES = {AspectRatioFrameLayout.RESIZE_MODE_FIT,
            AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM};

    /**
     * The service's player; it is null until the service binds and again after it disconnects, and
     * every control checks for null first.
     */
    public ExoPlayer player;
    /**
     * True only when bindService succeeded, so onDestroy unbinds only a real binding.
     */
    public boolean bound;
    /**
     * Set in onPopupVideoData just before finishing, so onStop and onDestroy leave playback to the
     * popup.
     */
    public boolean openingPopup;
    /** The sleep timer ended: playback was stopped, with background play too. */
    public boolean sleepTimerEnded;
    /** The chosen aspect ratio, an index of RESIZE_MODES. */
    public int aspectRatio;

    /** Sleep timer updates from the service: ms left, -1 when it ended, -2 when cancelled. */
    public final Messenger timerMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A missing key reads as 0, which shows 00:00.
            long timer = msg.getData().getLong("ext_timer");
            if (timer == -1) {
                // The flag is set first, so onStop after finish neither sends the background
                // action nor pauses.
                sleepTimerEnded = true;
                PlaybackEventHub.getInstance().stopVideoPlayback();
                finish();
            } else if (timer >= 0) {
                binding.tvSleepTimer.setVisibility(View.VISIBLE);
                // Minutes are not wrapped into hours: 125000 ms shows 02:05 and 3720000 ms shows
                // 62:00.
                binding.tvSleepTimer.setText(String.format(Locale.ENGLISH, "%02d:%02d",
                        timer / 60000, timer / 1000 % 60));
            } else {
                // Any other negative value, such as -2, hides the countdown.
                binding.tvSleepTimer.setVisibility(View.GONE);
            }
        }
    });

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to VideoService.PlayerBinder, so the service's onBind must return
            // one.
            player = ((VideoService.PlayerBinder) service).getPlayer();
            binding.playerView.setPlayer(player);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The view is detached as well, so it holds no player the service no longer serves.
            player = null;
            binding.playerView.setPlayer(null);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    public ViewModel createViewModel() {
        return null;
    }

    @Override
    public void bindViews() {
        // Matched by the unregister call in onDestroy.
        MessageBus.register(this);
        Intent intent = getIntent();
        binding.tvTitle.setText(intent.getStringExtra("ext_bucket_display_name"));
        // Both restores stay off unless the user turned the setting on, since the default is
        // false.
        if (PreferenceStore.getInstance().getBoolean("setting_key_remember_brightness", false)) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.screenBrightness = AppSettings.getBrightness();
            getWindow().setAttributes(params);
        }
        if (PreferenceStore.getInstance().getBoolean("setting_key_remember_aspect_ratio", false)) {
            aspectRatio = AppSettings.getAspectRatio();
            // The saved value indexes RESIZE_MODES directly, so it must be 0, 1 or 2.
            binding.playerView.setResizeMode(RESIZE_MODES[aspectRatio]);
        }
        // The popup hands playback back here, so it is closed first.
        stopService(new Intent(this, PopupVideoService.class));

        MusicItem item = (MusicItem) intent.getSerializableExtra("item_to_play");
        if (item != null) {
            // Opened from a search, the queue becomes just this video, so next and previous have
            // nothing to move to.
            if (intent.getBooleanExtra("extra_open_from_searching", false)) {
                PlaylistManager.getInstance().setPlaylist(Collections.singletonList(item));
            }
            Intent play = new Intent(this, VideoService.class);
            // With an explicit position, the video is chosen by path and keeps the given mute and
            // speed, with speed defaulting to 1. Otherwise it is chosen by media id and starts at
            // the item's own stored position.
            if (intent.hasExtra("ext_position")) {
                play.putExtra("ext_action", 7)
                        .putExtra("ext_video_path", item.getPath())
                        .putExtra("ext_position", intent.getLongExtra("ext_position", 0))
                        .putExtra("ext_is_mute", intent.getBooleanExtra("ext_is_mute", false))
                        .putExtra("ext_video_speed", intent.getFloatExtra("ext_video_speed", 1f));
            } else {
                play.putExtra("ext_action", 1)
                        .putExtra("ext_video_id", item.getMediaId())
                        .putExtra("ext_position", item.getPosition());
            }
            startService(play);
            // A scheduled timer is passed on right after playback starts and replaces any timer
            // the service already has.
            if (intent.hasExtra("ext_timer_schedule")) {
                startService(new Intent(this, VideoService.class)
                        .putExtra("ext_action", 3)
                        .putExtra("ext_timer", intent.getLongExtra("ext_timer_schedule", 0))
                        .putExtra("ext_is_pause_timer_when_video_pause",
                                intent.getBooleanExtra("ext_timer_schedule_pause_when_video_pause", false))
                        .putExtra("ext_is_replace_timer", true));
            }
        }
        // Binding happens even with no item, to attach to whatever the service is already playing.
        // The bind intent carries the Messenger, so timer updates arrive on the main thread.
        bound = bindService(new Intent(this, VideoService.class)
                .putExtra("ext_action", 4)
                .putExtra("ext_timer_handler", timerMessenger), connection, BIND_AUTO_CREATE);
    }

    @Override
    public void bindListeners() {
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnSkipNext.setOnClickListener(v -> {
            // If there is nothing to skip to, or no player yet, a toast is shown instead.
            if (player != null && player.hasNextMediaItem()) {
                player.seekToNextMediaItem();
            } else {
                ToastUtils.showToast(R.string.no_next_video);
            }
        });
        binding.btnSkipPrev.setOnClickListener(v -> {
            if (player != null && player.hasPreviousMediaItem()) {
                player.seekToPreviousMediaItem();
            } else {
                ToastUtils.showToast(R.string.no_previous_video);
            }
        });
        binding.btnPlayList.setOnClickListener(v ->
                new VideoQueueBottomSheet().show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog"));
        binding.btnMenuMore.setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(this, v);
            menu.inflate(R.menu.menu_video_player);
            menu.setOnMenuItemClickListener(this::onMenuItemSelected);
            menu.show();
        });
    }

    public final boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_subtitle) {
            startActivityForResult(new Intent(this, FileChooserDialog.class)
                    .putExtra("ext_filter", ".srt")
                    .putExtra("dialog_title", getString(R.string.select_subtitle_file)), RC_SUBTITLE);
        } else if (id == R.id.action_repeat) {
            new AlertDialog.Builder(this)
                    .setSingleChoiceItems(R.array.video_repeat_modes, AppSettings.getRepeatMode(), (dialog, which) -> {
                        dialog.dismiss();
                        AppSettings.setRepeatMode(which);
                        sendAction(new Intent().putExtra("ext_action", 2).putExtra("ext_repeat_mode", which));
                    }).show();
        } else if (id == R.id.action_sleep_timer) {
            // The choice comes back as an index to onSleepTimerSelected.
            SleepTimerDialog sleepTimerDialog = new SleepTimerDialog(this, 0);
            sleepTimerDialog.setListener(this::onSleepTimerSelected);
            sleepTimerDialog.show();
        } else if (id == R.id.action_popup) {
            openPopup();
        } else if (id == R.id.action_equalizer) {
            startActivityForResult(new Intent(this, EqualizerActivity.class), RC_EQUALIZER);
        } else if (id == R.id.action_brightness) {
            LayoutBrightnessControllerBinding controller = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.layout_brightness_controller, null, false);
            final WindowManager.LayoutParams params = getWindow().getAttributes();
            showController(controller.getRoot(), controller.seekBar, 100,
                    params.screenBrightness < 0 ? 50 : (int) (params.screenBrightness * 100), progress -> {
                        // 0 is raised to 1 so the screen never goes fully dark; for example, 73
                        // gives 0.73.
                        params.screenBrightness = Math.max(1, progress) / 100f;
                        getWindow().setAttributes(params);
                        AppSettings.setBrightness(params.screenBrightness);
                    });
        } else if (id == R.id.action_volume) {
            LayoutVolumeControllerBinding controller = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.layout_volume_controller, null, false);
            final AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
            // The bar runs over the music stream's own range, so its value is a volume step. Flags
            // of 0 change the volume without showing the system volume panel.
            showController(controller.getRoot(), controller.seekBar, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    audio.getStreamVolume(AudioManager.STREAM_MUSIC),
                    progress -> audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0));
        } else if (id == R.id.action_speed) {
            // Each speed label must parse as a float, because the picked one becomes the playback
            // speed.
            final String[] speeds = getResources().getStringArray(R.array.video_speeds);
            new AlertDialog.Builder(this).setItems(speeds, (dialog, which) -> {
                if (player != null) {
                    player.setPlaybackParameters(new PlaybackParameters(Float.parseFloat(speeds[which])));
                }
            }).show();
        } else if (id == R.id.action_aspect_ratio) {
            // The list must match RESIZE_MODES in order and count, because the picked index goes
            // straight into it. The choice is applied, kept and saved at once.
            new AlertDialog.Builder(this)
                    .setSingleChoiceItems(R.array.video_aspect_ratios, aspectRatio, (dialog, which) -> {
                        dialog.dismiss();
                        aspectRatio = which;
                        AppSettings.setAspectRatio(which);
                        binding.playerView.setResizeMode(RESIZE_MODES[which]);
                    }).show();
        }
        // Every item counts as handled.
        return true;
    }

    /** Shows a brightness or volume controller; each move of its bar goes to onChange. */
    private void showController(View root, SeekBar seekBar, int max, int progress, IntConsumer onChange) {
        seekBar.setMax(max);
        // The listener is attached after the start value is set, so showing the controller changes
        // nothing until the bar moves.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                onChange.accept(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        new AlertDialog.Builder(this).setView(root).show();
    }

    /** 0 cancels; 1-4 sleep after 15-60 minutes; 5 at the end of the video, pausing with it. */
    public final void onSleepTimerSelected(int index) {
        if (index == 0) {
            sendAction(new Intent().putExtra("ext_action", 5));
            return;
        }
        // The timer runs in whole quarter hours: index 3 gives 3 * 15 * 60 * 1000 = 2700000 ms.
        long timer = index * 15 * 60 * 1000L;
        boolean pauseWithVideo = false;
        if (index == 5) {
            // The end-of-video timer needs the player; without one, nothing is sent.
            if (player == null) {
                return;
            }
            // The timer covers the time left in the video, e.g. 600000 - 240000 = 360000 ms, and
            // it pauses along with the video.
            timer = player.getDuration() - player.getCurrentPosition();
            pauseWithVideo = true;
        }
        sendAction(new Intent().putExtra("ext_action", 3)
                .putExtra("ext_timer", timer)
                .putExtra("ext_is_pause_timer_when_video_pause", pauseWithVideo)
                .putExtra("ext_is_replace_timer", true));
    }

    /** Asks the service for what the popup needs; onPopupVideoData goes on. */
    public final void openPopup() {
        // From Android 6 the popup needs the overlay right; the user must grant it and pick popup
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        PlaybackEventHub.getInstance().requestDataForPopupVideo();
    }

    public void onPopupVideoData(MessageEvent event) {
        // The data is the event's first payload.
        PopupVideoData data = (PopupVideoData) event.data[0];
        Intent popup = new Intent(this, PopupVideoService.class)
                .putExtra("ext_video_path", data.getVideoPath())
                .putExtra("ext_subtitle_path", data.getSubtitlePath())
                .putExtra("ext_video_path_has_subtitle", data.getVideoPathHasSubtitle())
                .putExtra("ext_position", data.getPosition())
                .putExtra("ext_timer", data.getTimer())
                .putExtra("ext_is_pause_timer_when_video_pause", data.isPauseTimerWithVideo())
                .putExtra("ext_is_mute", data.isMute())
                .putExtra("ext_video_speed", data.getSpeed())
                .putExtra("ext_video_bucket_display_name", getIntent().getStringExtra("ext_bucket_display_name"));
        // Set before finish, so onStop and onDestroy skip pausing and stopping the service.
        openingPopup = true;
        startService(popup);
        PopupVideoState.getInstance().setPopupVideoActive(true);
        // The popup gets its own state through the intent, so the full-screen service is stopped
        // once the popup service has been started.
        stopService(new Intent(this, VideoService.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or missing data changes nothing.
        if (requestCode == RC_SUBTITLE && resultCode == RESULT_OK && data != null) {
            sendAction(new Intent().putExtra("ext_action", 8)
                    .putExtra("ext_subtitle_path", data.getStringExtra("file_path_selected")));
        } else if (requestCode == RC_EQUALIZER) {
            // Sent once the equalizer closes, whatever its result.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.video_equalizer"));
        }
    }

    /**
     * Leaving the screen: with background play the service goes on under its notification,
     * otherwise playback pauses. Once the sleep timer ended, the service was already told to stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The popup or the ended timer has already decided what happens to playback.
        if (openingPopup || sleepTimerEnded) {
            return;
        }
        if (AppSettings.isBackgroundPlayEnabled()) {
            sendAction(new Intent().putExtra("ext_action", 0));
        } else if (player != null) {
            // This only pauses, keeping the position; with no bound player, nothing happens.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        MessageBus.unregister(this);
        // Detaches the view before unbinding, so it never keeps hold of the service's player.
        binding.playerView.setPlayer(null);
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        // The service is stopped only when neither the popup nor background play still needs it.
        if (!openingPopup && !AppSettings.isBackgroundPlayEnabled()) {
            stopService(new Intent(this, VideoService.class));
        }
        super.onDestroy();
    }

    /**
     * Intents built without a target get VideoService as their class. startService delivers each
     * one to the running service, or starts the service first.
     */
    private void sendAction(Intent intent) {
        startService(intent.setClass(this, VideoService.class));
    }
}
