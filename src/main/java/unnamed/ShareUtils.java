package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Shares media files with other apps through their media store content uris.
 */
public class ShareUtils {

    /**
     * Opens the share chooser for the items; a "video/..." type shares video uris, any other audio
     * uris.
     */
    public static void shareFiles(Context context, List<MusicItem> items, String mimeType) {
        Uri base = mimeType.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ArrayList<Uri> uris = new ArrayList<>();
        for (MusicItem item : items) {
            uris.add(ContentUris.withAppendedId(base, item.getMediaId()));
        }
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType(mimeType);
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }
}
