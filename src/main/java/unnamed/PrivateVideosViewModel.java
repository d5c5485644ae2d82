package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The videos of the private folder and the actions on them. The videos waiting for a confirmation
 * are kept here while the warning is shown.
 */
public class PrivateVideosViewModel extends BaseViewModel {

    public final MediaRepository repository;
    public List<MusicItem> pendingDelete;
    public List<MusicItem> pendingUnlock;

    public PrivateVideosViewModel(DataRepository dataRepository) {
        repository = dataRepository.mediaRepository;
    }

    public LiveData<List<MusicItem>> getVideos() {
        return repository.getLockedVideosLive();
    }

    /**
     * Lists the folder again; safe from any thread.
     */
    public void loadData() {
        repository.refreshLockedVideos();
    }

    public List<MusicItem> getPendingDelete() {
        return pendingDelete;
    }

    public void setPendingDelete(List<MusicItem> pendingDelete) {
        this.pendingDelete = pendingDelete;
    }

    public List<MusicItem> getPendingUnlock() {
        return pendingUnlock;
    }

    public void setPendingUnlock(List<MusicItem> pendingUnlock) {
        this.pendingUnlock = pendingUnlock;
    }

    public void deleteVideos(List<MusicItem> videos) {
        repository.deleteVideos(videos);
    }

    /**
     * Moves the videos back to where they were locked from.
     */
    public void unlockVideos(List<MusicItem> videos) {
        repository.unlockFiles(videos);
    }

    public void sortVideos(List<MusicItem> videos, int sortType) {
        repository.sortLockedVideos(videos, AppSettings.getFileComparator(sortType));
    }
}
