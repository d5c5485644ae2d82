/*
 * Runs a now-playing music screen that talks to MediaPlaybackService through a
 * MediaServiceConnector and a view model. The connector is created in onCreate, connected in
 * onStart and disconnected in onStop. When its connected LiveData reports true, the activity links
 * the seek bar to the controller, registers a Messenger for sleep-timer ticks, and asks for the
 * audio session id that feeds the visualizer. View-model LiveData drive the title, artwork,
 * buttons and artwork rotation. Dialog results return through listener callbacks keyed by small
 * integer codes, and service requests are custom commands carrying Bundle extras. The screen
 * closes itself on STATE_NONE, an empty play queue or a finished sleep timer.
 */
package com.app.videoplayer.ui.activity.musicplayer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.equalizer.EqualizerActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MediaSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivityMusicPlayerBinding;
import unnamed.CollectionUtils;
import unnamed.DataRepository;
import unnamed.DetailDialogFragment;
import unnamed.VisualizerHelper;
import unnamed.ImageLoader;
import unnamed.InputNameDialogFragment;
import unnamed.MusicItem;
import unnamed.MediaServiceConnector;
import unnamed.MediaUtils;
import unnamed.MusicItemAdapter;
import unnamed.MusicMoreDialogFragment;
import unnamed.MusicPlayerViewModel;
import unnamed.MusicPlayerViewModelFactory;
import unnamed.MusicQueueBottomSheet;
import unnamed.PermissionHelper;
import unnamed.PermissionUtils;
import unnamed.PlayQueueManager;
import unnamed.PlaybackUtils;
import unnamed.PlaylistDialogFragment;
import unnamed.PlaylistRecord;
import unnamed.MenuActionListener;
import unnamed.DialogResultListener;
import unnamed.ShareUtils;
import unnamed.SleepTimerDialog;
import unnamed.SleepTimerHandler;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WarningDialogFragment;

public class MusicPlayerActivity extends BaseActivity<ActivityMusicPlayerBinding, MusicPlayerViewModel>
    implements View.OnClickListener, MediaSeekBar.MediaTimeListener, MenuActionListener,
        SleepTimerDialog.SleepTimerListener, DialogResultListener, WarningDialogFragment.WarningDialogListener,
        MusicItemAdapter.OnItemListener, SleepTimerHandler.SleepTimerCallback {
  /**
   * Connector to the playback service, created in onCreate. Most methods below check it and its
   * controller for null before sending commands, because the controller is only usable while
   * connected.
   */
  public MediaServiceConnector mediaBrowser;
  /**
   * Set to true in the connection observer; the slide-in animation's end callback reads it so the
   * audio session is requested only once the service is reachable.
   */
  public boolean mediaReady = false;
  /**
   * Receives messages posted by the service through the Messenger built in registerSleepCallback,
   * and forwards them to this activity as onSleepCountdown and onSleepTimerFinished.
   */
  public SleepTimerHandler sleepTimerHandler;
  /**
   * Created lazily on the first timer click and reused after that, so its listener is set only
   * once.
   */
  public SleepTimerDialog sleepTimerPicker;

  @Override
  public int getLayoutId() {
    return R.layout.activity_music_player;
  }

  @Override
  public boolean hasBindingLayout() {
    return true;
  }

  @Override
  public MusicPlayerViewModel createViewModel() {
    // The repository singleton is handed to the factory, and ViewModelProviders returns the same
    // view model instance for this activity across configuration changes.
    MusicPlayerViewModelFactory factory = new MusicPlayerViewModelFactory(
        DataRepository.getInstance(this));
    return ViewModelProviders.of(
        this, factory)
        .get(MusicPlayerViewModel.class);
  }

  @Override
  public void bindViews() {
  }

  /**
   * Entry animation for the screen. Its end callback is one of two places that trigger the audio
   * session request; the other is the connection observer, and both can fire.
   */
  public Animation slideInAnimation;

  /**
   * Guard used by both triggers, so the session id is requested only when the flag passed in is
   * true.
   */
  public final void requestAudioSessionIfEnabled(boolean ready) {
    if (ready) {
      requestAudioSessionId();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Both are built before super.onCreate so they already exist for any setup that runs inside
    // it; bindListeners reads mediaBrowser's connection state and registerSleepCallback wraps
    // sleepTimerHandler.
    mediaBrowser = new MediaServiceConnector(this, MediaPlaybackService.class);
    sleepTimerHandler = new SleepTimerHandler();
    sleepTimerHandler.setListener(this);
    super.onCreate(savedInstanceState);

    // The view model receives the same connector used here, so playback commands from the view
    // model and from this activity go to one service connection.
    viewModel.attachMediaBrowser(mediaBrowser);
    slideInAnimation = AnimationUtils.loadAnimation(
        this, com.google.android.utils.R.anim.slide_in_from_right);
    slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        requestAudioSessionIfEnabled(mediaReady);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    slideInAnimation.start();
  }

  @Override
  public void onDestroy() {
    binding.seekBar.disconnect();
    binding.seekBar.setOnUpdateTimeMediaListener(null);
    PlayQueueManager.getInstance().removeListener(mediaListListener);
    // Stops the entry animation if it is still running while the activity is being destroyed.
    if (slideInAnimation != null && !slideInAnimation.hasEnded()) {
      slideInAnimation.cancel();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    // 66 is the record-audio permission request
    if (requestCode == 66 &&
        grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      mediaBrowser.getMediaController().sendCommand(
          "mediaplayer.musicplayer.videoplayer.allformat.command.get_audio_session_id", null,
          audioSessionReceiver);
    }
  }

  /**
   * The visualizer needs the microphone permission. If it is held, the service is asked for its
   * session id and the reply goes to audioSessionReceiver. If not, the permission is requested and
   * onRequestPermissionsResult finishes the job.
   */
  public final void requestAudioSessionId() {
    if (PermissionUtils.hasPermission(
        PermissionHelper.getPermission("MICROPHONE"))) {
      mediaBrowser.getMediaController().sendCommand(
          "mediaplayer.musicplayer.videoplayer.allformat.command.get_audio_session_id", null,
          audioSessionReceiver);
    } else {
      ActivityCompat.requestPermissions(
          this, new String[]{Manifest.permission.RECORD_AUDIO},
          66);
    }
  }

  /**
   * Hooks the visualizer view to the service's audio session so it renders what the service is
   * playing.
   */
  public final void applyAudioSessionId(int sessionId) {
    VisualizerHelper.getInstance().bindAudioSession(
        binding.visualizer, sessionId, (AudioManager) getSystemService(Context.AUDIO_SERVICE));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Makes the hardware volume keys adjust the music stream while this screen is in front.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }

  @Override
  public void onStart() {
    super.onStart();
    mediaBrowser.connect();
  }

  @Override
  public void onStop() {
    // The sleep callback is cleared before disconnecting, because the clear-callback command needs
    // the controller that disconnect releases.
    super.onStop();
    unregisterSleepCallback();
    mediaBrowser.disconnect();
  }

  @Override
  public void bindListeners() {
    binding.btnBack.setOnClickListener(this);
    binding.btnPlayPause.setOnClickListener(this);
    binding.btnSkipNext.setOnClickListener(this);
    binding.btnSkipPrev.setOnClickListener(this);
    binding.btnPlayList.setOnClickListener(this);
    binding.btnRepeatShuffle.setOnClickListener(this);
    binding.btnEqualizer.setOnClickListener(this);
    binding.btnMenuMore.setOnClickListener(this);
    binding.btnTimer.setOnClickListener(this);
    binding.btnFavorite.setOnClickListener(this);
    binding.seekBar.setOnUpdateTimeMediaListener(this);

    // A null value is ignored. Exceptions from the custom button are caught and printed so that a
    // UI failure does not crash the observer.
    viewModel.isPlaying().observe(this, isPlaying -> {
      if (isPlaying == null) {
        return;
      }
      try {
        if (isPlaying) {
          binding.btnPlayPause.showPlaying();
        } else {
          binding.btnPlayPause.showPaused();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    });

    viewModel.getCurrentSong().observe(this, mediaFile -> {
      if (mediaFile != null) {
        // The favorite button state is refreshed from each new song, which overwrites any local
        // toggle made for the previous song.
        updateFavoriteState(mediaFile);
        binding.tvTitle.setText(mediaFile.getTitle());
        binding.tvArtist.setText(mediaFile.getArtist());
        ImageLoader.with(
            MusicPlayerActivity.this)
            .load(mediaFile.getAlbumArt())
            .defaultImage(R.drawable.ic_default_music)
            .into(binding.imgThumbnail);
      }
    });

    viewModel.getPlaybackState().observe(this, playbackState -> {
      if (playbackState == null) {
        return;
      }
      // Artwork rotation follows the playback state. STATE_NONE closes the screen, because nothing
      // is left to show.
      if (PlaybackUtils.isPlaying(playbackState)) {
        binding.imgThumbnail.startRotation();
      } else if (PlaybackUtils.isPaused(playbackState)) {
        binding.imgThumbnail.pauseRotation();
      } else if (playbackState.getState() == PlaybackStateCompat.STATE_NONE) {
        finish();
      }
    });

    viewModel.getPlayIcon().observe(this, iconRes -> {
      if (iconRes == null) {
        return;
      }
      try {
        binding.btnRepeatShuffle.setImageResource(iconRes);
      } catch (Exception e) {
        e.printStackTrace();
      }
    });

    // Only the true transition does work; a false value leaves the seek bar and sleep callback as
    // they were until the next connect.
    mediaBrowser.getConnected().observe(this, connected -> {
      if (connected == null) {
        return;
      }
      if (connected) {
        binding.seekBar.setMediaController(
            mediaBrowser.getMediaController());
        registerSleepCallback();
        mediaReady = true;
        requestAudioSessionIfEnabled(true);
      }
    });

    // Removed again in onDestroy so the shared queue manager stops calling into a destroyed
    // activity.
    PlayQueueManager.getInstance().addListener(mediaListListener);
  }

  /**
   * Runs on the main thread through the Handler created with the activity. It reads the session id
   * the service puts under extra_audio_session_id.
   */
  public ResultReceiver audioSessionReceiver = new ResultReceiver(new Handler()) {
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
      applyAudioSessionId(resultData.getInt("extra_audio_session_id"));
    }
  };

  /**
   * Passes a Messenger around sleepTimerHandler, so the service can post countdown ticks back into
   * this process while the screen is connected.
   */
  public final void registerSleepCallback() {
    if (mediaBrowser != null && mediaBrowser.getMediaController() != null) {
      Bundle extra = new Bundle();
      extra.putParcelable(
          "extra_music_time_sleep_handler", new Messenger(sleepTimerHandler));
      mediaBrowser.getMediaController().sendCommand(
          "mediaplayer.musicplayer.videoplayer.allformat.command.setup_callback_music_sleep_time", extra, null);
    }
  }

  /**
   * Sends the same setup command with a null handler so the service stops posting ticks to this
   * activity while it is stopped.
   */
  public final void unregisterSleepCallback() {
    if (mediaBrowser != null && mediaBrowser.getMediaController() != null) {
      Bundle extra = new Bundle();
      extra.putParcelable("extra_music_time_sleep_handler", null);
      mediaBrowser.getMediaController().sendCommand(
          "mediaplayer.musicplayer.videoplayer.allformat.command.setup_callback_music_sleep_time", extra, null);
    }
  }

  /**
   * Closes the screen as soon as the shared play queue becomes empty or null, for example after
   * the last song is removed.
   */
  public PlayQueueManager.OnQueueChangedListener mediaListListener = new PlayQueueManager.OnQueueChangedListener() {
    @Override
    public void onListChanged(List<MusicItem> mediaFiles) {
      if (CollectionUtils.isEmpty(mediaFiles)) {
        finish();
      }
    }
  };

  /**
   * The duration is in milliseconds; pauseWhenMediaPause is sent along as a flag to the service.
   */
  public final void startSleepTimer(long timeSleep, boolean pauseWhenMediaPause) {
    if (mediaBrowser != null && mediaBrowser.getMediaController() != null) {
      Bundle extra = new Bundle();
      extra.putLong("extra_music_time_sleep", timeSleep);
      extra.putBoolean("extra_music_time_sleep_pause_when_media_pause",
          pauseWhenMediaPause);
      mediaBrowser.getMediaController().sendCommand(
          "mediaplayer.musicplayer.videoplayer.allformat.command.start_sleep_music_time", extra, null);
    }
  }

  public final void stopSleepTimer() {
    if (mediaBrowser != null && mediaBrowser.getMediaController() != null) {
      mediaBrowser.getMediaController().sendCommand(
          "mediaplayer.musicplayer.videoplayer.allformat.command.stop_sleep_music_time", null, null);
    }
  }

  public final void updateFavoriteState(MusicItem mediaFile) {
    if (mediaFile != null) {
      binding.btnFavorite.setSelected(mediaFile.isFavorite());
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_favorite:
        // The button is flipped first, and its new selected state is what gets passed to the view
        // model, so both always agree on the value.
        binding.btnFavorite.setSelected(!binding.btnFavorite.isSelected());
        viewModel.setFavorite(binding.btnFavorite.isSelected());
        break;
      case R.id.btn_play_list:
        MediaMetadataCompat current = viewModel.getMetadata();
        if (current != null) {
          // Stays -1 when the metadata media id is missing or not numeric, and the queue sheet
          // still opens with -1.
          int mediaId = -1;
          try {
            mediaId = Integer.parseInt(current.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          MusicQueueBottomSheet
              .newInstance(mediaId)
              .show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
        }
        break;
      case R.id.btn_menu_more:
        new MusicMoreDialogFragment()
            .show(getSupportFragmentManager(), "NowPlayingMusicMenuMoreDialog");
        break;
      case R.id.btn_skip_next:
        viewModel.skipNext();
        break;
      case R.id.btn_skip_prev:
        viewModel.skipPrevious();
        break;
      case R.id.btn_play_pause:
        viewModel.playPause();
        break;
      case R.id.btn_timer:
        showSleepTimerPicker();
        break;
      case R.id.btn_equalizer:
        openEqualizer();
        break;
      case R.id.btn_repeat_shuffle:
        viewModel.toggleRepeatShuffle();
        break;
      default:
        break;
    }
  }

  @Override
  public void onDurationChanged(long duration) {
    binding.tvDuration.setText(MediaUtils.formatDuration(this, duration));
  }

  @Override
  public void onPositionChanged(long position) {
    binding.tvPosition.setText(MediaUtils.formatDuration(this, position));
  }

  /**
   * Action codes come from the more-menu dialog: 0 adds to a playlist, 1 asks to delete, 2 shares
   * and 3 shows details.
   */
  @Override
  public void onMenuAction(int action) {
    if (action == 0) { // Add to play list
      new PlaylistDialogFragment()
          .show(getSupportFragmentManager(), "PlaylistBottomSheetDialog");
    } else if (action == 1) {
      // Warning type 0 here is the value that onWarningResult checks under ext_type_warning before
      // it removes the current song.
      WarningDialogFragment
          .newInstance(
              0,
              getString(R.string.delete_title_dialog),
              getString(R.string.delete_music_message),
              null)
          .show(getSupportFragmentManager(),
              "WarningDialog");
    } else if (action == 2) {
      if (mediaBrowser == null || mediaBrowser.getMediaController() == null) {
        return;
      }
      // Share and details both work from the controller's live metadata rather than the view
      // model's current song, and they return quietly if that metadata cannot be converted.
      MusicItem mediaFile = PlaybackUtils.toMusicItem(mediaBrowser.getMediaController().getMetadata());
      if (mediaFile == null) {
        return;
      }
      ArrayList<MusicItem> filesShared = new ArrayList<>();
      filesShared.add(mediaFile);
      ShareUtils.shareFiles(this, filesShared, "audio/*");
    } else if (action == 3) {
      if (mediaBrowser == null || mediaBrowser.getMediaController() == null) {
        return;
      }
      MusicItem mediaFile = PlaybackUtils.toMusicItem(mediaBrowser.getMediaController().getMetadata());
      if (mediaFile == null) {
        return;
      }
      DetailDialogFragment
          .newInstance(0, mediaFile, "", "")
          .show(getSupportFragmentManager(), "DetailDialog");
    }
  }

  @Override
  public void onSleepCountdown(long remaining) {
    if (remaining >= 0) {
      if (binding.tvSleepTimer.getVisibility() != View.VISIBLE) {
        binding.tvSleepTimer.setVisibility(View.VISIBLE);
      }
      binding.tvSleepTimer.setText(String.format(Locale.ENGLISH, "%02d:%02d",
          TimeUnit.MILLISECONDS.toMinutes(remaining),
          TimeUnit.MILLISECONDS.toSeconds(remaining) % 60));
    } else {
      binding.tvSleepTimer.setVisibility(View.GONE);
    }
  }

  @Override
  public void onSleepTimerFinished() {
    // After the text is set the label is hidden and the screen closes, so the finished text is not
    // visible for long.
    binding.tvSleepTimer.setText(R.string.txt_finished);
    binding.tvSleepTimer.setVisibility(View.GONE);
    finish();
  }

  @Override
  public void onSleepTimerSelected(int index) {
    switch (index) {
      case 0: // Stop
        stopSleepTimer();
        break;
      case 1: // After 15 Minute
        // 15 * 60 * 1000 = 900000 ms. The fixed-length options do not pause along with the media,
        // unlike the end-of-song option.
        startSleepTimer(15 * 60 * 1000, false);
        break;
      case 2: // After 30 Minute
        startSleepTimer(30 * 60 * 1000, false);
        break;
      case 3: // After 45 Minute
        startSleepTimer(45 * 60 * 1000, false);
        break;
      case 4: // After 60 Minute
        startSleepTimer(60 * 60 * 1000, false);
        break;
      case 5: // After End current song
        if (mediaBrowser == null || mediaBrowser.getMediaController() == null) {
          return;
        }
        // The service's current position is fetched asynchronously. The timer length is the track
        // duration minus that position, for example 240000 - 90000 = 150000 ms. If the position
        // extra is absent, the default -1 makes it duration + 1.
        mediaBrowser.getMediaController().sendCommand(
            "mediaplayer.musicplayer.videoplayer.allformat.command.get_current_music_position_playing",
            null,
            new ResultReceiver(new Handler()) {
              @Override
              public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // The connection is checked again because the reply can arrive after the service
                // has been disconnected.
                if (mediaBrowser == null || mediaBrowser.getMediaController() == null) {
                  return;
                }
                MediaMetadataCompat metadata = mediaBrowser.getMediaController().getMetadata();
                if (metadata == null) {
                  return;
                }
                long duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                if (resultData != null) {
                  long currentTimePlaying = resultData.getLong(
                      "extra_current_position_music_playing", -1);
                  startSleepTimer(duration - currentTimePlaying,true);
                }
              }
            }
        );
        break;
    }
  }

  @Override
  public void onMenuResult(int action, Bundle data) {
    // Result codes come from the playlist dialog: 11 carries a picked playlist, 12 picks
    // favorites, and 13 asks for a new playlist name.
    switch (action) {
      case 11:
        if (data == null) {
          return;
        }
        try {
          PlaylistRecord playlistRecord = (PlaylistRecord) data
              .getSerializable("extra_item_pick");
          if (playlistRecord != null) {
            viewModel.addToPlaylist(playlistRecord, viewModel.getCurrentSong().getValue());
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        break;
      case 12:
        viewModel.addToFavorites(viewModel.getCurrentSong().getValue());
        break;
      case 13:
        // Type 1 is the value onInputResult checks to recognise this dialog's name result.
        InputNameDialogFragment dialog = InputNameDialogFragment
            .newInstance(
                1,
                null,
                getString(R.string.create_playlist));
        dialog.show(getSupportFragmentManager(), "InputNameDialog");
        break;
    }
  }

  @Override
  public void onItemSelected(int position, MusicItem media) {
  }

  @Override
  public void onWarningResult(Bundle result) {
    if (result != null && result.getInt(
        "ext_type_warning", -1)
        == 0) {
      viewModel.removeSong(viewModel.getCurrentSong().getValue());
    }
  }

  @Override
  public void onInputResult(int type, Bundle data) {
    if (type == 1) {
      if (data == null) {
        return;
      }
      String inputName = data.getString("ext_name_input");
      // A name that is blank after trimming is ignored, and the trimmed name is what gets stored.
      if (TextUtils.isEmpty(inputName) || TextUtils.isEmpty(inputName.trim())) {
        return;
      }
      viewModel.createPlaylist(inputName.trim(), viewModel.getCurrentSong().getValue(),
          (name, exists) -> {
            if (exists) {
              showPlaylistNameExistsWarning();
            }
          });
    }
  }

  public final void showPlaylistNameExistsWarning() {
    // The dialog cannot be dismissed by tapping outside it or pressing back, and OK only closes
    // it.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.attention);
    builder.setMessage(R.string.message_warning_play_list_name_existed);
    builder.setCancelable(false);
    builder.setPositiveButton(android.R.string.ok, null);
    builder.create().show();
  }

  public final void showSleepTimerPicker() {
    if (sleepTimerPicker == null) {
      sleepTimerPicker = new SleepTimerDialog(this, 1);
      sleepTimerPicker.setListener(this);
    }
    sleepTimerPicker.show();
  }

  public final void openEqualizer() {
    Intent intent = new Intent(this, EqualizerActivity.class);
    // Request code 1 is matched in onActivityResult.
    startActivityForResult(intent, 1);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Whatever the equalizer returns, including a cancel, the service is told to apply the
      // equalizer settings again once that screen closes.
      case 1:
        if (mediaBrowser == null || mediaBrowser.getMediaController() == null) {
          return;
        }
        mediaBrowser.getMediaController().sendCommand(
            "mediaplayer.musicplayer.videoplayer.allformat.command.equalizer_music",
            null, null);
        return;
      default:
    }
  }
}
