/*
 * Room stores each instance as a row of hidden_audio_folder, with a generated key and a unique
 * index that allows each path only once.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A hidden audio folder.
 */
@Entity(tableName = "hidden_audio_folder", indices = {@Index(value = "path", unique = true)})
public class AudioFolderRecord {

    // A value of 0 lets Room generate the key on insert.
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "bucket_id")
    public String bucketId;
    // The unique index is on this column.
    public String path;

    public String getBucketId() { return bucketId; }
    public void setBucketId(String bucketId) { this.bucketId = bucketId; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
