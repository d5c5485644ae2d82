package com.app.videoplayer.ui.activity.videoplayer;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModel;

import com.app.filechooserdialog.FileChooserDialog;
import com.app.videoplayer.service.popupvideo.PopupVideoService;
import com.app.videoplayer.service.video.VideoService;
import com.app.videoplayer.ui.base.BaseActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.utils.bus.MessageEvent;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivityVideoPlayerBinding;
import unnamed.AppSettings;
import unnamed.MessageBus;
import unnamed.MusicItem;
import unnamed.PlaybackEventHub;
import unnamed.PlaybackQueueManager;
import unnamed.PlaylistManager;
import unnamed.SleepTimerDialog;
import unnamed.PopupVideoData;
import unnamed.ToastUtils;

/**
 * Full-screen video player. It starts VideoService on the video it is given (item_to_play, or
 * whatever the service plays), binds to it for the player and the sleep timer, and offers the
 * service's controls: previous and next, the queue, subtitle, repeat, sleep timer, popup and speed.
 */
public class VideoPlayerActivity extends BaseActivity<ActivityVideoPlayerBinding, ViewModel> {

    private static final int RC_SUBTITLE = 31;

    public ExoPlayer player;
    public boolean bound;
    public boolean openingPopup;

    /** Sleep timer updates from the service: ms left, -1 when it ended, -2 when cancelled. */
    public final Messenger timerMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            long timer = msg.getData().getLong("ext_timer");
            if (timer == -1) {
                finish();
            } else if (timer >= 0) {
                binding.tvSleepTimer.setVisibility(View.VISIBLE);
                binding.tvSleepTimer.setText(String.format(Locale.ENGLISH, "%02d:%02d",
                        timer / 60000, timer / 1000 % 60));
            } else {
                binding.tvSleepTimer.setVisibility(View.GONE);
            }
        }
    });

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            player = ((VideoService.PlayerBinder) service).getPlayer();
            binding.playerView.setPlayer(player);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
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
        MessageBus.register(this);
        Intent intent = getIntent();
        binding.tvTitle.setText(intent.getStringExtra("ext_bucket_display_name"));
        // The popup hands playback back here, so it is closed first.
        stopService(new Intent(this, PopupVideoService.class));

        MusicItem item = (MusicItem) intent.getSerializableExtra("item_to_play");
        if (item != null) {
            if (intent.getBooleanExtra("extra_open_from_searching", false)) {
                PlaylistManager.getInstance().setPlaylist(Collections.singletonList(item));
            }
            Intent play = new Intent(this, VideoService.class);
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
            if (intent.hasExtra("ext_timer_schedule")) {
                startService(new Intent(this, VideoService.class)
                        .putExtra("ext_action", 3)
                        .putExtra("ext_timer", intent.getLongExtra("ext_timer_schedule", 0))
                        .putExtra("ext_is_pause_timer_when_video_pause",
                                intent.getBooleanExtra("ext_timer_schedule_pause_when_video_pause", false))
                        .putExtra("ext_is_replace_timer", true));
            }
        }
        bound = bindService(new Intent(this, VideoService.class)
                .putExtra("ext_action", 4)
                .putExtra("ext_timer_handler", timerMessenger), connection, BIND_AUTO_CREATE);
    }

    @Override
    public void bindListeners() {
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnSkipNext.setOnClickListener(v -> {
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
        binding.btnPlayList.setOnClickListener(v -> showPlaylist());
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
            SleepTimerDialog sleepTimerDialog = new SleepTimerDialog(this, 0);
            sleepTimerDialog.setListener(this::onSleepTimerSelected);
            sleepTimerDialog.show();
        } else if (id == R.id.action_popup) {
            openPopup();
        } else if (id == R.id.action_speed) {
            final String[] speeds = getResources().getStringArray(R.array.video_speeds);
            new AlertDialog.Builder(this).setItems(speeds, (dialog, which) -> {
                if (player != null) {
                    player.setPlaybackParameters(new PlaybackParameters(Float.parseFloat(speeds[which])));
                }
            }).show();
        }
        return true;
    }

    /** 0 cancels; 1-4 sleep after 15-60 minutes; 5 at the end of the video, pausing with it. */
    public final void onSleepTimerSelected(int index) {
        if (index == 0) {
            sendAction(new Intent().putExtra("ext_action", 5));
            return;
        }
        long timer = index * 15 * 60 * 1000L;
        boolean pauseWithVideo = false;
        if (index == 5) {
            if (player == null) {
                return;
            }
            timer = player.getDuration() - player.getCurrentPosition();
            pauseWithVideo = true;
        }
        sendAction(new Intent().putExtra("ext_action", 3)
                .putExtra("ext_timer", timer)
                .putExtra("ext_is_pause_timer_when_video_pause", pauseWithVideo)
                .putExtra("ext_is_replace_timer", true));
    }

    /** The queue; a tap plays that video. */
    public final void showPlaylist() {
        final List<MusicItem> items = PlaylistManager.getInstance().getItems();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) ->
                PlaybackEventHub.getInstance().playVideo(items.get(which).getMediaId())).show();
    }

    /** Asks the service for what the popup needs; onPopupVideoData goes on. */
    public final void openPopup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        PlaybackEventHub.getInstance().requestDataForPopupVideo();
    }

    public void onPopupVideoData(MessageEvent event) {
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
        openingPopup = true;
        startService(popup);
        PlaybackQueueManager.getInstance().setPopupVideoActive(true);
        stopService(new Intent(this, VideoService.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SUBTITLE && resultCode == RESULT_OK && data != null) {
            sendAction(new Intent().putExtra("ext_action", 8)
                    .putExtra("ext_subtitle_path", data.getStringExtra("file_path_selected")));
        }
    }

    /**
     * Leaving the screen: with background play the service goes on under its notification,
     * otherwise playback pauses.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (openingPopup) {
            return;
        }
        if (AppSettings.isBackgroundPlayEnabled()) {
            sendAction(new Intent().putExtra("ext_action", 0));
        } else if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        MessageBus.unregister(this);
        binding.playerView.setPlayer(null);
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        if (!openingPopup && !AppSettings.isBackgroundPlayEnabled()) {
            stopService(new Intent(this, VideoService.class));
        }
        super.onDestroy();
    }

    private void sendAction(Intent intent) {
        startService(intent.setClass(this, VideoService.class));
    }
}
