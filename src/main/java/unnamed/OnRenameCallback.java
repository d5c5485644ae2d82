package unnamed;

/**
 * One no-argument callback method, onRenamed, with no return value.
 */
public interface OnRenameCallback {
    void onRenamed();
}
