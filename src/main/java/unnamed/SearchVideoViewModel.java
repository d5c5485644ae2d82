/*
 * Passes video search calls to the media repository. search records the query and starts a search
 * over all videos, and the results arrive through getVideosLiveData. The history is read, added to
 * and pruned through the repository as well. The videos waiting for a delete or a lock are kept in
 * two fields between the set and get calls, and each get returns null until its set has run.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Video search: the videos whose names hold the query, and the search history.
 */
public class SearchVideoViewModel extends BaseViewModel {

    public final MediaRepository repository;
    public String query = "";
    public List<MusicItem> pendingDelete;
    public List<MusicItem> pendingLock;

    public SearchVideoViewModel(DataRepository dataRepository) {
        repository = dataRepository.mediaRepository;
    }

    /**
     * Drops the results of an earlier search.
     */
    public void loadInitialData() {
        repository.clearVideoSearchResults();
    }

    public void search(String query) {
        // The query is stored before the repository search, so getQuery returns the text of the
        // latest search.
        this.query = query;
        repository.searchAllVideos(query);
    }

    public String getQuery() {
        return query;
    }

    /**
     * Adds the query to the search history.
     */
    public void saveQuery(String query) {
        repository.addVideoSearchHistory(query);
    }

    public void deleteSearchEntry(VideoSearchEntry entry) {
        repository.removeVideoSearchHistory(entry);
    }

    public LiveData<List<MusicItem>> getVideosLiveData() {
        return repository.getVideoSearchResultsLive();
    }

    public LiveData<List<VideoSearchEntry>> getSearchEntriesLiveData() {
        return repository.getVideoSearchHistoryLive();
    }

    public List<MusicItem> getPendingDeleteVideos() {
        return pendingDelete;
    }

    public void setPendingDelete(List<MusicItem> pendingDelete) {
        this.pendingDelete = pendingDelete;
    }

    public List<MusicItem> getPendingLockVideos() {
        return pendingLock;
    }

    public void setPendingLock(List<MusicItem> pendingLock) {
        this.pendingLock = pendingLock;
    }

    public void deleteVideos(List<MusicItem> videos) {
        repository.deleteVideos(videos);
    }

    public void lockVideos(List<MusicItem> videos) {
        repository.lockVideos(videos);
    }
}
