/*
 * Builds the settings screen: setUp reads saved switch values, wires each row to a dialog, a
 * screen or a preference write, and creates a connector to MediaPlaybackService. The connector is
 * connected in onStart and disconnected in onStop. Every command to the service goes through its
 * media controller and is sent only when both the connector and the controller are non-null. The
 * sleep timer flow runs from showSleepTimerDialog through the dialog's listener to startSleepMusic
 * or stopSleepMusic. The equalizer screen is launched with request code 1 so that onActivityResult
 * can send the equalizer command when it returns.
 */
package com.app.videoplayer.ui.fragments.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.equalizer.EqualizerActivity;
import com.app.videoplayer.ui.activity.managescan.ManageScanListActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.language.LocaleManager;
import com.google.android.utils.theme.ThemeManager;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.SettingsViewModel;
import unnamed.SleepTimerDialog;
import unnamed.SettingsFragmentBinding;
import unnamed.MediaServiceConnector;
import unnamed.PreferenceStore;
import androidx.lifecycle.ViewModelProviders;

import unnamed.DataRepository;
import unnamed.ViewModelFactory;

public class SettingsFragment extends BaseFragment<SettingsFragmentBinding, SettingsViewModel> {
    /**
     * Created on first use in showSleepTimerDialog and then kept, so later taps reuse the same
     * dialog and the same listener.
     */
    public SleepTimerDialog sleepTimerDialog;

    public MediaServiceConnector mediaConnector;
    /**
     * Cached from getActivity in setUp. The click handlers cast it to LBaseSupportActivity,
     * AppCompatActivity or BaseActivity, so the hosting activity must be of each of those types.
     */
    public Activity activity;

    @Override
    public void onStart() {
        super.onStart();
        // The connector is only created in setUp, so this guard covers onStart running before setUp.
        if (mediaConnector != null) {
            mediaConnector.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaConnector != null) {
            // Pairs with connect in onStart, so each start and stop cycle opens and closes one
            // connection on the current connector.
            mediaConnector.disconnect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the equalizer launch in setUp. resultCode is not checked, so the
        // command is sent whether the user saved or backed out.
        if (requestCode == 1) {
            // The controller can still be null if the connection has not completed, and in that
            // case the result is dropped.
            if (mediaConnector != null && mediaConnector.getMediaController() != null) {
                mediaConnector.getMediaController().sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.equalizer_music", null, null);
            }
        }
    }

    @Override
    public void setUp() {
        super.setUp();
        activity = getActivity();
        // A new connector replaces the previous one each time setUp runs. onStart and onStop connect and
        // disconnect whichever one is current.
        mediaConnector = new MediaServiceConnector(activity, MediaPlaybackService.class);

        // Each switch shows the stored value, which defaults to false when the key was never
        // written. Its listener writes every change straight back under the same key.
        binding.switchRememberAspectRatio.setChecked(PreferenceStore.getInstance().getBoolean("setting_key_remember_aspect_ratio", false));
        binding.switchRememberAspectRatio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceStore.getInstance().putBoolean("setting_key_remember_aspect_ratio", isChecked);
            }
        });
        binding.switchRememberBrightness.setChecked(PreferenceStore.getInstance().getBoolean("setting_key_remember_brightness", false));
        binding.switchRememberBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceStore.getInstance().putBoolean("setting_key_remember_brightness", isChecked);
            }
        });
        binding.layoutManageScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ManageScanListActivity.class));
            }
        });
        binding.layoutLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocaleManager.showLanguageDialog((LBaseSupportActivity) activity, "US");
            }
        });
        binding.layoutRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.showRateDialog((AppCompatActivity) activity, R.drawable.app_icon);
            }
        });
        // Premium users don't need the upgrade entry
        if (PremiumManager.isPremium()) {
            ((View) binding.layoutPremium.getParent()).setVisibility(View.GONE);
        } else {
            ((View) binding.layoutPremium.getParent()).setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the row's parent is hidden for premium users. It
        // casts the activity to BaseActivity to reach its premium helper.
        binding.layoutPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) activity).getPremiumHelper().purchase(false);
            }
        });
        binding.layoutSleepTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSleepTimerDialog();
            }
        });
        binding.layoutEqualizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult checks request code 1 to send the equalizer command after this
                // screen closes.
                startActivityForResult(new Intent(activity, EqualizerActivity.class), 1);
            }
        });
        binding.layoutTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeManager.showThemeDialog((AppCompatActivity) activityReference.get());
            }
        });
        binding.layoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.sendFeedback(activity);
            }
        });
        // The version label is a library string resource followed by a literal written in the
        // code, not a value read from the package.
        binding.textVersion.setText(getString(com.google.android.utils.R.string.abc_version) + " 1.21.06.22");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public SettingsViewModel createViewModel() {
        // Scoped to the activity rather than the fragment, so fragments in the same activity that
        // ask for SettingsViewModel get the same instance. The factory is built from the
        // DataRepository singleton.
        return ViewModelProviders.of(getActivity(), new ViewModelFactory(DataRepository.getInstance(getActivity()))).get(SettingsViewModel.class);
    }

    public final void showSleepTimerDialog() {
        if (sleepTimerDialog == null) {
            sleepTimerDialog = new SleepTimerDialog(activity, 1);
            sleepTimerDialog.setListener(new SleepTimerDialog.SleepTimerListener() {
                @Override
                public void onSleepTimerSelected(int which) {
                    // which is the chosen option index. 0 cancels the timer and 1 to 4 set a fixed
                    // delay: 1 gives 15 * 60 * 1000 = 900000 ms and 4 gives 3600000 ms. 5 waits
                    // for the current track to end, and any other value does nothing.
                    if (which == 0) {
                        stopSleepMusic();
                    } else if (which == 1) {
                        startSleepMusic(15 * 60 * 1000, false);
                    } else if (which == 2) {
                        startSleepMusic(30 * 60 * 1000, false);
                    } else if (which == 3) {
                        startSleepMusic(45 * 60 * 1000, false);
                    } else if (which == 4) {
                        startSleepMusic(60 * 60 * 1000, false);
                    } else if (which == 5) {
                        // Sleep when the current track ends: ask the service for the playing position first
                        if (mediaConnector != null && mediaConnector.getMediaController() != null) {
                            // The reply is posted through a Handler created on the calling
                            // thread's looper, which here is the main thread because this runs
                            // from a dialog listener, so onReceiveResult runs there.
                            mediaConnector.getMediaController().sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.get_current_music_position_playing", null, new ResultReceiver(new Handler()) {
                                @Override
                                public void onReceiveResult(int resultCode, Bundle resultData) {
                                    super.onReceiveResult(resultCode, resultData);
                                    if (mediaConnector != null && mediaConnector.getMediaController() != null) {
                                        // Metadata is read when the reply arrives, so the duration
                                        // belongs to whatever track is current at that moment, not
                                        // when the option was picked.
                                        MediaMetadataCompat metadataCompat = mediaConnector.getMediaController().getMetadata();
                                        if (metadataCompat != null) {
                                            long duration = metadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                                            if (resultData != null) {
                                                // The remaining time is duration minus position, for
                                                // example 240000 - 90000 = 150000 ms, and only this
                                                // path sends the flag as true. If the bundle lacks
                                                // the position key, the -1 default makes the delay
                                                // duration + 1.
                                                startSleepMusic(duration - resultData.getLong("extra_current_position_music_playing", -1), true);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        sleepTimerDialog.show();
    }

    /**
     * Packs the delay in milliseconds and the flag into a bundle and sends the start command. When
     * not connected it does nothing and gives the user no feedback.
     */
    public final void startSleepMusic(long milliseconds, boolean isPauseMediaWhenMediaPause) {
        if (mediaConnector != null && mediaConnector.getMediaController() != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("extra_music_time_sleep", milliseconds);
            bundle.putBoolean("extra_music_time_sleep_pause_when_media_pause", isPauseMediaWhenMediaPause);
            mediaConnector.getMediaController().sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.start_sleep_music_time", bundle, null);
        }
    }

    /**
     * Sends the stop command with no arguments. Like startSleepMusic, it is silently skipped when
     * there is no controller.
     */
    public final void stopSleepMusic() {
        if (mediaConnector != null && mediaConnector.getMediaController() != null) {
            mediaConnector.getMediaController().sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.stop_sleep_music_time", null, null);
        }
    }
}
