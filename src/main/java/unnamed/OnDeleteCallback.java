package unnamed;

/**
 * One no-argument callback; MusicPlaybackListener gives it an empty default.
 */
public interface OnDeleteCallback {
    void onPlaybackUpdated();
}
