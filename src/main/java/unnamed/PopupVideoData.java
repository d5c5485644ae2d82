package unnamed;

/**
 * What the popup player needs to go on from the full-screen player: video, subtitle, position,
 * sleep timer, mute and speed.
 */
public class PopupVideoData {
    private String videoPath;
    private String subtitlePath;
    private String videoPathHasSubtitle;
    private long position;
    private long timer = -1L;
    private boolean pauseTimerWithVideo;
    private boolean mute;
    private float speed = 1f;

    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public String getSubtitlePath() { return subtitlePath; }
    public void setSubtitlePath(String subtitlePath) { this.subtitlePath = subtitlePath; }
    /** The video that subtitlePath was loaded for. */
    public String getVideoPathHasSubtitle() { return videoPathHasSubtitle; }
    public void setVideoPathHasSubtitle(String videoPathHasSubtitle) { this.videoPathHasSubtitle = videoPathHasSubtitle; }
    public long getPosition() { return position; }
    public void setPosition(long position) { this.position = position; }
    /** Milliseconds left on the sleep timer, -1 for none. */
    public long getTimer() { return timer; }
    public void setTimer(long timer) { this.timer = timer; }
    public boolean isPauseTimerWithVideo() { return pauseTimerWithVideo; }
    public void setPauseTimerWithVideo(boolean pauseTimerWithVideo) { this.pauseTimerWithVideo = pauseTimerWithVideo; }
    public boolean isMute() { return mute; }
    public void setMute(boolean mute) { this.mute = mute; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
}
