package unnamed;

import java.util.List;

/**
 * Loads the songs directly in one folder and hands them to the callback on the main thread.
 */
public class FolderSongsTask implements Runnable {

    public final MediaRepository repository;
    public final String folderPath;
    public final OnSongsLoadedCallback callback;

    public FolderSongsTask(MediaRepository repository, String folderPath, OnSongsLoadedCallback callback) {
        this.repository = repository;
        this.folderPath = folderPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<MusicItem> songs = repository.querySongsInFolder(folderPath);
        repository.executors.mainThread().execute(() -> callback.onSongsLoaded(folderPath, songs));
    }
}
