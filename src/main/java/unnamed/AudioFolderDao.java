/*
 * Room queries for the hidden_audio_folder table: read all rows once or as LiveData that emits
 * again on change, add rows, and delete by path. A path already stored is skipped under IGNORE and
 * gets -1 in the returned ids.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AudioFolderDao {

    @Query("SELECT * FROM hidden_audio_folder")
    List<AudioFolderRecord> getAll();

    @Query("SELECT * FROM hidden_audio_folder")
    LiveData<List<AudioFolderRecord>> getAllLive();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertAll(List<AudioFolderRecord> records);

    @Query("DELETE FROM hidden_audio_folder WHERE path IN (:paths)")
    void deleteByPaths(List<String> paths);
}
