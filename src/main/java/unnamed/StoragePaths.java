package unnamed;

import android.os.Environment;

/**
 * Folders of the private (locked) videos and of unlocked videos that have no original path.
 */
public class StoragePaths {

    public static String lockedDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.private_videos";
    public static String privatePath = lockedDir;
    public static String unlockedDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
}
