package unnamed;

/**
 * Remembers whether the popup video player is showing.
 */
public class PlaybackQueueManager {
    private static PlaybackQueueManager instance;

    private boolean popupVideoActive;

    public static synchronized PlaybackQueueManager getInstance() {
        if (instance == null) {
            instance = new PlaybackQueueManager();
        }
        return instance;
    }

    public boolean isPopupVideoActive() {
        return popupVideoActive;
    }

    public void setPopupVideoActive(boolean popupVideoActive) {
        this.popupVideoActive = popupVideoActive;
    }
}
