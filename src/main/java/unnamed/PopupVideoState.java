/*
 * Process-wide flag recording whether the popup video player is showing, reached through a lazily
 * created singleton.
 */
package unnamed;

/**
 * Remembers whether the popup video player is showing.
 */
public class PopupVideoState {
    private static PopupVideoState instance;

    /**
     * False until something sets it; plain field access, with no synchronization beyond
     * getInstance.
     */
    private boolean popupVideoActive;

    public static synchronized PopupVideoState getInstance() {
        if (instance == null) {
            instance = new PopupVideoState();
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
