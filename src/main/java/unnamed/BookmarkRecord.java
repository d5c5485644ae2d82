package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Where playback of a video stopped, in ms.
 */
@Entity(tableName = "bookmark")
public class BookmarkRecord {

    @PrimaryKey
    @ColumnInfo(name = "media_id")
    public int mediaId;
    public long bookmark;

    public int getMediaId() { return mediaId; }
    public long getBookmark() { return bookmark; }
}
