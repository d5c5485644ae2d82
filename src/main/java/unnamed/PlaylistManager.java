package unnamed;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video queue: the videos last chosen to play and the source the video player plays them
 * from, item i being window i.
 */
public class PlaylistManager {

    public interface OnQueueChangedListener {
        void onListChanged(List<MusicItem> items);
    }

    private static PlaylistManager instance;

    private List<MusicItem> items = new ArrayList<>();
    private List<MusicItem> pendingItems;
    private ConcatenatingMediaSource mediaSource;
    private final List<OnQueueChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized PlaylistManager getInstance() {
        if (instance == null) {
            instance = new PlaylistManager();
        }
        return instance;
    }

    /**
     * Makes the list the queue; the video service rebuilds its source from it on its next play
     * request.
     */
    public void setPlaylist(List<MusicItem> videos) {
        items = videos == null ? new ArrayList<MusicItem>() : new ArrayList<>(videos);
        pendingItems = items;
        notifyQueueChanged();
    }

    public List<MusicItem> getItems() {
        return items;
    }

    /** The list set since the last call, once; null when none is waiting. */
    public List<MusicItem> getPendingItems() {
        List<MusicItem> pending = pendingItems;
        pendingItems = null;
        return pending;
    }

    public int indexOfId(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (String.valueOf(items.get(i).getMediaId()).equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfPath(String path) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPath() != null && items.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    public ConcatenatingMediaSource getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(ConcatenatingMediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void addListener(OnQueueChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnQueueChangedListener listener) {
        listeners.remove(listener);
    }

    public void notifyQueueChanged() {
        for (OnQueueChangedListener listener : listeners) {
            listener.onListChanged(items);
        }
    }
}
