/*
 * Cuts part of an audio file into a new ringtone. onCreate reads the song's duration and title
 * from the media store by its path and sizes the range bar to match. onRangeChanged keeps startMs
 * and endMs in step with the bar. save first needs the right to change system settings; it then
 * has cut write the part, registers the new file in the media store and makes it the default
 * ringtone. The shared fields carry the user's choice from the bar to save and cut.
 */
package com.app.editor;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaygoo.widget.RangeSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.MediaUtils;
import unnamed.RangeSeekBarListener;
import unnamed.ToastUtils;

/**
 * Cuts a ringtone out of a song: opened with ACTION_EDIT and the song's path as the data, it lets
 * the user pick a start and an end, saves that part as a new sound file in the ringtones folder
 * and sets it as the phone's ringtone.
 */
public class RingtoneEditActivity extends AppCompatActivity implements RangeSeekBarListener {

    /**
     * The song's file path, taken from the intent data; cut also reads from it.
     */
    public String path;
    /**
     * Starts as the file name and is replaced by the media store title when a row matches; it also
     * names the saved file.
     */
    public String title;
    /**
     * Length in ms from the media store, or 0 when no row matched; cut then copies a non-WAV file
     * whole.
     */
    public long duration;
    /**
     * The picked range in ms, set only by onRangeChanged; both values stay 0 until the bar reports
     * a range.
     */
    public long startMs;
    public long endMs;
    public TextView tvStart;
    public TextView tvEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_edit);
        // The data is the bare file path, without a scheme.
        path = getIntent().getData().toString();
        title = new File(path).getName();
        // Looks up the row whose stored file path equals path. Try-with-resources closes the
        // cursor, and a null cursor is allowed.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TITLE},
                MediaStore.Audio.Media.DATA + " = ?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                duration = cursor.getLong(0);
                title = cursor.getString(1);
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);
        RangeSeekBar rangeSeekBar = findViewById(R.id.range_seek_bar);
        rangeSeekBar.setOnRangeChangedListener(this);
        // The bar spans the song in ms, so its values map straight to startMs and endMs.
        rangeSeekBar.setRange(0, duration);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // The casts drop any fraction, so 1500.9 becomes 1500 ms.
        startMs = (long) leftValue;
        endMs = (long) rightValue;
        tvStart.setText(getString(R.string.ringtone_start, MediaUtils.formatDuration(this, startMs)));
        tvEnd.setText(getString(R.string.ringtone_end, MediaUtils.formatDuration(this, endMs)));
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    /**
     * Writes the picked part, adds it to the media store as a ringtone and makes it the default
     * one. Without the right to change settings, the settings page that grants it opens instead.
     */
    public final void save() {
        // From Android 6, setting the default ringtone needs the write-settings right; the user
        // must grant it and press save again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
            return;
        }
        String name = new File(path).getName();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        // The name is built from the title, the range and the source's extension. For example,
        // title Song, 1500 to 31500 ms and song.mp3 give Song_1500_31500.mp3, so different cuts of
        // one song don't overwrite each other.
        File out = new File(dir, title + "_" + startMs + "_" + endMs + name.substring(name.lastIndexOf('.')));
        try {
            // The folder may not exist yet, and the FileOutputStream in cut cannot create it.
            dir.mkdirs();
            cut(new File(path), out);
        } catch (IOException e) {
            // After a failed copy nothing is registered and the ringtone stays as it was.
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, out.length());
        // The stored duration is the picked length, e.g. 31500 - 1500 = 30000 ms.
        values.put(MediaStore.Audio.Media.DURATION, endMs - startMs);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The content URI returned by the insert becomes the default ringtone.
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
        ToastUtils.showToast(R.string.ringtone_saved);
        finish();
    }

    /**
     * Copies the part from startMs to endMs. A PCM WAV file is cut on whole samples under a new
     * header; other files are cut at the same share of their bytes.
     */
    public final void cut(File in, File out) throws IOException {
        try (RandomAccessFile src = new RandomAccessFile(in, "r"); FileOutputStream dst = new FileOutputStream(out)) {
            // A canonical WAV header is 44 bytes: RIFF tag at 0, chunk size at 4, byte rate at 28,
            // block align at 32, data tag at 36 and data size at 40.
            byte[] header = new byte[44];
            // A file shorter than 44 bytes fills only part of the buffer; the rest stays zero, and
            // the check below rejects such files.
            src.readFully(header, 0, (int) Math.min(44, src.length()));
            // Only a RIFF file whose data chunk starts right after a 44-byte header counts as WAV;
            // all other files are cut by byte share.
            boolean wav = src.length() > 44 && new String(header, 0, 4).equals("RIFF") && new String(header, 36, 4).equals("data");
            long from;
            long to;
            if (wav) {
                int byteRate = littleEndian(header, 28);
                int blockAlign = header[32] & 0xff | (header[33] & 0xff) << 8;
                // Time becomes a byte offset rounded down to a whole block. For example, byte rate
                // 176400, block align 4 and 1500 ms give 264600 bytes, already a multiple of 4, so
                // from is 264644.
                from = 44 + startMs * byteRate / 1000 / blockAlign * blockAlign;
                // The end is capped at the file length, so a range past the data copies up to the
                // end of the file.
                to = Math.min(src.length(), 44 + endMs * byteRate / 1000 / blockAlign * blockAlign);
                // The copied header gets the new sizes. The RIFF size is 36 plus the data size,
                // since it counts every byte after its own 8.
                writeLittleEndian(header, 4, (int) (36 + to - from));
                writeLittleEndian(header, 40, (int) (to - from));
                dst.write(header);
            } else {
                // Without a WAV header the cut keeps the same share of bytes as of time. For
                // example, 4000000 bytes, 200000 ms and 30000 ms give 600000. A duration of 0
                // copies the whole file.
                from = duration == 0 ? 0 : src.length() * startMs / duration;
                to = duration == 0 ? src.length() : src.length() * endMs / duration;
            }
            byte[] buffer = new byte[8192];
            src.seek(from);
            // Copies in 8 KB pieces until the range is done or the file ends early.
            for (long left = to - from; left > 0; ) {
                int read = src.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read < 0) {
                    break;
                }
                dst.write(buffer, 0, read);
                left -= read;
            }
        }
    }

    /**
     * Reads four bytes as a little-endian int, e.g. 10 00 00 00 gives 16. The masks stop each byte
     * from being sign-extended.
     */
    public static int littleEndian(byte[] bytes, int offset) {
        return bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16 | (bytes[offset + 3] & 0xff) << 24;
    }

    /**
     * Writes value low byte first into four bytes, e.g. 0x00012345 becomes 45 23 01 00.
     */
    public static void writeLittleEndian(byte[] bytes, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
