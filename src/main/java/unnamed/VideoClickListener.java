package unnamed;

/**
 * Told a tap on a video that should play.
 */
public interface VideoClickListener {
    void onVideoClick(MusicItem item);
}
