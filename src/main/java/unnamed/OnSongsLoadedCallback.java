package unnamed;

import java.util.List;

/**
 * Receives a list of songs together with the query string passed alongside.
 */
public interface OnSongsLoadedCallback {
    void onSongsLoaded(String query, List<MusicItem> songs);
}
