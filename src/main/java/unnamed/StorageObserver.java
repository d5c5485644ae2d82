package unnamed;

import android.os.FileObserver;

/**
 * Watches a folder and hands each event (FileObserver codes, e.g. 64 moved out, 512 deleted) with
 * the name it concerns to the listener.
 */
public class StorageObserver extends FileObserver {

    public interface StorageObserverListener {
        void onEventReceived(int event, String path);
    }

    public StorageObserverListener listener;

    public StorageObserver(String path) {
        super(path);
    }

    public void setListener(StorageObserverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        if (listener != null) {
            listener.onEventReceived(event, path);
        }
    }
}
