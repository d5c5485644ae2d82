/*
 * A Room DAO that deletes the recent_play rows whose path matches any given path.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RecentDao {

    @Query("DELETE FROM recent_play WHERE path IN (:paths)")
    void deleteByPaths(List<String> paths);
}
