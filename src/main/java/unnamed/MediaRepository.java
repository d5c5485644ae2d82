/*
 * Serves the app's media data from the Android media store, the Room tables (favorites, playlists,
 * bookmarks, hidden folders, search history) and the file system. Query methods read a cursor on
 * the caller's thread, and most hold the repository's monitor. Refresh methods run one query on
 * the disk executor and post its list to one of the LiveData fields the screens observe. Mutating
 * methods schedule their work on the disk executor, then scan changed paths, send local
 * broadcasts, update tables or show toasts on the main thread. Hidden folders are table rows
 * matched to folder paths by exact string equality.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.videoplayer.data.database.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import mediaplayer.musicplayer.videoplayer.allformat.R;

public class MediaRepository {
    /**
     * Monitor used only by getInstance while it creates the instance. The instance methods
     * synchronize on the repository object itself, so the two locks never exclude each other.
     */
    public static final Object lock = new Object();

    /**
     * Holds the repository once getInstance has run. The constructor is public, so this field
     * covers only instances made through getInstance.
     */
    public static MediaRepository instance;
    public final ContentResolver contentResolver;
    public final Context context;
    /**
     * diskIO runs queries, table writes and file moves; ioThread runs the album art write;
     * mainThread runs toasts and completion callbacks.
     */
    public final AppExecutors executors;
    public final AppDatabase database;

    /**
     * Fetched once in the constructor, unlike the other DAOs, which are taken from the database on
     * each use.
     */
    public BookmarkDao bookmarkDao;
    /**
     * Base URI for album art. ContentUris.withAppendedId adds the album id as the last path
     * segment, so album 12 gives this URI followed by /12.
     */
    public static Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    /**
     * The LiveData fields below are written with postValue from disk tasks, so a value reaches
     * observers later on the main thread, and of several quick posts only the latest is delivered.
     * The clear methods post null to drop a list.
     */
    public MutableLiveData<MusicItem> selectedSong = new MutableLiveData<>();
    public MutableLiveData<List<MusicItem>> mediaItems = new MutableLiveData<>();
    public MutableLiveData<List<MusicItem>> visibleAudioFolders = new MutableLiveData<>();
    public MutableLiveData<List<MusicItem>> videoFolders = new MutableLiveData<>();
    /**
     * Written by refreshSongs with every song outside hidden folders and by requestSongFolderLoad
     * with one folder's songs, so observers see whichever task posted last.
     */
    public MutableLiveData<List<MusicItem>> songs = new MutableLiveData<>();
    /**
     * Every audio folder with its visible flag, from queryAudioFolders. visibleAudioFolders holds
     * only the folders without a hide record, from queryVisibleAudioFolders.
     */
    public MutableLiveData<List<MusicItem>> audioFolders = new MutableLiveData<>();
    public MutableLiveData<List<MusicItem>> lockedSongs = new MutableLiveData<>();
    public MutableLiveData<List<MusicItem>> favoriteSongs = new MutableLiveData<>();
    public MutableLiveData<List<MusicItem>> playlistSongs = new MutableLiveData<>();
    public MutableLiveData<List<MusicItem>> videos = new MutableLiveData<>();
    /**
     * Written by refreshFolderVideos with one bucket's videos and by sortFolderVideos with a
     * sorted list, so a sort replaces the last bucket query's result for observers.
     */
    public MutableLiveData<List<MusicItem>> folderVideos = new MutableLiveData<>();
    /**
     * Every video folder with its visible flag, from queryAllVideoFolders. videoFolders holds only
     * the shown ones, from queryVideoFolders.
     */
    public MutableLiveData<List<MusicItem>> allVideoFolders = new MutableLiveData<>();
    /**
     * Written by refreshLockedVideos with a fresh listing of the locked store and by
     * sortLockedVideos with a re-sorted list.
     */
    public MutableLiveData<List<MusicItem>> lockedVideos = new MutableLiveData<>();
    public MutableLiveData<List<MusicItem>> songSearchResults = new MutableLiveData<>();
    public MutableLiveData<List<MusicItem>> videoSearchResults = new MutableLiveData<>();

    /**
     * Nothing is queried here. Each LiveData starts with a null value until a refresh posts a
     * list.
     */
    public MediaRepository(Context context, ContentResolver contentResolver, AppExecutors executors,
                            AppDatabase database) {
        this.context = context;
        this.contentResolver = contentResolver;
        this.executors = executors;
        this.database = database;
        bookmarkDao = database.bookmarkDao();
    }

    /**
     * Once an instance exists, later calls return it and ignore their arguments.
     */
    public static MediaRepository getInstance(Context context, ContentResolver contentResolver,
                                               AppExecutors executors, AppDatabase database) {
        if (instance == null) {
            synchronized (lock) {
                instance = new MediaRepository(context, contentResolver, executors, database);
            }
        }
        // Every caller gets the same object, so the LiveData fields above are shared by all
        // screens that use the repository.
        return instance;
    }

    /**
     * Matches the trimmed query as a substring of the display name, without regard to case.
     * Locale.US keeps the lowercasing the same on every device locale. A null or empty list or
     * query gives an empty list, not the full one. A query of only spaces passes the empty test
     * and, once trimmed, matches every item.
     */
    public final List<MusicItem> filterSongs(String query, List<MusicItem> itemList) {
        // A new list is built on every call, so callers may change the result without touching
        // itemList.
        List<MusicItem> filterSongList = new ArrayList<>();
        if (CollectionUtils.isEmpty(itemList)
                || TextUtils.isEmpty(query)) {
            return filterSongList;
        }
        for (MusicItem item : itemList) {
            // Null items and items with no display name can never match and are skipped before the
            // text test.
            if (item == null || TextUtils.isEmpty(item.getDisplayName())) {
                continue;
            }
            // For the query "  Love " the needle is "love", so "Lovely Day.mp3" and "GLOVE.mp3"
            // match and "Lov.mp3" does not.
            if (item.getDisplayName().toLowerCase(Locale.US).contains(query.trim().toLowerCase(Locale.US))) {
                // Matches are new song items carrying only the copied fields below. Favorite and
                // bookmark values are not copied.
                MusicItem musicItem = MusicItem.createSong();
                musicItem.setPath(item.getPath());
                musicItem.setDisplayName(item.getDisplayName());
                musicItem.setTitle(item.getTitle());
                musicItem.setAlbumArt(item.getAlbumArt());
                musicItem.setArtist(item.getArtist());
                musicItem.setAlbumId(item.getAlbumId());
                musicItem.setAlbum(item.getAlbum());
                musicItem.setMediaId(item.getMediaId());
                musicItem.setDuration(item.getDuration());
                musicItem.setSize(item.getSize());
                musicItem.setDateAdded(item.getDateAdded());
                filterSongList.add(musicItem);
            }
        }
        return filterSongList;
    }

    public void requestFolderSongs(String folderPath, OnSongsLoadedCallback callback) {
        // FolderSongsTask receives this repository, the path and the callback and runs on the disk
        // executor, so this call returns before any song is loaded.
        executors.diskIO().execute(new FolderSongsTask(this, folderPath, callback));
    }

    /**
     * Sorts the given list in place and returns that same list. A null list or comparator gives a
     * new empty list instead.
     */
    public final List<MusicItem> sortSongList(List<MusicItem> songList, Comparator<MusicItem> comparator) {
        List<MusicItem> sortedList;
        if (songList == null || comparator == null) {
            sortedList = new ArrayList<>();
        } else {
            sortedList = songList;
            // Collections.sort is stable, so items the comparator treats as equal keep the order
            // they had in the list.
            Collections.sort(sortedList, comparator);
        }
        return sortedList;
    }

    /**
     * Loads the media store rows for every path in the favorite song table, sorted by display
     * name. Favorites that the media store does not list as music are left out. Afterwards,
     * entries for missing files are pruned from both the favorite and the playlist tables.
     */
    public final List<MusicItem> queryFavoriteSongs() {
        // Holding the repository monitor keeps this read and the pruning in removeMissingFiles
        // from overlapping any other synchronized query or method on this repository.
        synchronized (this) {
            List<MusicItem> songList = new ArrayList<>();
            // Without storage permission the method returns before the try, so removeMissingFiles
            // does not run either.
            boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
            if (!hasPermission) {
                return songList;
            }
            List<FavoriteSongRecord> favorites = database.favoriteSongDao().getAll();
            List<String> filePaths = new ArrayList<>();
            // Only records with a non-empty path become bind arguments. If none remain, the method
            // returns before querying, which also skips removeMissingFiles.
            if ((favorites != null && !(favorites.isEmpty()))) {
                for (FavoriteSongRecord record : favorites) {
                    if (record == null) {
                        continue;
                    }
                    String path = record.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        filePaths.add(path);
                    }
                }
            }
            if (filePaths.isEmpty()) {
                return songList;
            }
            // The paths are bound as arguments rather than written into the SQL, so quotes or
            // percent signs in a file name need no escaping, and IN compares them exactly.
            String[] requestPaths = filePaths.toArray(new String[filePaths.size()]);
            // One placeholder per path. Three favorites give "is_music != 0 AND _data IN (?,?,?)",
            // with the three paths as arguments in the same order.
            String selection = "is_music != 0 AND _data IN (" + TextUtils.join(",", Collections.nCopies(requestPaths.length, "?")) + ")";
            // The database sorts by display name ignoring ASCII case, so the list follows that
            // order rather than the order favorites were added.
            String sortOrder = "_display_name COLLATE NOCASE ASC";
            String[] projection = {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.BOOKMARK
            };
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    requestPaths,
                    sortOrder);
            // An empty cursor makes the first read throw. The catch then returns the list as far
            // as it was built, which is empty.
            try {
                cursor.moveToFirst();
                do {
                    MusicItem song = MusicItem.createSong();
                    song.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    song.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                    song.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                    // getColumnIndex returns -1 for a column missing from the projection; each
                    // name read in this loop is in it.
                    song.setMediaId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                    song.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                    song.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                    song.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                    // The bookmark here comes from the media store column, not from the bookmark
                    // table.
                    song.setBookmark(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK)));
                    // get Artist from cursor
                    song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                    // The album id is narrowed to int for the item, while the art URI below uses
                    // the full long value, read again from the same column.
                    song.setAlbumId((int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                    song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                    song.setAlbumArt(ContentUris
                            .withAppendedId(albumArtUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)))
                            .toString());
                    songList.add(song);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
                // Runs after the cursor is closed, even when reading failed. It changes only the
                // database, so the returned list still holds every row read from the media store.
                removeMissingFiles();
            }
            // Reached after the finally block, both after a full read and after the catch.
            return songList;
        }
    }

    /**
     * The caller's list is sorted in place on the disk thread.
     */
    public void sortLockedSongs(List<MusicItem> musicItems, Comparator<MusicItem> fileComparator) {
        executors.diskIO().execute(() -> {
            // sortSongList sorts the caller's list and returns that same object, so lockedSongs
            // receives the caller's list. A null list or comparator posts a new empty list.
            List<MusicItem> sortedLockedSongList = sortSongList(musicItems, fileComparator);
            lockedSongs.postValue(sortedLockedSongList);
        });
    }

    /**
     * The caller's list is sorted in place on the disk thread.
     */
    public void sortFolderVideos(List<MusicItem> musicItems, Comparator<MusicItem> comparator) {
        executors.diskIO().execute(() -> {
            // folderVideos receives the caller's list after sorting, replacing the result of the
            // last refreshFolderVideos for observers.
            folderVideos.postValue(sortFolderList(musicItems, comparator));
        });
    }

    public void sortLockedVideos(List<MusicItem> musicItems, Comparator<MusicItem> comparator) {
        executors.diskIO().execute(() -> {
            // Works like sortFolderVideos but writes lockedVideos, replacing the listing from
            // refreshLockedVideos.
            lockedVideos.postValue(sortFolderList(musicItems, comparator));
        });
    }

    public final List<MusicItem> querySongsInFolder(String folderPath) {
        // Holds the repository monitor for the whole query and read.
        synchronized (this) {
            List<MusicItem> songList = new ArrayList<>();
            boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
            // An empty path returns before querying. Otherwise the patterns would become "/%" and
            // "/%/%" and match files directly under the root.
            if (!hasPermission || TextUtils.isEmpty(folderPath)) {
                return songList;
            }
            // AppSettings.getSortType values 1 to 7 pick name, date added, size or duration,
            // with odd numbers descending. 0 or any other value keeps name ascending without
            // regard to case.
            String sortOrder = "_display_name COLLATE NOCASE ASC";
            switch (AppSettings.getSortType()) {
                case 1:
                    sortOrder = "_display_name COLLATE NOCASE DESC";
                    break;
                case 2:
                    sortOrder = "date_added ASC";
                    break;
                case 3:
                    sortOrder = "date_added DESC";
                    break;
                case 4:
                    sortOrder = "_size ASC";
                    break;
                case 5:
                    sortOrder = "_size DESC";
                    break;
                case 6:
                    sortOrder = "duration ASC";
                    break;
                case 7:
                    sortOrder = "duration DESC";
                    break;
            }
            // The two LIKE patterns keep only files directly in the folder. For /music,
            // /music/a.mp3 matches "/music/%" and is kept. /music/live/b.mp3 also matches
            // "/music/%/%" and is excluded.
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.SIZE,
                            MediaStore.Audio.Media.DATE_ADDED,
                            MediaStore.Audio.Media.BOOKMARK
                    },
                    MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?" + " AND " + MediaStore.Audio.Media.IS_MUSIC + " !=? ",
                    new String[]{folderPath + "/%", folderPath + "/%/%", "0"},
                    sortOrder);
            // An empty cursor makes the first read throw. The catch then returns the list as far
            // as it was built, which is empty.
            try {
                cursor.moveToFirst();
                do {
                    MusicItem song = MusicItem.createSong();
                    song.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    song.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                    song.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                    song.setMediaId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                    song.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                    song.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                    song.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                    song.setBookmark(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK)));
                    // get Artist from cursor
                    song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                    song.setAlbumId((int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                    song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                    song.setAlbumArt(ContentUris
                            .withAppendedId(albumArtUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)))
                            .toString());
                    songList.add(song);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }
            // The rows keep the SQL order chosen above; nothing is sorted again in Java.
            return songList;
        }
    }

    /**
     * Returns songs lying directly in any of the folders, sorted by display name without regard to
     * case. A null or empty list, or missing storage permission, gives an empty list.
     */
    public List<MusicItem> querySongsInFolders(List<String> folderPaths) {
        // Holds the repository monitor. addFolderSongsToFavorites and addFolderSongsToPlaylist
        // call this from their disk tasks.
        synchronized (this) {
            List<MusicItem> songList = new ArrayList<>();
            boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
            if (!hasPermission) {
                return songList;
            }

            if (folderPaths == null || folderPaths.isEmpty()) {
                return songList;
            }

            // Each non-empty folder adds one "_data LIKE ? AND _data NOT LIKE ?" pair, and pairs
            // are joined by OR. AND binds tighter than OR, so each pair stays together. Folders /a
            // and /b give the arguments "/a/%", "/a/%/%", "/b/%", "/b/%/%" in placeholder order.
            StringBuilder selectionBuilder = new StringBuilder();
            List<String> listPaths = new ArrayList<>();
            // Empty paths are skipped without adding a pair or arguments, so placeholders and
            // arguments stay equal in number.
            for (String folderPath : folderPaths) {
                if (TextUtils.isEmpty(folderPath)) {
                    continue;
                }
                // The builder's emptiness tells whether a pair was already added: the first folder
                // starts the text, and later ones are joined with OR.
                if (TextUtils.isEmpty(selectionBuilder)) {
                    selectionBuilder.append(MediaStore.Audio.Media.DATA);
                    selectionBuilder.append(" LIKE ?");
                    selectionBuilder.append(" AND ");
                    selectionBuilder.append(MediaStore.Audio.Media.DATA);
                    selectionBuilder.append(" NOT LIKE ?");
                } else {
                    selectionBuilder.append(" OR ");
                    selectionBuilder.append(MediaStore.Audio.Media.DATA);
                    selectionBuilder.append(" LIKE ?");
                    selectionBuilder.append(" AND ");
                    selectionBuilder.append(MediaStore.Audio.Media.DATA);
                    selectionBuilder.append(" NOT LIKE ?");
                }
                // Two arguments per folder, in the order of its two placeholders: the LIKE
                // pattern, then the NOT LIKE pattern.
                listPaths.add(folderPath + "/%");
                listPaths.add(folderPath + "/%/%");
            }
            // Every folder path was empty, so there is no selection and the query is skipped.
            if (TextUtils.isEmpty(selectionBuilder)) {
                return songList;
            }
            // The pairs are wrapped in parentheses so the IS_MUSIC test applies to every folder,
            // not only the first.
            String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0" + " AND ( "
                    + selectionBuilder.toString() + " )";
            String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " " +
                    "COLLATE NOCASE ASC";
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.SIZE,
                            MediaStore.Audio.Media.DATE_ADDED,
                            MediaStore.Audio.Media.BOOKMARK
                    },
                    selection,
                    listPaths.toArray(new String[listPaths.size()]),
                    sortOrder);
            // A null or empty cursor makes the first read throw; the catch lets the method fall
            // through to the list at the end, which is then empty.
            try {
                cursor.moveToFirst();
                do {
                    MusicItem song = MusicItem.createSong();
                    song.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    song.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                    song.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                    song.setMediaId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                    song.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                    song.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                    song.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                    song.setBookmark(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK)));

                    song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                    song.setAlbumId((int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                    song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                    song.setAlbumArt(ContentUris
                            .withAppendedId(albumArtUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)))
                            .toString());
                    songList.add(song);
                } while (cursor.moveToNext());
                // After a full read the list returns here, and the finally closes the cursor
                // before the method exits.
                return songList;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }
            return songList;
        }
    }

    /**
     * Sorts the given list in place and returns that same list. A null list or comparator gives a
     * new empty list instead.
     */
    public final List<MusicItem> sortFolderList(List<MusicItem> folderList, Comparator<MusicItem> comparator) {
        List<MusicItem> sortedFolderList;
        if (folderList == null || comparator == null) {
            sortedFolderList = new ArrayList<>();
        } else {
            sortedFolderList = folderList;
            // The sort is stable, so items the comparator treats as equal keep their incoming
            // order.
            Collections.sort(sortedFolderList, comparator);
        }
        return sortedFolderList;
    }

    public final List<MusicItem> queryAllSongs() {
        // Holds the repository monitor through the cursor read and the hidden-folder filtering
        // below.
        synchronized (this) {
            List<MusicItem> songList = new ArrayList<>();
            boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
            if (!hasPermission) {
                return songList;
            }

            // Selects every row with IS_MUSIC not 0, sorted by title ignoring ASCII case. Unlike
            // the folder queries, no bookmark column is read.
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.SIZE,
                            MediaStore.Audio.Media.DATE_ADDED,
                    },
                    MediaStore.Audio.Media.IS_MUSIC + "!=?",
                    new String[]{"0"},
                    MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC");
            try {
                // getColumnIndexOrThrow makes a missing column throw into the catch, which keeps
                // the songs read so far and goes on to the hidden-folder filter.
                cursor.moveToFirst();
                do {
                    MusicItem song = MusicItem.createSong();
                    song.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                    song.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                    song.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                    song.setMediaId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                    // The album id is read as int here and again below for the art URI; for album
                    // 7 the URI ends in /7.
                    song.setAlbumId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                    song.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                    song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                    song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                    int albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    String albumArt = ContentUris.withAppendedId(albumArtUri, albumId).toString();
                    song.setAlbumArt(albumArt);
                    song.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                    song.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)));
                    songList.add(song);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }
            // drop songs that live in hidden folders
            List<AudioFolderRecord> audioFolderRecords = database.audioFolderDao().getAll();
            // Hiding goes by exact parent path. A record for /sdcard/Music drops
            // /sdcard/Music/a.mp3 but keeps /sdcard/Music/Live/b.mp3.
            for (int i = 0; i < songList.size(); i++) {
                MusicItem item = songList.get(i);
                if (item == null) {
                    continue;
                }
                // path starts as the song's file path and becomes the parent directory only when
                // that file exists as a regular file.
                String path = item.getPath();
                try {
                    File file = new File(path);
                    // If the file is not on disk, the full file path is kept for the comparison.
                    // That path will not equal a folder record, so the song stays.
                    if (file.isFile()) {
                        // getParent gives the directory path, such as /sdcard/Music for
                        // /sdcard/Music/a.mp3. That is the same form the audio folder queries use
                        // for folder paths, and the form the hide records store.
                        path = file.getParent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each song is compared with the records until one matches, so n songs and m
                // records cost up to n times m string comparisons.
                for (int j = 0; j < audioFolderRecords.size(); j++) {
                    AudioFolderRecord record = audioFolderRecords.get(j);
                    if (record == null) {
                        continue;
                    }
                    // A song with no path, or a record with no path, never matches.
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(record.getPath())) {
                        continue;
                    }
                    if (path.equals(record.getPath())) {
                        // After the removal at i, the next song sits at i, so i steps back before
                        // the loop advances it. The record stays in its list because many songs
                        // share one folder.
                        songList.remove(i);
                        i--;
                        break;
                    }
                }
            }
            // The result keeps the title order from the query, minus the songs in hidden folders.
            return songList;
        }
    }

    public final List<MusicItem> queryVisibleAudioFolders() {
        // Holds the repository monitor through the read, the grouping and the hidden-folder
        // removal.
        synchronized (this) {
            List<MusicItem> folderList = new ArrayList<>();
            boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
            if (!hasPermission) {
                return folderList;
            }

            // Keys are parent directory paths and values are the music rows found there; only the
            // size of each list is used afterwards.
            Map<String, List<MusicItem>> songsByFolder = new HashMap<>();

            // The album order is lost when rows are grouped into the hash map; the folder list is
            // sorted by name further down.
            Cursor cursor = contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ALBUM_ID
                    },
                    MediaStore.Audio.Media.IS_MUSIC + "!=?",
                    new String[]{"0"},
                    MediaStore.Audio.Media.ALBUM + " COLLATE NOCASE ASC");
            try {
                cursor.moveToFirst();
                // folderPath is declared outside the loop. A row whose parent cannot be taken
                // keeps the previous row's folder and is counted there, and if this happens on the
                // first row, that row goes under the empty key.
                String folderPath = "";
                do {
                    MusicItem item = MusicItem.createAlbum();
                    item.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                    item.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                    item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                    item.setMediaId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                    item.setAlbumId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                    item.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                    item.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                    item.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                    int albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    String albumArt = ContentUris.withAppendedId(albumArtUri, albumId).toString();
                    item.setAlbumArt(albumArt);
                    // This count, from column 0 (the row's _ID), stays on the per-song item. That
                    // item is not part of the result; only the grouped folder items are returned.
                    item.setItemCount(cursor.getInt(0));
                    try {
                        // getParentFile().toString() turns /sdcard/Music/a.mp3 into /sdcard/Music,
                        // which becomes the map key and the folder path.
                        folderPath = new File(item.getPath()).getParentFile().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rows are grouped by parent directory. The map keys are therefore distinct
                    // folder paths, and each group's size becomes that folder's item count.
                    List<MusicItem> items = songsByFolder.get(folderPath);
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    items.add(item);
                    songsByFolder.put(folderPath, items);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }

            Set<String> keySet = songsByFolder.keySet();
            for (String key : keySet) {
                List<MusicItem> values = songsByFolder.get(key);
                if (values == null) {
                    continue;
                }

                // One folder item per distinct parent path. Its path is the key and its name is
                // the last path segment, so /sdcard/Music/Live gives Live.
                MusicItem folder = MusicItem.createAlbum();
                folder.setPath(key);
                String folderName = "";
                try {
                    folderName = new File(key).getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                folder.setFolderName(folderName);
                folder.setDisplayName(folderName);
                // The count is the number of music rows whose parent is exactly this folder, so a
                // song in /a/b counts for /a/b, not for /a.
                folder.setItemCount(values.size());
                folderList.add(folder);
            }
            // Sorts by folder name without regard to case. Locale.ENGLISH keeps the lowercasing
            // the same on every device locale. Folders with a null or empty name compare as equal
            // to anything, so they keep the order the map iteration gave them, which is not
            // defined.
            Collections.sort(folderList, new Comparator<MusicItem>() {
                @Override
                public int compare(MusicItem item1, MusicItem item2) {
                    if (item1 != null && item2 != null && !TextUtils.isEmpty(item1.getFolderName())
                            && !TextUtils.isEmpty(item2.getFolderName())) {
                        return (item1.getFolderName().toLowerCase(Locale.ENGLISH))
                                .compareTo(item2.getFolderName().toLowerCase(Locale.ENGLISH));
                    }
                    return 0;
                }
            });

            // drop hidden folders
            List<AudioFolderRecord> listAudioFolderRecords = database.audioFolderDao().getAll();
            // Removing from the records list changes only that list in memory; the table rows
            // stay.
            for (int i = 0; i < folderList.size(); i++) {
                MusicItem item = folderList.get(i);
                if (item == null) {
                    continue;
                }
                for (int j = 0; j < listAudioFolderRecords.size(); j++) {
                    AudioFolderRecord record = listAudioFolderRecords.get(j);
                    if (record == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(item.getPath()) || TextUtils.isEmpty(record.getPath())) {
                        continue;
                    }
                    // Each folder path occurs once because it came from a map key. A matched
                    // record therefore cannot match another folder and is dropped from the scan
                    // list, and i steps back for the folder that moved into its place.
                    if (item.getPath().equals(record.getPath())) {
                        folderList.remove(i);
                        listAudioFolderRecords.remove(j);
                        i--;
                        break;
                    }
                }
            }
            return folderList;
        }
    }

    public void requestVideosInFolder(String folderPath, OnVideosLoadedCallback callback) {
        // FolderVideosTask receives this repository, the path and the callback and runs on the
        // disk executor, so this call returns at once.
        executors.diskIO().execute(new FolderVideosTask(this, folderPath, callback));
    }

    /**
     * Uses the same matching rules as filterSongs. The new video items copy resolution, bucket id
     * and folder name, but not the bookmark.
     */
    public final List<MusicItem> filterVideos(String query, List<MusicItem> itemList) {
        List<MusicItem> filterVideoList = new ArrayList<>();
        if (CollectionUtils.isEmpty(itemList) ||
                TextUtils.isEmpty(query)) {
            return filterVideoList;
        }
        for (MusicItem item : itemList) {
            if (item == null || TextUtils.isEmpty(item.getDisplayName())) {
                continue;
            }
            if (item.getDisplayName().toLowerCase(Locale.US).contains(query.trim().toLowerCase(Locale.US))) {
                // Each match is a new video item, and the input items are left unchanged.
                MusicItem musicItem = MusicItem.createVideo();
                musicItem.setPath(item.getPath());
                musicItem.setDisplayName(item.getDisplayName());
                musicItem.setTitle(item.getTitle());
                musicItem.setMediaId(item.getMediaId());
                musicItem.setDuration(item.getDuration());
                musicItem.setResolution(item.getResolution());
                musicItem.setSize(item.getSize());
                musicItem.setDateAdded(item.getDateAdded());
                musicItem.setBucketId(item.getBucketId());
                musicItem.setFolderName(item.getFolderName());
                filterVideoList.add(musicItem);
            }
        }
        return filterVideoList;
    }

    /**
     * When visible is false, a record is written for each folder that is a directory now;
     * queryAllSongs and the audio folder queries treat those records as hidden. When visible is
     * true, the records for those paths are deleted. Non-directory paths are skipped either way.
     */
    public synchronized void setAudioFoldersVisible(List<MusicItem> folders, boolean visible) {
        // The repository monitor is held only while the task is scheduled; the table writes run
        // later on the disk thread, outside it.
        if (folders != null && !folders.isEmpty()) {
            executors.diskIO().execute(new Runnable() {
                @Override
                public final void run() {
                    AudioFolderDao audioFolderDao = database.audioFolderDao();
                    // visible is captured by the task: false writes hide records, and true deletes
                    // them.
                    if (!visible) {
                        List<AudioFolderRecord> insertList = new ArrayList<>();
                        for (MusicItem folder : folders) {
                            if (folder == null) {
                                continue;
                            }
                            try {
                                File file = new File(folder.getPath());
                                // A folder missing from disk gets no record, and a path that makes
                                // File throw is skipped by the catch.
                                if (file.isDirectory()) {
                                    AudioFolderRecord record = new AudioFolderRecord();
                                    record.setBucketId(folder.getBucketId());
                                    record.setPath(folder.getPath());
                                    insertList.add(record);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!insertList.isEmpty()) {
                            // insertAll returns before the refreshes are scheduled, so both
                            // refresh queries see the new records.
                            audioFolderDao.insertAll(insertList);
                            // refresh to update ui
                            refreshVisibleAudioFolders();
                            refreshSongs();
                        }
                        // The return keeps the hiding branch from falling into the showing branch
                        // below.
                        return;
                    }

                    List<String> paths = new ArrayList<>();
                    for (MusicItem folder : folders) {
                        if (folder == null) {
                            continue;
                        }
                        try {
                            File file = new File(folder.getPath());
                            // Only folders that still exist as directories are shown again; a
                            // record for a folder removed from disk stays in the table.
                            if (file.isDirectory()) {
                                paths.add(folder.getPath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!paths.isEmpty()) {
                        // Both refreshes are scheduled after the delete, so the songs of the shown
                        // folders come back through refreshSongs.
                        audioFolderDao.deleteByPaths(paths);
                        // refresh to update ui
                        refreshVisibleAudioFolders();
                        refreshSongs();
                    }
                }
            });
        }
    }

    /**
     * Returns every indexed video except .flv files. Each video gets its saved bookmark from the
     * bookmark table, matched by media id.
     */
    public final List<MusicItem> queryAllVideos() {
        synchronized (this) {
            // Holds the repository monitor through the read and the bookmark merge.
            List<MusicItem> videoList = new ArrayList<>();
            boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
            if (!hasPermission) {
                return videoList;
            }
            // SQLite LIKE ignores ASCII case, so "%.flv" also excludes .FLV files.
            Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.RESOLUTION,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media.BUCKET_ID,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DATE_ADDED,
                    },
                    MediaStore.Video.Media.DATA + " NOT LIKE ?",
                    new String[]{"%.flv"},
                    MediaStore.Video.Media.TITLE + " COLLATE NOCASE ASC");
            // BOOKMARK is not in this projection, so each video's bookmark comes only from the
            // table below.
            try {
                cursor.moveToFirst();
                do {
                    MusicItem video = MusicItem.createVideo();
                    video.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    video.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    video.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)));
                    video.setMediaId(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                    video.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                    video.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));
                    video.setFolderName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                    // Bucket ids are kept as strings, the form that queryVisibleVideosInBucket and
                    // lockVideoFolders pass back as a selection argument.
                    video.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                    video.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                    video.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                    videoList.add(video);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }
            // bookmarkDao is not final, so it is read once into a local before the null check.
            BookmarkDao dao = bookmarkDao;
            if (dao != null) {
                List<BookmarkRecord> listBookmarks = dao.getAll();
                // For v videos and b bookmarks the merge makes v times b id comparisons; a video
                // without a bookmark row keeps its initial value.
                for (MusicItem item : videoList) {
                    if (item == null) {
                        continue;
                    }
                    for (BookmarkRecord bookmark : listBookmarks) {
                        if (bookmark == null) {
                            continue;
                        }
                        // There is no break, so when several records share a media id the last one
                        // in the list wins.
                        if (item.getMediaId() == bookmark.getMediaId()) {
                            item.setBookmark(bookmark.getBookmark());
                        }
                    }

                }
            }
            // The list keeps the title order from the query.
            return videoList;
        }
    }

    public final List<MusicItem> queryVisibleVideosInBucket(String bucketId) {
        // Holds the repository monitor for the whole read.
        synchronized (this) {
            List<MusicItem> videoList = new ArrayList<>();
            boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
            // An empty bucket id returns the empty list before any query is made.
            if (!hasPermission || TextUtils.isEmpty(bucketId)) {
                return videoList;
            }
            String sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " " +
                    "COLLATE NOCASE ASC";
            // Uses the same 1 to 7 mapping as the audio sort, read from the same setting.
            // Other values keep name ascending.
            switch (AppSettings.getSortType()) {
                case 1:
                    sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " " +
                            "COLLATE NOCASE DESC";
                    break;
                case 2:
                    sortOrder = MediaStore.Video.Media.DATE_ADDED + " " +
                            "ASC";
                    break;
                case 3:
                    sortOrder = MediaStore.Video.Media.DATE_ADDED + " " +
                            "DESC";
                    break;
                case 4:
                    sortOrder = MediaStore.Video.Media.SIZE + " " +
                            "ASC";
                    break;
                case 5:
                    sortOrder = MediaStore.Video.Media.SIZE + " " +
                            "DESC";
                    break;
                case 6:
                    sortOrder = MediaStore.Video.Media.DURATION + " " +
                            "ASC";
                    break;
                case 7:
                    sortOrder = MediaStore.Video.Media.DURATION + " " +
                            "DESC";
                    break;
            }
            // Matches the bucket id exactly and excludes .flv files, as queryAllVideos does.
            Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.RESOLUTION,
                            MediaStore.Video.Media.BUCKET_ID,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.BOOKMARK
                    },
                    MediaStore.Video.Media.BUCKET_ID + " = ? AND " + MediaStore.Video.Media.DATA + " NOT LIKE ?",
                    new String[]{bucketId, "%.flv"},
                    sortOrder);
            // A null or empty cursor makes the first read throw, and the list as far as it was
            // read is returned.
            try {
                cursor.moveToFirst();
                do {
                    MusicItem video = MusicItem.createVideo();
                    video.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    video.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));
                    video.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    video.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)));
                    video.setMediaId(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                    video.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                    video.setFolderName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                    video.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                    video.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                    video.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                    // Here the bookmark is the media store column, not the bookmark table that
                    // queryAllVideos reads.
                    video.setBookmark(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.BOOKMARK)));
                    videoList.add(video);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }

            // The rows keep the SQL order chosen from the sort setting.
            return videoList;
        }
    }

    /**
     * Unlike the other queries, this one does not take the repository lock. A null or empty folder
     * list gives an empty list before the permission check.
     */
    public final List<MusicItem> queryVideosInFolders(List<String> folderPaths) {
        // Every early return gives this new, empty list.
        List<MusicItem> videoList = new ArrayList<>();
        if (CollectionUtils.isEmpty(folderPaths)) {
            return videoList;
        }
        boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
        if (!hasPermission) {
            return videoList;
        }

        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.BOOKMARK
        };
        String sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " " +
                "COLLATE NOCASE ASC";
        // The saved sort type maps to an ORDER BY clause in the same way as in
        // queryVisibleVideosInBucket.
        switch (AppSettings.getSortType()) {
            case 1:
                sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " " +
                        "COLLATE NOCASE DESC";
                break;
            case 2:
                sortOrder = MediaStore.Video.Media.DATE_ADDED + " " +
                        "ASC";
                break;
            case 3:
                sortOrder = MediaStore.Video.Media.DATE_ADDED + " " +
                        "DESC";
                break;
            case 4:
                sortOrder = MediaStore.Video.Media.SIZE + " " +
                        "ASC";
                break;
            case 5:
                sortOrder = MediaStore.Video.Media.SIZE + " " +
                        "DESC";
                break;
            case 6:
                sortOrder = MediaStore.Video.Media.DURATION + " " +
                        "ASC";
                break;
            case 7:
                sortOrder = MediaStore.Video.Media.DURATION + " " +
                        "DESC";
                break;
        }
        StringBuilder selectionBuilder = new StringBuilder();
        List<String> listSelectionArgs = new ArrayList<>();
        // "%.flv" is added first because the NOT LIKE placeholder comes first in selection.
        // Folder patterns follow in loop order.
        listSelectionArgs.add("%.flv");
        for (String folderPath : folderPaths) {
            if (TextUtils.isEmpty(folderPath)) {
                continue;
            }
            // Only "/%" is used here, so videos in subfolders at any depth are included, unlike in
            // the audio folder queries.
            if (TextUtils.isEmpty(selectionBuilder)) {
                selectionBuilder.append(MediaStore.Video.Media.DATA);
                selectionBuilder.append(" LIKE ? ");
            } else {
                selectionBuilder.append(" OR ");
                selectionBuilder.append(MediaStore.Video.Media.DATA);
                selectionBuilder.append(" LIKE ? ");
            }
            listSelectionArgs.add(folderPath + "/%");
        }
        // With no non-empty folder the builder stays empty, and the method returns before
        // querying.
        if (TextUtils.isEmpty(selectionBuilder)) {
            return videoList;
        }
        // For folders /a and /b the selection reads "_data NOT LIKE ? AND (_data LIKE ?  OR _data
        // LIKE ? )", with the arguments "%.flv", "/a/%", "/b/%".
        String selection = MediaStore.Video.Media.DATA + " NOT LIKE ?" + " AND "
                + "(" + selectionBuilder.toString() + ")";
        Cursor cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                listSelectionArgs.toArray(new String[listSelectionArgs.size()]),
                sortOrder);
        // A null or empty cursor makes the first read throw; the catch then falls through to the
        // list at the end, which is empty.
        try {
            cursor.moveToFirst();
            do {
                MusicItem video = MusicItem.createVideo();
                video.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                video.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                video.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)));
                video.setMediaId(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                video.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                video.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));
                video.setFolderName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                video.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                video.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                video.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                video.setBookmark(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.BOOKMARK)));
                videoList.add(video);
            } while (cursor.moveToNext());
            // After a full read the list returns here, and the finally closes the cursor first.
            return videoList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return videoList;
    }

    public final List<MusicItem> queryVideoFolders() {
        // Holds the repository monitor for the read and the hidden-folder removal.
        synchronized (this) {
            List<MusicItem> videoFolderList = new ArrayList<>();

            boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
            if (!hasPermission) {
                return videoFolderList;
            }
            // Maps a bucket id to the folder item made from its first row, so later rows of that
            // bucket only add to its count.
            Map<String, MusicItem> buckets = new HashMap<>();
            // Below API 29 column 0 is the COUNT expression and the selection closes early, so each
            // bucket gives one row with its video count in column 0. From API 29 on, no grouping
            // text is added: every video gives a row and the rows are counted per bucket here.
            Cursor cursor = contentResolver
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Video.Media._ID : "COUNT(" + MediaStore.Video.VideoColumns._ID + ")",
                                    MediaStore.Video.Media._ID,
                                    MediaStore.Video.Media.DATA,
                                    MediaStore.Video.Media.DISPLAY_NAME,
                                    MediaStore.Video.Media.TITLE,
                                    MediaStore.Video.Media.DURATION,
                                    MediaStore.Video.Media.RESOLUTION,
                                    MediaStore.Video.VideoColumns.BUCKET_ID,
                                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                    MediaStore.Video.Media.SIZE,
                                    MediaStore.Video.Media.DATE_ADDED
                            },
                            // before Android 10 the selection closes early to group rows by bucket
                            MediaStore.Video.Media.DATA + " NOT LIKE ? " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "" : ") GROUP BY (bucket_id"),
                            new String[]{"%.flv"},
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " " +
                                    "COLLATE NOCASE ASC");
            // From API 29 on, three videos in bucket B give one folder item whose count goes 1, 2,
            // 3. Before API 29 the single grouped row already carries 3.
            try {
                cursor.moveToFirst();
                do {
                    MusicItem bucket = buckets.get(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                    // A continue inside a do-while jumps to the moveToNext test, so a row that was
                    // only counted still advances the cursor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && bucket != null) {
                        bucket.setItemCount(bucket.getItemCount() + 1);
                        continue;
                    }
                    MusicItem videoFolder = MusicItem.createVideoFolder();
                    try {
                        File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                        // The folder path is the parent of this row's file and is set only when
                        // that file exists on disk. A folder with an empty path is skipped by the
                        // hidden-record match below.
                        if (file.isFile()) {
                            // The folder path is the parent directory, the same form
                            // setVideoFoldersVisible stores in hide records when this folder is
                            // hidden.
                            videoFolder.setPath(file.getParent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Name, title, duration and resolution come from the row that created the
                    // folder, so the folder carries the details of one of its videos.
                    videoFolder.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    videoFolder.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)));
                    videoFolder.setMediaId(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                    videoFolder.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                    videoFolder.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));
                    // The item count comes from column 0, the COUNT expression, not from the _ID
                    // column; from API 29 on the rows are counted.
                    videoFolder.setItemCount(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 1 : cursor.getInt(0));
                    // The folder name is the bucket display name, not the last segment of the
                    // folder path.
                    videoFolder.setFolderName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                    videoFolder.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                    videoFolder.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                    videoFolder.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                    videoFolderList.add(videoFolder);
                    // Keyed by bucket id. Before API 29 each bucket arrives only once, so the map
                    // is filled but never hit.
                    buckets.put(videoFolder.getBucketId(), videoFolder);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }
            // drop hidden folders
            List<VideoFolderRecord> listVideoFolderRecords = database.videoFolderDao().getAll();
            for (int i = 0; i < videoFolderList.size(); i++) {
                MusicItem item = videoFolderList.get(i);
                if (item == null) {
                    continue;
                }
                // The index moves on only when a record does not match. A matched record leaves
                // the scan list together with the folder, and i steps back so the folder that
                // moved into i is still checked.
                for (int j = 0; j < listVideoFolderRecords.size(); ) {
                    VideoFolderRecord record = listVideoFolderRecords.get(j);
                    if (record == null) {
                        j++;
                        continue;
                    }
                    if (TextUtils.isEmpty(item.getPath()) || TextUtils.isEmpty(record.getPath())) {
                        j++;
                        continue;
                    }
                    if (item.getPath().equals(record.getPath())) {
                        videoFolderList.remove(i);
                        listVideoFolderRecords.remove(j);
                        i--;
                        break;
                    } else {
                        j++;
                        continue;
                    }
                }
            }
            // Only folders with no matching hide record remain, in bucket display name order.
            return videoFolderList;
        }
    }

    public final List<MusicItem> queryAllVideoFolders() {
        // Holds the repository monitor for the read and the flagging.
        synchronized (this) {
            List<MusicItem> videoFolderList = new ArrayList<>();

            boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
            if (!hasPermission) {
                return videoFolderList;
            }
            Map<String, MusicItem> buckets = new HashMap<>();
            // As in queryVideoFolders, the rows are grouped by bucket before API 29 and counted here
            // from API 29 on.
            Cursor cursor = contentResolver
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Video.Media._ID : "COUNT(" + MediaStore.Video.VideoColumns._ID + ")",
                                    MediaStore.Video.Media._ID,
                                    MediaStore.Video.Media.DATA,
                                    MediaStore.Video.Media.DISPLAY_NAME,
                                    MediaStore.Video.Media.TITLE,
                                    MediaStore.Video.Media.DURATION,
                                    MediaStore.Video.Media.RESOLUTION,
                                    MediaStore.Video.VideoColumns.BUCKET_ID,
                                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                    MediaStore.Video.Media.SIZE,
                                    MediaStore.Video.Media.DATE_ADDED
                            },
                            // before Android 10 the selection closes early to group rows by bucket
                            MediaStore.Video.Media.DATA + " NOT LIKE ? " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "" : ") GROUP BY (bucket_id"),
                            new String[]{"%.flv"},
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " " +
                                    "COLLATE NOCASE ASC");
            try {
                cursor.moveToFirst();
                do {
                    MusicItem bucket = buckets.get(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && bucket != null) {
                        bucket.setItemCount(bucket.getItemCount() + 1);
                        continue;
                    }
                    // No inner try surrounds this File, so a row with a null data path throws into
                    // the outer catch and ends the read, keeping the folders built so far.
                    File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    MusicItem videoFolder = MusicItem.createVideoFolder();
                    if (file.isFile()) {
                        videoFolder.setPath(file.getParent());
                    }
                    videoFolder.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    videoFolder.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)));
                    videoFolder.setMediaId(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                    videoFolder.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                    videoFolder.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));
                    videoFolder.setItemCount(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 1 : cursor.getInt(0));
                    videoFolder.setFolderName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                    videoFolder.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                    videoFolder.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                    videoFolder.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                    videoFolderList.add(videoFolder);
                    buckets.put(videoFolder.getBucketId(), videoFolder);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }
            // mark hidden folders as not visible
            List<VideoFolderRecord> listVideoFolderRecords = database.videoFolderDao().getAll();
            // Nothing is removed here. Folders are flagged, so the caller gets hidden and shown
            // folders in one list.
            for (int i = 0; i < videoFolderList.size(); i++) {
                MusicItem item = videoFolderList.get(i);
                if (item == null) {
                    continue;
                }
                // With no records the loop body never runs, and each folder keeps the visible
                // value it was created with.
                for (int j = 0; j < listVideoFolderRecords.size(); j++) {
                    VideoFolderRecord record = listVideoFolderRecords.get(j);
                    if (record == null) {
                        continue;
                    }
                    // A folder is hidden only when its path exactly equals a record path. The
                    // inner loop stops at that match, so a later record cannot set it back to
                    // visible.
                    if (!TextUtils.isEmpty(item.getPath()) && !TextUtils.isEmpty(record.getPath())
                            && item.getPath().equals(record.getPath())) {
                        item.setVisible(false);
                        break;
                    }
                    // A non-matching record sets visible to true, so after the loop the flag is
                    // false only when a record matched.
                    item.setVisible(true);
                }
            }
            // Hidden and shown folders both come back, in bucket display name order.
            return videoFolderList;
        }
    }

    /**
     * A null bitmap or missing storage permission returns before any task is scheduled. The bitmap
     * is written as JPEG at quality 90, and opening the stream replaces the file's earlier
     * contents.
     */
    public void saveAlbumArt(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
        if (!hasPermission) {
            return;
        }
        // The write runs on the ioThread executor rather than diskIO.
        executors.ioThread()
                .execute(new Runnable() {
                    @Override
                    public final void run() {
                        FileOutputStream stream = null;
                        try {
                            // The bitmap is compressed later on that thread, so the caller must
                            // not recycle it before the task runs.
                            stream = new FileOutputStream(AlbumArtFiles.getFile(context));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The stream is closed in finally, also when opening the file or
                            // compressing failed.
                            CursorUtils.close(stream);
                        }
                    }
                });
    }

    /**
     * Deletes favorite rows whose files no longer exist, on the disk thread. A record with a null
     * path makes File throw, and the catch skips it.
     */
    public synchronized void removeMissingFavorites() {
        // The monitor is held only while scheduling; the table read and the delete run later on
        // the disk thread.
        executors.diskIO().execute(new Runnable() {
            @Override
            public final void run() {
                // Remove All Element In Table That Not Exists File In Storage!
                List<FavoriteSongRecord> listFavorites = database.favoriteSongDao().getAll();
                List<String> listMissingItems = new ArrayList<>();
                if (!CollectionUtils.isEmpty(listFavorites)) {
                    for (FavoriteSongRecord record : listFavorites) {
                        try {
                            // exists is used rather than isFile, so a path that now names a
                            // directory keeps its row.
                            File file = new File(record.getPath());
                            if (!file.exists()) {
                                listMissingItems.add(record.getPath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!listMissingItems.isEmpty()) {
                        // All missing paths go in one delete call.
                        database.favoriteSongDao().deleteByPaths(listMissingItems);
                    }
                }
            }
        });
    }

    /**
     * Deletes playlist song rows whose files no longer exist, on the disk thread.
     */
    public synchronized void removeMissingPlaylistSongs() {
        executors.diskIO().execute(new Runnable() {
            @Override
            public final void run() {
                List<PlaylistSongRecord> playlistEntries = database.playlistSongDao().getAll();
                List<String> missingPaths = new ArrayList<>();
                // A set, so a path that appears in several playlists is passed to deleteByPaths
                // only once.
                Set<String> removableSongs = new HashSet<>();
                if (playlistEntries != null && !playlistEntries.isEmpty()) {
                    for (PlaylistSongRecord record : playlistEntries) {
                        // A null record throws at getPath inside the try and is skipped by the
                        // catch.
                        try {
                            File file = new File(record.getPath());
                            if (!file.exists()) {
                                removableSongs.add(record.getPath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!removableSongs.isEmpty()) {
                        // Remove All Element In Table That Not Exists File In Storage!
                        try {
                            missingPaths.addAll(removableSongs);
                            database.playlistSongDao().deleteByPaths(missingPaths);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the calling thread. The playlist and favorite queries call it while holding the
     * repository lock. Records with a null or empty path are skipped.
     */
    public final void removeMissingFiles() {
        // Both tables are read before any delete, so each check works on the rows as they were at
        // the start.
        List<PlaylistSongRecord> playlistEntries = database.playlistSongDao().getAll();
        List<FavoriteSongRecord> listFavorites = database.favoriteSongDao().getAll();

        List<String> listPlaylistPathMissingItems = new ArrayList<>();
        List<String> listFavoritePathMissingItems = new ArrayList<>();

        for (PlaylistSongRecord record : playlistEntries) {
            if (record == null || TextUtils.isEmpty(record.getPath())) {
                continue;
            }
            try {
                File file = new File(record.getPath());
                if (!file.exists()) {
                    listPlaylistPathMissingItems.add(record.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (FavoriteSongRecord record : listFavorites) {
            if (record == null || TextUtils.isEmpty(record.getPath())) {
                continue;
            }
            try {
                File file = new File(record.getPath());
                if (!file.exists()) {
                    listFavoritePathMissingItems.add(record.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A table is changed only when it has missing paths; with none, no delete call is made.
        if (!listPlaylistPathMissingItems.isEmpty()) {
            database.playlistSongDao().deleteByPaths(listPlaylistPathMissingItems);
        }
        if (!listFavoritePathMissingItems.isEmpty()) {
            database.favoriteSongDao().deleteByPaths(listFavoritePathMissingItems);
        }

    }

    /**
     * The favorite songs come from queryFavoriteSongs, which also prunes missing files from the
     * tables.
     */
    public synchronized void refreshFavoriteSongs() {
        executors.diskIO().execute(() -> {
            // queryFavoriteSongs takes the repository monitor on the disk thread and prunes
            // missing files before the list is posted.
            List<MusicItem> favorites = queryFavoriteSongs();
            favoriteSongs.postValue(favorites);
        });
    }

    public synchronized void requestSongFolderLoad(String path) {
        executors.diskIO().execute(() -> {
            // Posts to the same songs LiveData as refreshSongs, so one folder's songs replace the
            // full list for every observer of getSongsLive.
            List<MusicItem> list = querySongsInFolder(path);
            songs.postValue(list);
        });
    }

    public LiveData<MusicItem> getSelectedSongLive() {
        return selectedSong;
    }

    public synchronized void refreshSelectedSong(MusicItem selectedItem) {
        if (selectedItem == null) {
            return;
        }
        executors.diskIO().execute(() -> {
            // The same item object, with its favorite flag updated, is posted to selectedSong.
            selectedSong.postValue(applyFavoriteFlag(selectedItem));
        });
    }

    /**
     * Changes the item passed in and returns that same instance. The flag is true only when a
     * favorite row with an equal path exists.
     */
    public final synchronized MusicItem applyFavoriteFlag(MusicItem item) {
        if (item == null) {
            return null;
        }
        // A found record counts only when its path equals the item's path exactly; otherwise the
        // flag is cleared.
        FavoriteSongRecord record = database.favoriteSongDao().findByPath(item.getPath());
        if (record != null && item.getPath().equals(record.getPath())) {
            item.setFavorite(true);
        } else {
            item.setFavorite(false);
        }
        return item;
    }

    /**
     * A key of only spaces is ignored, like an empty one.
     */
    public synchronized void createPlaylist(String name, InputConfirmListener listener) {
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(name.trim())) {
            return;
        }
        // CreatePlaylistTask receives the name as given, untrimmed, together with the listener.
        executors.diskIO().execute(new CreatePlaylistTask(this, name, listener));
    }

    /**
     * Blank names and empty lists are ignored without feedback.
     */
    public synchronized void createPlaylistWithSongs(String name, List<MusicItem> items, InputConfirmListener listener) {
        // A name of only spaces or an empty item list schedules nothing, and the listener hears
        // nothing.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim()) && items != null && !items.isEmpty()) {
            executors.diskIO().execute(new SongListInputTask(this, name, items, listener));
        }
    }

    public synchronized void createPlaylistWithVideos(String name, List<MusicItem> items, InputConfirmListener listener) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim()) && items != null && !items.isEmpty()) {
            // Videos go through the same SongListInputTask as songs, since both are MusicItem
            // lists.
            executors.diskIO().execute(new SongListInputTask(this, name, items, listener));
        }
    }

    /**
     * A null playlist or blank name is ignored without feedback.
     */
    public synchronized void renamePlaylist(PlaylistRecord playlistRecord, String name, InputConfirmListener listener) {
        // Same checks and task as requestPlaylistRename; both hand PlaylistInputTask the name and
        // the record.
        if (playlistRecord != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            executors.diskIO().execute(new PlaylistInputTask(this, name, playlistRecord, listener));
        }
    }

    public LiveData<List<AudioFolderRecord>> getHiddenAudioFoldersLive() {
        // The hide records for audio folders, observed straight from the DAO.
        return database.audioFolderDao().getAllLive();
    }

    /**
     * A null or empty list still shows a toast, with a count of 0. Items without a path are
     * skipped, and the toast counts only the rows the insert actually added.
     */
    public synchronized void addSongsToFavorites(List<MusicItem> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            try {
                executors.mainThread().execute(() -> {
                    // The text is the count, a space and the resource string, so here it is "0 "
                    // followed by that string.
                    ToastUtils.showToast(String.format("%d %s", 0, ResourceUtils.getString(R.string.song_add_to_playlist)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        executors.diskIO().execute(() -> {
            // Each record keeps only media id, path and album art; title and the other fields are
            // not stored.
            List<FavoriteSongRecord> listItems = new ArrayList<>();
            for (MusicItem item : itemList) {
                if (item == null || TextUtils.isEmpty(item.getPath())) {
                    continue;
                }
                FavoriteSongRecord record = new FavoriteSongRecord();
                record.setMediaId(item.getMediaId());
                record.setPath(item.getPath());
                record.setAlbumArt(item.getAlbumArt());
                listItems.add(record);
            }
            // countItem stays 0 when no item had a path, and the toast still shows that 0.
            int countItem = 0;
            if (!listItems.isEmpty()) {
                long[] countOfAdding = database.favoriteSongDao().insertAll(listItems);
                if (countOfAdding != null) {
                    // -1 marks a row that was not inserted
                    for (int i = 0, length = countOfAdding.length; i < length; i++) {
                        if (countOfAdding[i] != -1L) {
                            countItem++;
                        }
                    }
                }
            }
            try {
                // Copied into a final local because the lambda may only capture an effectively
                // final value.
                int finalCountItem = countItem;
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(String.format("%d %s", finalCountItem, ResourceUtils.getString(R.string.song_add_to_playlist)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Only folders that are directories now are used. Their direct songs are looked up and passed
     * to addSongsToFavorites, which schedules its own task and shows the count toast, 0 when
     * nothing was found.
     */
    public synchronized void addFolderSongsToFavorites(List<MusicItem> folders) {
        if (folders == null || folders.isEmpty()) {
            try {
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(String.format("%d %s", 0, ResourceUtils.getString(R.string.song_add_to_playlist)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        executors.diskIO().execute(() -> {
            List<String> folderPaths = new ArrayList<>();
            for (MusicItem folder : folders) {
                if (folder == null || TextUtils.isEmpty(folder.getPath())) {
                    continue;
                }

                try {
                    File file = new File(folder.getPath());
                    // Only paths that are directories now are kept, so a folder deleted from disk
                    // adds no songs.
                    if (file.isDirectory()) {
                        folderPaths.add(folder.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // querySongsInFolders runs on this disk task under the repository monitor;
            // addSongsToFavorites then schedules a second disk task for the insert and the toast.
            List<MusicItem> songList = querySongsInFolders(folderPaths);
            addSongsToFavorites(songList);
        });
    }

    /**
     * The callback runs on the main thread, and only when at least one path was sent for deletion.
     */
    public synchronized void removeSongsFromFavorites(List<MusicItem> items, OnCompleteCallback callback) {
        if (items == null || items.isEmpty()) {
            return;
        }
        executors.diskIO().execute(() -> {
            List<String> listFavoritePaths = new ArrayList<>();
            for (MusicItem item : items) {
                if (item == null || TextUtils.isEmpty(item.getPath())) {
                    continue;
                }
                listFavoritePaths.add(item.getPath());
            }
            if (!listFavoritePaths.isEmpty()) {
                // All collected paths are removed in one delete.
                database.favoriteSongDao().deleteByPaths(listFavoritePaths);
                if (callback != null) {
                    executors.mainThread().execute(() -> {
                        callback.onComplete();
                    });
                }
            }
        });
    }

    /**
     * Does nothing when a playlist with this name already exists. The name is stored trimmed. The
     * id returned by insert is narrowed to int for the song rows, and the success toast shows even
     * when no songs were added.
     */
    public synchronized void addSongsToNewPlaylist(String playlistName, List<MusicItem> songItems) {
        if (TextUtils.isEmpty(playlistName)
                || TextUtils.isEmpty(playlistName.trim())) {
            return;
        }
        executors.diskIO().execute(() -> {
            // The name check and the insert run on the disk thread without the repository monitor.
            if (!CollectionUtils.isEmpty(database.playlistDao().findByName(playlistName))) {
                return;
            }
            PlaylistRecord playlistEntry = new PlaylistRecord();
            playlistEntry.setName(playlistName.trim());
            // insert returns the new row id, which each song row below uses as its playlist id
            // after narrowing to int.
            long playlistId = database.playlistDao().insert(playlistEntry);
            if (!CollectionUtils.isEmpty(songItems)) {
                List<PlaylistSongRecord> playlistSongRecords = new ArrayList<>();
                for (MusicItem item : songItems) {
                    // Null items are skipped, but an item with a null path still gets a row.
                    if (item == null) {
                        continue;
                    }
                    PlaylistSongRecord songRecord = new PlaylistSongRecord();
                    songRecord.setPath(item.getPath());
                    songRecord.setMediaId(item.getMediaId());
                    songRecord.setPlaylistId((int) playlistId);
                    songRecord.setAlbumArt(item.getAlbumArt());
                    playlistSongRecords.add(songRecord);
                }
                if (!playlistSongRecords.isEmpty()) {
                    database.playlistSongDao().insertAll(playlistSongRecords);
                }
            }
            // show message
            executors.mainThread().execute(new Runnable() {
                @Override
                public final void run() {
                    ToastUtils.showToast(R.string.message_success);
                }
            });
        });
    }

    public synchronized void addFavoritesToPlaylist(int playlistId) {
        // Each favorite row becomes a playlist row with the same media id, path and art under the
        // given playlist id.
        executors.diskIO().execute(() -> {
            int insertedCount = 0;
            List<FavoriteSongRecord> listFavorites = database.favoriteSongDao().getAll();
            if (listFavorites != null && !listFavorites.isEmpty()) {
                List<PlaylistSongRecord> listSongsToAdd = new ArrayList<>();
                for (FavoriteSongRecord record : listFavorites) {
                    if (record == null) {
                        continue;
                    }
                    PlaylistSongRecord item = new PlaylistSongRecord();
                    item.setPlaylistId(playlistId);
                    item.setMediaId(record.getMediaId());
                    item.setPath(record.getPath());
                    item.setAlbumArt(record.getAlbumArt());
                    listSongsToAdd.add(item);
                }
                if (!listSongsToAdd.isEmpty()) {
                    long[] insertResult = database.playlistSongDao().insertAll(listSongsToAdd);
                    if (insertResult != null) {
                        for (long result : insertResult) {
                            // Results of -1 are not counted, so the toast shows only the rows the
                            // insert added.
                            if (result != -1L) {
                                insertedCount++;
                            }
                        }
                    }
                }
            }
            try {
                int finalCountItem = insertedCount;
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(String.format("%d %s", finalCountItem, ResourceUtils.getString(R.string.song_add_to_playlist)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public synchronized void addPlaylistSongsToFavorites(int playlistId) {
        // The reverse of addFavoritesToPlaylist: each row of the playlist becomes a favorite row
        // with the same media id, path and art.
        executors.diskIO().execute(() -> {
            int insertedCount = 0;
            List<PlaylistSongRecord> listSongs = database.playlistSongDao().getByPlaylist(playlistId);
            if (listSongs != null && !listSongs.isEmpty()) {
                List<FavoriteSongRecord> listFavorites = new ArrayList<>();
                for (PlaylistSongRecord record : listSongs) {
                    if (record == null) {
                        continue;
                    }
                    FavoriteSongRecord item = new FavoriteSongRecord();
                    item.setMediaId(record.getMediaId());
                    item.setPath(record.getPath());
                    item.setAlbumArt(record.getAlbumArt());
                    listFavorites.add(item);
                }
                if (!listFavorites.isEmpty()) {
                    long[] insertResult = database.favoriteSongDao().insertAll(listFavorites);
                    if (insertResult != null) {
                        for (int i = 0; i < insertResult.length; i++) {
                            if (insertResult[i] != -1L) {
                                insertedCount++;
                            }
                        }
                    }
                }
            }
            try {
                int finalCountItem = insertedCount;
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(String.format("%d %s", finalCountItem, ResourceUtils.getString(R.string.song_add_to_playlist)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Copying a playlist onto itself is refused with a toast showing a count of 0.
     */
    public synchronized void copyPlaylistSong(int fromPlaylistId, int toPlaylistId) {
        if (fromPlaylistId == toPlaylistId) {
            try {
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(String.format("%d %s", 0, ResourceUtils.getString(R.string.song_add_to_playlist)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        executors.diskIO().execute(() -> {
            int insertedCount = 0;
            // Rows are copied with only the playlist id changed to the target.
            List<PlaylistSongRecord> listSongsInFromPlaylist = database.playlistSongDao().getByPlaylist(fromPlaylistId);
            if (listSongsInFromPlaylist != null && !listSongsInFromPlaylist.isEmpty()) {
                List<PlaylistSongRecord> listToInsertPlaylistSongRecords = new ArrayList<>();
                for (PlaylistSongRecord record : listSongsInFromPlaylist) {
                    if (record == null) {
                        continue;
                    }
                    PlaylistSongRecord item = new PlaylistSongRecord();
                    item.setPlaylistId(toPlaylistId);
                    item.setMediaId(record.getMediaId());
                    item.setPath(record.getPath());
                    item.setAlbumArt(record.getAlbumArt());
                    listToInsertPlaylistSongRecords.add(item);
                }
                if (!listToInsertPlaylistSongRecords.isEmpty()) {
                    long[] insertResult = database.playlistSongDao().insertAll(listToInsertPlaylistSongRecords);
                    if (insertResult != null) {
                        for (long result : insertResult) {
                            if (result != -1L) {
                                insertedCount++;
                            }
                        }
                    }
                }
            }
            // show message
            try {
                int finalCountItem = insertedCount;
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(String.format("%d %s", finalCountItem, ResourceUtils.getString(R.string.song_add_to_playlist)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public synchronized void addFolderSongsToPlaylist(int playlistId, List<MusicItem> folders) {
        if (folders == null || folders.isEmpty()) {
            try {
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(String.format("%d %s", 0, ResourceUtils.getString(R.string.song_add_to_playlist)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        executors.diskIO().execute(() -> {
            List<String> folderPaths = new ArrayList<>();
            for (MusicItem folder : folders) {
                if (folder == null || TextUtils.isEmpty(folder.getPath())) {
                    continue;
                }
                // Folder paths are passed on as given, without the directory check that
                // addFolderSongsToFavorites makes.
                folderPaths.add(folder.getPath());
            }
            List<MusicItem> listSongs = querySongsInFolders(folderPaths);
            // insertPlaylistSongs shows the count toast, 0 when the folders held no songs, and
            // schedules a second disk task when songs were found.
            insertPlaylistSongs(playlistId, listSongs);
        });
    }

    /**
     * A null or empty list shows a toast with a count of 0 and schedules nothing.
     */
    public synchronized void insertPlaylistSongs(int playlistId, List<MusicItem> musicItems) {
        if (musicItems == null || musicItems.isEmpty()) {
            try {
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(String.format("%d %s", 0, ResourceUtils.getString(R.string.song_add_to_playlist)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        executors.diskIO().execute(() -> {
            // insertedCount stays 0 when the playlist row is missing, so the toast then reports 0.
            int insertedCount = 0;
            // only insert when the playlist exists
            if (database.playlistDao().findById(playlistId) != null) {
                List<PlaylistSongRecord> records = new ArrayList<>();
                for (MusicItem item : musicItems) {
                    if (item == null) {
                        continue;
                    }
                    PlaylistSongRecord record = new PlaylistSongRecord();
                    record.setPath(item.getPath());
                    record.setAlbumArt(item.getAlbumArt());
                    record.setMediaId(item.getMediaId());
                    record.setPlaylistId(playlistId);
                    records.add(record);
                }
                if (!records.isEmpty()) {
                    long[] addedResult = database.playlistSongDao().insertAll(records);
                    if (addedResult != null) {
                        for (long result : addedResult) {
                            if (result != -1L) {
                                insertedCount++;
                            }
                        }
                    }
                }
            }
            try {
                int finalCountItem = insertedCount;
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(String.format("%d %s", finalCountItem, ResourceUtils.getString(R.string.song_add_to_playlist)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public LiveData<List<PlaylistRecord>> getPlaylistLive() {
        return database.playlistDao().getAllLive();
    }

    public LiveData<List<SongSearchEntry>> getSongSearchHistoryLive() {
        return database.songSearchDao().getAllLive();
    }

    public LiveData<List<VideoSearchEntry>> getVideoSearchHistoryLive() {
        return database.videoSearchDao().getAllLive();
    }

    public LiveData<List<FavoriteSongRecord>> getFavoriteRecordsLive() {
        return database.favoriteSongDao().getAllLive();
    }

    /**
     * Returns the same DAO query as getFavoriteRecordsLive.
     */
    public LiveData<List<FavoriteSongRecord>> getFavoriteSongRecordsLive() {
        return database.favoriteSongDao().getAllLive();
    }

    public LiveData<List<PlaylistSongRecord>> getPlaylistSongRecordsLive() {
        return database.playlistSongDao().getAllLive();
    }

    public LiveData<List<VideoFolderRecord>> getVideoFolderRecordsLive() {
        return database.videoFolderDao().getAllLive();
    }

    public synchronized void requestPlaylistRename(PlaylistRecord playlistRecord, String name, InputConfirmListener listener) {
        if (playlistRecord == null
                || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(name.trim())) {
            return;
        }
        // Same checks and task as renamePlaylist.
        executors.diskIO().execute(new PlaylistInputTask(this, name, playlistRecord, listener));
    }

    /**
     * The playlist row and then its song rows are deleted in one disk task.
     */
    public synchronized void deletePlaylist(PlaylistRecord playlistRecord) {
        if (playlistRecord == null) {
            return;
        }
        executors.diskIO().execute(() -> {
            // The song rows are removed by the same id right after the playlist row, both in this
            // one task.
            database.playlistDao().delete(playlistRecord.getId());
            database.playlistSongDao().deleteByPlaylist(playlistRecord.getId());
        });

    }

    /**
     * The new name is trimmed and the old extension is appended to it. If a file with the target
     * name exists, a toast shows and nothing changes.
     */
    public synchronized void renameSong(MusicItem song, String newName) {
        if (song == null || TextUtils.isEmpty(song.getPath())
                || TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.trim())) {
            return;
        }
        executors.diskIO().execute(() -> {
            try {
                File file = new File(song.getPath());
                // The extension keeps its dot, as in ".mp3"; with no extension the task ends
                // without renaming or showing a toast.
                String extension = MediaUtils.getFileExtensionWithDot(song.getPath());
                if (!TextUtils.isEmpty(extension)) {
                    String parent = file.getParent();
                    // The renamed file stays in the same directory: /music/a.mp3 with the name " b
                    // " targets /music/b.mp3.
                    File renamedFile = new File(parent, newName.trim() + extension);
                    if (renamedFile.exists()) {
                        // This runs on the disk thread, so the toast is posted to the main thread.
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            ToastUtils.showToast(R.string.message_file_name_existed);
                        });
                    } else if (file.renameTo(renamedFile)) {
                        // The new path is scanned so it gets a media store row, and the old path
                        // is scanned so its row for the missing file is dropped.
                        MediaScannerConnection.scanFile(
                                context,
                                new String[]{renamedFile.getAbsolutePath()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public final void onScanCompleted(String path, Uri uri) {
                                        // The scan returns the new row's id. The rename broadcast
                                        // carries the old media id as a string, together with the
                                        // song read back by the new id.
                                        long newId = ContentUris.parseId(uri);
                                        ContentValues values = new ContentValues();
                                        values.put("title", newName.trim());
                                        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                        // Only the row with the new id is updated.
                                        contentResolver.update(audioUri, values, "_id=?", new String[]{"" + newId});
                                        // querySongById is called from the scan listener and takes
                                        // the repository monitor on that thread.
                                        MusicItem renamedSong = querySongById(newId);
                                        if (renamedSong != null) {
                                            Intent intent = new Intent("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.rename_song");
                                            intent.putExtra("old_media_id_edited", String.valueOf(song.getMediaId()));
                                            intent.putExtra("new_media_edited", renamedSong);
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        }
                                    }
                                });
                        // The result of the old path's scan is not used.
                        MediaScannerConnection.scanFile(
                                context,
                                new String[]{file.getAbsolutePath()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public final void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        // These table updates run right after the scans are requested, not after
                        // they finish. They move playlist and favorite rows for this media id to
                        // the new path.
                        database.playlistSongDao().updatePath(file.getAbsolutePath(), renamedFile.getAbsolutePath(), song.getMediaId());
                        database.favoriteSongDao().updatePath(file.getAbsolutePath(), renamedFile.getAbsolutePath(), song.getMediaId());
                    } else {
                        executors.mainThread().execute(() -> {
                            // renameTo returned false, so the file keeps its old name.
                            ToastUtils.showToast(R.string.can_not_edit_song);
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public synchronized void renameVideo(MusicItem video, String newName, OnRenameCallback callback) {
        // Only a null video or an empty name is rejected here; the path and extension are checked
        // inside the task.
        if (video == null || TextUtils.isEmpty(newName)) {
            return;
        }
        executors.diskIO().execute(() -> {
            try {
                File file = new File(video.getPath());
                String extension = MediaUtils.getFileExtensionWithDot(video.getPath());
                // With no extension the task ends without renaming or showing a toast.
                if (!TextUtils.isEmpty(extension)) {
                    String parent = file.getParent();
                    File renamedFile = new File(parent, newName.trim() + extension);
                    // handled is set both when the target exists and when the rename worked, so
                    // the failure toast shows only when renameTo returned false.
                    boolean handled = false;
                    if (renamedFile.exists()) {
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            ToastUtils.showToast(R.string.message_file_name_existed);
                        });
                        handled = true;
                    } else if (file.renameTo(renamedFile)) {
                        MediaScannerConnection.scanFile(
                                context,
                                new String[]{renamedFile.getAbsolutePath()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public final void onScanCompleted(String path, Uri uri) {
                                        long newId = ContentUris.parseId(uri);
                                        ContentValues values = new ContentValues();
                                        values.put("title", newName.trim());
                                        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                        contentResolver.update(videoUri, values, "_id=?", new String[]{"" + newId});
                                        if (callback != null) {
                                            // The callback is called from the scan listener
                                            // directly, without moving to the main thread.
                                            callback.onRenamed();
                                        }
                                    }
                                });
                        MediaScannerConnection.scanFile(
                                context,
                                new String[]{file.getAbsolutePath()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public final void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        handled = true;
                    }
                    if (!handled) {
                        executors.mainThread().execute(() -> {
                            ToastUtils.showToast(R.string.can_not_edit_video);
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public synchronized void renameVideoFolder(MusicItem videoFolder, String newFolderName, OnRenameCallback callback) {
        if (videoFolder == null
                || TextUtils.isEmpty(newFolderName)) {
            return;
        }
        executors.diskIO().execute(() -> {
            try {
                File file = new File(videoFolder.getPath());
                // Only an existing directory is renamed; any other path ends the task without a
                // toast.
                if (file.isDirectory()) {
                    // The new folder sits beside the old one: /sdcard/Movies/Trip with the name
                    // "Trip 2" becomes /sdcard/Movies/Trip 2.
                    File directory = new File(file.getParent(), newFolderName.trim());
                    // A name clash returns with a toast before anything is renamed.
                    if (directory.exists()) {
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            ToastUtils.showToast(R.string.message_folder_name_existed);
                        });
                        return;
                    }
                    // If renameTo returns false, the task ends without any toast or callback.
                    if (file.renameTo(directory)) {
                        List<String> listPaths = new ArrayList<>();
                        listPaths.add(file.getAbsolutePath());
                        listPaths.add(directory.getAbsolutePath());
                        // Videos are looked up under both the old and the new folder path. Those
                        // paths and the new folder are then scanned so the media store catches up
                        // with the move.
                        List<MusicItem> listVideosInFolder = queryVideosInFolders(listPaths);
                        List<String> listRenamedVideos = new ArrayList<>();
                        for (MusicItem video : listVideosInFolder) {
                            if (video == null) {
                                return;
                            }
                            listRenamedVideos.add(video.getPath());
                        }
                        // The new folder path is scanned last, and its completion alone leads to
                        // the success toast and the callback.
                        listRenamedVideos.add(directory.getAbsolutePath());
                        MediaScannerConnection.scanFile(
                                context,
                                listRenamedVideos.toArray(new String[listRenamedVideos.size()]),
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public final void onScanCompleted(String path, Uri uri) {
                                        try {
                                            // The listener fires once per scanned path, and only
                                            // the folder's own path gets past this test, so the
                                            // toast shows once.
                                            if (directory.getAbsolutePath().equals(path)) {
                                                // call on ui thread
                                                executors
                                                        .mainThread()
                                                        .execute(() -> {
                                                            ToastUtils.showToast(R.string.message_success);
                                                            if (callback != null) {
                                                                callback.onRenamed();
                                                            }
                                                        });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public synchronized void checkPlaylistName(String name, InputConfirmListener listener) {
        // PlaylistNameCheckTask runs on the disk executor with the name and the listener; nothing
        // is checked here before scheduling.
        executors.diskIO().execute(new PlaylistNameCheckTask(this, name, listener));
    }

    /**
     * A path that is not an existing file does nothing, with no toast. On success, the playlist
     * and favorite rows for that path are dropped, and the return skips the failure toast.
     */
    public synchronized void deleteSong(MusicItem song) {
        if (song == null) {
            return;
        }
        executors.diskIO().execute(() -> {
            try {
                File file = new File(song.getPath());
                // isFile already implies exists, so a missing path or a directory ends the task
                // without a toast.
                if (file.isFile() && file.exists()) {
                    if (file.delete()) {
                        MediaScannerConnection.scanFile(
                                context,
                                new String[]{file.getAbsolutePath()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public final void onScanCompleted(String songPath, Uri songUri) {
                                    }
                                });
                        // The deleted file's absolute path travels under key_path in a local
                        // broadcast.
                        Intent intent = new Intent("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.delete_current_song");
                        intent.putExtra("key_path", file.getAbsolutePath());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        List<String> deletedPaths = new ArrayList<>();
                        deletedPaths.add(file.getAbsolutePath());
                        // Playlist and favorite rows for the path are removed after the broadcast
                        // is sent.
                        database.playlistSongDao().deleteByPaths(deletedPaths);
                        database.favoriteSongDao().deleteByPaths(deletedPaths);
                        return;
                    }
                    executors.mainThread().execute(() -> {
                        ToastUtils.showToast(R.string.can_not_delete_song);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Unlike deleteSong, no table rows are changed here, only the file, the scan and the
     * broadcast.
     */
    public synchronized void deleteVideo(MusicItem video) {
        if (video == null) {
            return;
        }
        executors.diskIO().execute(() -> {
            try {
                File file = new File(video.getPath());
                if (file.isFile() && file.exists()) {
                    if (file.delete()) {
                        // Scanning the deleted path lets the media store drop its row; the
                        // listener does nothing.
                        MediaScannerConnection.scanFile(
                                context,
                                new String[]{file.getAbsolutePath()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public final void onScanCompleted(String videoPath, Uri videoUri) {
                                    }
                                });
                        Intent intent = new Intent("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.delete_current_video");
                        intent.putExtra("key_path", file.getAbsolutePath());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        return;
                    }
                    executors.mainThread().execute(() -> {
                        ToastUtils.showToast(R.string.can_not_delete_video);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Only audio files directly inside each folder are deleted; subfolders are left alone. Files
     * deleted so far are still scanned, broadcast and removed from the tables when other deletes
     * failed, and then the failure toast shows as well.
     */
    public synchronized void deleteSongFolders(List<MusicItem> songFolders, OnDeleteCallback playbackCallback) {
        if (songFolders == null || songFolders.isEmpty()) {
            return;
        }
        executors.diskIO().execute(() -> {
            List<String> listDeletedSongs = new ArrayList<>();
            // stays true while every delete succeeds
            boolean allDeleted = true;
            for (MusicItem songFolder : songFolders) {
                if (songFolder == null) {
                    continue;
                }
                try {
                    File folder = new File(songFolder.getPath());
                    if (folder.isDirectory()) {
                        // listFiles returns null for a directory that cannot be listed, and that
                        // folder is skipped.
                        File[] songFiles = folder.listFiles();
                        if (songFiles != null) {
                            int index = 0;
                            while (index < songFiles.length) {
                                try {
                                    File song = songFiles[index];
                                    // Only files that MediaUtils.isAudioFile accepts are deleted;
                                    // other files in the folder stay.
                                    if (song != null && MediaUtils.isAudioFile(song) && song.exists()) {
                                        if (song.delete()) {
                                            listDeletedSongs.add(song.getAbsolutePath());
                                        } else {
                                            allDeleted = false;
                                        }
                                    }
                                    index++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!listDeletedSongs.isEmpty()) {
                MediaScannerConnection.scanFile(
                        context,
                        listDeletedSongs.toArray(new String[listDeletedSongs.size()]),
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public final void onScanCompleted(String songPath, Uri songUri) {
                            }
                        });
                // The folders and the deleted paths are stored in PendingMediaLists before the
                // broadcast is sent.
                PendingMediaLists.getInstance().setDeletedSongFolders(songFolders);
                PendingMediaLists.getInstance().setDeletedSongPaths(listDeletedSongs);
                Intent intent = new Intent("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.folder_song_deleted");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                database.playlistSongDao().deleteByPaths(listDeletedSongs);
                database.favoriteSongDao().deleteByPaths(listDeletedSongs);
                if (playbackCallback != null) {
                    // The callback is posted to the main thread only when at least one file was
                    // deleted.
                    executors.mainThread().execute(playbackCallback::onPlaybackUpdated);
                }
            }
            if (!allDeleted) {
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(R.string.can_not_delete_song);
                });
            }
        });
    }

    public synchronized void deleteSongs(List<MusicItem> songs, OnDeleteCallback playbackCallback) {
        if (CollectionUtils.isEmpty(songs)) {
            return;
        }
        executors.diskIO().execute(() -> {
            List<String> listDeletedSongs = new ArrayList<>();
            // stays true while every delete succeeds
            boolean allDeleted = true;
            for (MusicItem song : songs) {
                if (song == null) {
                    continue;
                }
                try {
                    File songFile = new File(song.getPath());
                    // Paths that are not regular files are passed over without changing
                    // allDeleted.
                    if (songFile.isFile()) {
                        if (!songFile.exists()) {
                            continue;
                        }
                        boolean result = songFile.delete();
                        // allDeleted turns false at the first failed delete and stays false.
                        allDeleted = allDeleted && result;
                        if (result) {
                            listDeletedSongs.add(songFile.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!listDeletedSongs.isEmpty()) {
                MediaScannerConnection.scanFile(
                        context,
                        listDeletedSongs.toArray(new String[listDeletedSongs.size()]),
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public final void onScanCompleted(String songPath, Uri songUri) {
                            }
                        });
                // setDeletedSongs gets every requested song, deleted or not, while
                // setDeletedSongPaths gets only the deleted ones.
                PendingMediaLists.getInstance().setDeletedSongs(songs);
                PendingMediaLists.getInstance().setDeletedSongPaths(listDeletedSongs);
                Intent intent = new Intent("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.list_song_deleted");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                database.playlistSongDao().deleteByPaths(listDeletedSongs);
                database.favoriteSongDao().deleteByPaths(listDeletedSongs);
                if (playbackCallback != null) {
                    executors.mainThread().execute(playbackCallback::onPlaybackUpdated);
                }
            }
            if (!allDeleted) {
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(R.string.can_not_delete_song);
                });
            }
        });
    }

    /**
     * Only the recent play rows are updated for deleted paths. Playlist and favorite rows are
     * kept, and no toast shows on failure.
     */
    public synchronized void deleteSongFiles(List<MusicItem> songItems) {
        if (songItems == null || songItems.isEmpty()) {
            return;
        }
        executors.diskIO().execute(() -> {
            List<String> deleteSongPaths = new ArrayList<>();
            for (MusicItem song : songItems) {
                if (song == null || TextUtils.isEmpty(song.getPath())) {
                    continue;
                }
                try {
                    File file = new File(song.getPath());
                    // The checks run left to right, so delete is tried only on an existing regular
                    // file, and a failed delete is simply left out.
                    if (file.isFile() && file.exists() && file.delete()) {
                        deleteSongPaths.add(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!deleteSongPaths.isEmpty()) {
                // Recent play rows are removed before the scan is requested.
                database.recentPlayDao().deleteByPaths(deleteSongPaths);
                MediaScannerConnection.scanFile(
                        context,
                        deleteSongPaths.toArray(new String[deleteSongPaths.size()]),
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public final void onScanCompleted(String songPath, Uri songUri) {
                            }
                        });
            }
        });
    }

    /**
     * A null list returns at once. An empty list still schedules a task, which finds nothing to
     * delete.
     */
    public synchronized void deleteVideoFolders(List<MusicItem> videoFolders) {
        if (videoFolders == null) {
            return;
        }
        executors.diskIO().execute(() -> {
            List<String> listDeletedVideos = new ArrayList<>();
            // stays true while every delete succeeds
            boolean allDeleted = true;
            for (MusicItem videoFolder : videoFolders) {
                if (videoFolder == null) {
                    continue;
                }
                try {
                    File folder = new File(videoFolder.getPath());
                    if (folder.isDirectory()) {
                        File[] videoFiles = folder.listFiles();
                        if (videoFiles != null) {
                            int index = 0;
                            while (index < videoFiles.length) {
                                try {
                                    File video = videoFiles[index];
                                    // Only files that MediaUtils.isVideoFile accepts are deleted;
                                    // other files and subfolders stay.
                                    if (video != null && MediaUtils.isVideoFile(video) && video.exists()) {
                                        if (video.delete()) {
                                            listDeletedVideos.add(video.getAbsolutePath());
                                        } else {
                                            allDeleted = false;
                                        }
                                    }
                                    index++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!listDeletedVideos.isEmpty()) {
                MediaScannerConnection.scanFile(
                        context,
                        listDeletedVideos.toArray(new String[listDeletedVideos.size()]),
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public final void onScanCompleted(String videoPath, Uri videoUri) {
                            }
                        });
                // No table rows change for videos; only PendingMediaLists and the broadcast carry
                // the deleted paths.
                PendingMediaLists.getInstance().setDeletedVideoPaths(listDeletedVideos);
                Intent intent = new Intent("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.list_video_deleted");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            if (!allDeleted) {
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(R.string.can_not_delete_video);
                });
            }
        });
    }

    public synchronized void deleteVideos(List<MusicItem> videoItems) {
        if (CollectionUtils.isEmpty(videoItems)) {
            return;
        }
        executors.diskIO().execute(() -> {
            List<String> listDeletedVideos = new ArrayList<>();
            // stays true while every delete succeeds
            boolean allDeleted = true;
            for (MusicItem video : videoItems) {
                if (video == null) {
                    continue;
                }
                try {
                    File videoFile = new File(video.getPath());
                    // A path that is not an existing regular file leaves allDeleted unchanged.
                    if (videoFile.isFile() && videoFile.exists()) {
                        if (videoFile.delete()) {
                            listDeletedVideos.add(videoFile.getAbsolutePath());
                            // continue skips the flag below, so only a failed delete clears
                            // allDeleted.
                            continue;
                        }
                        allDeleted = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!listDeletedVideos.isEmpty()) {
                MediaScannerConnection.scanFile(
                        context,
                        listDeletedVideos.toArray(new String[listDeletedVideos.size()]),
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public final void onScanCompleted(String videoPath, Uri videoUri) {
                                // The listener fires once per scanned path, so
                                // MediaRefreshNotifier is told once for each deleted video.
                                MediaRefreshNotifier.getInstance().onVideosDeleted();
                            }
                        });
                PendingMediaLists.getInstance().setDeletedVideoPaths(listDeletedVideos);
                Intent intent = new Intent("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.list_video_deleted");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            if (!allDeleted) {
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(R.string.can_not_delete_video);
                });
            }
        });
    }

    /**
     * Deletes the given paths from this playlist's rows only; nothing is added to another playlist
     * here. The callback runs on the main thread when at least one path was sent.
     */
    public synchronized void removeSongsFromPlaylist(PlaylistRecord playlistRecord, List<MusicItem> songItems, OnCompleteCallback completeCallback) {
        if (songItems == null
                || songItems.isEmpty()
                || playlistRecord == null) {
            return;
        }
        executors.diskIO().execute(() -> {
            List<String> listPaths = new ArrayList<>();
            for (MusicItem item : songItems) {
                if (item == null
                        || TextUtils.isEmpty(item.getPath())) {
                    continue;
                }
                listPaths.add(item.getPath());
            }
            if (!listPaths.isEmpty()) {
                // Rows are deleted only within this playlist's id.
                database.playlistSongDao().deleteFromPlaylist(playlistRecord.getId(), listPaths);
                if (completeCallback != null) {
                    executors.mainThread().execute(() -> {
                        completeCallback.onComplete();
                    });
                }
            }
        });
    }

    public void refreshVideoFolders() {
        // Not synchronized itself; queryVideoFolders takes the monitor on the disk thread.
        executors.diskIO().execute(() -> {
            List<MusicItem> folders = queryVideoFolders();
            videoFolders.postValue(folders);
        });
    }

    public synchronized void refreshAllVideoFolders() {
        executors.diskIO().execute(() -> {
            // Posts hidden and shown folders together, the list ManageScanListViewModel reads
            // through getAllVideoFoldersLive.
            allVideoFolders.postValue(queryAllVideoFolders());
        });
    }

    /**
     * When visible is false, a record is written for each folder that is a directory now, and
     * queryVideoFolders drops those folders. When visible is true, their records are deleted.
     * Only the videoFolders list is refreshed afterwards.
     */
    public synchronized void setVideoFoldersVisible(List<MusicItem> folders, boolean visible) {
        if (folders == null || folders.isEmpty()) {
            return;
        }
        executors.diskIO().execute(new Runnable() {
            @Override
            public final void run() {
                VideoFolderDao videoFolderDao = database.videoFolderDao();
                // visible is captured by the task: false writes hide records, and true deletes
                // them.
                if (!visible) {
                    List<VideoFolderRecord> insertList = new ArrayList<>();
                    for (MusicItem folder : folders) {
                        if (folder != null) {
                            try {
                                File file = new File(folder.getPath());
                                if (file.isDirectory()) {
                                    VideoFolderRecord record = new VideoFolderRecord();
                                    record.setBucketId(folder.getBucketId());
                                    record.setPath(folder.getPath());
                                    insertList.add(record);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!insertList.isEmpty()) {
                        // insertAll returns before the refresh is scheduled, so the new query sees
                        // the records; allVideoFolders is not refreshed here.
                        videoFolderDao.insertAll(insertList);
                        // refresh to update ui
                        refreshVideoFolders();
                    }
                    return;
                }
                List<String> paths = new ArrayList<>();
                for (MusicItem folder : folders) {
                    if (folder == null) {
                        continue;
                    }
                    try {
                        File file = new File(folder.getPath());
                        if (file.isDirectory()) {
                            paths.add(folder.getPath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!paths.isEmpty()) {
                    videoFolderDao.deleteByPaths(paths);
                    // refresh to update ui
                    refreshVideoFolders();
                }
            }
        });
    }

    /**
     * removeMissingFiles finishes before the callback, and the callback is called on the same disk
     * thread, not the main thread.
     */
    public synchronized void refreshAll(OnRefreshCallback refreshCallback) {
        executors.diskIO().execute(() -> {
            // removeMissingFiles runs here without the repository monitor, because this lambda
            // does not take it.
            removeMissingFiles();
            if (refreshCallback != null) {
                refreshCallback.onRefresh();
            }
        });
    }

    /**
     * The argument is used as a bucket id, not a directory path.
     */
    public void refreshFolderVideos(String bucketId) {
        executors.diskIO()
                .execute(new Runnable() {
                    @Override
                    public final void run() {
                        // Posts one bucket's videos in the saved sort order.
                        folderVideos.postValue(queryVisibleVideosInBucket(bucketId));
                    }
                });
    }

    public void refreshSongs() {
        executors.diskIO().execute(() -> {
            // queryAllSongs takes the monitor on the disk thread, and its result leaves out songs
            // in hidden folders.
            List<MusicItem> musicItems = queryAllSongs();
            songs.postValue(musicItems);
        });
    }

    public void refreshVideos() {
        executors.diskIO().execute(() -> {
            // Posts every video except .flv files, with bookmarks merged in from the table.
            videos.postValue(queryAllVideos());
        });
    }

    public LiveData<List<MusicItem>> getSongsLive() {
        return songs;
    }

    public LiveData<List<MusicItem>> getFavoriteSongsLive() {
        return favoriteSongs;
    }

    public synchronized void refreshLockedVideos() {
        executors.diskIO().execute(() -> {
            // The listing comes from the locked directory on disk, sorted by the current sort
            // setting.
            List<MusicItem> itemList = queryLockedFiles();
            lockedVideos.postValue(itemList);
        });
    }

    /**
     * Built from a listing of StoragePaths.lockedDir, not from the media store. Only video files
     * directly in that directory are listed, and a missing directory gives an empty list.
     */
    public final synchronized List<MusicItem> queryLockedFiles() {
        List<MusicItem> itemList = new ArrayList<>();

        boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
        if (!hasPermission) {
            return itemList;
        }
        File lockedFolder = new File(StoragePaths.lockedDir);
        File[] lockedFiles = lockedFolder.listFiles();
        // One retriever serves every file and is released once after the loop.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (lockedFiles != null) {
            for (int i = 0; i < lockedFiles.length; i++) {
                try {
                    File file = lockedFiles[i];
                    if (file != null && file.isFile() && MediaUtils.isVideoFile(file)) {
                        // If setDataSource throws, the catch leaves this file out and the loop
                        // moves on.
                        retriever.setDataSource(file.getAbsolutePath());
                        long duration = 0L;
                        try {
                            // A missing or non-numeric duration leaves the duration at 0.
                            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MusicItem video = MusicItem.createVideo();
                        video.setPath(file.getAbsolutePath());
                        video.setSize(file.length());
                        // dateAdded here is File.lastModified, which is in milliseconds.
                        video.setDateAdded(file.lastModified());
                        // Every item's folder name is the locked directory's own name.
                        video.setFolderName(file.getParentFile().getName());
                        video.setDisplayName(file.getName());
                        video.setDuration(duration);
                        itemList.add(video);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sorted with the comparator for the current sort setting.
        Collections.sort(itemList, AppSettings.getFileComparator(AppSettings.getSortType()));
        return itemList;
    }

    public LiveData<List<MusicItem>> getLockedSongsLive() {
        return lockedSongs;
    }

    public LiveData<List<MusicItem>> getLockedVideosLive() {
        return lockedVideos;
    }

    public synchronized void lockVideoFolders(List<MusicItem> folders) {
        if (folders == null || folders.isEmpty()) {
            return;
        }
        executors.diskIO().execute(() -> {
            // Each folder is looked up on this task, and lockVideos then schedules one more task
            // per folder, so each folder with no movable video shows its own failure toast.
            for (MusicItem folder : folders) {
                if (folder != null) {
                    // Each folder is expanded by its bucket id to the videos the media store lists
                    // in it. lockVideos then schedules its own task for the moves.
                    lockVideos(queryVisibleVideosInBucket(folder.getBucketId()));
                }
            }
        });
    }

    public synchronized void lockVideos(List<MusicItem> videoItems) {
        if (videoItems == null || videoItems.isEmpty()) {
            return;
        }
        executors.diskIO().execute(() -> {
            List<String> scannedPaths = new ArrayList<>();
            List<HiddenFileRecord> hiddenFileRecords = new ArrayList<>();
            List<LockedFileRecord> lockedFileRecords = new ArrayList<>();
            for (MusicItem video : videoItems) {
                if (video == null) {
                    continue;
                }
                try {
                    File file = new File(video.getPath());
                    // The locked directory is created when missing; the check runs once per video.
                    File lockedDir = new File(StoragePaths.lockedDir);
                    if (!lockedDir.exists()) {
                        lockedDir.mkdirs();
                    }
                    String path = file.getPath();
                    // The base name runs from after the last slash to the last dot, and the
                    // extension keeps its dot. A path with no dot makes substring throw, and the
                    // catch below skips that file.
                    StringBuilder nameBuilder = new StringBuilder(path.substring(path.lastIndexOf("/") + 1,
                            path.lastIndexOf(".")));
                    String extension = path.substring(path.lastIndexOf("."));
                    // suffix is the next number to append when a name is taken.
                    int suffix = 0;
                    // append numbers until the target name is free
                    while (true) {
                        // Suffixes pile up instead of replacing each other. For clip.mp4 the tries
                        // are clip.mp4, then clip0.mp4, then clip01.mp4, then clip012.mp4, each
                        // digit added to the previous attempt.
                        File lockedFile = new File(StoragePaths.lockedDir, nameBuilder + extension);
                        if (!lockedFile.exists()) {
                            // If renameTo fails, the loop still breaks. The file stays where it
                            // is, no record is built for it, and no other name is tried.
                            if (file.renameTo(lockedFile)) {
                                // Both paths are scanned: the new one so the media store indexes
                                // the locked file, and the old one so the row for the now missing
                                // file is dropped.
                                scannedPaths.add(lockedFile.getAbsolutePath());
                                scannedPaths.add(file.getAbsolutePath());
                                HiddenFileRecord hiddenFileRecord = new HiddenFileRecord();
                                hiddenFileRecord.setOriginalPath(file.getAbsolutePath());
                                hiddenFileRecord.setHiddenPath(lockedFile.getAbsolutePath());
                                hiddenFileRecords.add(hiddenFileRecord);
                                LockedFileRecord lockedFileRecord = new LockedFileRecord();
                                lockedFileRecord.setLockedPath(lockedFile.getAbsolutePath());
                                lockedFileRecord.setOriginalPath(file.getAbsolutePath());
                                lockedFileRecords.add(lockedFileRecord);
                            }
                            break;
                        }
                        nameBuilder.append(suffix);
                        suffix++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only the locked records are handed to LockManager. The failure toast shows only when
            // no file at all could be moved.
            if (!lockedFileRecords.isEmpty()) {
                // The records are committed before the scan is requested.
                LockManager.addLocks(lockedFileRecords);
            } else {
                executors.mainThread().execute(() -> {
                    ToastUtils.showToast(R.string.can_not_lock_videos);
                });
            }
            if (!scannedPaths.isEmpty()) {
                MediaScannerConnection.scanFile(
                        context,
                        scannedPaths.toArray(new String[scannedPaths.size()]),
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public final void onScanCompleted(String path, Uri uri) {
                                // The listener fires once per scanned path, old and new alike, so
                                // MediaRefreshNotifier is told twice for each locked video.
                                MediaRefreshNotifier.getInstance().onVideosLocked();
                            }
                        });
            }
        });
    }

    public synchronized void unlockFiles(List<MusicItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        executors.diskIO().execute(() -> {
            // All lock records are read once, before any file moves, and each item is looked up by
            // its current path.
            List<LockedFileRecord> lockedFileRecords = LockManager.getLockedFiles();
            List<String> scannedPaths = new ArrayList<>();
            List<String> unlockedPaths = new ArrayList<>();
            for (MusicItem item : items) {
                if (item == null || TextUtils.isEmpty(item.getPath())) {
                    continue;
                }
                // The item's path must equal a stored locked path exactly; otherwise no record is
                // found and the file goes to StoragePaths.unlockedDir.
                LockedFileRecord lockedFileRecord = LockManager.findLockedFile(item.getPath(), lockedFileRecords);
                try {
                    File file = new File(item.getPath());
                    String absolutePath = file.getAbsolutePath();
                    int suffix = 0;
                    StringBuilder nameBuilder;
                    String extension;
                    String targetDir;
                    // A file with a lock record goes back to the directory and name in its
                    // original path. Any other file goes to StoragePaths.unlockedDir under its
                    // current name.
                    if (lockedFileRecord != null) {
                        // restore into the original location
                        String originalPath = lockedFileRecord.getOriginalPath();
                        nameBuilder = new StringBuilder(originalPath.substring(originalPath.lastIndexOf("/") + 1,
                                originalPath.lastIndexOf(".")));
                        extension = originalPath.substring(originalPath.lastIndexOf("."));
                        // For the original path /sdcard/Movies/clip.mp4 the base name is clip, the
                        // extension is .mp4 and the target directory is /sdcard/Movies.
                        targetDir = originalPath.substring(0, originalPath.lastIndexOf("/"));
                    } else {
                        nameBuilder = new StringBuilder(absolutePath.substring(absolutePath.lastIndexOf("/") + 1,
                                absolutePath.lastIndexOf(".")));
                        extension = absolutePath.substring(absolutePath.lastIndexOf("."));
                        targetDir = StoragePaths.unlockedDir;
                    }
                    File targetFolder = new File(targetDir);
                    // A missing target directory, such as an original folder that was deleted, is
                    // created again.
                    if (!targetFolder.exists()) {
                        targetFolder.mkdirs();
                    }
                    // append numbers until the target name is free
                    while (true) {
                        // Uses the same piling suffix as lockVideos, so a clash on song.mp3 tries
                        // song0.mp3, then song01.mp3.
                        File targetFile = new File(targetDir, nameBuilder + extension);
                        if (!targetFile.exists()) {
                            if (file.renameTo(targetFile)) {
                                scannedPaths.add(targetFile.getAbsolutePath());
                                scannedPaths.add(file.getAbsolutePath());
                                // unlockedPaths keeps the path the file had inside the locked
                                // store, taken before the move.
                                unlockedPaths.add(absolutePath);
                            }
                            break;
                        }
                        nameBuilder.append(suffix);
                        suffix++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!unlockedPaths.isEmpty()) {
                // Locks are removed only for files that were actually moved; a failed rename
                // leaves its lock in place.
                LockManager.removeLocks(unlockedPaths);
            }
            if (!scannedPaths.isEmpty()) {
                MediaScannerConnection.scanFile(
                        context,
                        scannedPaths.toArray(new String[scannedPaths.size()]),
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public final void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }
        });
    }

    public synchronized void refreshAudioFolders() {
        // Posts every audio folder with its visible flag.
        executors.diskIO().execute(() -> {
            List<MusicItem> folderList = queryAudioFolders();
            audioFolders.postValue(folderList);
        });
    }

    public synchronized void refreshVisibleAudioFolders() {
        executors.diskIO().execute(() -> {
            // Posts only the audio folders that have no hide record.
            List<MusicItem> folderList = queryVisibleAudioFolders();
            visibleAudioFolders.postValue(folderList);
        });
    }

    public final List<MusicItem> queryAudioFolders() {
        // Holds the repository monitor for the read, the grouping and the flagging.
        synchronized (this) {
            List<MusicItem> folderList = new ArrayList<>();

            boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
            if (!hasPermission) {
                return folderList;
            }
            Map<String, List<MusicItem>> songsByFolder = new HashMap<>();
            // Uses the same cursor and grouping as queryVisibleAudioFolders.
            Cursor cursor = contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ALBUM_ID,
                    },
                    MediaStore.Audio.Media.IS_MUSIC + "!=?",
                    new String[]{"0"},
                    MediaStore.Audio.Media.ALBUM + " COLLATE NOCASE ASC");

            try {
                cursor.moveToFirst();
                String folderPath = "";
                do {
                    int albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    String albumArt = ContentUris.withAppendedId(albumArtUri, albumId).toString();
                    MusicItem item = MusicItem.createAlbum();
                    item.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                    item.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                    item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                    item.setMediaId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                    item.setAlbumId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                    item.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                    item.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                    item.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                    item.setAlbumArt(albumArt);
                    // Column 0 is _ID here. The count on the per-song items is not used, since
                    // only the folder items are returned.
                    item.setItemCount(cursor.getInt(0));
                    try {
                        folderPath = new File(item.getPath()).getParentFile().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<MusicItem> items = songsByFolder.get(folderPath);
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    items.add(item);
                    songsByFolder.put(folderPath, items);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }

            Set<String> keySet = songsByFolder.keySet();
            for (String key : keySet) {
                List<MusicItem> musicItems = songsByFolder.get(key);
                if (musicItems == null) {
                    continue;
                }
                MusicItem folder = MusicItem.createAlbum();
                folder.setPath(key);
                String folderName = "";
                try {
                    folderName = new File(key).getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                folder.setFolderName(folderName);
                // Only the folder name is set here; unlike queryVisibleAudioFolders, no display
                // name is set.
                folder.setItemCount(musicItems.size());
                folderList.add(folder);
            }
            // Sorts by folder name without regard to case, as in queryVisibleAudioFolders. Empty
            // names compare as equal.
            Collections.sort(folderList, new Comparator<MusicItem>() {
                @Override
                public int compare(MusicItem item1, MusicItem item2) {
                    if (item1 != null && item2 != null && !TextUtils.isEmpty(item1.getFolderName())
                            && !TextUtils.isEmpty(item2.getFolderName())) {
                        return (item1.getFolderName().toLowerCase(Locale.ENGLISH))
                                .compareTo(item2.getFolderName().toLowerCase(Locale.ENGLISH));
                    }
                    return 0;
                }
            });

            // get all hidden folder records
            List<AudioFolderRecord> listAudioFolderRecords = database.audioFolderDao().getAll();
            // Uses the same matching as queryVisibleAudioFolders, but folders are kept and only
            // flagged: not visible on an exact path match, visible otherwise.
            for (int i = 0; i < folderList.size(); i++) {
                MusicItem item = folderList.get(i);
                if (item == null) {
                    continue;
                }
                for (int j = 0; j < listAudioFolderRecords.size(); j++) {
                    AudioFolderRecord record = listAudioFolderRecords.get(j);
                    if (record == null) {
                        continue;
                    }
                    // A folder or record with an empty path counts as visible for this record, and
                    // the scan goes on to the next record.
                    if (TextUtils.isEmpty(item.getPath()) || TextUtils.isEmpty(record.getPath())) {
                        item.setVisible(true);
                        continue;
                    }
                    if (item.getPath().equals(record.getPath())) {
                        item.setVisible(false);
                        break;
                    }
                    item.setVisible(true);
                }
            }
            // Hidden and shown folders both come back, sorted by folder name.
            return folderList;
        }
    }

    public LiveData<List<MusicItem>> getAudioFoldersLive() {
        return audioFolders;
    }

    public LiveData<List<MusicItem>> getVisibleAudioFoldersLive() {
        return visibleAudioFolders;
    }

    public synchronized void refreshPlaylistSongs(PlaylistRecord playlistRecord) {
        if (playlistRecord == null) {
            return;
        }
        executors.diskIO().execute(() -> {
            // The playlist id is read from the record when the task runs.
            List<MusicItem> songList = queryPlaylistSongs(playlistRecord.getId());
            playlistSongs.postValue(songList);
        });
    }

    /**
     * Results follow display name order, not the order songs were added to the playlist. A path
     * listed twice in the playlist appears once, because rows are matched with IN.
     */
    public final List<MusicItem> queryPlaylistSongs(int playlistId) {
        synchronized (this) {
            List<MusicItem> songList = new ArrayList<>();
            boolean hasPermission = PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE"));
            if (!hasPermission) {
                return songList;
            }
            // Only the paths of this playlist's rows are used; their media ids are not.
            List<PlaylistSongRecord> playlistSongRecords = database.playlistSongDao().getByPlaylist(playlistId);
            List<String> listSongPaths = new ArrayList<>();
            if (playlistSongRecords != null && !(playlistSongRecords.isEmpty())) {
                for (PlaylistSongRecord record : playlistSongRecords) {
                    if (record == null) {
                        continue;
                    }
                    String path = record.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        listSongPaths.add(path);
                    }
                }
            }
            if (listSongPaths.isEmpty()) {
                return songList;
            }
            String[] requestPaths = listSongPaths.toArray(new String[listSongPaths.size()]);
            String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
            // One placeholder per stored path. Two paths give "is_music != 0 AND _data IN (?,?)".
            selection += " AND " + MediaStore.Audio.Media.DATA + " IN (" +
                    TextUtils.join(",", Collections.nCopies(requestPaths.length, "?")) +
                    ")";
            String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " " +
                    "COLLATE NOCASE ASC";
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.SIZE,
                            MediaStore.Audio.Media.DATE_ADDED,
                            MediaStore.Audio.Media.BOOKMARK
                    },
                    selection,
                    requestPaths,
                    sortOrder);
            try {
                cursor.moveToFirst();
                do {
                    MusicItem song = MusicItem.createSong();
                    song.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    song.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                    song.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                    song.setMediaId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                    song.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                    song.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                    song.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                    song.setBookmark(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK)));

                    song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                    song.setAlbumId((int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                    song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                    song.setAlbumArt(ContentUris
                            .withAppendedId(albumArtUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)))
                            .toString());
                    songList.add(song);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
                // Runs after the cursor is closed, even when reading failed. It prunes playlist
                // and favorite rows whose files are gone, but leaves the returned list as read.
                removeMissingFiles();
            }
            return songList;
        }
    }

    public LiveData<List<MusicItem>> getPlaylistSongsLive() {
        return playlistSongs;
    }

    /**
     * Every call inserts a new entry stamped with the current time in milliseconds; repeats are
     * not merged here.
     */
    public synchronized void addSongSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        executors.diskIO()
                .execute(new Runnable() {
                    @Override
                    public final void run() {
                        SongSearchDao songSearchDao = database.songSearchDao();
                        SongSearchEntry entry = new SongSearchEntry();
                        entry.setKeyword(keyword);
                        entry.setSearchTime(System.currentTimeMillis());
                        songSearchDao.insert(entry);
                    }
                });
    }

    public synchronized void removeSongSearchHistory(SongSearchEntry entry) {
        if (entry != null) {
            executors.diskIO().execute(new Runnable() {
                @Override
                public final void run() {
                    // The entry is deleted by row id, so other entries with the same keyword stay.
                    database.songSearchDao().delete(entry.getId());
                }
            });
        }
    }

    public synchronized void addVideoSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        executors.diskIO()
                .execute(new Runnable() {
                    @Override
                    public final void run() {
                        VideoSearchDao videoSearchDao = database.videoSearchDao();
                        VideoSearchEntry entry = new VideoSearchEntry();
                        entry.setKeyword(keyword);
                        entry.setSearchTime(System.currentTimeMillis());
                        videoSearchDao.insert(entry);
                    }
                });
    }

    public synchronized void removeVideoSearchHistory(VideoSearchEntry entry) {
        if (entry != null) {
            executors.diskIO().execute(new Runnable() {
                @Override
                public final void run() {
                    database.videoSearchDao().delete(entry.getId());
                }
            });
        }
    }

    /**
     * Runs the full song query and then filters it on the same disk task.
     */
    public synchronized void searchAllSongs(String keyword) {
        executors.diskIO().execute(() -> {
            // A null or empty keyword still runs the full query, and filterSongs then posts an
            // empty list.
            songSearchResults.postValue(filterSongs(keyword, queryAllSongs()));
        });
    }

    public synchronized void searchAllVideos(String keyword) {
        executors.diskIO().execute(() -> {
            // For videos as well, the full video query runs before the filter.
            videoSearchResults.postValue(filterVideos(keyword, queryAllVideos()));
        });
    }

    public LiveData<List<MusicItem>> getSongSearchResultsLive() {
        return songSearchResults;
    }

    public LiveData<List<MusicItem>> getVideoSearchResultsLive() {
        return videoSearchResults;
    }

    public LiveData<List<MusicItem>> getMediaItemsLive() {
        return mediaItems;
    }

    public LiveData<List<MusicItem>> getVideoFoldersLive() {
        return videoFolders;
    }

    public LiveData<List<MusicItem>> getAllVideoFoldersLive() {
        return allVideoFolders;
    }

    public LiveData<List<MusicItem>> getFolderVideosLive() {
        return folderVideos;
    }

    public void clearSongSearchResults() {
        // Posts null, not an empty list, so observers must handle null.
        songSearchResults.postValue(null);
    }

    public void clearVideoSearchResults() {
        videoSearchResults.postValue(null);
    }

    /**
     * Drops the cached song lists, as when the storage holding the songs is removed.
     */
    public void clearAudioData() {
        songs.postValue(null);
        audioFolders.postValue(null);
        visibleAudioFolders.postValue(null);
        favoriteSongs.postValue(null);
        playlistSongs.postValue(null);
        songSearchResults.postValue(null);
    }

    /**
     * Drops the cached video lists, as when the storage holding the videos is removed.
     */
    public void clearVideoData() {
        videos.postValue(null);
        videoFolders.postValue(null);
        allVideoFolders.postValue(null);
        folderVideos.postValue(null);
        videoSearchResults.postValue(null);
    }

    public synchronized void setSongFavorite(MusicItem item, boolean isFavourite) {
        if (item == null) {
            return;
        }
        executors.diskIO().execute(() -> {
            if (isFavourite) {
                FavoriteSongRecord record = new FavoriteSongRecord();
                record.setMediaId(item.getMediaId());
                record.setAlbumArt(item.getAlbumArt());
                record.setPath(item.getPath());
                // Because of this return, the delete below runs only when isFavourite is false.
                database.favoriteSongDao().insert(record);
                return;
            }
            database.favoriteSongDao().deleteByPath(item.getPath());
        });
    }

    /**
     * Only a row with this id that is marked as music is read.
     */
    public MusicItem querySongById(long songId) {
        synchronized (this) {
            MusicItem songItem = null;

            // Selects the row with this id among music rows; since _id is unique, at most one row
            // comes back and the sort order has no effect.
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.SIZE,
                            MediaStore.Audio.Media.DATE_ADDED,
                    },
                    MediaStore.Audio.Media.IS_MUSIC + "!=?" + " AND " + MediaStore.Audio.Media._ID + "=?",
                    new String[]{"0", String.valueOf(songId)},
                    MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC");
            try {
                // A null cursor throws at moveToFirst before the item is made, so null is
                // returned.
                cursor.moveToFirst();
                songItem = MusicItem.createSong();
                songItem.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                songItem.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                songItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                songItem.setMediaId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                songItem.setAlbumId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                songItem.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                songItem.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                songItem.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                int albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                String albumArt = ContentUris.withAppendedId(albumArtUri, albumId).toString();
                songItem.setAlbumArt(albumArt);
                songItem.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                songItem.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }
            return songItem;
        }
    }
}
