package unnamed;

/**
 * One no-argument callback method, onRefresh, with no return value.
 */
public interface OnRefreshCallback {
    void onRefresh();
}
