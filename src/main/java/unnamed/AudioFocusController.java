/*
 * Asks for and gives back audio focus on behalf of one ExoPlayer, and reacts to focus changes from
 * the system. canPlay requests a full gain. On API 26 and later with attributes given, it uses one
 * AudioFocusRequest built once; otherwise it uses the older stream-based call. onPlaybackHalted
 * and release give the focus back through the matching call. This object is the listener for both
 * kinds of request. It shares the resumeOnGain flag with onPlaybackHalted, which clears it so that
 * a halted player is not restarted by a later gain.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Audio-focus gate of a player: play goes ahead only with focus; a lost focus pauses the player,
 * a short loss resumes it afterwards and a duck lowers its volume.
 */
public class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager audioManager;
    private final AudioAttributes audioAttributes;
    private final ExoPlayer player;
    private AudioFocusRequest focusRequest;
    /**
     * Set only by a transient loss while the player meant to play; cleared on the next gain or
     * halt.
     */
    private boolean resumeOnGain;

    public AudioFocusController(AudioManager audioManager, AudioAttributes audioAttributes, ExoPlayer player) {
        this.audioManager = audioManager;
        this.audioAttributes = audioAttributes;
        this.player = player;
    }

    /** Requests audio focus; true when playback may start. */
    public boolean canPlay() {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioAttributes != null) {
            // Built once and kept, so the same object can later be passed to
            // abandonAudioFocusRequest.
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setOnAudioFocusChangeListener(this)
                        .build();
            }
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Gives the focus back when playback pauses or stops. */
    public void onPlaybackHalted() {
        resumeOnGain = false;
        // With no request built (older API or null attributes), canPlay used the listener-based
        // call, so focus is abandoned through the listener too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(this);
        }
    }

    public void release() {
        onPlaybackHalted();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Restores full volume after a duck from AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK.
                player.setVolume(1f);
                if (resumeOnGain) {
                    player.setPlayWhenReady(true);
                }
                resumeOnGain = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                player.setVolume(0.2f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Remembers whether playback was wanted before pausing, so the next gain resumes
                // only a player that was playing.
                resumeOnGain = player.getPlayWhenReady();
                player.setPlayWhenReady(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss never resumes the player on its own.
                resumeOnGain = false;
                player.setPlayWhenReady(false);
                break;
            default:
                break;
        }
    }
}
