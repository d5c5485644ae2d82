package unnamed;

import java.util.List;

/**
 * Receives a list of MusicItem videos together with the query string passed alongside.
 */
public interface OnVideosLoadedCallback {
    void onVideosLoaded(String query, List<MusicItem> videos);
}
