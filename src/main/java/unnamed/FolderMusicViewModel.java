/*
 * Exposes the visible audio folders from MediaRepository and forwards each folder action either to
 * the repository or, for playback, to the media service as a named command. Lists chosen for
 * adding, deleting or hiding are kept in three fields, so a later step can read them back.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio folders shown in the folders tab and the folder actions: play, play next, add to the
 * queue, a playlist or the favorites, delete and hide.
 */
public class FolderMusicViewModel extends ViewModel {

    public final MediaRepository repository;
    public List<MusicItem> itemsToAdd;
    public List<MusicItem> itemsToDelete;
    public List<MusicItem> itemsToHide;

    public FolderMusicViewModel(DataRepository dataRepository) {
        repository = dataRepository.mediaRepository;
        // The constructor already triggers a refresh, so callers need not call loadFolders before
        // observing getFolders.
        loadFolders();
    }

    public void loadFolders() {
        repository.refreshVisibleAudioFolders();
    }

    public LiveData<List<MusicItem>> getFolders() {
        return repository.getVisibleAudioFoldersLive();
    }

    public List<MusicItem> getItemsToAdd() {
        return itemsToAdd;
    }

    public void setItemsToAdd(List<MusicItem> items) {
        itemsToAdd = items;
    }

    public List<MusicItem> getItemsToDelete() {
        return itemsToDelete;
    }

    public void setItemsToDelete(List<MusicItem> items) {
        itemsToDelete = items;
    }

    public List<MusicItem> getItemsToHide() {
        return itemsToHide;
    }

    public void setItemsToHide(List<MusicItem> items) {
        itemsToHide = items;
    }

    /** Plays the folder's songs shuffled. */
    public void playFolder(MusicItem folder, MediaServiceConnector connector) {
        Bundle extras = new Bundle();
        // The folder reaches the service as a path extra on the command.
        extras.putString("extra_folder_music_path", folder.getPath());
        ListMusicViewModel.sendCommand(connector, "shuffle_all_folder_music", extras);
    }

    public void playNext(List<MusicItem> folders, MediaServiceConnector connector) {
        // The command's extras are null, so the folder paths travel through the shared
        // PendingMediaLists fields, which are set before the command is sent.
        PendingMediaLists.getInstance().folderPathsToPlayNext = paths(folders);
        ListMusicViewModel.sendCommand(connector, "play_next_folder_music", null);
    }

    public void addToQueue(List<MusicItem> folders, MediaServiceConnector connector) {
        PendingMediaLists.getInstance().folderPathsToQueue = paths(folders);
        ListMusicViewModel.sendCommand(connector, "add_folder_music_to_queue", null);
    }

    /**
     * Gives one path per folder in the same order; an empty list gives an empty list.
     */
    public static List<String> paths(List<MusicItem> folders) {
        List<String> paths = new ArrayList<>();
        for (MusicItem folder : folders) {
            paths.add(folder.getPath());
        }
        return paths;
    }

    public void addToFavorites(List<MusicItem> folders) {
        repository.addFolderSongsToFavorites(folders);
    }

    public void addToPlaylist(PlaylistRecord playlist, List<MusicItem> folders) {
        repository.addFolderSongsToPlaylist(playlist.getId(), folders);
    }

    public void createPlaylist(String name, List<MusicItem> folders, InputConfirmListener listener) {
        // The song query, the playlist creation and the paths call itself all run on the disk
        // executor, so the folders list must stay unchanged until the task runs.
        repository.executors.diskIO().execute(() ->
                repository.createPlaylistWithSongs(name, repository.querySongsInFolders(paths(folders)), listener));
    }

    public void deleteFolders(List<MusicItem> folders, MusicPlaybackListener listener) {
        repository.deleteSongFolders(folders, listener);
    }

    public void hideFolders(List<MusicItem> folders) {
        // Passes false as the visibility flag; this method touches no files.
        repository.setAudioFoldersVisible(folders, false);
    }
}
