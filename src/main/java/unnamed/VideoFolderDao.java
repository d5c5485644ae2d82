/*
 * Room access to hidden video folders. It reads all rows at once or as live data, inserts a list
 * of rows, and deletes rows whose path is in a given list.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VideoFolderDao {

    @Query("SELECT * FROM hidden_video_folder")
    List<VideoFolderRecord> getAll();

    @Query("SELECT * FROM hidden_video_folder")
    LiveData<List<VideoFolderRecord>> getAllLive();

    /**
     * IGNORE works with the unique path index: a row whose path is already stored is skipped and
     * its entry in the returned row ids is -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertAll(List<VideoFolderRecord> records);

    @Query("DELETE FROM hidden_video_folder WHERE path IN (:paths)")
    void deleteByPaths(List<String> paths);
}
