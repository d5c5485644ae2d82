package unnamed;

import java.util.List;

/**
 * Creates a playlist with the name holding the items unless one exists, and tells the listener
 * whether it existed.
 */
public class SongListInputTask implements Runnable {

    public final MediaRepository repository;
    public final String name;
    public final List<MusicItem> items;
    public final InputConfirmListener listener;

    public SongListInputTask(MediaRepository repository, String name, List<MusicItem> items, InputConfirmListener listener) {
        this.repository = repository;
        this.name = name;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean exists = !CollectionUtils.isEmpty(repository.database.playlistDao().findByName(name));
        if (!exists) {
            repository.addSongsToNewPlaylist(name, items);
        }
        repository.executors.mainThread().execute(() -> listener.onConfirm(name, exists));
    }
}
