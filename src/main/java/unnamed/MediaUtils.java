package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.PopupMenu;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import mediaplayer.musicplayer.videoplayer.allformat.R;

public class MediaUtils {

    /**
     * Calculate the largest inSampleSize value that is a power of 2 and keeps both height and width
     * larger than the requested height and width.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Requested sizes must be above zero for the loop to end. Example: a 4000x3000 image with
        // 1000x750 requested gives halves of 2000x1500. Sample size 1 passes, then 2 passes, then
        // 4 fails (500 < 1000), so the result is 4 and the image decodes at 1000x750.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Convert large image to smaller to save memory
     *
     * @param path an image path want to resize
     * @param reqWidth require image width
     * @param reqHeight require image height
     * @return decoded bitmap
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels. The flag must
        // be cleared before the second decode, or that decode returns no bitmap either.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Get exo player data source factory
     *
     * @param context param that used to create {@link DataSource.Factory}
     * @return {@link DataSource.Factory}
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static DataSource.Factory getDataSourceFactory(Context context) {

        if (context == null) {
            return null;
        }
        // A null context gives a null factory, so callers must check the result.
        return new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "exampleagent"), null);
    }

    /**
     * Format date time to date string
     *
     * @param timeInMillis time in millisecond
     * @return formatted date string
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static String formatDate(long timeInMillis) {

        // Zero or negative times give "". Otherwise the result shows weekday, month name,
        // two-digit day and four-digit year in the default locale.
        if (timeInMillis <= 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return String.format("%1$tA, %1$tB %1$td, %1$tY",
                calendar);
    }

    /**
     * Format duration to string
     *
     * @param context unused
     * @param duration playing duration
     * @return HH:mm:ss or mm:ss
     */
    public static String formatDuration(Context context, long duration) {

        String durationStr = "";
        // Example: 3723000 ms is 1 h, 62 - 60 = 2 min and 3723 - 3600 - 120 = 3 s, giving
        // "01:02:03". Under an hour, 125000 ms gives "02:05".
        if (duration >= 3600000/*millisecond*/) {
            long diffInHours = TimeUnit.MILLISECONDS.toHours(duration);
            long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration)
                    - TimeUnit.HOURS.toMinutes(diffInHours);
            long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)
                    - TimeUnit.HOURS.toSeconds(diffInHours)
                    - TimeUnit.MINUTES.toSeconds(diffInMinutes);
            durationStr = String.format("%02d:%02d:%02d", diffInHours, diffInMinutes, diffInSeconds);
        } else {
            long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);
            long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)
                    - TimeUnit.MINUTES.toSeconds(diffInMinutes);
            durationStr = String.format("%02d:%02d", diffInMinutes, diffInSeconds);
        }
        return durationStr;
    }

    /**
     * Get file type mp4, mp3,...
     *
     * @param fileName name of a file
     * @return file extension including the leading dot
     */
    public static String getFileExtensionWithDot(String fileName) {

        // Uses the last dot, so "a.tar.gz" gives ".gz" and "name." gives ".". A name without a dot
        // gives "".
        String extension = "";
        if (!TextUtils.isEmpty(fileName)) {
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex != -1) {
                extension = fileName.substring(dotIndex);
            }
        }
        return extension;
    }

    /**
     * Get file type mp4, mp3,...
     *
     * @param fileName name of a file
     * @return file extension
     */
    public static String getFileExtension(String fileName) {

        String extension = "";
        if (!TextUtils.isEmpty(fileName)) {
            int dotIndex = fileName.lastIndexOf(".");
            // Uses the last dot and drops it, so "a.tar.gz" gives "gz". A name without a dot, or
            // one ending in a dot, gives "".
            if (dotIndex != -1 && dotIndex != fileName.length() - 1) {
                extension = fileName.substring(dotIndex + 1);
            }
        }
        return extension;
    }

    /**
     * Get mine type from extension
     *
     * @param file original file from it's path
     * @return empty string or correctly type for mine type
     */
    public static String getMimeType(File file) {

        String mimeType = "";
        // Directories, names without an extension and extensions MimeTypeMap does not know all
        // give "".
        if (file != null && !file.isDirectory()) {
            String extension = getFileExtension(file.getName());
            if (!TextUtils.isEmpty(extension)
                    && MimeTypeMap.getSingleton().hasExtension(extension)) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }
        return mimeType;
    }

    /**
     * Format size byte -> Gigabyte, Megabyte, Kilobyte
     *
     * @param context unused
     * @param fileLen length of file
     * @return formatted value
     */
    public static String formatFileSize(Context context, long fileLen) {

        // Thresholds are 2^30, 2^20 and 2^10 bytes. For example, 1572864 gives "1.5 MB". Zero or
        // negative sizes give "", and 1 to 1023 give "N bytes". The decimal separator follows the
        // default locale.
        if (fileLen >= 1073741824) {
            return String.format("%.1f GB", (fileLen * 1.0f) / 1048576 / 1024);
        }
        if (fileLen >= 1048576) {
            return String.format("%.1f MB", (fileLen * 1.0f) / 1048576);
        }
        if (fileLen >= 1024) {
            return String.format("%.1f KB", (fileLen * 1.0f) / 1024);
        }
        if (fileLen <= 0) {
            return "";
        }
        return fileLen + " bytes";
    }

    /**
     * Splits the duration as formatDuration does, but without zero padding and with localized unit
     * words. 3723000 ms gives "1 <hours> 2 <minutes> 3 <seconds>". The unit strings become part of
     * the format pattern, so they must not contain '%'.
     */
    public static String formatDurationLocalized(Context context, long duration) {

        if (context == null) {
            return "";
        }
        String durationStr = "";
        if (duration >= 3600000/*millisecond*/) {
            long diffInHours = TimeUnit.MILLISECONDS.toHours(duration);
            long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration)
                    - TimeUnit.HOURS.toMinutes(diffInHours);
            long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)
                    - TimeUnit.HOURS.toSeconds(diffInHours)
                    - TimeUnit.MINUTES.toSeconds(diffInMinutes);
            durationStr = String.format(
                    "%d " + context.getString(R.string.hours)
                            + " %d " + context.getString(R.string.minutes)
                            + " %d " + context.getString(R.string.time_seconds),
                    diffInHours,
                    diffInMinutes,
                    diffInSeconds
            );
        } else {
            long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);
            long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)
                    - TimeUnit.MINUTES.toSeconds(diffInMinutes);
            durationStr = String.format(
                    "%d " + context.getString(R.string.minutes)
                            + " %d " + context.getString(R.string.time_seconds),
                    diffInMinutes,
                    diffInSeconds
            );
        }
        return durationStr;
    }

    /**
     * Check a file is audio file or not
     *
     * @param file that need be processed
     * @return true for audio or false for non audio
     */
    public static boolean isAudioFile(File file) {

        if (file == null) {
            return false;
        }
        String mime = MediaUtils.getMimeType(file);
        // This is a substring test on the MIME type, so any type containing "audio", such as
        // "audio/mpeg", counts.
        return !TextUtils.isEmpty(mime) && mime.contains("audio");
    }

    /**
     * Check a file is video file or not
     *
     * @param file that need be processed
     * @return true for video or false for non video
     */
    public static boolean isVideoFile(File file) {

        if (file == null) {
            return false;
        }
        String mime = MediaUtils.getMimeType(file);
        return !TextUtils.isEmpty(mime) && mime.contains("video");
    }

    public static Bitmap captureViewBitmap(View view) {

        if (view == null) {
            return null;
        }
        // TextureView returns a bitmap of its current content.
        if (view instanceof TextureView) {
            return ((TextureView) view).getBitmap();
        }
        if (view instanceof SurfaceView) {
            // The drawing cache is switched on only for this capture and released right after the
            // copy.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
            return bitmap;
        }
        // The view must be laid out, because createBitmap throws when the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Drawable background = view.getBackground();
        // White fills the bitmap when the view has no background, so unpainted areas are not
        // transparent.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Reaches PopupMenu's private "mPopup" field to call setForceShowIcon(true). If the field or
     * method is missing, the exception is caught and printed and the menu shows as it would
     * anyway.
     */
    public static void forceShowPopupIcons(final PopupMenu popupMenu) {

        if (popupMenu == null) {
            return;
        }
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
