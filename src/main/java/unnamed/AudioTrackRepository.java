/*
 * Reads audio track metadata from the Android media store and turns each matching row into a
 * MusicItem, for one folder, several folders, a stored playlist or the stored favorites. Every
 * query method first checks storage permission and returns an empty list without it. It then
 * queries the external audio table with the same eleven columns and copies each kept row into a
 * new MusicItem, including an album art URI built from the album id. The folder methods filter
 * inside the query and sort by the user's sort setting. The playlist and favorite methods take
 * their paths from the app database, read all audio rows ordered by name and filter them in
 * memory.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.app.videoplayer.data.database.AppDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Normally shared through getInstance, which keeps one instance for the process; the public
 * constructor still allows separate instances, each with its own monitor for the synchronized
 * query blocks.
 */
public class AudioTrackRepository {
    /**
     * Base onto which each track's album id is appended to form its album art URI, e.g. album id
     * 42 gives this URI followed by /42.
     */
    public static Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    /**
     * Guards creation of the shared instance in getInstance.
     */
    public static final Object LOCK = new Object();
    /**
     * volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * built repository.
     */
    public static volatile AudioTrackRepository instance;

    /**
     * Source of playlist and favorite path records; the folder methods do not use it.
     */
    public final AppDatabase database;
    public final ContentResolver contentResolver;

    public AudioTrackRepository(ContentResolver contentResolver, AppDatabase database) {
        this.contentResolver = contentResolver;
        this.database = database;
    }


    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second stops two threads that both saw null from each building one. Arguments passed after
     * the first successful call are ignored, so the instance keeps the resolver and database it
     * was first built with.
     */
    @NonNull
    public static AudioTrackRepository getInstance(@NonNull ContentResolver contentResolver, @NonNull AppDatabase database) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AudioTrackRepository(contentResolver, database);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the tracks directly inside folderPath, ordered by the sort setting. The list is
     * empty when storage permission is missing, the path is null or empty, or reading fails before
     * any row is added. Each call runs a blocking provider query, so it belongs off the main
     * thread.
     */
    @WorkerThread
    @NonNull
    public List<MusicItem> getTracksInFolder(@NonNull String folderPath) {
        synchronized (this) {
            List<MusicItem> items = new ArrayList<>();

            if (!PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"))) {
                return items;
            }
            // TextUtils.isEmpty treats null as empty, so a null path also returns here before any
            // query.
            if (TextUtils.isEmpty(folderPath)) {
                return items;
            }

            // The column lookups below depend on each of these eleven names being listed here.
            final String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.BOOKMARK};

            final String sortOrder;
            // Maps the stored sort type to an ORDER BY clause: 0 and any value outside 1..7 give
            // case-insensitive ascending name, 1 descending name, 2 and 3 date added, 4 and 5
            // size, 6 and 7 duration, the odd value of each pair descending; e.g. 5 orders by
            // size, largest first.
            switch (AppSettings.getSortType()) {
                case 1:
                    sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE DESC";
                    break;
                case 2:
                    sortOrder = MediaStore.Audio.Media.DATE_ADDED + " ASC";
                    break;
                case 3:
                    sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
                    break;
                case 4:
                    sortOrder = MediaStore.Audio.Media.SIZE + " ASC";
                    break;
                case 5:
                    sortOrder = MediaStore.Audio.Media.SIZE + " DESC";
                    break;
                case 6:
                    sortOrder = MediaStore.Audio.Media.DURATION + " ASC";
                    break;
                case 7:
                    sortOrder = MediaStore.Audio.Media.DURATION + " DESC";
                    break;
                case 0:
                default:
                    sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";
                    break;
            }

            // Only files directly inside the folder, not in its subfolders
            Cursor cursor = this.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?", new String[]{folderPath + "/%", folderPath + "/%/%"}, sortOrder);

            // With folderPath /sdcard/Music the arguments are /sdcard/Music/% and
            // /sdcard/Music/%/%, so /sdcard/Music/a.mp3 is kept while /sdcard/Music/live/b.mp3
            // also matches the second pattern and is dropped. Any exception while reading is
            // caught and printed, and the items added so far are returned.
            try {
                // The loop below is a do-while, so it reads the row positioned here before
                // moveToNext is first called.
                cursor.moveToFirst();

                // getColumnIndex gives -1 for a column the cursor lacks, whereas the three
                // getColumnIndexOrThrow lookups below throw, ending the method through the catch
                // with an empty list.
                final int dataColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                final int displayNameColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                final int titleColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                final int idColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                final int durationColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                final int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                final int dateAddedColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                final int bookmarkColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK);

                final int artistColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                final int albumColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                final int albumIdColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);

                do {
                    final Uri songAlbumUri = ContentUris.withAppendedId(ALBUM_ART_URI, cursor.getLong(albumIdColumnIndex));

                    MusicItem musicItem = MusicItem.newInstance();
                    musicItem.setPath(cursor.getString(dataColumnIndex));
                    musicItem.setDisplayName(cursor.getString(displayNameColumnIndex));
                    musicItem.setTitle(cursor.getString(titleColumnIndex));
                    musicItem.setMediaId(cursor.getInt(idColumnIndex));
                    musicItem.setDuration(cursor.getLong(durationColumnIndex));
                    musicItem.setSize(cursor.getLong(sizeColumnIndex));
                    musicItem.setDateAdded(cursor.getLong(dateAddedColumnIndex));
                    musicItem.setBookmark(cursor.getLong(bookmarkColumnIndex));

                    musicItem.setArtist(cursor.getString(artistColumnIndex));
                    // The album id is read as a long and narrowed to int for setAlbumId, while the
                    // URI above uses the full long value.
                    musicItem.setAlbumId((int) cursor.getLong(albumIdColumnIndex));
                    musicItem.setAlbum(cursor.getString(albumColumnIndex));
                    musicItem.setAlbumArt(songAlbumUri.toString());

                    // Rows are appended in cursor order, so the list keeps the ORDER BY chosen
                    // above.
                    items.add(musicItem);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally so the cursor is released both on normal exit and after a caught
                // exception.
                CursorUtils.close(cursor);
            }

            return items;
        }
    }

    /**
     * Returns the tracks directly inside any of the given folders from one query, ordered by the
     * sort setting. Missing permission, a null or empty list, or a list whose entries are all null
     * or empty gives an empty list without querying. A row is returned once even if a folder is
     * named twice, since the provider matches each row against the whole OR of clauses.
     */
    @WorkerThread
    @NonNull
    public List<MusicItem> getTracksInFolders(@Nullable List<String> folders) {
        synchronized (this) {
            List<MusicItem> items = new ArrayList<>();

            if (!PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"))) {
                return items;
            }
            if (CollectionUtils.isEmpty(folders)) {
                return items;
            }

            final String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.BOOKMARK};

            final String sortOrder;
            switch (AppSettings.getSortType()) {
                case 1:
                    sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE DESC";
                    break;
                case 2:
                    sortOrder = MediaStore.Audio.Media.DATE_ADDED + " ASC";
                    break;
                case 3:
                    sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
                    break;
                case 4:
                    sortOrder = MediaStore.Audio.Media.SIZE + " ASC";
                    break;
                case 5:
                    sortOrder = MediaStore.Audio.Media.SIZE + " DESC";
                    break;
                case 6:
                    sortOrder = MediaStore.Audio.Media.DURATION + " ASC";
                    break;
                case 7:
                    sortOrder = MediaStore.Audio.Media.DURATION + " DESC";
                    break;
                case 0:
                default:
                    sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";
                    break;
            }

            final StringBuilder selection = new StringBuilder();
            final List<String> selectionArgs = new ArrayList<>();

            // One clause per folder, each matching only the files directly inside it
            for (String folder : folders) {
                if (TextUtils.isEmpty(folder)) {
                    continue;
                }

                // The first kept folder starts the clause and later ones are joined with OR. SQL
                // binds AND tighter than OR, so for /a and /b the text reads as (inside /a and not
                // deeper) OR (inside /b and not deeper) without parentheses.
                if (TextUtils.isEmpty(selection)) {
                    selection.append(MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?");
                } else {
                    selection.append(" OR " + MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?");
                }

                // Two arguments per kept folder, in the order of its two placeholders; for /a, an
                // empty entry and /b the list is /a/%, /a/%/%, /b/%, /b/%/%.
                selectionArgs.add(folder + "/%");
                selectionArgs.add(folder + "/%/%");
            }

            // Reached when every entry was null or empty, leaving no clause and no argument to
            // query with.
            if (TextUtils.isEmpty(selection)) {
                return items;
            }

            // The argument array's length is always twice the number of clauses, one pair per kept
            // folder.
            Cursor cursor = this.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection.toString(), selectionArgs.toArray(new String[selectionArgs.size()]), sortOrder);

            try {
                cursor.moveToFirst();

                final int dataColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                final int displayNameColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                final int titleColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                final int idColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                final int durationColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                final int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                final int dateAddedColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                final int bookmarkColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK);

                final int artistColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                final int albumColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                final int albumIdColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);

                do {
                    final Uri songAlbumUri = ContentUris.withAppendedId(ALBUM_ART_URI, cursor.getLong(albumIdColumnIndex));

                    MusicItem musicItem = MusicItem.newInstance();
                    musicItem.setPath(cursor.getString(dataColumnIndex));
                    musicItem.setDisplayName(cursor.getString(displayNameColumnIndex));
                    musicItem.setTitle(cursor.getString(titleColumnIndex));
                    musicItem.setMediaId(cursor.getInt(idColumnIndex));
                    musicItem.setDuration(cursor.getLong(durationColumnIndex));
                    musicItem.setSize(cursor.getLong(sizeColumnIndex));
                    musicItem.setDateAdded(cursor.getLong(dateAddedColumnIndex));
                    musicItem.setBookmark(cursor.getLong(bookmarkColumnIndex));

                    musicItem.setArtist(cursor.getString(artistColumnIndex));
                    musicItem.setAlbumId((int) cursor.getLong(albumIdColumnIndex));
                    musicItem.setAlbum(cursor.getString(albumColumnIndex));
                    musicItem.setAlbumArt(songAlbumUri.toString());

                    items.add(musicItem);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }

            return items;
        }
    }

    /**
     * Returns the media store tracks whose path appears in the given playlist's records. They are
     * ordered by display name, not by the playlist's own order or the sort setting. Stored paths
     * with no matching media store row are left out. The list is empty when permission is missing,
     * the playlist has no records, or no record has a non-empty path.
     */
    @WorkerThread
    @NonNull
    public List<MusicItem> getPlaylistTracks(int playlistId) {
        synchronized (this) {
            List<MusicItem> items = new ArrayList<>();

            if (!PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"))) {
                return items;
            }

            // This database read runs inside the instance lock, so a slow DAO call also holds up
            // the other query methods on this repository.
            List<PlaylistSongRecord> records = this.database.playlistSongDao().getByPlaylist(playlistId);

            if (records == null || records.isEmpty()) {
                return items;
            }

            final List<String> songPaths = new ArrayList<>();

            for (PlaylistSongRecord song : records) {
                // Null records and null or empty paths are skipped, so the path set never holds
                // null and a row whose DATA is null never matches.
                if (song == null || TextUtils.isEmpty(song.getPath())) {
                    continue;
                }

                songPaths.add(song.getPath());
            }

            // With no paths there is nothing to look up.
            if (songPaths.isEmpty()) {
                return items;
            }

            final String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.BOOKMARK};
            // The paths are matched while the rows are read, not bound as "IN (?,?,...)"
            // arguments, which a long playlist would take past SQLite's bound-variable limit. A
            // path stored twice still yields its row once.
            final Set<String> pathSet = new HashSet<>(songPaths);
            final String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";

            // No selection: every external audio row is read and tested against the path set.
            Cursor cursor = this.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);

            try {
                cursor.moveToFirst();

                final int dataColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                final int displayNameColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                final int titleColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                final int idColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                final int durationColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                final int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                final int dateAddedColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                final int bookmarkColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK);

                final int artistColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                final int albumColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                final int albumIdColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);

                do {
                    // continue in a do-while jumps to the moveToNext condition, so a non-matching
                    // row is skipped without ending the loop; e.g. with paths /m/a.mp3 and
                    // /m/c.mp3 and rows a, b, c, only a and c become items.
                    if (!pathSet.contains(cursor.getString(dataColumnIndex))) {
                        continue;
                    }
                    final Uri songAlbumUri = ContentUris.withAppendedId(ALBUM_ART_URI, cursor.getLong(albumIdColumnIndex));

                    MusicItem musicItem = MusicItem.newInstance();
                    musicItem.setPath(cursor.getString(dataColumnIndex));
                    musicItem.setDisplayName(cursor.getString(displayNameColumnIndex));
                    musicItem.setTitle(cursor.getString(titleColumnIndex));
                    musicItem.setMediaId(cursor.getInt(idColumnIndex));
                    musicItem.setDuration(cursor.getLong(durationColumnIndex));
                    musicItem.setSize(cursor.getLong(sizeColumnIndex));
                    musicItem.setDateAdded(cursor.getLong(dateAddedColumnIndex));
                    musicItem.setBookmark(cursor.getLong(bookmarkColumnIndex));

                    musicItem.setArtist(cursor.getString(artistColumnIndex));
                    musicItem.setAlbumId((int) cursor.getLong(albumIdColumnIndex));
                    musicItem.setAlbum(cursor.getString(albumColumnIndex));
                    musicItem.setAlbumArt(songAlbumUri.toString());

                    items.add(musicItem);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }

            return items;
        }
    }

    /**
     * Follows the same steps as getPlaylistTracks, with the paths taken from every favorite record
     * instead of one playlist's. It orders by name in the same way and likewise drops paths the
     * media store lacks.
     */
    @WorkerThread
    @NonNull
    public List<MusicItem> getFavoriteTracks() {
        synchronized (this) {
            List<MusicItem> items = new ArrayList<>();

            if (!PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"))) {
                return items;
            }

            // Reads every favorite record, with no per-playlist filter.
            List<FavoriteSongRecord> records = this.database.favoriteSongDao().getAll();

            if (records == null || records.isEmpty()) {
                return items;
            }

            final List<String> songPaths = new ArrayList<>();

            for (FavoriteSongRecord song : records) {
                if (song == null || TextUtils.isEmpty(song.getPath())) {
                    continue;
                }

                songPaths.add(song.getPath());
            }

            if (songPaths.isEmpty()) {
                return items;
            }

            final String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.BOOKMARK};
            // The kept paths are matched while the rows are read, as in getPlaylistTracks.
            final Set<String> pathSet = new HashSet<>(songPaths);
            final String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";

            Cursor cursor = this.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);

            try {
                cursor.moveToFirst();

                final int dataColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                final int displayNameColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                final int titleColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                final int idColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                final int durationColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                final int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                final int dateAddedColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                final int bookmarkColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK);

                final int artistColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                final int albumColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                final int albumIdColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);

                do {
                    if (!pathSet.contains(cursor.getString(dataColumnIndex))) {
                        continue;
                    }
                    final Uri songAlbumUri = ContentUris.withAppendedId(ALBUM_ART_URI, cursor.getLong(albumIdColumnIndex));

                    MusicItem musicItem = MusicItem.newInstance();
                    musicItem.setPath(cursor.getString(dataColumnIndex));
                    musicItem.setDisplayName(cursor.getString(displayNameColumnIndex));
                    musicItem.setTitle(cursor.getString(titleColumnIndex));
                    musicItem.setMediaId(cursor.getInt(idColumnIndex));
                    musicItem.setDuration(cursor.getLong(durationColumnIndex));
                    musicItem.setSize(cursor.getLong(sizeColumnIndex));
                    musicItem.setDateAdded(cursor.getLong(dateAddedColumnIndex));
                    musicItem.setBookmark(cursor.getLong(bookmarkColumnIndex));

                    musicItem.setArtist(cursor.getString(artistColumnIndex));
                    musicItem.setAlbumId((int) cursor.getLong(albumIdColumnIndex));
                    musicItem.setAlbum(cursor.getString(albumColumnIndex));
                    musicItem.setAlbumArt(songAlbumUri.toString());

                    items.add(musicItem);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }

            return items;
        }
    }
}
