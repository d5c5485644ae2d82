package unnamed;

/**
 * A music screen that deletes songs: told when the deletion is done and the music service has been
 * told. The screens reload from the media store on their own, so nothing more is needed.
 */
public interface MusicPlaybackListener extends OnDeleteCallback {

    @Override
    default void onPlaybackUpdated() {
    }
}
