package unnamed;

import com.google.android.utils.bus.MessageEvent;

/**
 * Posts the app's playback requests and reports on the MessageBus. Each tag reaches the public
 * method "on" + tag of the registered services and screens.
 */
public final class PlaybackEventHub {
    private static PlaybackEventHub instance;

    public static synchronized PlaybackEventHub getInstance() {
        if (instance == null) {
            instance = new PlaybackEventHub();
        }
        return instance;
    }

    private void post(String tag, Object... args) {
        MessageBus.post(tag, new MessageEvent(args));
    }

    /** Stops the music service's playback. */
    public void stopAudioPlayback() {
        post("RequestStopMusic");
    }

    public void pauseMusic() {
        post("RequestMusicPause");
    }

    /** Stops the video service. */
    public void stopVideoPlayback() {
        post("RequestStopVideo");
    }

    public void closeVideo() {
        post("RequestStopVideo");
    }

    public void pauseVideo() {
        post("RequestVideoPause");
    }

    public void togglePlayPause() {
        post("RequestVideoPlayPause");
    }

    /** Asks the video service to send its player again. */
    public void requestVideoPlayer() {
        post("RequestVideoPlayer");
    }

    /** Asks the video service to send its state and metadata again. */
    public void requestVideoPlaybackStateAndData() {
        post("RequestVideoPlaybackStateAndData");
    }

    public void postAudioSessionId(int audioSessionId) {
        post("AudioSessionId", audioSessionId);
    }

    public void postRepeatMode(int repeatMode) {
        post("RepeatMode", repeatMode);
    }

    public void postShuffleMode(boolean shuffle) {
        post("ShuffleMode", shuffle);
    }

    /** Plays the queue's video with this media id. */
    public void playVideo(int videoId) {
        post("RequestPlayVideo", videoId);
    }

    /** Asks the video service for what the popup player needs; it answers with postPopupVideoData. */
    public void requestDataForPopupVideo() {
        post("RequestDataForPopupVideo");
    }

    public void postPopupVideoData(PopupVideoData data) {
        post("PopupVideoData", data);
    }

    public void postPopupClosed() {
        post("PopupClosed");
    }
}
