/*
 * Does its database work on whichever thread runs it, then posts the callback through the
 * repository's main-thread executor, so the listener always runs on the main thread.
 */
package unnamed;

/**
 * Creates an empty playlist with the name unless one exists, and tells the listener whether it
 * existed.
 */
public class CreatePlaylistTask implements Runnable {

    public final MediaRepository repository;
    public final String name;
    public final InputConfirmListener listener;

    public CreatePlaylistTask(MediaRepository repository, String name, InputConfirmListener listener) {
        this.repository = repository;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The name counts as taken when findByName returns a non-null, non-empty list.
        boolean exists = !CollectionUtils.isEmpty(repository.database.playlistDao().findByName(name));
        if (!exists) {
            PlaylistRecord playlist = new PlaylistRecord();
            playlist.setName(name.trim());
            repository.database.playlistDao().insert(playlist);
        }
        // The listener gets the name as passed in, not trimmed, and exists is true exactly when
        // nothing was inserted.
        repository.executors.mainThread().execute(() -> listener.onConfirm(name, exists));
    }
}
