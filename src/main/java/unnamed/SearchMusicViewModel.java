package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Song search: the songs whose name holds the query, and the search history.
 */
public class SearchMusicViewModel extends ListMusicViewModel {

    public String query = "";

    public SearchMusicViewModel(DataRepository dataRepository) {
        super(dataRepository);
    }

    /** Searches every song for the keyword; the callback is not used, the result comes through getSongs. */
    public void search(String keyword, OnSongsLoadedCallback callback) {
        query = keyword;
        repository.searchAllSongs(keyword);
    }

    public void refreshSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword, null);
        }
    }

    public LiveData<List<MusicItem>> getSongs() {
        return repository.getSongSearchResultsLive();
    }

    public String getQuery() {
        return query;
    }

    public LiveData<List<SongSearchEntry>> getSearchEntries() {
        return repository.getSongSearchHistoryLive();
    }

    public void saveQuery(String keyword) {
        repository.addSongSearchHistory(keyword);
    }

    public void deleteSearchEntry(SongSearchEntry entry) {
        repository.removeSongSearchHistory(entry);
    }
}
