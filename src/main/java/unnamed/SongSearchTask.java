package unnamed;

/**
 * Looks up whether a playlist with the name exists and tells the listener on the main thread.
 */
public class SongSearchTask implements Runnable {

    public final MediaRepository repository;
    public final String name;
    public final InputConfirmListener listener;

    public SongSearchTask(MediaRepository repository, String name, InputConfirmListener listener) {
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
