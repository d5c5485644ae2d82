package unnamed;

/**
 * Told when the selection of a list changes, so the screen can update its selection title.
 */
public interface VideoListActions {
    void onSelectionChanged();
}
