/*
 * A seek bar that follows a media session through a MediaControllerCompat. The registered callback
 * sets the maximum from the metadata duration and the progress from each playback state. While the
 * session is playing, a handler loop sends a custom session command asking for the current
 * position. It applies the reply and schedules the next request 200 ms later. A drag by the user
 * suspends the loop, and on release the session is sought to the chosen progress. Position and
 * duration also go to an optional MediaTimeListener.
 */
package com.app.videoplayer.ui.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MediaSeekBar extends SeekBarThumbColor {

    private MediaControllerCompat mediaController;
    private MediaControllerCallback mediaControllerCallback;

    /**
     * Bound to the looper of the thread that constructs the view, so the poll runnable and the
     * command results run on that thread.
     */
    private Handler handler = new Handler();

    private MediaTimeListener timeListener;

    /**
     * True while the user is dragging the thumb; animator updates check it.
     */
    private boolean tracking = false;

    // The request whose result continues the poll; cleared when the poll is cancelled.
    private ResultReceiver positionRequest;

    public MediaSeekBar(Context context) {
        super(context);
        // Calls the superclass directly, because this class's own setOnSeekBarChangeListener
        // throws.
        super.setOnSeekBarChangeListener(seekListener);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(seekListener);
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(seekListener);
    }

    /**
     * Field initializers run right after super() returns, so this is non-null when the
     * constructors pass it on.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the poll so incoming positions do not move the thumb under the finger.
            // Clearing positionRequest makes a reply already in flight be ignored.
            tracking = true;
            handler.removeCallbacks(positionUpdater);
            positionRequest = null;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek uses the bar's progress, in the same units as the positions given to
            // setProgress. Polling does not restart here; it resumes only on the next
            // playback-state callback that reports playing.
            if(mediaController != null && mediaController.getTransportControls() != null)
                mediaController.getTransportControls().seekTo(MediaSeekBar.this.getProgress());
            tracking = false;
        }
    };

    public void setMediaController(MediaControllerCompat controller) {
        if (controller != null) {
            // The previous controller's callback is released first. The new callback is fed the
            // current metadata and state immediately, so the bar matches the session before the
            // first change.
            disconnect();
            mediaControllerCallback = new MediaControllerCallback();
            controller.registerCallback(mediaControllerCallback);

            mediaControllerCallback.onMetadataChanged(controller.getMetadata());
            mediaControllerCallback.onPlaybackStateChanged(controller.getPlaybackState());

            // Uses 0 when the controller has no playback state.
            int position = controller.getPlaybackState() != null ? (int) controller.getPlaybackState().getPosition() : 0;
            if(timeListener != null)
                timeListener.onPositionChanged( position );
        } else if (this.mediaController != null) {
            // With a null controller, the old callback is unregistered and the field below is set
            // to null.
            this.mediaController.unregisterCallback(mediaControllerCallback);
            mediaControllerCallback = null;
        }
        this.mediaController = controller;
    }

    public void disconnect() {
        // Once mediaController is null, a pending positionUpdater run does nothing, so the poll
        // loop ends.
        if (mediaController != null) {
            mediaController.unregisterCallback(mediaControllerCallback);
            mediaControllerCallback = null;
            mediaController = null;
        }
    }

    private Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaController != null) {
                // Results arrive through the handler, and the result of the current request
                // schedules the next one 200 ms later; a cancelled poll's late result is dropped.
                mediaController.sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.get_current_music_position_playing", null, positionRequest = new ResultReceiver( handler ) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);
                        if (positionRequest != this) {
                            return;
                        }
                        // The reply must carry the position under this key; the long is cast to
                        // int for the seek bar.
                        long currentPosition = resultData.getLong("extra_current_position_music_playing");
                        setProgress((int) currentPosition);
                        if(timeListener != null)
                            timeListener.onPositionChanged( currentPosition );
                        handler.postDelayed(positionUpdater, 200);
                    }
                } );
            }
        }
    };

    public class MediaControllerCallback extends MediaControllerCompat.Callback implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);
            // Duration 0 is used when there is no metadata. The progress is reset to 0 before the
            // new maximum is applied.
            int duration = metadata != null ? (int) metadata.getLong( MediaMetadataCompat.METADATA_KEY_DURATION ) : 0;

            setProgress( 0 );
            setMax( duration );

            if(timeListener != null)
                timeListener.onDurationChanged( duration );
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);

            // Every state change cancels the pending poll and any request in flight so only one
            // loop runs, and the loop restarts only while playing.
            handler.removeCallbacks(positionUpdater);
            positionRequest = null;

            // A null state is treated as position 0 and not playing.
            int newPosition = state != null ? (int) state.getPosition() : 0;
            setProgress(newPosition);

            boolean playing = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
            if (playing) {
                // Starts the loop on the handler's next turn instead of running it inline.
                handler.post(positionUpdater);
            }

            if(timeListener != null)
                timeListener.onPositionChanged( newPosition );
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
        }

        /**
         * While the user is dragging, the animation is cancelled; otherwise each animated int
         * value becomes the progress and is reported to the time listener.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            if( tracking ) {
                animator.cancel();
            } else {
                int animatedFinalValue = (int) animator.getAnimatedValue();
                setProgress(animatedFinalValue);

                if(timeListener != null)
                    timeListener.onPositionChanged( animatedFinalValue );
            }
        }
    }

    @Override
    public final void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // Always throws, because the internal listener must stay in place for drag tracking and
        // seeking. It is final, so subclasses cannot bypass it.
        throw new UnsupportedOperationException( "Cannot add listeners to a MediaSeekBar" );
    }

    //region Listener MediaTimeListener
    public interface MediaTimeListener {
        void onPositionChanged( long position );

        void onDurationChanged( long duration );
    }

    /**
     * May be null, in which case position and duration updates are not reported.
     */
    public void setOnUpdateTimeMediaListener( MediaTimeListener listener ) {
        this.timeListener = listener;
    }
    //endregion
}
