package unnamed;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.List;

/**
 * The songs of one playlist, or of the favorites when no playlist is set.
 */
public class DetailPlayListViewModel extends BaseViewModel {

    public final MediaRepository repository;
    public PlaylistRecord playlist;

    public DetailPlayListViewModel(DataRepository dataRepository) {
        repository = dataRepository.mediaRepository;
    }

    public void setPlaylist(PlaylistRecord playlist) {
        this.playlist = playlist;
    }

    public LiveData<List<MusicItem>> getSongs() {
        return playlist != null ? repository.getPlaylistSongsLive() : repository.getFavoriteSongsLive();
    }

    public void loadSongs() {
        if (playlist != null) {
            repository.refreshPlaylistSongs(playlist);
        } else {
            repository.refreshFavoriteSongs();
        }
    }

    /**
     * Takes the song out of the playlist (or the favorites), then reloads the list.
     */
    public void removeSong(MusicItem song) {
        List<MusicItem> songs = Collections.singletonList(song);
        if (playlist != null) {
            repository.removeSongsFromPlaylist(playlist, songs, this::loadSongs);
        } else {
            repository.removeSongsFromFavorites(songs, this::loadSongs);
        }
    }

    /**
     * Makes the list the music queue and plays the song from it.
     */
    public void playSong(List<MusicItem> songs, MusicItem song, MediaServiceConnector connector) {
        if (connector.getMediaController() == null) {
            return;
        }
        PlaybackEventHub.getInstance().pauseVideo();
        PlayQueueManager.getInstance().setQueue(songs);
        connector.getTransportControls().playFromMediaId(String.valueOf(song.getMediaId()), null);
    }
}
