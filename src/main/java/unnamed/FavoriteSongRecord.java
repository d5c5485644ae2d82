/*
 * A Room entity whose columns are an auto id, the media id, the path and the album art location.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A favorite song, stored once per path.
 */
@Entity(tableName = "favorite_song", indices = {@Index(value = "path", unique = true)})
public class FavoriteSongRecord {

    // Left at 0 before insert, so Room assigns the next id.
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "media_id")
    public int mediaId;
    // Unique through the table index, so a second insert with the same path is ignored by the DAO.
    public String path;
    @ColumnInfo(name = "album_art")
    public String albumArt;

    public int getMediaId() { return mediaId; }
    public void setMediaId(int mediaId) { this.mediaId = mediaId; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getAlbumArt() { return albumArt; }
    public void setAlbumArt(String albumArt) { this.albumArt = albumArt; }
}
