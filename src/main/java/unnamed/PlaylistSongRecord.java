/*
 * Room entity linking one song file, identified by path and media id, to one playlist by id, with
 * its album art.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A song of a playlist, stored once per playlist and path.
 */
@Entity(tableName = "playlist_song", indices = {@Index(value = {"playlist_id", "path"}, unique = true)})
public class PlaylistSongRecord {

    // Row key only; membership is identified by playlist_id and path.
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "playlist_id")
    public int playlistId;
    @ColumnInfo(name = "media_id")
    public int mediaId;
    public String path;
    @ColumnInfo(name = "album_art")
    public String albumArt;

    public int getPlaylistId() { return playlistId; }
    public void setPlaylistId(int playlistId) { this.playlistId = playlistId; }
    public int getMediaId() { return mediaId; }
    public void setMediaId(int mediaId) { this.mediaId = mediaId; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getAlbumArt() { return albumArt; }
    public void setAlbumArt(String albumArt) { this.albumArt = albumArt; }
}
