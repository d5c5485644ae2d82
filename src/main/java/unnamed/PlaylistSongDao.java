/*
 * Room data access for playlist membership rows: reads by playlist or in full, batch insert,
 * deletes by path or playlist, and a path update for moved files.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PlaylistSongDao {

    /**
     * An empty list when the playlist has no songs or does not exist.
     */
    @Query("SELECT * FROM playlist_song WHERE playlist_id = :playlistId")
    List<PlaylistSongRecord> getByPlaylist(int playlistId);

    @Query("SELECT * FROM playlist_song")
    List<PlaylistSongRecord> getAll();

    /**
     * Emits again whenever the playlist_song table changes.
     */
    @Query("SELECT * FROM playlist_song")
    LiveData<List<PlaylistSongRecord>> getAllLive();

    /**
     * A song already in its playlist gives -1 and is left as it is.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertAll(List<PlaylistSongRecord> records);

    /**
     * Deletes matching paths from every playlist, not just one.
     */
    @Query("DELETE FROM playlist_song WHERE path IN (:paths)")
    void deleteByPaths(List<String> paths);

    @Query("DELETE FROM playlist_song WHERE playlist_id = :playlistId")
    void deleteByPlaylist(int playlistId);

    @Query("DELETE FROM playlist_song WHERE playlist_id = :playlistId AND path IN (:paths)")
    void deleteFromPlaylist(int playlistId, List<String> paths);

    /**
     * A row changes only when both its old path and its media id match.
     */
    @Query("UPDATE playlist_song SET path = :newPath WHERE path = :oldPath AND media_id = :mediaId")
    void updatePath(String oldPath, String newPath, int mediaId);
}
