package unnamed;

import android.content.Context;

import java.io.File;

public class AlbumArtFiles {

    /**
     * The cache file of the current album art.
     */
    public static File getFile(Context context) {
        return new File(context.getCacheDir(), "album_art.jpg");
    }
}
