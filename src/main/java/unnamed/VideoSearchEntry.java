/*
 * Room maps each instance to a row of video_search; the setters fill the keyword and time before
 * insert, and Room assigns the id.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A video search keyword and when it was searched.
 */
@Entity(tableName = "video_search")
public class VideoSearchEntry {

    /**
     * Room treats 0 as unset and generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String keyword;
    @ColumnInfo(name = "search_time")
    public long searchTime;

    public int getId() { return id; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public void setSearchTime(long searchTime) { this.searchTime = searchTime; }
}
