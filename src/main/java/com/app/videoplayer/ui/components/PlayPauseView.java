package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Play/pause button: shows the pause sign while media plays and the play sign otherwise.
 */
public class PlayPauseView extends AppCompatImageView {

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPaused();
    }

    public void showPlaying() {
        setImageResource(android.R.drawable.ic_media_pause);
    }

    public void showPaused() {
        setImageResource(android.R.drawable.ic_media_play);
    }
}
