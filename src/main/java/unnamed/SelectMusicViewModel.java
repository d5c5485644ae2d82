package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.List;

/**
 * Songs to pick from, filtered by the search text, and what is done with the picked ones.
 */
public class SelectMusicViewModel extends BaseViewModel {

    public final MediaRepository repository;
    public final MediatorLiveData<List<MusicItem>> songs = new MediatorLiveData<>();
    public String query = "";

    public SelectMusicViewModel(DataRepository dataRepository) {
        repository = dataRepository.mediaRepository;
        songs.addSource(repository.getSongsLive(), list -> filter(query));
    }

    public LiveData<List<MusicItem>> getLoadedSongs() {
        return repository.getSongsLive();
    }

    public void loadSongs() {
        repository.refreshSongs();
    }

    /**
     * The loaded songs whose name holds the text; all of them for an empty text.
     */
    public LiveData<List<MusicItem>> getSongs() {
        return songs;
    }

    /**
     * Nothing is shown before the songs are loaded.
     */
    public void filter(String text) {
        query = text;
        List<MusicItem> all = repository.getSongsLive().getValue();
        if (all != null) {
            songs.setValue(TextUtils.isEmpty(text) ? all : repository.filterSongs(text, all));
        }
    }

    public void createPlaylist(String name, List<MusicItem> items) {
        repository.addSongsToNewPlaylist(name, items);
    }

    public void addToPlaylist(PlaylistRecord playlist, List<MusicItem> items) {
        repository.insertPlaylistSongs(playlist.getId(), items);
    }

    public void addToFavorites(List<MusicItem> items) {
        repository.addSongsToFavorites(items);
    }
}
