package unnamed;

import android.provider.MediaStore;

/**
 * Tells the screens that watch the video media store to reload.
 */
public class MediaRefreshNotifier {

    public static final MediaRefreshNotifier instance = new MediaRefreshNotifier();

    public static MediaRefreshNotifier getInstance() {
        return instance;
    }

    public void onVideosDeleted() {
        notifyVideosChanged();
    }

    public void onVideosLocked() {
        notifyVideosChanged();
    }

    public void notifyVideosChanged() {
        AppContextProvider.get().getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
    }
}
