package unnamed;

import android.provider.MediaStore;

import com.google.android.utils.bus.MessageEvent;

/**
 * Tells the screens that watch the video media store to reload, and posts the delete or lock
 * success on the MessageBus (SearchVideoActivity.onDeleteVideoSuccess, onLockInPrivateSuccess).
 */
public class MediaRefreshNotifier {

    public static final MediaRefreshNotifier instance = new MediaRefreshNotifier();

    public static MediaRefreshNotifier getInstance() {
        return instance;
    }

    public void onVideosDeleted() {
        notifyVideosChanged();
        MessageBus.post("DeleteVideoSuccess", new MessageEvent());
    }

    public void onVideosLocked() {
        notifyVideosChanged();
        MessageBus.post("LockInPrivateSuccess", new MessageEvent());
    }

    public void notifyVideosChanged() {
        AppContextProvider.get().getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
    }
}
