package testutil;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * A media store for tests (authority "media"): audio and video rows of real files, kept in SQLite
 * and queried with the caller's own SQL. "scan_file" calls (MediaScannerConnection.scanFile) add,
 * refresh or drop the row of a path as the device's scanner would.
 */
public class TestMediaStore extends ContentProvider {

    static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, duration INTEGER DEFAULT 0, _size INTEGER, date_added INTEGER,"
            + " date_modified INTEGER, bookmark INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
            + " artist TEXT DEFAULT '<unknown>', album TEXT, album_id INTEGER DEFAULT 0, is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0,"
            + " resolution TEXT";

    public SQLiteDatabase db;

    /**
     * Registers a new, empty media store for this test.
     */
    public static TestMediaStore install() {
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a file of the given size (if absent), scans it and sets extra columns
     * ("duration", "artist", ...). Returns its content uri.
     */
    public Uri add(File file, int size, Object... columns) throws IOException {
        file.getParentFile().mkdirs();
        if (!file.exists()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[size]);
            }
        }
        Uri uri = scan(file.getAbsolutePath());
        ContentValues values = new ContentValues();
        for (int i = 0; i < columns.length; i += 2) {
            values.put((String) columns[i], String.valueOf(columns[i + 1]));
        }
        if (values.size() > 0) {
            update(uri, values, null, null);
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE video (" + COLUMNS + ")");
        return true;
    }

    static String table(Uri uri) {
        return uri.getPathSegments().contains("video") ? "video" : "audio";
    }

    static String byId(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        return "_id = " + last + (selection == null ? "" : " AND (" + selection + ")");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Like the device's provider, the selection goes in parentheses.
        String where = byId(uri, selection);
        return db.query(table(uri), projection, where == null ? null : "(" + where + ")", args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, byId(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), byId(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Bundle call(String method, String path, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method)) {
            out.putParcelable(Intent.EXTRA_STREAM, scan(path));
        }
        return out;
    }

    /**
     * Adds or refreshes the row of an existing audio or video file; drops the row of a missing one.
     * Like the device's scanner, it lists nothing in a hidden folder (such as the private folder).
     */
    public synchronized Uri scan(String path) {
        File file = new File(path);
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        boolean video = "mp4 mkv avi 3gp webm flv mov".contains(extension);
        if (!video && !"mp3 m4a wav ogg flac aac".contains(extension) || file.getParentFile().getName().startsWith(".")) {
            return null;
        }
        Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] args = {path};
        if (!file.exists()) {
            db.delete(table(base), "_data = ?", args);
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", name);
        values.put("mime_type", (video ? "video/" : "audio/") + extension);
        values.put("_size", file.length());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("bucket_id", String.valueOf(file.getParent().toLowerCase(Locale.ROOT).hashCode()));
        values.put("bucket_display_name", file.getParentFile().getName());
        try (Cursor cursor = db.query(table(base), new String[]{"_id"}, "_data = ?", args, null, null, null)) {
            if (cursor.moveToFirst()) {
                db.update(table(base), values, "_data = ?", args);
                return ContentUris.withAppendedId(base, cursor.getLong(0));
            }
        }
        values.put("title", name.substring(0, name.lastIndexOf('.')));
        values.put("date_added", System.currentTimeMillis() / 1000);
        return ContentUris.withAppendedId(base, db.insert(table(base), null, values));
    }
}
