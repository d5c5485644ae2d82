/*
 * A card of five vertical seek bars that edits and displays a five-band equalizer preset.
 * setEqualizerData copies a preset into the view's own model and pushes its band values to the
 * bars. getEqualizerModel builds a new preset from the bars' current values. The view listens to
 * all five bars itself. It forwards each event to an optional external listener and relabels the
 * moved bar in dB. When a NestedScrollView has been attached, it stops that view from intercepting
 * touches while a bar is dragged.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.EqualizerPreset;
import unnamed.ViewEqualizerBinding;

public class EqualizerView extends CardView implements VerticalSeekBar.OnVerticalSeekBarChangeListener {

    private EqualizerPreset model;
    /**
     * Mirrors the last value passed to setEnable.
     */
    private boolean enabled = true;

    private ViewEqualizerBinding binding;
    private VerticalSeekBar.OnVerticalSeekBarChangeListener seekBarListener;

    private NestedScrollView nestedScrollView; // Could be null

    public EqualizerView(Context context) {
        super(context);
        initViews(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public EqualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context ctx, AttributeSet attrs) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.equalizer_view, this, true);

        // Values are in hundredths of a dB, because the labels divide by 100. So -1500..1500 is
        // shown as -15..15 dB.
        binding.seekBar1.setValueMin(-1500);
        binding.seekBar2.setValueMin(-1500);
        binding.seekBar3.setValueMin(-1500);
        binding.seekBar4.setValueMin(-1500);
        binding.seekBar5.setValueMin(-1500);

        binding.seekBar1.setValueMax(1500);
        binding.seekBar2.setValueMax(1500);
        binding.seekBar3.setValueMax(1500);
        binding.seekBar4.setValueMax(1500);
        binding.seekBar5.setValueMax(1500);

        // One listener serves all five bars, and onProgressChanged tells them apart by view id.
        binding.seekBar1.setOnVerticalSeekBarChangeListener(this);
        binding.seekBar2.setOnVerticalSeekBarChangeListener(this);
        binding.seekBar3.setOnVerticalSeekBarChangeListener(this);
        binding.seekBar4.setOnVerticalSeekBarChangeListener(this);
        binding.seekBar5.setOnVerticalSeekBarChangeListener(this);
    }

    /**
     * With no model set, the bars keep whatever values they have. Band values are passed through
     * without scaling.
     */
    private void updateSeekBars() {
        if( model != null ) {
            binding.seekBar1.setValueProgress( model.getBand1() );
            binding.seekBar2.setValueProgress( model.getBand2() );
            binding.seekBar3.setValueProgress( model.getBand3() );
            binding.seekBar4.setValueProgress( model.getBand4() );
            binding.seekBar5.setValueProgress( model.getBand5() );
        }
    }

    public void setEnable( boolean enable ) {
        this.enabled = enable;

        if( binding != null ) {
            binding.seekBar1.setEnable( this.enabled );
            binding.seekBar2.setEnable( this.enabled );
            binding.seekBar3.setEnable( this.enabled );
            binding.seekBar4.setEnable( this.enabled );
            binding.seekBar5.setEnable( this.enabled );
        }
    }

    /**
     * A null preset is ignored. The caller's object is not kept: the view creates its own model
     * once, and copyTo is called with that model as the target.
     */
    public void setEqualizerData( EqualizerPreset equalizerPreset ) {
        if( equalizerPreset != null ) {
            if( model == null )
                model = new EqualizerPreset();

            equalizerPreset.copyTo( model );
            updateSeekBars();
        }
    }

    public EqualizerPreset getEqualizerModel() {
        // The name is the localized custom string, or an empty string without a context. Each band
        // is the bar's current value rounded, so 749.6 becomes 750.
        return new EqualizerPreset(
                getContext() == null ? "" : getContext().getString( R.string.custom ),
                1,
                Math.round(binding.seekBar1.getCurrentValue()),
                Math.round(binding.seekBar2.getCurrentValue()),
                Math.round(binding.seekBar3.getCurrentValue()),
                Math.round(binding.seekBar4.getCurrentValue()),
                Math.round(binding.seekBar5.getCurrentValue())
        );
    }

    @Override
    public void onProgressChanged(VerticalSeekBar seekBar, float min, float progress, boolean byUser) {
        // The external listener is notified first, before this view updates its label.
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(seekBar, min, progress, byUser);
        }
        switch (seekBar.getId()) {
            case R.id.seek_bar1:
                // Progress -730 becomes -7.3 and is formatted as "-7dB". The format uses the
                // default locale.
                binding.label1.setText(String.format("%.0fdB", progress / 100));
                break;
            case R.id.seek_bar2:
                binding.label2.setText(String.format("%.0fdB", progress / 100));
                break;
            case R.id.seek_bar3:
                binding.label3.setText(String.format("%.0fdB", progress / 100));
                break;
            case R.id.seek_bar4:
                binding.label4.setText(String.format("%.0fdB", progress / 100));
                break;
            case R.id.seek_bar5:
                binding.label5.setText(String.format("%.0fdB", progress / 100));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(VerticalSeekBar seekBar) {
        if (seekBarListener != null) {
            seekBarListener.onStartTrackingTouch(seekBar);
        }
        // Stops the scroll view from taking the gesture, so a vertical drag moves the bar instead
        // of scrolling. onStopTrackingTouch releases it again.
        if (nestedScrollView != null) {
            nestedScrollView.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onStopTrackingTouch(VerticalSeekBar seekBar) {
        if (seekBarListener != null) {
            seekBarListener.onStopTrackingTouch(seekBar);
        }
        if (nestedScrollView != null) {
            nestedScrollView.requestDisallowInterceptTouchEvent(false);
        }
    }

    public void setOnVerticalSeekBarChangeListener(VerticalSeekBar.OnVerticalSeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }

    /**
     * Optional; passing null turns the touch-interception handling off.
     */
    public void setupWithNestedScrollView( NestedScrollView nestedScrollView ) {
        this.nestedScrollView = nestedScrollView;
    }
}
