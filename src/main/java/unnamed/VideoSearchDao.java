/*
 * Room access to the video search history: a live list ordered newest first by search_time, an
 * insert of one entry, and a delete by id.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VideoSearchDao {

    @Query("SELECT * FROM video_search ORDER BY search_time DESC")
    LiveData<List<VideoSearchEntry>> getAllLive();

    @Insert
    void insert(VideoSearchEntry entry);

    @Query("DELETE FROM video_search WHERE id = :id")
    void delete(int id);
}
