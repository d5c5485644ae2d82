/*
 * Holds the song list of the music screens and forwards song actions. setCurrentFolder triggers
 * reloadSongs. With a folder set, the repository loads that folder's songs on the disk thread, and
 * onSongsLoaded stores the raw list in songsData and a sorted copy in displaySongs. Without a
 * folder, the repository refreshes its full list, which is read through getAllSongs. Play commands
 * go to the media session through the connector, and file, favorite and playlist actions go to
 * MediaRepository.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of one folder (or of every folder when none is set), sorted by the saved sort order,
 * and the song actions of the music screens: play, play next, add to queue, delete, rename and
 * the playlists.
 */
public class ListMusicViewModel extends ViewModel {

    /**
     * Prefix for the custom session commands: sendCommand appends the command name, so
     * "play_next_music" travels as this prefix followed by that name.
     */
    public static final String COMMAND = "mediaplayer.musicplayer.videoplayer.allformat.command.";

    public final MediaRepository repository;
    public MusicItem currentFolder;
    public final MutableLiveData<List<MusicItem>> songsData = new MutableLiveData<>();
    public final MutableLiveData<List<MusicItem>> displaySongs = new MutableLiveData<>();
    /**
     * These two lists hold songs chosen on screen until a later step reads them back; this class
     * only stores them.
     */
    public List<MusicItem> pendingDeleteSongs;
    public List<MusicItem> pendingPlaylistSongs;

    public ListMusicViewModel(DataRepository dataRepository) {
        repository = dataRepository.mediaRepository;
    }

    public MusicItem getCurrentFolder() {
        return currentFolder;
    }

    public void setCurrentFolder(MusicItem folder) {
        currentFolder = folder;
        reloadSongs();
    }

    public LiveData<List<MusicItem>> getSongsData() {
        return songsData;
    }

    public LiveData<List<MusicItem>> getDisplaySongs() {
        return displaySongs;
    }

    /** Every song as the repository last loaded them (it reloads them when the scan list changes). */
    public LiveData<List<MusicItem>> getAllSongs() {
        return repository.getSongsLive();
    }

    /**
     * Loads the folder's songs on the disk thread, or with no folder set has the repository reload
     * every song for getAllSongs.
     */
    public void reloadSongs() {
        if (currentFolder != null) {
            // The callback drops the path argument and passes only the songs to onSongsLoaded.
            repository.requestFolderSongs(currentFolder.getPath(), (path, songs) -> onSongsLoaded(songs));
        } else {
            // With no folder, songsData and displaySongs keep their old values; the full list
            // arrives through getAllSongs instead.
            repository.refreshSongs();
        }
    }

    public final void onSongsLoaded(List<MusicItem> songs) {
        // setValue may only be called on the main thread, so this callback must be delivered
        // there.
        songsData.setValue(songs);
        // songsData keeps the loaded order, and sortSongs sorts a copy, so displaySongs can be
        // sorted again later without losing the raw list.
        sortSongs(songs, AppSettings.getSortType());
    }

    /** Shows a sorted copy of the songs. */
    public void sortSongs(List<MusicItem> songs, int sortType) {
        // A copy is needed because sortSongList sorts the list it is given in place; a null list
        // becomes an empty display.
        List<MusicItem> sorted = songs == null ? new ArrayList<>() : new ArrayList<>(songs);
        // The sortType argument picks the comparator. onSongsLoaded passes the saved setting, and
        // a caller may pass a newly chosen one.
        displaySongs.setValue(repository.sortSongList(sorted, AppSettings.getFileComparator(sortType)));
    }

    /** Plays the queue from the song with this media id. */
    public void playSong(MediaServiceConnector connector, String mediaId) {
        // Without a connected controller the request is dropped without error.
        if (connector != null && connector.getTransportControls() != null) {
            connector.getTransportControls().playFromMediaId(mediaId, null);
        }
    }

    public boolean isCurrentlyPlaying(MusicItem item, MediaServiceConnector connector) {
        // getMetadata() is called without a null check, so a non-null connector must return its
        // LiveData; only the value inside may be null.
        MediaMetadataCompat metadata = connector == null ? null : connector.getMetadata().getValue();
        // Media ids are compared as text: an item id of 42 becomes "42" and must equal the
        // metadata's media id string exactly.
        return item != null && metadata != null
                && String.valueOf(item.getMediaId()).equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
    }

    public void playNext(List<MusicItem> songs, MediaServiceConnector connector) {
        // The songs are copied into PendingMediaLists before the command is sent, because the
        // command itself carries null extras.
        PendingMediaLists.getInstance().songsToPlayNext = new ArrayList<>(songs);
        sendCommand(connector, "play_next_music", null);
    }

    public void addToQueue(List<MusicItem> songs, MediaServiceConnector connector) {
        PendingMediaLists.getInstance().songsToQueue = new ArrayList<>(songs);
        sendCommand(connector, "add_music_to_queue", null);
    }

    public static void sendCommand(MediaServiceConnector connector, String command, Bundle extras) {
        // A null connector or controller drops the command without error.
        MediaControllerCompat controller = connector == null ? null : connector.getMediaController();
        if (controller != null) {
            controller.sendCommand(COMMAND + command, extras, null);
        }
    }

    public List<MusicItem> getPendingDeleteSongs() {
        return pendingDeleteSongs;
    }

    public void setPendingDeleteSongs(List<MusicItem> songs) {
        pendingDeleteSongs = songs;
    }

    public void deleteSongs(List<MusicItem> songs, MusicPlaybackListener listener) {
        repository.deleteSongs(songs, listener);
    }

    public void renameSong(MusicItem song, String newName) {
        repository.renameSong(song, newName);
    }

    public List<MusicItem> getPendingPlaylistSongs() {
        return pendingPlaylistSongs;
    }

    public void setPendingPlaylistSongs(List<MusicItem> songs) {
        pendingPlaylistSongs = songs;
    }

    public void createPlaylist(String name, List<MusicItem> songs, InputConfirmListener listener) {
        repository.createPlaylistWithSongs(name, songs, listener);
    }

    public void addToPlaylist(PlaylistRecord playlist, List<MusicItem> songs) {
        // playlist.getId() is read without a null check, so a playlist must be chosen before this
        // is called.
        repository.insertPlaylistSongs(playlist.getId(), songs);
    }

    public void addToFavorites(List<MusicItem> songs) {
        repository.addSongsToFavorites(songs);
    }
}
