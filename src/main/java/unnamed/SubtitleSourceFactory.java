package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.util.MimeTypes;

/**
 * Builds the source of a SubRip (.srt) subtitle file, to be merged with its video's source.
 */
public final class SubtitleSourceFactory {

    private SubtitleSourceFactory() {
    }

    /** Null for a null uri. */
    public static MediaSource create(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        MediaItem.SubtitleConfiguration subtitle = new MediaItem.SubtitleConfiguration.Builder(uri)
                .setMimeType(MimeTypes.APPLICATION_SUBRIP)
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build();
        return new SingleSampleMediaSource.Factory(MediaUtils.getDataSourceFactory(context))
                .createMediaSource(subtitle, C.TIME_UNSET);
    }
}
