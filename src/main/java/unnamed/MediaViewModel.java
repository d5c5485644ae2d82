/*
 * Turns playlist and favorites requests from the UI into calls on one of two paths. Stored changes
 * go to MediaRepository, while playback actions go as custom commands through the media controller
 * of a MediaServiceConnector. Each method checks its arguments for null first and returns silently
 * when one is missing, so callers get no error and no listener callback. Both paths identify a
 * playlist by PlaylistRecord.getId().
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.util.List;

public class MediaViewModel extends BaseViewModel {

    /**
     * Receives every data request; the view model keeps no state of its own.
     */
    public MediaRepository repository;

    public MediaViewModel(MediaRepository repository) {

        this.repository = repository;
    }

    /**
     * A null record is ignored; otherwise only its id is passed on.
     */
    public void addFavoritesToPlaylist(PlaylistRecord item) {

        if (item != null) {
            repository.addFavoritesToPlaylist(item.getId());
        }
    }

    public void addPlaylistSongsToFavorites(PlaylistRecord item) {

        if (item != null) {
            repository.addPlaylistSongsToFavorites(item.getId());
        }
    }

    /**
     * Does nothing when the connector has no controller yet; the command carries no extras and
     * asks for no result.
     */
    public void addFavoriteToQueue(MediaServiceConnector connector) {

        if (connector != null) {
            MediaControllerCompat controller = connector.getMediaController();
            if (controller != null) {
                controller.sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.add_favorite_to_queue", null, null);
            }
        }
    }

    /**
     * Unlike createEmptyPlaylist, the name is not checked here; null or blank names reach the repository.
     */
    public void checkPlaylistName(String name, InputConfirmListener listener) {

        repository.checkPlaylistName(name, listener);
    }

    /**
     * Rejects null, empty and whitespace-only names such as "  " without calling the listener. An
     * accepted name is passed untrimmed, so " Rock " reaches the repository with its spaces.
     */
    public void createEmptyPlaylist(String name, InputConfirmListener listener) {

        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (TextUtils.isEmpty(name.trim())) {
            return;
        }
        repository.createPlaylist(name, listener);
    }

    public void playFavoritesNext(MediaServiceConnector connector) {

        if (connector != null) {
            MediaControllerCompat controller = connector.getMediaController();
            if (controller != null) {
                controller.sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.play_next_favorite", null, null);
            }
        }
    }

    public void playPlaylistNext(PlaylistRecord item, MediaServiceConnector connector) {

        if (item != null && connector != null) {
            MediaControllerCompat controller = connector.getMediaController();
            if (controller != null) {
                // The playlist id travels in the bundle under "extra_play_list_id", the same key
                // that addPlaylistToQueue and shufflePlaylist use.
                Bundle data = new Bundle();
                data.putInt("extra_play_list_id", item.getId());
                controller.sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.play_next_play_list", data, null);
            }
        }
    }

    public void addPlaylistToQueue(PlaylistRecord item, MediaServiceConnector connector) {

        if (item != null && connector != null) {
            MediaControllerCompat controller = connector.getMediaController();
            if (controller != null) {
                Bundle data = new Bundle();
                data.putInt("extra_play_list_id", item.getId());
                controller.sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.add_play_list_to_queue", data, null);
            }
        }
    }

    /**
     * Uses the same name rules as createEmptyPlaylist. A rejected call never reaches the listener.
     */
    public void renameItem(PlaylistRecord item, String name, InputConfirmListener listener) {

        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (TextUtils.isEmpty(name.trim())) {
            return;
        }
        repository.renamePlaylist(item, name, listener);
    }

    /**
     * Uses the same guards as renameItem, but hands off to requestPlaylistRename instead of
     * renamePlaylist.
     */
    public void renamePlaylist(PlaylistRecord item, String name, InputConfirmListener listener) {

        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (TextUtils.isEmpty(name.trim())) {
            return;
        }
        repository.requestPlaylistRename(item, name, listener);
    }

    /**
     * Passes the first record's id as the source and the second's as the target; if either record
     * is null, nothing is sent.
     */
    public void copyPlaylistSongs(PlaylistRecord from, PlaylistRecord to) {

        if (from != null && to != null) {
            repository.copyPlaylistSong(from.getId(), to.getId());
        }
    }

    public void deletePlaylist(PlaylistRecord item) {

        if (item != null) {
            repository.deletePlaylist(item);
        }
    }

    /**
     * The favorites commands carry no bundle, unlike the playlist commands, which carry the
     * playlist id.
     */
    public void shuffleAllFavorites(MediaServiceConnector connector) {

        if (connector != null) {
            MediaControllerCompat controller = connector.getMediaController();
            if (controller != null) {
                controller.sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.shuffle_all_favorite", null, null);
            }
        }
    }

    public void shufflePlaylist(PlaylistRecord playlist, MediaServiceConnector connector) {

        if (playlist != null && connector != null) {
            MediaControllerCompat controller = connector.getMediaController();
            if (controller != null) {
                Bundle data = new Bundle();
                data.putInt("extra_play_list_id", playlist.getId());
                controller.sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.shuffle_all_play_list", data, null);
            }
        }
    }

    /**
     * The callback goes straight to the repository, which decides when it fires.
     */
    public void refresh(OnRefreshCallback callback) {

        repository.refreshAll(callback);
    }

    /**
     * Returns the repository's LiveData as it is, so observers see repository updates directly.
     */
    public LiveData<List<PlaylistRecord>> getPlaylistsLiveData() {

        return repository.getPlaylistLive();
    }

    public LiveData<List<FavoriteSongRecord>> getFavoriteRecordsLiveData() {

        return repository.getFavoriteRecordsLive();
    }
}
