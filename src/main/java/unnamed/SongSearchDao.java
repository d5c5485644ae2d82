/*
 * Room access to the song search history: a live list ordered newest first by search_time, an
 * insert of one entry, and a delete by id.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SongSearchDao {

    @Query("SELECT * FROM song_search ORDER BY search_time DESC")
    LiveData<List<SongSearchEntry>> getAllLive();

    @Insert
    void insert(SongSearchEntry entry);

    @Query("DELETE FROM song_search WHERE id = :id")
    void delete(int id);
}
