package testutil;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's scanner only records paths; this one scans them in the registered media store
 * (TestMediaStore) and calls back, as the device does. Use with @Config(shadows = TestMediaScanner.class).
 */
@Implements(MediaScannerConnection.class)
public class TestMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            Bundle out = context.getContentResolver().call(MediaStore.AUTHORITY, "scan_file", path, null);
            Uri uri = out.getParcelable(Intent.EXTRA_STREAM);
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}
