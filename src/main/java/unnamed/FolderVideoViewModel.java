package unnamed;

import androidx.lifecycle.LiveData;

import com.google.android.utils.bus.MessageEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab: the folders that hold videos (loaded when the model is made) and the actions on
 * them. The folders waiting for a confirmation are kept here while the warning is shown.
 */
public class FolderVideoViewModel extends BaseViewModel {

    public final MediaRepository repository;
    public List<MusicItem> foldersToDelete;
    public List<MusicItem> foldersToLock;
    public List<MusicItem> foldersToHide;

    public FolderVideoViewModel(DataRepository dataRepository) {
        repository = dataRepository.mediaRepository;
        refreshData();
    }

    public LiveData<List<MusicItem>> getFolderList() {
        return repository.getVideoFoldersLive();
    }

    public void refreshData() {
        repository.refreshVideoFolders();
    }

    public List<MusicItem> getFoldersToDelete() {
        return foldersToDelete;
    }

    public void setFoldersToDelete(List<MusicItem> foldersToDelete) {
        this.foldersToDelete = foldersToDelete;
    }

    public List<MusicItem> getFoldersToLock() {
        return foldersToLock;
    }

    public void setFoldersToLock(List<MusicItem> foldersToLock) {
        this.foldersToLock = foldersToLock;
    }

    public List<MusicItem> getFoldersToHide() {
        return foldersToHide;
    }

    public void setFoldersToHide(List<MusicItem> foldersToHide) {
        this.foldersToHide = foldersToHide;
    }

    public void deleteFolders(List<MusicItem> folders) {
        repository.deleteVideoFolders(folders);
    }

    public void lockFolders(List<MusicItem> folders) {
        repository.lockVideoFolders(folders);
    }

    /**
     * Takes the folders off the scan list.
     */
    public void hideFolders(List<MusicItem> folders) {
        repository.setVideoFoldersVisible(folders, false);
    }

    /**
     * Appends the folder's videos to the video queue.
     */
    public void addToPlayingQueue(MusicItem folder) {
        repository.executors.diskIO().execute(() -> {
            List<MusicItem> videos = repository.queryVisibleVideosInBucket(folder.getBucketId());
            repository.executors.mainThread().execute(() -> {
                List<MusicItem> queue = new ArrayList<>(PlaylistManager.getInstance().getItems());
                queue.addAll(videos);
                PlaylistManager.getInstance().setPlaylist(queue);
            });
        });
    }

    /**
     * Posts the folder's videos to be played shuffled in the background.
     */
    public void playInBackground(MusicItem folder) {
        repository.executors.diskIO().execute(() -> MessageBus.post("VideosToPlayShuffleBackground",
                new MessageEvent(repository.queryVisibleVideosInBucket(folder.getBucketId()))));
    }

    public void renameItem(MusicItem folder, String name, OnRenameCallback callback) {
        repository.renameVideoFolder(folder, name, callback);
    }
}
