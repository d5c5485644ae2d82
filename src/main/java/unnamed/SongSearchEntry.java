/*
 * Room maps each instance to one row of the song_search table; the setters fill the keyword and
 * time before insert, and Room assigns the id.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A song search keyword and when it was searched.
 */
@Entity(tableName = "song_search")
public class SongSearchEntry {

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
