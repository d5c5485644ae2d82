/*
 * Renames a stored playlist after checking that no playlist already has the new name. It queries
 * the database on whatever thread runs it, then posts the outcome to the repository's main-thread
 * executor.
 */
package unnamed;

/**
 * Renames the playlist unless another playlist has the name, and tells the listener whether it
 * existed.
 */
public class PlaylistInputTask implements Runnable {

    public final MediaRepository repository;
    public final String name;
    public final PlaylistRecord playlist;
    public final InputConfirmListener listener;

    public PlaylistInputTask(MediaRepository repository, String name, PlaylistRecord playlist, InputConfirmListener listener) {
        this.repository = repository;
        this.name = name;
        this.playlist = playlist;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Any matching row, including the playlist being renamed, counts as existing.
        boolean exists = !CollectionUtils.isEmpty(repository.database.playlistDao().findByName(name));
        if (!exists) {
            // The trimmed name is stored; for example, "Rock " is saved as "Rock".
            repository.database.playlistDao().rename(playlist.getId(), name.trim());
        }
        // The listener always hears back on the main thread, with true when nothing was renamed.
        repository.executors.mainThread().execute(() -> listener.onConfirm(name, exists));
    }
}
