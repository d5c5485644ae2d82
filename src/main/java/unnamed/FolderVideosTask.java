package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Loads the videos directly in one folder and hands them to the callback on the main thread.
 */
public class FolderVideosTask implements Runnable {

    public final MediaRepository repository;
    public final String folderPath;
    public final OnVideosLoadedCallback callback;

    public FolderVideosTask(MediaRepository repository, String folderPath, OnVideosLoadedCallback callback) {
        this.repository = repository;
        this.folderPath = folderPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<MusicItem> videos = repository.queryVideosInFolders(Collections.singletonList(folderPath));
        repository.executors.mainThread().execute(() -> callback.onVideosLoaded(folderPath, videos));
    }
}
