/*
 * Room entity for one playlist row, Serializable so it can travel in a Bundle as the picker's
 * "extra_item_pick".
 */
package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A playlist by name.
 */
@Entity(tableName = "playlist")
public class PlaylistRecord implements Serializable {

    /**
     * Left as 0 before insert so that Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;

    public int getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
