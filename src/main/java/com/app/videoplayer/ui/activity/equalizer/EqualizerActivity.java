/*
 * Edits the equalizer settings through a preset list, a five-band view and two strength bars.
 * bindViews fills each control from the saved settings, and bindListeners sends each change to the
 * view model, which saves it. The enable switch turns all the other controls on or off together.
 * finish reports RESULT_OK to the caller and sends a local broadcast, so the video side applies
 * the settings however the screen is left.
 */
package com.app.videoplayer.ui.activity.equalizer;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.SeekBar;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.VerticalSeekBar;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivityEqualizerBinding;
import unnamed.AppSettings;
import unnamed.EqualizerAdapter;
import unnamed.EqualizerPreset;
import unnamed.EqualizerViewModel;

/**
 * Turns the equalizer on and off, picks a preset or sets the five bands, the bass boost and the
 * virtualizer, saving each change. On leaving, the video service is told to apply them; the
 * screen that started this one tells the music service.
 */
public class EqualizerActivity extends BaseActivity<ActivityEqualizerBinding, EqualizerViewModel> {

    /**
     * Preset chips in a horizontal list; the custom preset among them is replaced whenever the
     * bands are dragged.
     */
    public EqualizerAdapter presetAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_equalizer;
    }

    @Override
    public EqualizerViewModel createViewModel() {
        return ViewModelProviders.of(this).get(EqualizerViewModel.class);
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.setting_equalizer);
    }

    @Override
    public void bindViews() {
        presetAdapter = new EqualizerAdapter(this);
        presetAdapter.setItems(viewModel.presets);
        binding.rvPresets.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvPresets.setAdapter(presetAdapter);
        binding.equalizerView.setupWithNestedScrollView(binding.scrollView);
        // The bands and the preset selection both start at the saved custom preset.
        binding.equalizerView.setEqualizerData(viewModel.getCustomPreset());
        presetAdapter.selectItem(viewModel.getCustomPreset());
        binding.seekBarBass.setProgress(AppSettings.getBassBoostStrength());
        binding.seekBarVirtualizer.setProgress(AppSettings.getVirtualizerStrength());
        // If the switch listener is already attached, this also saves the setting again; the next
        // line applies the state either way.
        binding.switchEnable.setChecked(AppSettings.isEqualizerEnabled());
        setControlsEnabled(binding.switchEnable.isChecked());
    }

    @Override
    public void bindListeners() {
        binding.switchEnable.setOnCheckedChangeListener((button, checked) -> {
            viewModel.setEnabled(checked);
            setControlsEnabled(checked);
        });
        // Picking a preset moves the bands to it and saves those bands.
        presetAdapter.setItemClickListener(preset -> {
            binding.equalizerView.setEqualizerData(preset);
            viewModel.saveBands(preset);
        });
        binding.equalizerView.setOnVerticalSeekBarChangeListener(new VerticalSeekBar.OnVerticalSeekBarChangeListener() {
            @Override
            public void onProgressChanged(VerticalSeekBar seekBar, float min, float progress, boolean byUser) {
            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar seekBar) {
                // Moved bars make the custom preset.
                EqualizerPreset custom = binding.equalizerView.getEqualizerModel();
                presetAdapter.updateItem(custom);
                presetAdapter.selectItem(custom);
                viewModel.saveBands(custom);
            }
        });
        binding.seekBarBass.setOnSeekBarChangeListener(new StrengthListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves on every step, whether it comes from the user or from setProgress.
                viewModel.setBassBoost(progress);
            }
        });
        binding.seekBarVirtualizer.setOnSeekBarChangeListener(new StrengthListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                viewModel.setVirtualizer(progress);
            }
        });
    }

    /**
     * Disables the bands, the presets and both strength bars. The switch itself stays usable, so
     * the user can turn them back on.
     */
    public final void setControlsEnabled(boolean enabled) {
        binding.equalizerView.setEnable(enabled);
        presetAdapter.setItemsEnabled(enabled);
        binding.rvPresets.setEnabled(enabled);
        binding.seekBarBass.setEnabled(enabled);
        binding.seekBarVirtualizer.setEnabled(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Set before super.finish so the caller receives the result.
        setResult(RESULT_OK);
        // Sent on every close, so the video service picks up any change.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.video_equalizer"));
        super.finish();
    }

    /**
     * A strength bar's listener that needs only the progress.
     */
    public abstract static class StrengthListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
