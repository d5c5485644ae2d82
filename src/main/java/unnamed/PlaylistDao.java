/*
 * Room data access for the playlist table: lookups by name and id, insert, rename, delete, and an
 * observable list of every playlist.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PlaylistDao {

    /**
     * Returns an empty list when no row matches; the name tasks test emptiness to decide whether a
     * name exists.
     */
    @Query("SELECT * FROM playlist WHERE name = :name")
    List<PlaylistRecord> findByName(String name);

    /**
     * Returns the new row id that Room generated.
     */
    @Insert
    long insert(PlaylistRecord playlist);

    /**
     * Returns null when no playlist has the id.
     */
    @Query("SELECT * FROM playlist WHERE id = :id")
    PlaylistRecord findById(int id);

    /**
     * LiveData re-queries and emits again whenever the playlist table changes.
     */
    @Query("SELECT * FROM playlist")
    LiveData<List<PlaylistRecord>> getAllLive();

    /**
     * An unknown id updates no rows and raises no error.
     */
    @Query("UPDATE playlist SET name = :name WHERE id = :id")
    void rename(int id, String name);

    @Query("DELETE FROM playlist WHERE id = :id")
    void delete(int id);
}
