package unnamed;

/**
 * Told the name that was entered and whether a playlist with that name already exists.
 */
public interface InputConfirmListener {
    void onConfirm(String name, boolean nameExists);
}
