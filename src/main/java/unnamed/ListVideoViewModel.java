package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * One folder's videos, in the saved sort order, and the actions on them. The videos waiting for a
 * confirmation are kept here while the warning is shown.
 */
public class ListVideoViewModel extends BaseViewModel {

    public final MediaRepository repository;
    public MusicItem currentFolder;
    public List<MusicItem> videosToDelete;
    public List<MusicItem> videosToLock;

    public ListVideoViewModel(DataRepository dataRepository) {
        repository = dataRepository.mediaRepository;
    }

    public LiveData<List<MusicItem>> getVideos() {
        return repository.getFolderVideosLive();
    }

    /**
     * Shows this folder and loads its videos.
     */
    public void setCurrentFolder(MusicItem folder) {
        currentFolder = folder;
        reloadVideos();
    }

    public void reloadVideos() {
        if (currentFolder != null) {
            repository.refreshFolderVideos(currentFolder.getBucketId());
        }
    }

    /**
     * The folder's name, or null before a folder is set.
     */
    public String getTitle() {
        return currentFolder == null ? null : currentFolder.getName();
    }

    public List<MusicItem> getVideosToDelete() {
        return videosToDelete;
    }

    public void setVideosToDelete(List<MusicItem> videosToDelete) {
        this.videosToDelete = videosToDelete;
    }

    public List<MusicItem> getVideosToLock() {
        return videosToLock;
    }

    public void setVideosToLock(List<MusicItem> videosToLock) {
        this.videosToLock = videosToLock;
    }

    public void deleteVideos(List<MusicItem> videos) {
        repository.deleteVideos(videos);
    }

    public void lockVideos(List<MusicItem> videos) {
        repository.lockVideos(videos);
    }

    /**
     * Sorts the list in the order of the sort type (see AppSettings.getFileComparator).
     */
    public void sortVideos(List<MusicItem> videos, int sortType) {
        repository.sortFolderVideos(videos, AppSettings.getFileComparator(sortType));
    }

    public void renameItem(MusicItem video, String name, OnRenameCallback callback) {
        repository.renameVideo(video, name, callback);
    }
}
