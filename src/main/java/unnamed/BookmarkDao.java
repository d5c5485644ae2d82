/*
 * Room query that reads every saved video playback position in one list.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BookmarkDao {

    @Query("SELECT * FROM bookmark")
    List<BookmarkRecord> getAll();
}
