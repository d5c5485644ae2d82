package unnamed;

/**
 * Looks up whether a playlist with the name exists and tells the listener on the main thread.
 */
public class PlaylistNameCheckTask implements Runnable {

    public final MediaRepository repository;
    public final String name;
    public final InputConfirmListener listener;

    public PlaylistNameCheckTask(MediaRepository repository, String name, InputConfirmListener listener) {
        this.repository = repository;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean exists = !CollectionUtils.isEmpty(repository.database.playlistDao().findByName(name));
        repository.executors.mainThread().execute(() -> listener.onConfirm(name, exists));
    }
}
