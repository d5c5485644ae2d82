/*
 * A Room row of the recent_play table: a generated id and a file path.
 */
package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A recently played file.
 */
@Entity(tableName = "recent_play")
public class RecentPlayRecord {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public String path;
}
