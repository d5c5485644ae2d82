package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The music queue shared by the service and the screens: the songs, in play order, and the
 * player's ConcatenatingMediaSource built from them (one source per song, same positions).
 */
public class PlayQueueManager {
    private static PlayQueueManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnQueueChangedListener> listeners = new CopyOnWriteArrayList<>();
    private List<MusicItem> queue = new ArrayList<>();
    private ConcatenatingMediaSource mediaSource;

    public interface OnQueueChangedListener {
        void onListChanged(List<MusicItem> mediaFiles);
    }

    public static synchronized PlayQueueManager getInstance() {
        if (instance == null) {
            instance = new PlayQueueManager();
        }
        return instance;
    }

    public List<MusicItem> getQueue() {
        return queue;
    }

    /** Replaces the songs; the player takes them at the next play from media id. */
    public void setQueue(List<MusicItem> songs) {
        queue = new ArrayList<>(songs);
        notifyQueueChanged();
    }

    public ConcatenatingMediaSource getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(ConcatenatingMediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /** Position of the song with this path, or -1. */
    public int indexOfPath(String path) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i) != null && queue.get(i).getPath() != null && queue.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /** Position of the song with this media id, or -1. */
    public int indexOfMediaId(String mediaId) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i) != null && String.valueOf(queue.get(i).getMediaId()).equals(mediaId)) {
                return i;
            }
        }
        return -1;
    }

    /** Puts source in place of the player source whose media id is mediaId. */
    public void replaceMediaSource(String mediaId, MediaSource source) {
        if (mediaSource == null) {
            return;
        }
        for (int i = 0; i < mediaSource.getSize(); i++) {
            MediaItem item = mediaSource.getMediaSource(i).getMediaItem();
            if (mediaId.equals(item.mediaId)) {
                mediaSource.removeMediaSource(i);
                mediaSource.addMediaSource(i, source);
                return;
            }
        }
    }

    public void addListener(OnQueueChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnQueueChangedListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners, on the main thread, that the songs changed. */
    public void notifyQueueChanged() {
        final List<MusicItem> songs = new ArrayList<>(queue);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnQueueChangedListener listener : listeners) {
                    listener.onListChanged(songs);
                }
            }
        });
    }
}
