/*
 * Room queries over favorite_song; the table's unique path index makes both insert methods skip
 * songs already stored.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavoriteSongDao {

    @Query("SELECT * FROM favorite_song")
    List<FavoriteSongRecord> getAll();

    @Query("SELECT * FROM favorite_song")
    LiveData<List<FavoriteSongRecord>> getAllLive();

    /**
     * Returns null when no row has the path.
     */
    @Query("SELECT * FROM favorite_song WHERE path = :path LIMIT 1")
    FavoriteSongRecord findByPath(String path);

    /**
     * A path already stored gives -1 and is left as it is.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertAll(List<FavoriteSongRecord> records);

    /**
     * Like insertAll, returns -1 when the path is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(FavoriteSongRecord record);

    @Query("DELETE FROM favorite_song WHERE path = :path")
    void deleteByPath(String path);

    @Query("DELETE FROM favorite_song WHERE path IN (:paths)")
    void deleteByPaths(List<String> paths);

    /**
     * Only a row matching both the old path and the media id moves; if newPath already belongs to
     * another row, the unique path index makes the update fail.
     */
    @Query("UPDATE favorite_song SET path = :newPath WHERE path = :oldPath AND media_id = :mediaId")
    void updatePath(String oldPath, String newPath, int mediaId);
}
